/*
 * Draws a row of filled, black, anti-aliased circles across the view, vertically centred. The
 * spacing is defaultSpacing in dp, converted to pixels. onSizeChanged records the width and the
 * centre height, and onDraw reads both. The radius is given in dp and stored in pixels.
 */
package com.ixvono.air.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalvalor.lib.util.DisplayUtils;
import com.jalvalor.lib.util.LogUtils;

public class DotIndicator extends View {

    private Paint paint;
    /**
     * Read by initPaint at construction, so a change to this static value only affects indicators
     * created afterwards.
     */
    public static int defaultSpacing = 45;
    private float radius;
    private Context context;
    private int startX = 0;
    private int width;
    private static int count = 0;
    private int centerY = 0;

    public DotIndicator(Context context) {
        this(context, null);
    }


    public DotIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public DotIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Taken as dp; initPaint converts it to pixels right after.
        this.radius = 5;
        this.context = context;
        initPaint();
    }

    public void setCircleRadius(float radius) {
        this.radius = DisplayUtils.dpToPx(context, radius);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;

        centerY = h / 2;
        LogUtils.debug("centerX =" + startX);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        startX = DisplayUtils.dpToPx(context, defaultSpacing);
        radius = DisplayUtils.dpToPx(context, radius);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dots start one step in and advance one step at a time until they come within 2*radius of
        // the right edge, and each is drawn 10dp left of its step. For example, at density 1 with
        // startX 45, radius 5 and width 200, x takes 45, 90, 135 and 180, so the centres fall at
        // 35, 80, 125 and 170.
        for (int x = startX; x < width - 2 * radius; x += startX) {
            canvas.drawCircle(x - DisplayUtils.dpToPx(context, 10.0F), centerY, radius, paint);
        }
    }


    private int getDotX(int index) {
        if (index == 0) {
            return DisplayUtils.dpToPx(context, startX);
        } else {
            return DisplayUtils.dpToPx(context, defaultSpacing * index + startX);
        }
    }
}
