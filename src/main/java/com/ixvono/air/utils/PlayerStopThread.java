/*
 * Thread that waits three seconds, then stops the holder's player if it is still playing; any
 * exception, including an interrupted sleep, ends it quietly.
 */
package com.ixvono.air.utils;

class PlayerStopThread extends Thread {
    final MediaHolder mediaHolder;

    PlayerStopThread(MediaHolder owner) {
        super();
        this.mediaHolder = owner;
    }

    @Override
    public void run() {
        try {
            sleep(3000);
            if (mediaHolder.player.isPlaying()) {
                mediaHolder.player.stop();
            }
        } catch (Exception e) {
        }
    }
}
