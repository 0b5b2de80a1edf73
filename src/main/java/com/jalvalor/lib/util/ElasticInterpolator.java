/*
 * Time interpolator whose output overshoots 1 and swings back to it.
 */
package com.jalvalor.lib.util;

import android.animation.TimeInterpolator;

/**
 * Overshoots the end value and settles on it in damped swings; factor is the swing period.
 */
public class ElasticInterpolator implements TimeInterpolator {

    private final float factor;

    public ElasticInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // A sine with period factor is scaled by the decay 2^(-10t) around 1. At t = 0 the sine
        // term is sin(-π/2) = -1, so the curve starts at 0; at t = 1 the decay is about 0.001, so
        // it ends within that distance of 1.
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
