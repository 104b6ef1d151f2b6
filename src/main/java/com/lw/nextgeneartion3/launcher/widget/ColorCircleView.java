package com.lw.nextgeneartion3.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.callbacks.theme.IconUpdatable;

/**
 * Two concentric stroked circles drawn in the theme colour.
 */
public class ColorCircleView extends RelativeLayout implements IconUpdatable {

    private final int width, height, unit;
    private String colorHex;

    private final Paint paint;


    public ColorCircleView(Context context, String colorHex, int width, int height) {
        super(context);
        this.colorHex = colorHex;
        this.width = width;
        this.height = height;
        // Integer steps: a width of 600 gives unit 10 and a painted stroke of 5.
        this.unit = width / 60;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit / 2);
    }

    @Override
    public void onFontChanged(String fontStyle, int fontSize, Typeface typeface) {

    }

    @Override
    public void onColorChanged(String colorHex) {
        this.colorHex = colorHex;
        invalidate();
    }

    @Override
    public void refreshLabels() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // colorHex is stored without '#'. Color.parseColor throws on text that is not a valid
        // colour.
        paint.setColor(Color.parseColor("#" + colorHex));
        // The outer radius is inset by unit so the stroke stays inside the view. The inner
        // circle uses a quarter of the width.
        canvas.drawCircle(width / 2, height / 2, (width / 2) - unit, paint);
        canvas.drawCircle(width / 2, height / 2, (width / 4) - unit, paint);
    }
}
