/*
 * Draws a half dial of spokes, bars and curved text that shows three days of temperature ranges,
 * and turns taps on it into a widget click. The constructor stores the sizes and paints.
 * loadSettings then posts a delayed task that reads the scale, the unit and six stored
 * temperatures from preferences, builds the three range strings and the day labels, and
 * invalidates. Until that task runs, onDraw draws the same dial with empty text. Every circle in
 * onDraw is centered at (centerX, 0) on the top edge, so arcs between 60 and 170 degrees fall in
 * the lower half. The touch listener resets its long-press and drag flags on each down event and
 * checks them on the up event, so a gesture that turned into a long press or drag never counts as
 * a tap.
 */
package com.lw.nextgeneartion3.launcher.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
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

public class TemperatureDialView extends RelativeLayout implements DialUpdatable {

    /**
     * Scratch values for onDraw: the current angle in radians and the line end points, each
     * overwritten before it is used.
     */
    private double angle;
    private float startX, startY, endX, endY;
    private boolean longPressed, dragged;
    /**
     * Position of the last ACTION_DOWN, kept until the up event; both the tap distance and the
     * click box are tested against it.
     */
    float downX, downY;
    private String unit = "";
    /**
     * These start empty, so any draw before the delayed load finishes shows no text.
     */
    private String rangeText1 = "", rangeText2 = "", rangeText3 = "", dayLabel1 = "", dayLabel2 = "", dayLabel3 = "";
    /**
     * radius is reused for several circles in onDraw. unitSize is size/60 (10 for a size of 600)
     * and scales every stroke, bar and text size. centerX is the horizontal center of every
     * circle.
     */
    private int radius, outerRadius, innerRadius, unitSize, centerX;
    /**
     * Hex digits without the leading '#', because onDraw adds it before Color.parseColor, which
     * throws IllegalArgumentException on a malformed value.
     */
    private String color;
    private int firstLow, firstHigh, secondLow, secondHigh, thirdLow, thirdHigh;
    private int scale = 0;


    /**
     * Shared by every circle; it is reset to a square centered at (centerX, 0) before each group
     * of arcs.
     */
    private final RectF arcBounds;
    private final Paint linePaint;
    private final TextPaint textPaint;
    private final Path textPath;
    private final SharedPreferences prefs;
    private Typeface typeface;

