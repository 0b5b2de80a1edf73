/*
 * Runs when the recycler view's hide animation finishes: it hides the more-progress view and
 * clears the isHiding flag.
 */
package com.torvavan.superrecyclerview;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    final SuperRecyclerView recyclerView;

    HideAnimationListener(SuperRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        recyclerView.moreProgressView.setVisibility(View.GONE);
        // Clearing the flag only here keeps it true for the whole hide animation.
        recyclerView.isHiding = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
