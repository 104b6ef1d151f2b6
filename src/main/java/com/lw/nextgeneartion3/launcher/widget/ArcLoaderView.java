/*
 * Draws a fixed pattern of concentric arc pairs, tick marks and a closing circle, all in one hex
 * colour string, and lets that colour be swapped at run time through the icon-updating interface.
 * The constructor derives a stroke unit and a centre from the given width and height. onDraw then
 * steps the radius inward ring by ring from those values and parses the current colour again on
 * every pass. setColor stores a new colour and requests a redraw, so the next onDraw uses it.
 */
package com.lw.nextgeneartion3.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.base.loader.IconUpdatable;

public class ArcLoaderView extends RelativeLayout implements IconUpdatable {
    /**
     * All geometry scales with width: for width 300 and height 200, strokeUnit is 10 and the
     * centre is (150, 100); a width under 30 makes strokeUnit 0, collapsing every ring onto the
     * same radius.
     */
    private final int centerX, centerY, strokeUnit;
    private final Paint paint;
    private final RectF bounds;
    private String color;
    /**
     * Reset at the start of every onDraw and shrunk as each ring is drawn, so its value between
     * draws has no meaning.
     */
    private int radius;

    public ArcLoaderView(Context context, int width, int height, String color) {
        super(context);
        this.color = color;
        strokeUnit = width / 30;
        centerX = width / 2;
        centerY = height / 2;
        bounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void setColor(String color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.STROKE);
        // Integer division: a strokeUnit of 10 gives a 2 px stroke, not 2.5.
        paint.setStrokeWidth(strokeUnit / 4);
        paint.setColor(Color.parseColor("#" + color));
        // Radius depends on centerX only, so the rings fit the width; for width 300 it runs 120,
        // 110, 100, 90, 80 and ends at 60 for the circle.
        radius = centerX - (strokeUnit * 3);
        bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Android measures arc angles clockwise from 3 o'clock, so each pair draws mirrored
        // segments starting at the top and at the bottom.
        canvas.drawArc(bounds, 270, 90, false, paint);
        canvas.drawArc(bounds, 90, 90, false, paint);

        radius = radius - strokeUnit;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeUnit * 2);
        // Prepending CC adds an alpha byte, so this parse only succeeds when color is exactly six
        // hex digits; an eight-digit colour that works with a bare '#' throws here.
        paint.setColor(Color.parseColor("#CC" + color));
        bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(bounds, 270, 40, false, paint);
        canvas.drawArc(bounds, 90, 40, false, paint);

        paint.setStrokeWidth(strokeUnit * 2);
        paint.setColor(Color.parseColor("#" + color));
        // One-degree arcs with the wide stroke act as tick marks at the left (180) and right (360)
        // of the ring.
        canvas.drawArc(bounds, 180, 1, false, paint);
        canvas.drawArc(bounds, 360, 1, false, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeUnit / 4);
        paint.setColor(Color.parseColor("#" + color));
        radius = radius - strokeUnit;
        bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(bounds, 310, 50, false, paint);
        canvas.drawArc(bounds, 130, 50, false, paint);

        paint.setStrokeWidth(0.5f);
        canvas.drawArc(bounds, 90, 40, false, paint);
        canvas.drawArc(bounds, 270, 40, false, paint);

        paint.setStrokeWidth(strokeUnit * 4);
        paint.setColor(Color.parseColor("#" + color));
        canvas.drawArc(bounds, 90, 1, false, paint);
        canvas.drawArc(bounds, 270, 1, false, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeUnit * 2);
        paint.setColor(Color.parseColor("#CC" + color));
        radius = radius - strokeUnit;
        bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(bounds, 270, 50, false, paint);
        canvas.drawArc(bounds, 90, 50, false, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeUnit / 4);
        paint.setColor(Color.parseColor("#" + color));
        radius = radius - strokeUnit;
        bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(bounds, 270, 50, false, paint);
        canvas.drawArc(bounds, 90, 50, false, paint);

        radius = radius - strokeUnit * 2;
        // The circle reuses the paint left by the previous block: STROKE style, quarter-unit
        // width, full colour.
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    @Override
    public void clear() {

    }

    @Override
    public void setTextStyle(String text, int textStyle, Typeface typeface) {

    }
}
