package com.lw.nextgeneartion3.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.theme.listener.IconUpdatable;

/**
 * Row of five outlined slanted shapes across the width, with tops at unit/4 and bottoms on the
 * bottom edge.
 */
public class ZigzagView extends RelativeLayout implements IconUpdatable{

    private final int width,height,unit,halfWidth;
    private final Path path;
    private String colorHex;
    private final Paint paint;
    private int currentX;

    public ZigzagView(Context context, int width, int height, String colorHex) {
        super(context);
        this.width=width;
        this.height = height;
        this.colorHex=colorHex;
        // Integer division: width 600 gives unit 10 and halfWidth 300, so each of the first four
        // shapes spans 100 px.
        unit = width / 60;
        halfWidth = width / 2;
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        path=new Path();
    }

    @Override
    public void onColorChanged(String colorHex) {
        this.colorHex=colorHex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        // unit/6 is an integer, and below width 360 it becomes 0, which Paint draws as a hairline.
        paint.setStrokeWidth(unit / 6);
        paint.setColor(Color.parseColor("#" + colorHex));
        currentX = 0;
        // j 0 to 3 draw fixed-width shapes covering two thirds of the width. j 4 stretches to the
        // right edge (400 to 600 for width 600) and absorbs rounding.
        for (int j = 0; j <= 4; j++) {
            if (j <= 3) {
                path.reset();
                path.moveTo(currentX, height);
                path.lineTo(currentX + unit, unit / 4);
                path.lineTo(currentX + halfWidth / 3, unit / 4);
                path.lineTo(currentX + halfWidth / 3 - unit, height);
                canvas.drawPath(path, paint);
                currentX += halfWidth / 3;
            } else {
                path.reset();
                path.moveTo(currentX, height);
                path.lineTo(currentX + unit, unit / 4);
                path.lineTo(width, unit / 4);
                path.lineTo(width - unit, height);
                canvas.drawPath(path, paint);
            }
        }
    }

    @Override
    public void onTypefaceChanged(String value, int size, Typeface typeface) {
    }

    @Override
    public void onRelease() {
    }
}
