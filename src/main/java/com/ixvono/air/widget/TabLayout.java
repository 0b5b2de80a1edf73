/*
 * Hides the design library's indicator by giving it zero height, and draws a TabStrip over the
 * tabs instead. The colour and height come from the same styled attributes the library uses. On
 * every dispatchDraw the selected tab's horizontal span is copied into the strip, and the strip is
 * laid out and drawn on top of the children. Subclasses supply the actual indicator drawing by
 * overriding createTabStrip.
 */
package com.ixvono.air.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixvono.air.R;

/**
 * Design TabLayout whose selection indicator is drawn by a TabStrip from createTabStrip(). The
 * strip is drawn over the tabs with the selected tab's span in indicatorLeft/indicatorRight; the
 * plain TabStrip draws nothing, so subclasses decide the indicator.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    private final TabStrip tabStrip;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSelectedTabIndicatorHeight(0);
        // Called from the constructor, so an override runs before the subclass's own fields are
        // initialised.
        tabStrip = createTabStrip();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TabLayout, defStyleAttr,
                R.style.Widget_Design_TabLayout);
        tabStrip.indicatorPaint.setColor(array.getColor(R.styleable.TabLayout_tabIndicatorColor, 0));
        // Defaults to 2dp; at density 3 that is 6px.
        tabStrip.indicatorHeight = array.getDimensionPixelSize(R.styleable.TabLayout_tabIndicatorHeight,
                (int) (2 * getResources().getDisplayMetrics().density));
        // Half the height, so the ends are fully rounded: a 6px indicator gets radius 3px.
        tabStrip.indicatorRadius = tabStrip.indicatorHeight / 2F;
        array.recycle();
    }

    protected TabStrip createTabStrip() {
        return new TabStrip(getContext());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The first child is the design library's row of tab views.
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        // With no selection the position is -1, and getChildAt then yields null, so the strip gets
        // -1 bounds.
        View selected = tabs == null ? null : tabs.getChildAt(getSelectedTabPosition());
        // Adds the row's left so the tab's edges, which are relative to the row, become relative
        // to this layout.
        tabStrip.indicatorLeft = selected == null ? -1 : tabs.getLeft() + selected.getLeft();
        tabStrip.indicatorRight = selected == null ? -1 : tabs.getLeft() + selected.getRight();
        // Laid out on every draw so the strip always spans the row of tabs, which can be wider
        // than the view when tabs scroll.
        tabStrip.layout(0, 0, tabs == null ? getWidth() : tabs.getRight(), getHeight());
        // Drawn after super.dispatchDraw so it lies over the tabs.
        tabStrip.draw(canvas);
    }

    /**
     * Drawn over the tabs, as wide as the row of tabs and as tall as the layout.
     */
    public static class TabStrip extends View {
        /**
         * -1 on both sides marks that no tab is selected.
         */
        float indicatorLeft = -1;
        float indicatorRight = -1;
        float indicatorHeight;
        float indicatorRadius;
        final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public TabStrip(Context context) {
            super(context);
        }
    }
}
