package com.lw.nextgeneartion3.launcher.core.views;

import android.graphics.Typeface;

/** A themed view that takes a colour, a typeface and a text refresh. */
public interface IconUpdatable {
    void setColorHex(String colorHex);

    void applyTypeface(String colorHex, int style, Typeface typeface);

    void refreshText();
}
