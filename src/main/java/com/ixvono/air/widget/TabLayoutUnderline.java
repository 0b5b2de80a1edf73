/*
 * Gives the TabLayout a strip that, after its normal drawing, paints a rounded bar along its
 * bottom edge between indicatorLeft and indicatorRight. The bar uses the inherited indicator
 * height, radius and paint.
 */
package com.ixvono.air.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

public class TabLayoutUnderline extends TabLayout {

    public TabLayoutUnderline(Context context) {
        this(context, null);
    }

    public TabLayoutUnderline(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayoutUnderline(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private class UnderlineTabStrip extends TabStrip {
        UnderlineTabStrip(Context context) {
            super(context);
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            // Skipped when left is negative or the span is empty or inverted. For example, left
            // 40, right 120, a height of 48 and an indicatorHeight of 4 draw a bar from y 44 to
            // 48.
            if (indicatorLeft >= 0 && indicatorRight > indicatorLeft) {
                canvas.drawRoundRect(new RectF(indicatorLeft, getHeight() - indicatorHeight, indicatorRight, getHeight()),
                        indicatorRadius, indicatorRadius, indicatorPaint);
            }
        }
    }

    @Override
    protected TabStrip createTabStrip() {
        return new UnderlineTabStrip(getContext());
    }
}
