/*
 * Runnable that CommonUtils.toggleSoftInput posts after a delay; when run, it asks the input
 * method manager to show the keyboard for the EditText.
 */
package com.ixvono.air.utils;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowSoftInputTask implements Runnable {
    final InputMethodManager inputMethod;
    final EditText editText;

    ShowSoftInputTask(InputMethodManager inputMethod, EditText editText) {
        this.inputMethod = inputMethod;
        this.editText = editText;
    }

    @Override
    public void run() {
        inputMethod.showSoftInput(editText, 0);
    }
}
