/*
 * Runnable that CommonUtils.toggleSoftInput posts after a delay; when run, it hides the soft
 * keyboard for the window the EditText is attached to.
 */
package com.ixvono.air.utils;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class HideSoftInputTask implements Runnable {
    final InputMethodManager inputMethod;
    final EditText editText;

    HideSoftInputTask(InputMethodManager inputMethod, EditText editText) {
        this.inputMethod = inputMethod;
        this.editText = editText;
    }

    @Override
    public void run() {
        inputMethod.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
