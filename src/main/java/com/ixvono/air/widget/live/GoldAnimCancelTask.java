/*
 * Reports a cancelled gold animation: when run, it passes the view to the listener's
 * onAnimationCancel, if a listener is set.
 */
package com.ixvono.air.widget.live;

class GoldAnimCancelTask implements Runnable {
    final GoldAnimView view;

    GoldAnimCancelTask(GoldAnimView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.listener != null) {
            view.listener.onAnimationCancel(view);
        }
    }
}
