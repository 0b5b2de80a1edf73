/*
 * Animatable drawable for the pull-to-refresh spinner. While the user pulls, setPercent sets how
 * much of a 270-degree arc is drawn. start posts the ticker on a main-looper handler, and stop
 * removes it and redraws. draw rotates the canvas by the current rotation and, while running,
 * draws the full 270-degree arc. handler, frameIndex and tickCount are package-visible and are not
 * read inside this class, and updateFrame is the static way to set the rotation from a frame
 * number.
 */
package com.torvavan.superrecyclerview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/**
 * The refresh spinner: an arc that grows with the pull (setPercent) and, while running, turns by
 * one frame every 20 ms (ProgressTicker), one turn per 50 frames.
 */
class ProgressDrawable extends Drawable implements Animatable {

    /**
     * A main-looper handler, so the posted ticker runs on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    int frameIndex;
    int tickCount;
    private final Runnable ticker = new ProgressTicker(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private boolean running;
    private float rotation;
    private float percent;

    ProgressDrawable(float strokeWidth) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(0xFF888888);
    }

    static void updateFrame(ProgressDrawable drawable, int frame) {
        // 50 frames make one turn: frame 10 gives 72 degrees and frame 50 gives 360.
        drawable.rotation = frame * 360F / 50;
    }

    void setPercent(float percent) {
        this.percent = percent;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The arc's diameter is half the smaller side: 64×64 bounds give radius 16, centred.
        float radius = Math.min(bounds.width(), bounds.height()) / 4F;
        arc.set(bounds.exactCenterX() - radius, bounds.exactCenterY() - radius,
                bounds.exactCenterX() + radius, bounds.exactCenterY() + radius);
        canvas.save();
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        // The arc starts at the top (-90 degrees). A percent of 0.5 draws 135 degrees;
        // PullRefreshLayout caps the percent it passes at 1.
        canvas.drawArc(arc, -90, running ? 270 : 270 * percent, false, paint);
        canvas.restore();
    }

    @Override
    public void start() {
        // A second start while running is ignored, so the ticker is never posted twice.
        if (!running) {
            running = true;
            tickCount = 0;
            handler.post(ticker);
        }
    }

    @Override
    public void stop() {
        running = false;
        // Removes pending posts of the ticker, and the redraw shows the arc by percent again.
        handler.removeCallbacks(ticker);
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Only the arc is painted, so the rest of the bounds stays see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
