/*
 * Off-screen point for a right slide: one root width right of the view's translation and half a
 * root width below.
 */
package com.ixvono.air.ui;

import android.view.View;
import android.view.ViewGroup;

class SlideRightOffsets implements ShareFragment.SlideTransition.SlideOffsetProvider {

    final ShareFragment.SlideTransition slideTransition;

    SlideRightOffsets(ShareFragment.SlideTransition slideTransition) {
        this.slideTransition = slideTransition;
    }

    @Override
    public float getOffsetX(ViewGroup sceneRoot, View view) {
        // With a 1080-wide root and zero translation, the point is (1080, 540).
        return view.getTranslationX() + sceneRoot.getWidth();
    }

    @Override
    public float getOffsetY(ViewGroup sceneRoot, View view) {
        return view.getTranslationY() + sceneRoot.getWidth() / 2;
    }
}
