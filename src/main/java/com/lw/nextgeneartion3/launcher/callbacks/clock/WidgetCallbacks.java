package com.lw.nextgeneartion3.launcher.callbacks.clock;

import android.graphics.Typeface;

/** The clock widget: colour, font, refresh and a new reading on resume. */
public interface WidgetCallbacks {
    void setColor(String colorHex);

    void applyFont(String fontName, int fontStyle, Typeface typeface);

    void refresh();

    void resume();
}
