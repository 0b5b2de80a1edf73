/*
 * A TextView whose plain-color background is drawn as a rounded rectangle with an optional border.
 * A ColorDrawable passed to setBackgroundDrawable is swapped for a RoundRectDrawable of the same
 * color. The constructors then read the corner radius, border color and border width from the
 * RoundRectTextView styleable and apply them to that drawable. Backgrounds of any other type are
 * kept as given and ignore these attributes.
 */
package com.ixvono.air.widget.live;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixvono.air.R;

public class RoundRectTextView extends TextView {

    public RoundRectTextView(Context context) {
        super(context);
        loadAttributes(context, null, 0, 0);
    }
    public RoundRectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0, 0);
    }
    public RoundRectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr, 0);
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RoundRectTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs after the super constructor, by which time a background set during construction has
     * already passed through setBackgroundDrawable. The attributes apply only when that produced a
     * RoundRectDrawable, and the array is recycled on both paths.
     */
    private void loadAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        final TypedArray array = context.getTheme().
                obtainStyledAttributes(attrs, R.styleable.RoundRectTextView, defStyle, defStyleRes);
        Drawable bg = getBackground();
        if (bg instanceof RoundRectDrawable) {
            try {
                // A missing radius defaults to −1, which draw treats as half the height, giving
                // pill-shaped ends.
                float radius = array.getDimension(0, -1f);
                int strokeColor = array.getColor(1, Color.TRANSPARENT);
                // With the default transparent color or a width of 0, no border paint is created.
                float strokeWidth = array.getDimension(2, 0f);
                ((RoundRectDrawable)bg).setCornerAndStroke(radius, strokeColor, strokeWidth);
            } finally {
                array.recycle();
            }
        } else {
            array.recycle();
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Every background set through this method, including those from setBackground, goes
        // through wrapBackground first.
        super.setBackgroundDrawable(wrapBackground(background));
    }


    private Drawable wrapBackground(Drawable drawable) {
        // Only the color carries over. The new drawable has radius 0 and no border until
        // setCornerAndStroke is called.
        if (drawable instanceof ColorDrawable) {
            return new RoundRectDrawable(((ColorDrawable) drawable).getColor());
        }
        return drawable;
    }

    @Override
    public Drawable getBackground() {
        return super.getBackground();
    }






    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Fills its bounds with a rounded rectangle and, when a border paint exists, strokes an inset
     * copy on top.
     */
    private static class RoundRectDrawable extends Drawable {
        Paint fillPaint;
        RectF fillRect;
        private Paint strokePaint;
        RectF strokeRect;
        private float radius;

        public RoundRectDrawable(int color) {
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            fillPaint.setColor(color);
            fillRect = new RectF();
            strokeRect = new RectF();
        }

        /**
         * Rebuilds the border paint on each call, dropping it when the color is transparent or the
         * width is 0, then invalidates so the next draw uses the new values.
         */
        public void setCornerAndStroke(float radius, int strokeColor, float strokeWidth) {
            this.radius = radius;
            if (strokeColor != Color.TRANSPARENT && strokeWidth != 0) {
                strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setColor(strokeColor);
                strokePaint.setStrokeWidth(strokeWidth);
            } else {
                strokePaint = null;
            }
            invalidateSelf();
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            if (bounds == null) {
                fillRect.set(0, 0, 0, 0);
                strokeRect.set(0, 0, 0, 0);
            } else {
                fillRect.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
                // Without a border, the stroke rectangle is left as it was.
                if (strokePaint == null) {
                    return;
                }
                // A stroke is centered on its path, so insetting by half the width keeps it inside
                // the bounds. A width of 4 over bounds 0,0–100,40 gives a stroke rectangle of
                // 2,2–98,38.
                float halfStroke = strokePaint.getStrokeWidth() / 2;
                strokeRect.set(
                        bounds.left + halfStroke,
                        bounds.top + halfStroke,
                        bounds.right - halfStroke,
                        bounds.bottom - halfStroke);
            }
        }

        @Override
        public void draw(Canvas canvas) {
            // A negative radius means half the fill height, e.g. 20 px for a 40 px tall view. The
            // border uses the same radius.
            float radiusPx = this.radius < 0 ? fillRect.height() / 2 : this.radius;
            canvas.drawRoundRect(fillRect, radiusPx, radiusPx, fillPaint);
            if (strokePaint != null) {
                canvas.drawRoundRect(strokeRect, radiusPx, radiusPx, strokePaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter cf) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }
}
