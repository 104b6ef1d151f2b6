package com.lw.nextgeneartion3.launcher.common.theme;

import android.graphics.Typeface;

/** A themed shape that takes a colour and a font and redraws on refresh. */
public interface IconUpdatable {
    void setColor(String color);

    void applyFont(String fontFamily, int fontWeight, Typeface fontObject);

    void refresh();
}
