/*
 * Draws a battery gauge as nested arcs in the upper right of a circle centred on the view's bottom
 * edge. It also draws a small round dial showing the percentage and a tilted charging or
 * discharging icon. Every measure comes from the size (width) and height passed to the
 * constructor, scaled by unit = size / 60. The level, icon and status label are set by the delayed
 * task that scheduleRefresh posts, then onDraw paints them; refresh() updates only the label.
 * Touches are split into long press, drag and tap, and a tap on the right-hand part opens battery
 * settings.
 */
package com.lw.nextgeneartion3.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.Launcher;
import com.lw.nextgeneartion3.launcher.R;
import com.lw.nextgeneartion3.launcher.callbacks.battery.BatteryWidgetCallbacks;
import com.lw.nextgeneartion3.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion3.launcher.utils.PrefKeys;
import com.lw.nextgeneartion3.launcher.utils.TouchGestureListener;

public class BatteryView extends RelativeLayout implements BatteryWidgetCallbacks {

    private Typeface typeface;
    /**
     * The text fields start empty, so frames drawn before the first scheduled refresh show no
     * label or percentage.
     */
    private String colorHex = "", statusText = "", levelText = "", chargingText = "", dischargingText = "";
    /**
     * batteryLevel is a percentage, and unit scales every stroke, radius and offset; a 600 px wide
     * view gives unit 10.
     */
    private int batteryLevel, unit, size, height, centerX, centerY;
    /**
     * fillAngle is the sweep of the level arc, from 0 to 60 degrees for 0 to 100%. arcAngle is a
     * scratch start angle used by the tick loops.
     */
    private float fillAngle, arcAngle;
    /**
     * arcBounds, paint and path are reused by drawBattery and drawDial. Each drawing step sets the
     * bounds, resets the path or restyles the paint before it draws.
     */
    private RectF arcBounds;
    private Paint paint;
    private Path path;
    private TextPaint textPaint;
    private int ringRadius, circleRadius, strokeUnit;
    /**
     * batteryIcon points at one of the other two icons and stays null until the first scheduled
     * refresh; drawIcon skips a null icon.
     */
    private Drawable chargingIcon, dischargingIcon, batteryIcon;
    private final Context context;

    /**
     * downX and downY hold the press position, and longPressed and dragStarted record whether the
     * press became a long press or a drag. All four are reset on each ACTION_DOWN and read by
     * isTap on ACTION_UP.
     */
    private float downX, downY;
    private boolean longPressed, dragStarted;

    public BatteryView(Context context, int width, int height, String colorHex, Typeface typeface) {
        super(context);
        this.context = context;
        this.size = width;
        this.height = height;
        this.colorHex = colorHex;
        this.typeface = typeface;
        // These use integer division, so a 600 x 200 view gets unit 10, centerX 300 and centerY
        // 100.
        this.unit = size / 60;
        this.centerX = size / 2;
        this.centerY = height / 2;

        arcBounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        chargingText = context.getResources().getString(R.string.charging);
        dischargingText = context.getResources().getString(R.string.disCharging);
        chargingIcon = context.getResources().getDrawable(R.drawable.battery_charge_90degree_rotated);
        dischargingIcon = context.getResources().getDrawable(R.drawable.battery_discharge_90degree_rotated);

        // The level, icon and status first appear when this delayed task runs, not when the view
        // is constructed.
        scheduleRefresh();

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
                            // The tap zone is the right part of the view above its bottom quarter;
                            // for 600 x 200 that is x in (340, 600) and y in (0, 150).
                            if (downX > (size / 2) + (size / 15) && downX < size && downY > 0 && downY < height - (height / 4))
                                LauncherUtils.openBatterySettings(context);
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

    @Override
    public void setColor(String colorHex) {
        this.colorHex = colorHex;
        invalidate();
    }

    @Override
    public void applyFont(String fontName, int fontStyle, Typeface typeface) {
        this.typeface = typeface;
        invalidate();
    }

    @Override
    public void refresh() {
        this.chargingText = context.getResources().getString(R.string.charging);
        this.dischargingText = context.getResources().getString(R.string.disCharging);

        if (LauncherUtils.isCharging(context))
            statusText = chargingText;
        else
            statusText = dischargingText;

        invalidate();
    }

    @Override
    public void resume() {
        scheduleRefresh();
    }

    private void drawBattery(Canvas c) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit / 6);
        // colorHex must be six hex digits with no '#'. It is used as #RRGGBB here and after an 8C
        // alpha byte below, and Color.parseColor throws on any other form.
        paint.setColor(Color.parseColor("#" + colorHex));

