package com.lw.nextgeneartion3.launcher.utils;

import android.view.View;

import com.lw.nextgeneartion3.launcher.callback.LineVisibilityListener;
import com.lw.nextgeneartion3.launcher.callbacks.WeatherCallbacks;
import com.lw.nextgeneartion3.launcher.callbacks.battery.BatteryWidgetCallbacks;
import com.lw.nextgeneartion3.launcher.callbacks.clock.WidgetCallbacks;
import com.lw.nextgeneartion3.launcher.core.widget.DialUpdatable;
import com.lw.nextgeneartion3.launcher.interfaces.calendar.CalendarStyleable;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the views the pages build, so the launcher can bring them up to date later: the clocks and
 * battery when the time or battery changes, the calendar when the date changes, the weather views
 * when new weather is stored.
 */
public class ViewRegistry {
    private final List<View> themedViews = new ArrayList<>();
    private final List<Runnable> timeViews = new ArrayList<>();
    private final List<CalendarStyleable> calendarViews = new ArrayList<>();
    private final List<Runnable> weatherViews = new ArrayList<>();
    private final List<LineVisibilityListener> weatherGraphViews = new ArrayList<>();

    public void addThemedView(View view) {
        themedViews.add(view);
    }

    public List<View> getThemedViews() {
        return themedViews;
    }

    public void addClockView(WidgetCallbacks view) {
        timeViews.add(view::resume);
    }

    public void addBatteryView(BatteryWidgetCallbacks view) {
        timeViews.add(view::resume);
    }

    public void addLabelView(CalendarStyleable view) {
        calendarViews.add(view);
    }

    public void addWeatherView(WeatherCallbacks.DialUpdatable view) {
        weatherViews.add(view::refresh);
    }

    public void addWeatherView(DialUpdatable view) {
        weatherViews.add(view::refresh);
    }

    public void addWeatherView(com.lw.nextgeneartion3.launcher.callbacks.dial.DialUpdatable view) {
        weatherViews.add(view::refresh);
    }

    public void addWeatherGraphView(LineVisibilityListener view) {
        weatherGraphViews.add(view);
    }

    /** The time ticked or the battery changed: the clocks and the battery read anew. */
    public void resumeTimeViews() {
        for (Runnable view : timeViews) {
            view.run();
        }
    }

    /** The date changed: the calendars show the new one. */
    public void updateDates() {
        for (CalendarStyleable view : calendarViews) {
            view.updateDate();
        }
    }

    /** New weather is stored: every weather view reads it. */
    public void refreshWeatherViews() {
        for (Runnable view : weatherViews) {
            view.run();
        }
    }
}
