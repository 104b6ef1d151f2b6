/*
 * Draws two left-pointing open chevrons in the theme colour: a thick outer one and a thinner,
 * shorter inner one offset to the right. Geometry is fixed at construction, and only the colour
 * can change afterwards.
 */
package com.lw.nextgeneartion3.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.theme.listener.IconUpdatable;

public class ChevronView extends RelativeLayout implements IconUpdatable{

    private final Paint paint;
    private final Path path;
    private int height;
    private String colorHex;
    private final int unit,centerX,centerY;

    public ChevronView(Context context, int width, int height, String colorHex) {
        super(context);
        this.height=height;
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        path=new Path();
        this.colorHex=colorHex;
        // Everything scales from unit, a sixtieth of the width; width and height 600 give unit 10
        // and centre (300,300).
        unit = width / 60;
        centerX = width / 2;
        centerY = height / 2;
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onColorChanged(String colorHex) {
        this.colorHex=colorHex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Outer chevron with a stroke of 7 units; with the numbers above it runs (300,50) to
        // (40,300) to (300,550). The path is never closed, so only the two arms are stroked.
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(unit * 7);
        path.reset();
        path.moveTo(centerX, unit * 5);
        path.lineTo(unit * 4, centerY);
        path.lineTo(centerX, height - unit * 5);
        canvas.drawPath(path, paint);
        // Inner chevron with a stroke of 5 units, starting 10 units right of centre: (400,150) to
        // (220,300) to (400,450).
        paint.setStrokeWidth(unit * 5);
        path.reset();
        path.moveTo(centerX + unit * 10, unit * 15);
        path.lineTo((unit) * 22, centerY);
        path.lineTo(centerX + unit * 10, height - unit * 15);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onTypefaceChanged(String value, int size, Typeface typeface) {
    }

    @Override
    public void onRelease() {
    }
}
