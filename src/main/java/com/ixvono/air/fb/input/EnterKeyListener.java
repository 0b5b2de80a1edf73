/*
 * Runs a click listener when Enter goes down and consumes that event. Enter's key-up and every
 * other key return false and fall through to normal handling.
 */
package com.ixvono.air.fb.input;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener {
    final View.OnClickListener listener;

    EnterKeyListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            listener.onClick(v);
            return true;
        }
        return false;
    }
}
