/*
 * Static helpers for an EditText: a length cap installed as the field's only input filter,
 * password visibility toggled by swapping input types, and long-press selection turned off.
 * SimpleTextWatcher is an empty TextWatcher base that callers subclass to override just the
 * callbacks they need, as InputTextWatcher does.
 */
package com.ixvono.air.fb.input;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jalvalor.lib.util.LogUtils;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class EditTextHelper {

    public static void setMaxLength(EditText editText, int maxLength) {
        InputFilter filter = new MaxLengthFilter(maxLength, maxLength);
        // setFilters replaces every filter already on the field, so this cap becomes the sole
        // filter.
        editText.setFilters(new InputFilter[]{filter});
    }
    public static class SimpleTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }


    /**
     * Both types are the text class plus one password variation, and the toggle compares against
     * the visible one exactly.
     */
    private static final int PASSWORD_INVISIBLE_TYPE = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
    private static final int PASSWORD_VISIBLE_TYPE = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;

    public static void togglePasswordVisible(EditText editText) {
        LogUtils.debugTagged("input", "passwordVisibleToggle " + editText.getInputType());
        int type = editText.getInputType();

        // Only an exact match with the visible type switches back to hidden. Any other type, plain
        // text or a password type carrying extra flags, becomes visible password.
        if (type == PASSWORD_VISIBLE_TYPE) {
            editText.setInputType(PASSWORD_INVISIBLE_TYPE);
        } else {
            editText.setInputType(PASSWORD_VISIBLE_TYPE);
        }

    }

    /**
     * Sets a custom selection action mode callback and turns off long-click on the field.
     */
    public static void disableLongClick(EditText editText) {
        editText.setCustomSelectionActionModeCallback(new DisabledActionModeCallback());
        editText.setLongClickable(false);
    }
}
