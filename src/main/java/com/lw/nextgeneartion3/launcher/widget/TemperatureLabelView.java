/*
 * Draws one line of text taken from preferences across the middle of the view, and turns taps in
 * its middle half into a widget click. The constructor calls setup, which sizes the paint, builds
 * a horizontal path at half height and schedules a delayed load of the text that invalidates when
 * done; refresh schedules that load again. onDraw draws nothing until setup has built the paint.
 * Touch handling follows the dial view: the flags reset on each down event, and a long press or
 * drag cancels the tap.
 */
package com.lw.nextgeneartion3.launcher.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.Launcher;
import com.lw.nextgeneartion3.launcher.core.widget.DialUpdatable;
import com.lw.nextgeneartion3.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion3.launcher.utils.PrefKeys;
import com.lw.nextgeneartion3.launcher.utils.TouchGestureListener;

public class TemperatureLabelView extends RelativeLayout implements DialUpdatable {
    private Path labelPath;
    private TextPaint labelPaint;
    private int height;
    /**
     * unit is width/40, and strokeWidth is half of it.
     */
    private int unit, strokeWidth;
    private float pressY, pressX;
    private boolean longPressed, dragged;
    private Typeface typeface;
    private String labelText = "";
    private final SharedPreferences prefs;

    public TemperatureLabelView(Context context, int width, int height, Typeface typeface) {
        super(context);
        prefs =  LauncherUtils.getPreferences(context);
        setup(width, height, typeface);

        setOnTouchListener(new TouchGestureListener(context) {
            @Override
            public void onLongPress() {
                longPressed = true;
                Launcher.onWidgetLongPressed();
            }

            @Override
            public void onDrag() {
                dragged = true;
                Launcher.onWidgetDragged(context);
            }

            @Override
            public void handleTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressX = motionEvent.getX();
                        pressY = motionEvent.getY();
                        longPressed = false;
                        dragged = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        // Determine if it was a tap (not a drag)
                        float upX = motionEvent.getX();
                        float upY = motionEvent.getY();
                        if (isTap(pressX, upX, pressY, upY)) {
                            // Only taps in the middle half of the view count
                            if (pressX > width / 4 && pressX < width - width / 4) {
                                 if (pressY > 0 && pressY < height) {
                                    LauncherUtils.handleWidgetClick(context);
                                }
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Same 80-pixel rule as the dial: any flagged long press or drag rules out a tap.
     */
    private boolean isTap(float x1, float x2, float y1, float y2) {
        if (longPressed || dragged) return false;
        return Math.abs(x1 - x2) <= 80 && Math.abs(y1 - y2) <= 80;
    }
    @Override
    public void updateTypeface(String fontValue, int scale, Typeface typeface) {
        this.typeface = typeface;
        invalidate();
    }



    @Override
    public void reloadLabels() {
    }

    @Override
    public void refresh() {
        // Posts a new delayed read; the old text stays on screen until it runs.
        scheduleLabelLoad();
    }

    @Override
    public void setColorHex(String colorHex) {

    }

    void setup(int viewWidth, int viewHeight, Typeface typeface) {
        // Skips only when both sizes are zero. That leaves labelPaint null, so onDraw draws
        // nothing and no load is scheduled.
        if (viewWidth != 0 || viewHeight != 0) {

             this.typeface =  typeface;
             this.height = viewHeight;
             this.unit = viewWidth / 40;
             this.strokeWidth = unit / 2;

            labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            labelPaint.setStrokeWidth(strokeWidth);
            labelPaint.setTextAlign(Paint.Align.LEFT);
            labelPaint.setStyle(Paint.Style.FILL);
            labelPaint.setColor(Color.WHITE);
            // Integer math: a height of 100 gives a text size of 60.
            labelPaint.setTextSize(viewHeight * 60 / 100);
            labelPath = new Path();
            // A straight path across the full width at mid-height; the text runs along it, left
            // aligned from x = 0.
            labelPath.moveTo(0, viewHeight / 2);
            labelPath.lineTo(viewWidth, viewHeight / 2);
            scheduleLabelLoad();
        }
    }

    public void loadLabel() {
        // Only sets the field; the caller must invalidate to show the new text.
        labelText = prefs.getString(PrefKeys.KEY_LABEL_TEXT,PrefKeys.DEFAULT_LABEL_TEXT);
    }

    public void scheduleLabelLoad() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadLabel();
                invalidate();
            }
        }, PrefKeys.LOAD_DELAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (labelPaint == null) {
            return;
        }
        labelPaint.setTypeface(typeface);
        // vOffset pushes the baseline below the path: for a height of 100 it is 100*90/100/2 = 45,
        // so the baseline sits at 50 + 45 = 95.
        canvas.drawTextOnPath(labelText, labelPath, 0, height * 90 / 100 / 2, labelPaint);
    }
}
