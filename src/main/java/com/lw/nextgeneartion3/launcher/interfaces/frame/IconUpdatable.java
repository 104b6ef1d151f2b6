package com.lw.nextgeneartion3.launcher.interfaces.frame;

import android.graphics.Typeface;

/** A themed frame that takes a colour and a font and redraws on refresh. */
public interface IconUpdatable {
    void refresh();

    void setFont(String textTypeFace, int weight, Typeface type);

    void setColor(String color);
}
