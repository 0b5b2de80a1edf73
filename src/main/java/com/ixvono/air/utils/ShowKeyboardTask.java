/*
 * Shows the soft keyboard for a given EditText when run, so toggleSoftInput can post a delayed
 * show.
 */
package com.ixvono.air.utils;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowKeyboardTask implements Runnable {
    final InputMethodManager manager;
    final EditText text;

    ShowKeyboardTask(InputMethodManager manager, EditText text) {
        this.manager = manager;
        this.text = text;
    }

    @Override
    public void run() {
        manager.showSoftInput(text, 0);
    }
}
