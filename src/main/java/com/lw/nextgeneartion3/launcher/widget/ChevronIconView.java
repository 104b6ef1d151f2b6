/*
 * Draws a fixed ornament of two line strokes in a theme colour. Both strokes start at one point
 * near the lower left, bend up to different heights, run right to the same x and end in filled
 * dots. Only the colour changes after construction; the typeface and label callbacks have nothing
 * to update because no text is drawn.
 */
package com.lw.nextgeneartion3.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.callbacks.ThemeCallbacks;

public class ChevronIconView extends RelativeLayout implements ThemeCallbacks.IconUpdatable {

    private final Paint paint;
    private final Path path;
    /**
     * unit is width / 60 in integer division and sets the stroke width, the offsets and the dot
     * size; any width below 60 makes it 0.
     */
    private final int unit, height, halfWidth, halfHeight;
    private String colorHex;

    public ChevronIconView(Context context, int width, int height, String colorHex) {
        super(context);
        this.height = height;
        this.colorHex = colorHex;
        unit = width / 60;
        halfWidth = width / 2;
        halfHeight = height / 2;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    @Override
    public void setTypeface(String fontName, int fontStyle, Typeface typeface) {
    }

    @Override
    public void reloadLabel() {
    }

    @Override
    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit / 4);
        paint.setColor(Color.parseColor("#" + colorHex));

        path.reset();
        // Example with width 600 and height 200: unit is 10, so both strokes start at (150, 150),
        // bend at x 280 and end at x 375, at y 50 for this stroke and y 60 for the next.
        path.moveTo(halfWidth / 2, height - halfHeight / 2);
        path.lineTo(halfWidth - (2 * unit), 5 * unit);
        path.lineTo(halfWidth + (halfWidth / 4), 5 * unit);
        canvas.drawPath(path, paint);
        path.reset();
        path.moveTo(halfWidth / 2, height - halfHeight / 2);
        path.lineTo(halfWidth - (2 * unit), halfHeight / 2 + unit);
        path.lineTo(halfWidth + (halfWidth / 4), halfHeight / 2 + unit);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(unit / 4);
        paint.setColor(Color.parseColor("#" + colorHex));
        canvas.drawCircle(halfWidth + (halfWidth / 4), 5 * unit, unit / 2, paint);
        canvas.drawCircle(halfWidth + (halfWidth / 4), halfHeight / 2 + unit, unit / 2, paint);
    }
}
