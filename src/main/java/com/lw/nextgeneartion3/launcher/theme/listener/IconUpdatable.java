package com.lw.nextgeneartion3.launcher.theme.listener;

import android.graphics.Typeface;

/** A themed view told of colour and typeface changes and of its release. */
public interface IconUpdatable {
    void onColorChanged(String colorHex);

    void onTypefaceChanged(String value, int size, Typeface typeface);

    void onRelease();
}
