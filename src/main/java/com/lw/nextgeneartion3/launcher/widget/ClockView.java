/*
 * Shows the current time as one line of centred text along a horizontal path two thirds of the way
 * down the view. updateTime turns the clock into hour, minute and am/pm strings; refresh applies
 * them at once, and scheduleRefresh applies them after PrefKeys.REFRESH_DELAY. onDraw joins the
 * strings, but draws nothing until initPaths has run with a non-zero size, since textPaint stays
 * null until then. Touches are split into long press, drag and tap, and a tap inside the view
 * opens the clock app.
 */
package com.lw.nextgeneartion3.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.Launcher;
import com.lw.nextgeneartion3.launcher.callbacks.clock.WidgetCallbacks;
import com.lw.nextgeneartion3.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion3.launcher.utils.PrefKeys;
import com.lw.nextgeneartion3.launcher.utils.TouchGestureListener;

import java.util.Calendar;

public class ClockView extends RelativeLayout implements WidgetCallbacks {

    private final Context context;
    private Typeface typeface;

    private Calendar calendar;
    /**
     * These stay empty until the first updateTime, so an earlier draw shows only ": ".
     */
    private String timeFormat = "", hours = "", minutes = "", amPm = "";
    private TextPaint textPaint;
    private Path textPath;

    /**
     * downX and downY hold the press position, and longPressed and dragStarted record whether the
     * press became a long press or a drag. All four are reset on each ACTION_DOWN and read by
     * isTap on ACTION_UP.
     */
    private float downX, downY;
    private boolean longPressed, dragStarted;

    public ClockView(Context context, int width, int height, Typeface typeface) {
        super(context);
        this.context = context;
        this.typeface = typeface;
        initPaths(width, height);

        setOnTouchListener(new TouchGestureListener(context) {
            @Override
            public void onLongPress() {
                longPressed = true;
                Launcher.onWidgetLongPress();
            }

            @Override
            public void onTouchAction(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        longPressed = false;
                        dragStarted = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = event.getX();
                        float upY = event.getY();
                        if (isTap(downX, upX, downY, upY)) {
                            // width and height here are the constructor's arguments, not the
                            // laid-out size.
                            if (downX > 0 && downX < width && downY > 0 && downY < height)
                                LauncherUtils.openClockApp(context);
                        }
                        break;
                }
            }

            @Override
            public void onDragStart() {
                dragStarted = true;
                Launcher.onWidgetDrag(context);
            }
        });
    }

    /**
     * Returns false after a long press or drag. Otherwise, movement of at most 80 px on each axis
     * between down and up counts as a tap.
     */
    private boolean isTap(float downX, float upX, float downY, float upY) {
        if (longPressed || dragStarted)
            return false;

        final int touchThreshold = 80;
        return (Math.abs(downX - upX) <= touchThreshold && Math.abs(downY - upY) <= touchThreshold);
    }

    @Override
    public void setColor(String colorHex) {
        // not applicable for Clock View
    }

    @Override
    public void applyFont(String fontName, int fontStyle, Typeface typeface) {
        this.typeface = typeface;
        invalidate();
    }

    @Override
    public void refresh() {
        updateTime();
        invalidate();
    }

    @Override
    public void resume() {
        scheduleRefresh();
    }

    /**
     * Reuses one Calendar, set to now. In 24-hour mode 14:05 gives hours "14" and an empty marker;
     * otherwise "hh" gives "02" and "aa" supplies the am/pm marker.
     */
    public void updateTime() {
        if (calendar == null)
            calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        if (DateFormat.is24HourFormat(context)) {
            timeFormat = "HH";
            amPm = "";
        } else {
            timeFormat = "hh";
            amPm = (String) DateFormat.format("aa", calendar);
        }

        hours = (String) DateFormat.format(timeFormat, calendar);
        minutes = (String) DateFormat.format("mm", calendar);
    }

    void initPaths(int width, int height) {
        // Setup is skipped only when both are zero. In that case textPaint stays null, onDraw
        // draws nothing, and no refresh is scheduled from here.
        if (width == 0 && height == 0)
            return;

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        // The text size is a fifth of the width; for 500 x 300 that is 100 px, with the baseline
        // at y = 200 and the text centred on the path's midpoint, x = 250.
        textPaint.setTextSize(width / 5);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);

        textPath = new Path();
        textPath.moveTo(0, (height * 2) / 3);
        textPath.lineTo(width, (height * 2) / 3);

        scheduleRefresh();
    }

    public void scheduleRefresh() {
        // A one-shot task on a Handler for the calling thread's Looper. It does not re-post
        // itself, so later updates depend on refresh(), resume() or another call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateTime();
                invalidate();
            }
        }, PrefKeys.REFRESH_DELAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (textPaint == null) {
            return;
        }
        // The typeface is applied on every frame, so applyFont only needs to store it and
        // invalidate.
        textPaint.setTypeface(this.typeface);
        // The marker is lowercased and always preceded by a space, so 14:05 shows as "02:05 pm" in
        // 12-hour mode under an English locale and as "14:05 " in 24-hour mode.
        canvas.drawTextOnPath(hours + ":" + minutes + " " + amPm.toLowerCase(), textPath, 0, 0, textPaint);
    }
}
