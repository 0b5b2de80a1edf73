/*
 * Static helpers around the input method manager that show, hide and toggle the soft keyboard, set
 * an EditText's input type, and wire Enter presses or editor actions to a click listener. The
 * class cannot be instantiated, because its private constructor throws.
 */
package com.ixvono.air.fb.input;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class KeyboardUtils {
    private KeyboardUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /** show keyboard **/
    public static void showKeyboard(Activity activity) {
        // Uses the window's focused view. With nothing focused, getCurrentFocus returns null and
        // the overload calls getContext on it.
        showKeyboard(activity.getWindow().getCurrentFocus());
    }

    public static void showKeyboard(View editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the input method to stay open until it is hidden explicitly.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);

    }

    /** hide keyboard**/
    public static void hideKeyboard(Activity activity) {
        hideKeyboard(activity.getWindow().getCurrentFocus());
    }

    public static void hideKeyboard(View editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding works by window token, so any view in that window will do. Flags of 0 hide the
        // keyboard even when it was shown explicitly.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard, forced, when it is hidden and hides it when it is shown; the context
        // only supplies the service.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    /**
     * sets a text field of the URI variation with autocorrect as input type
     **/
    public static void enableAutoCorrect(EditText editText) {
        // Overwrites the whole input type with the text class, the URI variation and autocorrect.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
    }

    public static void setPlainText(EditText editText) {
        // Replaces the whole input type, dropping any password or other variation.
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    public static void setEnterKeyListener(EditText editText, View.OnClickListener listener) {
        // Replaces any key listener the field had; UMengFbActivity wires its send action through
        // here.
        editText.setOnKeyListener(new EnterKeyListener(listener));
    }

    public static void setEditorActionListener(EditText editText, View.OnClickListener listener) {
        // The wrapper runs the listener for every editor action and always consumes the action.
        editText.setOnEditorActionListener(new EditorActionListener(listener));
    }

}
