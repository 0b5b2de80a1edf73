/*
 * Wraps a call to start() on the given GoldAnimView in a Runnable so the start can be posted to a
 * message queue.
 */
package com.ixvono.air.widget.live;

class GoldAnimStartTask implements Runnable {
    final GoldAnimLayout layout;
    final GoldAnimView view;

    GoldAnimStartTask(GoldAnimLayout layout, GoldAnimView view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void run() {
        view.start();
    }
}
