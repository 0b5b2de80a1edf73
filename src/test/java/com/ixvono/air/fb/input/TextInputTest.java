/*
 * Checks KeyboardUtils and EditTextHelper on a bare EditText under a plain Application, so no app
 * startup runs. JUnit makes a new instance for each test, so every test gets a fresh field.
 */
package com.ixvono.air.fb.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The text field helpers: the input types they set, the length limit and the Enter action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextInputTest {

    private final EditText field = new EditText(RuntimeEnvironment.getApplication());

    @Test
    public void inputTypesStayTextFields() {
        KeyboardUtils.enableAutoCorrect(field);
        // Masking keeps only the class bits, so the flags enableAutoCorrect adds do not affect
        // this check.
        assertEquals(InputType.TYPE_CLASS_TEXT, field.getInputType() & InputType.TYPE_MASK_CLASS);
        assertTrue((field.getInputType() & InputType.TYPE_TEXT_FLAG_AUTO_CORRECT) != 0);

        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Toggling twice returns to the password variation, which shows the toggle swaps only the
        // variation and keeps the class.
        EditTextHelper.togglePasswordVisible(field);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, field.getInputType());
        EditTextHelper.togglePasswordVisible(field);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
    }

    @Test
    public void maxLengthCutsAPasteAndLetsASelectionBeReplaced() {
        EditTextHelper.setMaxLength(field, 5);
        field.setText("ab");
        // Appending six letters to "ab" keeps only three of them, filling the field up to the
        // 5-character limit.
        field.getText().append("cdefgh");
        assertEquals("abcde", field.getText().toString());
        // Replacing two characters with two keeps the length at 5, so a replacement at the limit
        // is allowed.
        field.getText().replace(3, 5, "xy");
        assertEquals("abcxy", field.getText().toString());
    }

    @Test
    public void enterOnAHardwareKeyboardClicksOnce() {
        int[] clicks = new int[1];
        KeyboardUtils.setEditorActionListener(field, v -> clicks[0]++);
        // One Enter press sends a down and an up event; a count of 1 shows that only one of the
        // two fires the listener.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(1, clicks[0]);
    }
}
