package com.ixvono.air.fb.input;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
    final View.OnClickListener listener;

    EditorActionListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Runs for every action id, including events that may be null, and always consumes the
        // action. A hardware Enter comes as key-down and key-up: only the key-down runs it.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            listener.onClick(v);
        }
        return true;
    }
}
