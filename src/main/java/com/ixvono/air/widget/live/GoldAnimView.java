/*
 * Shows 50 gold coin drawables falling down the view, each with its own delay, speed and curve.
 * start builds the coins from the current view size and sends the first frame message.
 * GoldAnimHandler then sets each coin's position from the shared elapsed time, redraws, and
 * reschedules itself every 20 ms until elapsed reaches the latest coin's end. stop and cancel
 * clear the coins and pending frames, then post the matching listener callback. The running,
 * elapsed, duration, coins, handler and listener fields are read and written by those helper
 * classes.
 */
package com.ixvono.air.widget.live;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.ixvono.air.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GoldAnimView extends View implements Animatable {
    public static final String TAG = "GoldAnimView";

    /**
     * One coin. Its fall height is fixed when it is created, while prepareCoins fills in the
     * width, x, timing and curve.
     */
    static class GoldSprite {
        final int height;
        int width;
        Drawable drawable;
        int x;
        private int y;

        long durationMs;
        long delayMs;
        Interpolator interpolator;

        private boolean visible;

        public GoldSprite(int height, Drawable drawable) {
            this.height = height;
            this.drawable = drawable;
            visible = false;
        }

        /**
         * Maps the shared animation time to this coin's y. For example, a coin with delay 1000 and
         * duration 875 at elapsed 1200 sits at normalized time 200/875 ≈ 0.229. Outside [delay,
         * delay + duration) the coin is hidden.
         */
        public void update(long elapsedTime) {
            long effectiveTime = elapsedTime - delayMs;
            if (effectiveTime < 0 || effectiveTime >= durationMs) {
                visible = false;
                return;
            }
            float normalizedTime = (float) effectiveTime / (float) durationMs;
            y = (int) (interpolator.getInterpolation(normalizedTime) * height);
            visible = true;
        }

        public void draw(Canvas canvas) {
            if (visible) {
                // The bounds form a width-by-width square, so the drawable is scaled to the chosen
                // width whatever its own aspect ratio.
                drawable.setBounds(x, y, x + width, y + width);
                drawable.draw(canvas);
            }
        }
    }

    private static final int SLOW_COIN_DURATION = 2500;
    private static final int FAST_COIN_DURATION = 875;
    boolean running;
    public static final int COIN_COUNT = 50;
    /**
     * This is both the delay between frames and the amount elapsed advances per frame.
     */
    static final int FRAME_DELAY_MS = 20;
    /**
     * Animation length in ms: the largest delay plus duration over all coins, set by start.
     */
    long duration;
    List<GoldSprite> coins = new ArrayList<>();
    ViewPropertyAnimatorListener listener;
    long elapsed;
    Handler handler;
    private HandlerThread thread;


    public GoldAnimView(Context context) {
        super(context);
        init();
    }

    public GoldAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoldAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setAnimatorListener(ViewPropertyAnimatorListener listener) {
        this.listener = listener;
    }

    private void init() {
        thread = new HandlerThread("RunThread");
        thread.start();
        // The frame handler is bound to the looper of the thread that constructs the view.
        handler = new GoldAnimHandler(this, Looper.myLooper());
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        for (int i = 0; i < coins.size(); i++) {
            GoldSprite coin = coins.get(i);
            coin.draw(canvas);
        }
    }

    /**
     * Builds the coins from the current width and height, so it needs a laid-out view. It returns
     * the moment the last coin finishes falling.
     */
    private long prepareCoins() {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.gold);
        BounceInterpolator bounce = new BounceInterpolator();
        AccelInterpolator accel = new AccelInterpolator();
        long lastFall = 0;
        Random random = new Random();
        int intrinsicWidth = drawable.getIntrinsicWidth();

        for (int i = 0; i < COIN_COUNT; i++) {
            GoldSprite coin = new GoldSprite(getHeight(), drawable);

            // between half and the full intrinsic width
            coin.width = (int) ((1.0F - random.nextFloat() / 2.0F) * intrinsicWidth);

            // x is uniform in [0, view width − coin width), which keeps the whole coin inside the
            // view horizontally.
            coin.x = (int) (random.nextFloat() * (getWidth() - coin.width));

            // Indices 0, 3, …, 48 give 17 fast accelerating coins of 875 ms; the other 33 bounce
            // for 2500 ms.
            if (i % 3 == 0) {
                coin.interpolator = accel;
                coin.durationMs = FAST_COIN_DURATION;
            } else {
                coin.interpolator = bounce;
                coin.durationMs = SLOW_COIN_DURATION;
            }

            // The start delay is 0 to 2999 ms, so the returned length is at most 2999 + 2500 =
            // 5499 ms.
            coin.delayMs = random.nextInt(3000);

            if (coin.delayMs + coin.durationMs > lastFall) {
                lastFall = coin.delayMs + coin.durationMs;
            }
            coins.add(coin);
        }

        return lastFall;
    }
    @Override
    public void start() {
        // A second start while already running is ignored.
        if (!running) {
            running = true;
            duration = prepareCoins();
            elapsed = 0;

            // The first frame is queued at once, and onAnimationStart is called synchronously
            // right after the queueing.
            handler.sendEmptyMessage(0);
            if (listener != null) {
                listener.onAnimationStart(this);
            }
        }
    }

    @Override
    public void stop() {
        running = false;
        coins.clear();
        // Removing every pending message ends the frame loop even if a frame is already scheduled.
        handler.removeCallbacksAndMessages(null);
        thread.quit();

        // The end callback is posted to the calling thread's looper, so the listener hears of it
        // after the current message returns rather than inside stop.
        new Handler(Looper.myLooper()).post(new GoldAnimStopTask(this));
    }

    public void cancel() {
        running = false;
        coins.clear();
        handler.removeCallbacksAndMessages(null);
        thread.quit();

        // Same teardown as stop, but the listener receives onAnimationCancel instead of
        // onAnimationEnd.
        new Handler(Looper.myLooper()).post(new GoldAnimCancelTask(this));
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Fall-only curve: 8 × (1.1226·t)² reaches about 1 when the scaled value hits 0.3535, at t ≈
     * 0.315. A fast coin therefore lands after about 276 of its 875 ms and then stays at 1.
     */
    public static class AccelInterpolator implements Interpolator {
        private static float quadratic(float x) {
            return x * x * 8.0F;
        }

        @Override
        public float getInterpolation(float input) {
            float scaled = 1.1226F * input;

            // accelerate down to the bottom, then stay there
            if (scaled < 0.3535F) {
                return quadratic(scaled);
            }

            return 1.0F;
        }
    }
    /**
     * Neighbouring pieces meet near 1 at each boundary. The later parabolas bottom out at 0.7, 0.9
     * and 0.95, so the coin rises back 30%, 10% and 5% of the height. At t = 1 the value is 8 ×
     * 0.0791² + 0.95 ≈ 1.0.
     */
    public static class BounceInterpolator implements Interpolator {
        private static float quadratic(float x) {
            return x * x * 8.0F;
        }

        @Override
        public float getInterpolation(float input) {
            float scaled = 1.1226F * input;

            // drop to the bottom, then three ever smaller bounces
            if (scaled < 0.3535F) {
                return quadratic(scaled);
            }
            if (scaled < 0.7408F) {
                return quadratic(scaled - 0.54719F) + 0.7F;
            }
            if (scaled < 0.9644F) {
                return quadratic(scaled - 0.8526F) + 0.9F;
            }
            return quadratic(scaled - 1.0435F) + 0.95F;
        }
    }

}
