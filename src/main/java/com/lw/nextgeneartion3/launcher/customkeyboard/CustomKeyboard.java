package com.lw.nextgeneartion3.launcher.customkeyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/**
 * The launcher's own keyboard for the note editors. The keyboard view in the launcher's layout
 * shows, instead of the system keyboard, while a registered editor has focus or is tapped, and
 * types its keys into that editor; DONE (and back, in Launcher) hides it.
 */
public class CustomKeyboard implements KeyboardView.OnKeyboardActionListener {
    private final KeyboardView keyboardView;
    /** The registered editor that last got focus, which the keys type into. */
    private EditText editor;

    public CustomKeyboard(Activity activity, int viewId, int layoutId) {
        keyboardView = activity.findViewById(viewId);
        keyboardView.setKeyboard(new Keyboard(activity, layoutId));
        keyboardView.setOnKeyboardActionListener(this);
    }

    public void registerEditText(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            editor = editText;
            keyboardView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        });
        editText.setOnClickListener(v -> keyboardView.setVisibility(View.VISIBLE));
    }

    /**
     * A letter or space replaces the editor's selection; DEL removes the selection or the character
     * before the cursor.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (primaryCode == Keyboard.KEYCODE_DONE) {
            keyboardView.setVisibility(View.GONE);
            return;
        }
        Editable text = editor.getText();
        int start = editor.getSelectionStart();
        int end = editor.getSelectionEnd();
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            text.delete(start == end ? Math.max(start - 1, 0) : start, end);
        } else {
            text.replace(start, end, String.valueOf((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
