/*
 * Animates a ProgressDrawable by moving to the next frame every 20 ms while it runs, then
 * redrawing it and posting itself again.
 */
package com.torvavan.superrecyclerview;

class ProgressTicker implements Runnable {

    final ProgressDrawable drawable;

    ProgressTicker(ProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (drawable.isRunning()) {
            drawable.frameIndex++;

            // frameIndex wraps from 201 back to 0, so it stays within 0 to 200.
            if (drawable.frameIndex > 200) {
                drawable.frameIndex = 0;
            }

            ProgressDrawable.updateFrame(drawable, drawable.frameIndex);
            drawable.invalidateSelf();

            drawable.tickCount++;
            // The task is posted again only while the drawable runs, so stopping the drawable ends
            // the loop after the current tick.
            drawable.handler.postDelayed(this, 20);
        }
    }
}
