/*
 * Draws a fixed fan of three wedges in the theme colour hanging from the top edge. Sizes are set
 * once at construction, and onColorChanged stores a new colour and redraws.
 */
package com.lw.nextgeneartion3.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.theme.listener.IconUpdatable;

/**
 * Three 30-degree wedges with 10-degree gaps, spanning 60 to 170 degrees clockwise from 3 o'clock.
 * They are sectors of a circle centred on the midpoint of the top edge; no circle is drawn.
 */
public class WedgeView extends RelativeLayout implements IconUpdatable {

    private final int unit, halfWidth, radius;
    private final RectF bounds;
    private final Paint paint;
    private String colorHex;

    public WedgeView(Context context, int width, int height, String colorHex) {
        super(context);
        this.colorHex = colorHex;
        unit = width / 60;
        halfWidth = width / 2;
        // The wedges point downward from a centre on the top edge, so this radius ends 3 units
        // above the bottom edge. Width 600 and height 200 give unit 10 and radius 170.
        radius = height - unit * 3;
        bounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onColorChanged(String colorHex) {
        this.colorHex = colorHex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#" + colorHex));
        // Thin outline of each full sector, including both straight sides. unit/15 is integer
        // division, so below width 900 it is 0, which Paint draws as a hairline.
        paint.setStrokeWidth(unit / 15);
        // Bounds of a circle centred on (halfWidth, 0), whose upper half falls outside the view.
        bounds.set(halfWidth - radius, -radius, halfWidth + radius, radius);
        canvas.drawArc(bounds, 60, 30, true, paint);
        canvas.drawArc(bounds, 100, 30, true, paint);
        canvas.drawArc(bounds, 140, 30, true, paint);
        // The second pass redraws only the curved edges, without lines to the centre, at a full
        // unit thick.
        paint.setStrokeWidth(unit);
        canvas.drawArc(bounds, 60, 30, false, paint);
        canvas.drawArc(bounds, 100, 30, false, paint);
        canvas.drawArc(bounds, 140, 30, false, paint);
    }

    @Override
    public void onTypefaceChanged(String value, int size, Typeface typeface) {
    }

    @Override
    public void onRelease() {
    }
}
