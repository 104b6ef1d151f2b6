package com.lw.nextgeneartion3.launcher.callbacks.dial;

import android.graphics.Typeface;

/** A widget that rereads its stored label on refresh. */
public interface DialUpdatable {
    void onFontChanged(String fontStyle, int fontSize, Typeface typeface);

    void onColorChanged(String colorHex);

    void refreshLabels();

    void refresh();
}
