/*
 * Keeps the send button in step with the input box: disabled with grey text while the box is
 * empty, enabled with white text once it holds any character.
 */
package com.ixvono.air.fb.feedback.ui;

import android.graphics.Color;

import com.ixvono.air.fb.input.EditTextHelper;

class InputTextWatcher extends EditTextHelper.SimpleTextWatcher {
    final UMengFbActivity activity;

    InputTextWatcher(UMengFbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Spaces alone count as text and enable the button.
        boolean isEmpty = s.toString().isEmpty();
        activity.sendButton.setEnabled(!isEmpty);
        activity.sendButton.setTextColor(isEmpty ? 0xffa1a2a5 : Color.WHITE);
    }
}
