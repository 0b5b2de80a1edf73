/*
 * Finishes a pull-refresh offset animation in one of two ways. While refreshing, it starts the
 * spinner and calls the listener if asked. Otherwise it stops and hides the spinner and resets the
 * layout.
 */
package com.torvavan.superrecyclerview;

import android.view.View;
import android.view.animation.Animation;

class RefreshAnimationListener implements Animation.AnimationListener {

    final PullRefreshLayout layout;

    RefreshAnimationListener(PullRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The progress view is shown when the animation starts, so it moves together with the
        // offset animation.
        layout.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (layout.refreshing) {
            layout.progressDrawable.start();
            if (layout.notifyOnRefresh && layout.listener != null) {
                layout.listener.onRefresh();
            }
        } else {
            layout.progressDrawable.stop();
            layout.progressView.setVisibility(View.GONE);
            layout.reset();
        }
        // Stores the target's final top so the next drag or animation starts from its real
        // position.
        layout.currentOffset = layout.target.getTop();
    }
}
