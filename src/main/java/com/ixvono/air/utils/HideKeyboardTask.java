/*
 * Hides the soft keyboard for a given EditText when run, so toggleSoftInput can post a delayed
 * hide.
 */
package com.ixvono.air.utils;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class HideKeyboardTask implements Runnable {
    final InputMethodManager manager;
    final EditText text;

    HideKeyboardTask(InputMethodManager manager, EditText text) {
        this.manager = manager;
        this.text = text;
    }

    @Override
    public void run() {
        // The window token is read when the task runs, not when it is scheduled.
        manager.hideSoftInputFromWindow(text.getWindowToken(), 0);
    }
}
