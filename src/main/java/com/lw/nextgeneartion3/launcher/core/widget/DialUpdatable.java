package com.lw.nextgeneartion3.launcher.core.widget;

import android.graphics.Typeface;

/** A weather widget that rereads its stored values on refresh. */
public interface DialUpdatable {
    void updateTypeface(String fontValue, int scale, Typeface typeface);

    void reloadLabels();

    void refresh();

    void setColorHex(String colorHex);
}
