package com.lw.nextgeneartion3.launcher.callbacks;

import android.graphics.Typeface;

/** Callbacks of the themed views. */
public interface ThemeCallbacks {
    /** A themed view that takes a typeface and a colour and reloads its label. */
    interface IconUpdatable {
        void setTypeface(String fontName, int fontStyle, Typeface typeface);

        void reloadLabel();

        void setColorHex(String colorHex);
    }
}
