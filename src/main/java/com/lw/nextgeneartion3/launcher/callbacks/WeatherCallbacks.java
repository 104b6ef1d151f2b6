package com.lw.nextgeneartion3.launcher.callbacks;

import android.graphics.Typeface;

/** Callbacks of the weather widgets. */
public interface WeatherCallbacks {
    /** A weather dial that rereads its stored temperature on refresh. */
    interface DialUpdatable {
        void setTypeface(String fontName, int fontStyle, Typeface typeface);

        void setColorHex(String colorHex);

        void reloadLabel();

        void refresh();
    }
}
