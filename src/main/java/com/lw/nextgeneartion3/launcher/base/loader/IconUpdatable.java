package com.lw.nextgeneartion3.launcher.base.loader;

import android.graphics.Typeface;

/** A themed loader that takes a colour and a text style and can be cleared. */
public interface IconUpdatable {
    void setColor(String color);

    void clear();

    void setTextStyle(String text, int textStyle, Typeface typeface);
}
