/*
 * Draws three open, slanted four-sided outlines side by side in the theme colour. Each rises from
 * the bottom edge to a top edge a quarter unit down. setColorHex stores the hex and invalidates.
 */
package com.lw.nextgeneartion3.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.core.views.IconUpdatable;

public class ZigzagView2 extends RelativeLayout implements IconUpdatable {

    private final int width;
    private final int height;
    private final int unit;
    private final int halfWidth;
    private final Paint paint;
    private final Path path;
    private int offsetX;
    private String colorHex;

    public ZigzagView2(Context context , int width , int height , String colorHex) {
        super(context);

        this.width = width;
        this.height = height;
        this.colorHex = colorHex;

        // Width 600 gives unit 10, halfWidth/3 = 100 and a top edge at y 2 by integer division.
        unit = width/60;

        halfWidth = width/2;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        path = new Path();

    }

    @Override
    public void setColorHex(String colorHex){
        this.colorHex = colorHex;
        this.invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit/6);
        paint.setColor(Color.parseColor("#"+colorHex));

        // offsetX is a field, so it must be reset here; otherwise each redraw would start further
        // right.
        offsetX = 0;
        for (int i=0;i<=2;i++){
            // The first two shapes are each halfWidth/3 wide: x 0 to 100 and 100 to 200 in the
            // example. Each side slants one unit between bottom and top.
            if (i<=1) {
                path.reset();
                path.moveTo(offsetX, height);
                path.lineTo(offsetX + unit, unit / 4);
                path.lineTo(offsetX + halfWidth / 3, unit / 4);
                path.lineTo(offsetX + halfWidth / 3 - unit, height);
                canvas.drawPath(path, paint);
                offsetX = offsetX + halfWidth / 3;
            }else if (i>1){
                path.reset();
                path.moveTo(offsetX, height);
                path.lineTo(offsetX + unit, unit / 4);
                path.lineTo(width, unit / 4);
                path.lineTo(width - unit, height);
                canvas.drawPath(path, paint);
            }
        }

    }

    /**
     * Empty, as is refreshText: no text is drawn.
     */
    @Override
    public void applyTypeface(String colorHex, int style, Typeface typeface) {

    }

    @Override
    public void refreshText() {

    }
}
