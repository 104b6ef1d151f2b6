package com.lw.nextgeneartion3.launcher.callbacks.battery;

import android.graphics.Typeface;

/** The battery widget: colour, font, refresh and a new reading on resume. */
public interface BatteryWidgetCallbacks {
    void setColor(String colorHex);

    void applyFont(String fontName, int fontStyle, Typeface typeface);

    void refresh();

    void resume();
}