        ringRadius = (height - (unit * 3));
        // Every ring is centred on (centerX, height), the middle of the bottom edge, so angles 280
        // to 350 (measured clockwise from 3 o'clock) put the gauge in the upper right. ringRadius
        // shrinks step by step so the rings nest.
        arcBounds.set(centerX - ringRadius, height - ringRadius, centerX + ringRadius, height + ringRadius);

        //draw bold class arc
        c.drawArc(arcBounds, 280, 70, false, paint);

        //draw thin class arc
        paint.setStrokeWidth(unit / 15);
        // With useCenter set to true, the two radii are drawn to the centre, which closes the
        // outline into a wedge.
        c.drawArc(arcBounds, 280, 70, true, paint);

        //arc drawing for battery level
        paint.setStrokeWidth(unit * 4);
        // This is the same colour at alpha 0x8C, so the level band is semi-transparent.
        paint.setColor(Color.parseColor("#8C" + colorHex));

        ringRadius = ringRadius - (unit * 2);
        arcBounds.set(centerX - ringRadius, height - ringRadius, centerX + ringRadius, height + ringRadius);

        // The sweep runs counter-clockwise from 350 by fillAngle, so 100% fills back to 290 and
        // 50% fills back to 320.
        c.drawArc(arcBounds, 350, -fillAngle, false, paint);

        paint.setStrokeWidth(unit / 6);
        paint.setColor(Color.parseColor("#" + colorHex));

        ringRadius = ringRadius - (unit * 2);
        arcBounds.set(centerX - ringRadius, height - ringRadius, centerX + ringRadius, height + ringRadius);
        c.drawArc(arcBounds, 280, 70, false, paint);

        ringRadius = ringRadius - (unit / 2);
        arcBounds.set(centerX - ringRadius, height - ringRadius, centerX + ringRadius, height + ringRadius);
        paint.setStrokeWidth(unit);
        arcAngle = 290;

        // Draws 40 minor ticks, each 0.5 degrees long and 1.5 degrees apart, from 290 to 348.5,
        // covering the level arc's range.
        for (int i = 0; i <= 39; i++) {
            c.drawArc(arcBounds, arcAngle, 0.5F, false, paint);
            arcAngle += 1.5;
        }

        ringRadius = ringRadius - (unit / 2);
        paint.setStrokeWidth(unit * 2);
        arcBounds.set(centerX - ringRadius, height - ringRadius, centerX + ringRadius, height + ringRadius);

        arcAngle = 297.5f;

        // Draws 7 major ticks, each 1 degree long and 7.5 degrees apart, from 297.5 to 342.5.
        for (int i = 0; i <= 6; i++) {
            c.drawArc(arcBounds, arcAngle, 1F, false, paint);
            arcAngle += 7.5;
        }

        paint.setStrokeWidth(unit / 8);
        paint.setTextSize(size / 28);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(typeface);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        path.reset();

        // The radius drops by a third of the height, so the status label runs along a smaller arc
        // over the same 280 to 350 span.
        ringRadius = ringRadius - (height / 3) + unit;
        arcBounds.set(centerX - ringRadius, height - ringRadius, centerX + ringRadius, height + ringRadius);
        path.addArc(arcBounds, 280, 70);
        c.drawTextOnPath(statusText, path, 0, 0, paint);

        //Battery Graphic Designing.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit / 6);
        paint.setColor(Color.parseColor("#" + colorHex));
        path.reset();
        // The leader line starts left of centre, angles up and left to three quarters of centerY,
        // then runs left to centerX / 6; a dot marks each end.
        path.moveTo(centerX - (unit * 2), height - (centerY / 2) - unit);
        path.lineTo(centerX - (unit * 4), (centerY * 3) / 4);
        path.lineTo(centerX / 6, (centerY * 3) / 4);

