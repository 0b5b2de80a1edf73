/*
 * Moves the layout's target view from startOffset toward targetOffset as the animation runs,
 * passing each step to setTargetOffsetTop as a change from the view's current top.
 */
package com.torvavan.superrecyclerview;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class RefreshOffsetAnimation extends Animation {

    final PullRefreshLayout layout;

    RefreshOffsetAnimation(PullRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        int targetTop;
        int startTop = layout.startOffset;
        int endTop = layout.targetOffset;
        // Linear interpolation, for example start 0, end 120 and time 0.5 give 60.
        targetTop = (int) ((endTop - startTop) * interpolatedTime) + startTop;
        // A view already at 40 gets offset 20, so it is moved by that change, not to an absolute
        // top.
        int offset = targetTop - layout.target.getTop();
        PullRefreshLayout.setTargetOffsetTop(layout, offset, false);
    }
}
