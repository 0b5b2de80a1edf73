/*
 * Gives the TabLayout, through createTabStrip, a strip whose draw does only what TabStrip.draw
 * does and paints no indicator of its own.
 */
package com.ixvono.air.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class TabLayoutNoIndicator extends TabLayout {

    public TabLayoutNoIndicator(Context context) {
        this(context, null);
    }

    public TabLayoutNoIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayoutNoIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private class NoIndicatorTabStrip extends TabStrip {

        NoIndicatorTabStrip(Context context) {
            super(context);
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
        }

    }

    @Override
    protected TabStrip createTabStrip() {
        // Built with this layout's context, so the strip shares its resources and display metrics.
        return new NoIndicatorTabStrip(getContext());
    }
}
