package com.ixvono.air.widget.live;

class GoldAnimStartTask implements Runnable {
    final GoldAnimLayout layout;
    final GoldAnimView task;

    GoldAnimStartTask(GoldAnimLayout layout, GoldAnimView task) {
        this.layout = layout;
        this.task = task;
    }

    @Override
    public void run() {
        task.start();
    }
}
