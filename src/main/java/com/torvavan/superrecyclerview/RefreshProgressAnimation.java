/*
 * Passes the animation's interpolated time, from 0 to 1, to the layout's refresh-progress setter
 * on each frame.
 */
package com.torvavan.superrecyclerview;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class RefreshProgressAnimation extends Animation {

    final PullRefreshLayout layout;

    RefreshProgressAnimation(PullRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        PullRefreshLayout.setRefreshProgress(layout, interpolatedTime);
    }
}
