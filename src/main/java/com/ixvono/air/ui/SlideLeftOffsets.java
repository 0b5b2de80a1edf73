/*
 * Off-screen point for a left slide: one root width left of the view's translation and half a root
 * width below.
 */
package com.ixvono.air.ui;

import android.view.View;
import android.view.ViewGroup;

class SlideLeftOffsets implements ShareFragment.SlideTransition.SlideOffsetProvider {

    final ShareFragment.SlideTransition slideTransition;

    SlideLeftOffsets(ShareFragment.SlideTransition slideTransition) {
        this.slideTransition = slideTransition;
    }

    @Override
    public float getOffsetX(ViewGroup sceneRoot, View view) {
        return view.getTranslationX() - sceneRoot.getWidth();
    }

    @Override
    public float getOffsetY(ViewGroup sceneRoot, View view) {
        // The vertical offset also uses width; a 1080-wide root gives +540.
        return view.getTranslationY() + sceneRoot.getWidth() / 2;
    }
}
