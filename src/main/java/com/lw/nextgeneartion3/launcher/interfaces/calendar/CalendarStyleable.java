package com.lw.nextgeneartion3.launcher.interfaces.calendar;

import android.graphics.Typeface;

/** The calendar widget: typeface, colour, labels and a new date. */
public interface CalendarStyleable {
    void setTypeface(String textFont, int weight, Typeface type);

    void setColor(String color);

    void refreshLabels();

    void updateDate();
}
