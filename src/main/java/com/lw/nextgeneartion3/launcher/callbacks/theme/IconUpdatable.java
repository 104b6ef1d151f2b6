package com.lw.nextgeneartion3.launcher.callbacks.theme;

import android.graphics.Typeface;

/** A themed view told of font and colour changes, with a label refresh. */
public interface IconUpdatable {
    void onFontChanged(String fontStyle, int fontSize, Typeface typeface);

    void onColorChanged(String colorHex);

    void refreshLabels();
}
