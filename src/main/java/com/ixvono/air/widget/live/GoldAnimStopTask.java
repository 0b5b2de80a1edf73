/*
 * Reports a finished gold animation: when run, it passes the view to the listener's
 * onAnimationEnd, if a listener is set.
 */
package com.ixvono.air.widget.live;

class GoldAnimStopTask implements Runnable {
    final GoldAnimView view;

    GoldAnimStopTask(GoldAnimView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.listener != null) {
            view.listener.onAnimationEnd(view);
        }
    }
}
