/*
 * Outlines its fixed width and height with a stroked rectangle in the theme colour. It implements
 * core.views.IconUpdatable, so a colour change or a text refresh repaints it.
 */
package com.lw.nextgeneartion3.launcher.c.l;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.core.views.IconUpdatable;

/**
 * The frame that holds the weather page's two slide lines, outlined in the theme colour.
 */
public class WeatherGaugeView extends RelativeLayout implements IconUpdatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int width;
    private final int height;
    private String colorHex;

    public WeatherGaugeView(Context context, Activity activity, int width, int height, String colorHex) {
        super(context);
        this.width = width;
        this.height = height;
        this.colorHex = colorHex;
        paint.setStyle(Paint.Style.STROKE);
        // Worked example: width 600 gives a stroke of 5 px. Width 100 gives 100/120 = 0, which is
        // raised to the minimum of 1.
        paint.setStrokeWidth(Math.max(1, width / 120));
    }

    @Override
    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
        invalidate();
    }

    @Override
    public void applyTypeface(String colorHex, int style, Typeface typeface) {
    }

    @Override
    public void refreshText() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // colorHex is stored without the leading '#'. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        paint.setColor(Color.parseColor("#" + colorHex));
        // Insetting by half the stroke keeps the whole outline inside the view. A stroke centred
        // on the edge would otherwise be half clipped.
        float inset = paint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, width - inset, height - inset, paint);
    }
}