    public TemperatureDialView(Context context, int size, int outerRadius, String color, Typeface typeface) {
        super(context);
        this.color = color;
        this.typeface = typeface;
        this.prefs =  LauncherUtils.getPreferences(context);
        this.outerRadius = outerRadius;
        // Integer division: any size below 60 gives a unitSize of 0, and every stroke and text
        // size then collapses to zero.
        this.unitSize = size / 60;
        this.centerX = size / 2;
        this.arcBounds = new RectF();
        this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.textPath = new Path();

        // Only schedules the load; the text fields stay empty until PrefKeys.LOAD_DELAY has
        // passed.
        loadSettings();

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
                        downX = motionEvent.getX();
                        downY = motionEvent.getY();
                        // Cleared on each new gesture, so a long press or drag blocks only the tap
                        // of the gesture it happened in.
                        longPressed = false;
                        dragged = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        // Determine if it was a tap (not a drag)
                          float upX = motionEvent.getX();
                          float upY = motionEvent.getY();
                        if (isTap(downX, upX, downY, upY)) {
                            // Only taps inside the dial's area count
                             // The test uses the down position, not the up one. The box runs in x
                             // from 0 to size/2 + size/10 (360 for a size of 600) and in y from
                             // outerRadius/8 to outerRadius.
                             if (downX > 0 && downY > outerRadius / 8 && downX < (size / 2) + (size /10) && downY < outerRadius) {
                                LauncherUtils.handleWidgetClick(context);
                            }

                        }
                        break;
                }
            }
        });
    }

    /**
     * Returns false once a long press or drag has been flagged. Otherwise the finger may move at
     * most 80 pixels on each axis, e.g. down at (100, 50) and up at (170, 120) still counts.
     */
    private boolean isTap(float x1, float x2, float y1, float y2) {
        if (longPressed || dragged) return false;
        return Math.abs(x1 - x2) <= 80 && Math.abs(y1 - y2) <= 80;
    }

    public void loadSettings() {
        // Load settings from preferences

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read first, because the default temperatures below depend on it.
                scale = prefs.getInt(PrefKeys.KEY_SCALE, PrefKeys.DEFAULT_SCALE);
                unit =  prefs.getString(PrefKeys.KEY_TEMPERATURE_UNIT, PrefKeys.DEFAULT_TEMPERATURE_UNIT);
                
                dayLabel1 = LauncherUtils.getDayLabel(1);
                dayLabel2 = LauncherUtils.getDayLabel(2);
                dayLabel3 = LauncherUtils.getDayLabel(3);

                // A missing key falls back to the scale-based default.
                firstLow = prefs.getInt(PrefKeys.KEY_LOW_TEMPERATURE_1, LauncherUtils.getDefaultLowTemperature(scale));
                firstHigh = prefs.getInt(PrefKeys.KEY_HIGH_TEMPERATURE_1, LauncherUtils.getDefaultHighTemperature(scale));
                secondLow = prefs.getInt(PrefKeys.KEY_LOW_TEMPERATURE_2, LauncherUtils.getDefaultLowTemperature(scale));
                secondHigh = prefs.getInt(PrefKeys.KEY_HIGH_TEMPERATURE_2, LauncherUtils.getDefaultHighTemperature(scale));
                thirdLow = prefs.getInt(PrefKeys.KEY_LOW_TEMPERATURE_3, LauncherUtils.getDefaultLowTemperature(scale));
                thirdHigh = prefs.getInt(PrefKeys.KEY_HIGH_TEMPERATURE_3, LauncherUtils.getDefaultHighTemperature(scale));

                        // For a "C" unit in any letter case, the stored values are shown as they
                        // are. Any other unit passes each value through convertTemperature. Either
                        // way the result looks like "12 - 20°" plus the unit, e.g. "°C" or "°F".
                        if ("C".equalsIgnoreCase(unit)) {
                            rangeText1 = firstLow + " - " + firstHigh + "\u00B0" + unit;
                            rangeText2 = secondLow + " - " + secondHigh + "\u00B0" + unit;
                            rangeText3 = thirdLow + " - " + thirdHigh + "\u00B0" + unit;
                        } else {
                            rangeText1 = LauncherUtils.convertTemperature(firstLow) + " - " + LauncherUtils.convertTemperature(firstHigh) + "\u00B0" + unit;
                            rangeText2 = LauncherUtils.convertTemperature(secondLow) + " - " + LauncherUtils.convertTemperature(secondHigh) + "\u00B0" + unit;
                            rangeText3 = LauncherUtils.convertTemperature(thirdLow) + " - " + LauncherUtils.convertTemperature(thirdHigh) + "\u00B0" + unit;
                        }
                        // Redraws with the new strings; onDraw never reads preferences itself.
                        invalidate();
            }
        },  PrefKeys.LOAD_DELAY);
    }

    @Override
    public void updateTypeface(String fontValue, int scale, Typeface typeface) {
        // Applied to the text paint at the next draw.
        this.typeface = typeface;
        invalidate();
    }



    @Override
    public void setColorHex(String colorHex) {
        this.color = colorHex;
        invalidate();
    }

    @Override
    public void reloadLabels() {
        // Refreshes only the day labels; the range strings keep their last values until
        // loadSettings runs again.
        dayLabel1 = LauncherUtils.getDayLabel(1);
        dayLabel2 = LauncherUtils.getDayLabel(2);
        dayLabel3 = LauncherUtils.getDayLabel(3);
        invalidate();
    }

    @Override
    public void refresh() {
        // Re-reads everything, including the day labels, after the same delay.
        loadSettings();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reset paint styles
        linePaint.setStyle(Paint.Style.STROKE);
        // Integer division: any unitSize under 15 gives a width of 0, which Android draws as a
        // one-pixel hairline.
        linePaint.setStrokeWidth(unitSize / 15);
        linePaint.setColor(Color.parseColor("#" + color));

        // Draw lines from the top center out to the outer arc
        radius = outerRadius - unitSize * 3;
        arcBounds.set(centerX - radius, -radius, centerX + radius, radius);
        // Angles here are in radians, while drawArc takes degrees; both run clockwise from the
        // positive x axis because y grows downward. PI/3 is 60 degrees, where the first short bar
        // starts. Each spoke runs from the top center (centerX, 0) out to the circle.
        angle = Math.PI / 3;
        endX = centerX + radius * (float) Math.cos(angle);
        endY = radius * (float) Math.sin(angle);
        canvas.drawLine(centerX, 0, endX, endY, linePaint);
        angle = Math.PI / 2;
        endX = centerX + radius * (float) Math.cos(angle);
        endY = radius * (float) Math.sin(angle);
        canvas.drawLine(centerX, 0, endX, endY, linePaint);
        angle = 1.7453292519943295;
        endX = centerX + radius * (float) Math.cos(angle);
        endY = radius * (float) Math.sin(angle);
        canvas.drawLine(centerX, 0, endX, endY, linePaint);
        angle = 2.2689280275926285;
        endX = centerX + radius * (float) Math.cos(angle);
        endY = radius * (float) Math.sin(angle);
        canvas.drawLine(centerX, 0, endX, endY, linePaint);
        angle = 2.443460952792061;
        endX = centerX + radius * (float) Math.cos(angle);
        endY = radius * (float) Math.sin(angle);
        canvas.drawLine(centerX, 0, endX, endY, linePaint);
        angle = 2.9670597283903604;
        endX = centerX + radius * (float) Math.cos(angle);
        endY = radius * (float) Math.sin(angle);
        canvas.drawLine(centerX, 0, endX, endY, linePaint);

        // Draw short bars
        linePaint.setStrokeWidth(unitSize);
        canvas.drawArc(arcBounds, 60, 5, false, linePaint);
        canvas.drawArc(arcBounds, 85, 5, false, linePaint);
        canvas.drawArc(arcBounds, 100, 5, false, linePaint);
        canvas.drawArc(arcBounds, 125, 5, false, linePaint);
        canvas.drawArc(arcBounds, 140, 5, false, linePaint);
        canvas.drawArc(arcBounds, 165, 5, false, linePaint);

        // Draw long bars
        linePaint.setStrokeWidth(unitSize / 6);
        // Long bars sit just inside the outer radius: 300 - 10/2 = 295 in the running example.
        radius = outerRadius - unitSize / 2;
        arcBounds.set(centerX - radius, -radius, centerX + radius, radius);
        // The three 20-degree spans 65-85, 105-125 and 145-165 frame the three days; the text
        // paths below reuse the same spans.
        canvas.drawArc(arcBounds, 65, 20, false, linePaint);
        canvas.drawArc(arcBounds, 105, 20, false, linePaint);
        canvas.drawArc(arcBounds, 145, 20, false, linePaint);

        // Draw the inner arcs
        innerRadius = outerRadius - outerRadius / 4;
        arcBounds.set(centerX - innerRadius, -innerRadius, centerX + innerRadius, innerRadius);
        canvas.drawArc(arcBounds, 65, 20, false, linePaint);
        canvas.drawArc(arcBounds, 105, 20, false, linePaint);
        canvas.drawArc(arcBounds, 145, 20, false, linePaint);

        // Draw small lines between the arcs
        angle = 1.1344640137963142;
        endX = centerX + radius * (float) Math.cos(angle);
        endY = radius * (float) Math.sin(angle);
        startX = centerX + innerRadius * (float) Math.cos(angle);
        startY = innerRadius * (float) Math.sin(angle);
        canvas.drawLine(startX, startY, endX, endY, linePaint);

        angle = 1.4835298641951802;
        endX = centerX + radius * (float) Math.cos(angle);
        endY = radius * (float) Math.sin(angle);
        startX = centerX + innerRadius * (float) Math.cos(angle);
        startY = innerRadius * (float) Math.sin(angle);
        canvas.drawLine(startX, startY, endX, endY, linePaint);

        angle = 1.8325957145940461;
        endX = centerX + radius * (float) Math.cos(angle);
        endY = radius * (float) Math.sin(angle);
        startX = centerX + innerRadius * (float) Math.cos(angle);
        startY = innerRadius * (float) Math.sin(angle);
        canvas.drawLine(startX, startY, endX, endY, linePaint);

        angle = 2.1816615649929116;
        endX = centerX + radius * (float) Math.cos(angle);
        endY = radius * (float) Math.sin(angle);
        startX = centerX + innerRadius * (float) Math.cos(angle);
        startY = innerRadius * (float) Math.sin(angle);
        canvas.drawLine(startX, startY, endX, endY, linePaint);

        angle = 2.5307274153917776;
        endX = centerX + radius * (float) Math.cos(angle);
        endY = radius * (float) Math.sin(angle);
        startX = centerX + innerRadius * (float) Math.cos(angle);
        startY = innerRadius * (float) Math.sin(angle);
        canvas.drawLine(startX, startY, endX, endY, linePaint);

        angle = 2.8797932657906435;
        endX = centerX + radius * (float) Math.cos(angle);
        endY = radius * (float) Math.sin(angle);
        startX = centerX + innerRadius * (float) Math.cos(angle);
        startY = innerRadius * (float) Math.sin(angle);
        canvas.drawLine(startX, startY, endX, endY, linePaint);

        // Moves the range text one unit inside the long bars: 295 - 10 = 285.
        radius -= unitSize;
        linePaint.setStrokeWidth(unitSize / 8);

        // Draw the temperature ranges along the outer arcs and the labels along the inner ones
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        // The text is two units tall, 20 pixels for a unitSize of 10.
        textPaint.setTextSize(unitSize * 2);

        textPaint.setTypeface(typeface);
            textPath.reset();
            arcBounds.set(centerX - radius, -radius, centerX + radius, radius);
            // The negative sweep runs the path from 85 back to 65 degrees, left to right across
            // the lower half, so the text reads upright with its top toward the center. CENTER
            // alignment centers the text on that span.
            textPath.addArc(arcBounds, 85, -20);
            canvas.drawTextOnPath(rangeText1, textPath, 0, 0, textPaint);

            textPath.reset();
            textPath.addArc(arcBounds, 125, -20);
            canvas.drawTextOnPath(rangeText2, textPath, 0, 0, textPaint);

            textPath.reset();
            textPath.addArc(arcBounds, 165, -20);
            canvas.drawTextOnPath(rangeText3, textPath, 0, 0, textPaint);

            // Day labels sit on a circle three units outside the inner arcs: 225 + 30 = 255 in the
            // example.
            radius = innerRadius + unitSize * 3;
            textPath.reset();
            arcBounds.set(centerX - radius, -radius, centerX + radius, radius);

            textPath.addArc(arcBounds, 85, -20);
            canvas.drawTextOnPath(dayLabel1, textPath, 0, 0, textPaint);

            textPath.reset();
            textPath.addArc(arcBounds, 125, -20);
            canvas.drawTextOnPath(dayLabel2, textPath, 0, 0, textPaint);

            textPath.reset();
            textPath.addArc(arcBounds, 165, -20);
            canvas.drawTextOnPath(dayLabel3, textPath, 0, 0, textPaint);

    }
}
