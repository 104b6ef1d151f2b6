package com.lw.nextgeneartion3.launcher.callback.style;

import android.graphics.Typeface;

/** A themed view that takes a colour, a text style and a text refresh. */
public interface IconUpdatable {
    void setThemeColor(String colorHex);

    void setTextStyle(String textColorHex, int textSize, Typeface typeface);

    void refreshText();
}
