package com.lw.nextgeneartion3.launcher.customkeyboard;

import android.app.Activity;
import android.widget.EditText;

/**
 * The launcher's own keyboard for the note editors.
 */
public class CustomKeyboard {
    public CustomKeyboard(Activity activity, int viewId, int layoutId) {
    }

    public void registerEditText(EditText editText) {
    }
}