        c.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);

        c.drawCircle(centerX - (unit * 2), height - (centerY / 2) - unit, unit / 2, paint);
        c.drawCircle(centerX / 6, (centerY * 3) / 4, unit / 2, paint);

        // The icon's centre sits a fifth of the width plus one unit in from the right edge and a
        // sixth of the height up from the bottom. For 600 x 200 with unit 10, that is (470, 167)
        // with a 48 px square.
        int x = size - size / 5 - unit;
        int y = height - (height / 6);
        int iconHalfSide = size / 25;

        drawIcon(c, x, y, iconHalfSide, batteryIcon);
    }

    /**
     * The icon is a square of side 2 × halfSide centred on (cX, cY), tilted -10°. save/restore keeps
     * the rotation off later drawing.
     */
    private void drawIcon(Canvas c, int cX, int cY, int halfSide, Drawable icon) {
        if (icon != null) {
            icon.setBounds(cX - halfSide, cY - halfSide, cX + halfSide, cY + halfSide);
            c.save();
            c.rotate(-10, cX, cY);
            icon.draw(c);
            c.restore();
        }
    }

    /**
     * Paints a black disc of radius width / 2 − width / 40 inside the box at (x, y), then writes
     * levelText along the horizontal diameter, shifted down by unit. Around it go three rings of
     * arcs centred on the compass points: thin 60 degree arcs, thicker 30 degree arcs slightly
     * further out, and an inner thin ring of 80 degree arcs leaving 10 degree gaps at each point.
     * The height parameter hides the field inside this method.
     */
    private void drawDial(Canvas c, int width, int height, int x, int y) {
        strokeUnit = width / 40;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        circleRadius = width / 2 - strokeUnit;
        c.drawCircle(x + width / 2, y + height / 2, circleRadius, paint);

        textPaint.setTextSize(unit * 2);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(typeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);

        path.reset();
        path.moveTo(x + width / 2 - circleRadius, y + height / 2);
        path.lineTo(x + width / 2 + circleRadius, y + height / 2);

        c.drawTextOnPath(levelText, path, 0, unit, textPaint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(strokeUnit / 2);
        arcBounds.set(x + strokeUnit * 3, y + strokeUnit * 3, x + width - strokeUnit * 3, y + height - strokeUnit * 3);

        c.drawArc(arcBounds, 240, 60, false, paint);
        c.drawArc(arcBounds, -30, 60, false, paint);
        c.drawArc(arcBounds, 60, 60, false, paint);
        c.drawArc(arcBounds, 150, 60, false, paint);

        paint.setStrokeWidth(strokeUnit + strokeUnit / 4);
        arcBounds.set(x + strokeUnit * 5 / 2, y + strokeUnit * 5 / 2, x + width - strokeUnit * 5 / 2, y + height - strokeUnit * 5 / 2);
        c.drawArc(arcBounds, 255, 30, false, paint);
        c.drawArc(arcBounds, -15, 30, false, paint);
        c.drawArc(arcBounds, 75, 30, false, paint);
        c.drawArc(arcBounds, 165, 30, false, paint);

        paint.setStrokeWidth(strokeUnit / 5);
        arcBounds.set(x + strokeUnit * 4, y + strokeUnit * 4, x + width - strokeUnit * 4, y + height - strokeUnit * 4);
        c.drawArc(arcBounds, 275, 80, false, paint);
        c.drawArc(arcBounds, 5, 80, false, paint);
        c.drawArc(arcBounds, 95, 80, false, paint);
        c.drawArc(arcBounds, 185, 80, false, paint);
    }

    /**
     * Returns false once the press has become a long press or drag. Otherwise it is a tap if the
     * finger moved at most 80 px on each axis between down and up: 60 px sideways still counts, 81
     * px does not.
     */
    private boolean isTap(float downX, float upX, float downY, float upY) {
        if (longPressed || dragStarted)
            return false;

        final int touchThreshold = 80;
        return (Math.abs(downX - upX) <= touchThreshold && Math.abs(downY - upY) <= touchThreshold);
    }

    /**
     * Posts one task, run after PrefKeys.REFRESH_DELAY, on a Handler bound to the calling thread's
     * Looper. The task picks the label and icon by charging state, reads the level, and derives
     * fillAngle (level × 0.6, so 45% gives 27 degrees) and levelText, then redraws. It does not
     * re-post itself, so each further update needs another call, for example via resume().
     */
    public void scheduleRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (LauncherUtils.isCharging(context)) {
                    statusText = chargingText;
                    batteryIcon = chargingIcon;
                } else {
                    statusText = dischargingText;
                    batteryIcon = dischargingIcon;
                }

                batteryLevel = (int) LauncherUtils.getBatteryLevel(context);
                fillAngle = batteryLevel * 0.6F;
                levelText = batteryLevel + "%";
                invalidate();
            }
        }, PrefKeys.REFRESH_DELAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBattery(canvas);
        // The dial is a size / 8 square; for width 600, its box starts at x = 300 − 37 + 60 = 323
        // and y = 3 × unit = 30.
        drawDial(canvas, size / 8, size / 8, (size / 2) - (size / 16) + (size / 10), unit * 3);
    }
}
