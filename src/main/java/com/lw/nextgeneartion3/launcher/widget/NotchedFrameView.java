/*
 * Draws a framed panel: a solid black rectangle filling the view, filled tabs in the theme colour
 * at each corner and on the left and right edges, and a coloured outline around the whole view.
 * The tabs come in pairs rotated 180 degrees, so each has a twin mirrored through the centre.
 * setupLayout computes the sizes once, and onDraw builds each shape in the shared path in painting
 * order: black first, so the tabs show on top, and the outline last.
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

public class NotchedFrameView extends RelativeLayout implements IconUpdatable {

    private int width;
    private int height;
    private int unit;
    private int halfWidth;
    private int halfHeight;
    private Paint paint;
    private Path path;
    private String colorHex;

    public NotchedFrameView(Context context , int width , int height , String colorHex) {
        super(context);

        setupLayout(width,height,colorHex);
    }

    @Override
    public void setColorHex(String colorHex){
        this.colorHex = colorHex;
        invalidate();
    }

    void setupLayout(int width , int height ,String colorHex) {

        // For a 0 x 0 size no field is set, not even colorHex. onDraw then returns early because
        // paint is null.
        if (width == 0 && height == 0){
            return;
        }

        this.width = width;
        this.height = height;

        this.colorHex = colorHex;

        unit = width/60;

        halfWidth = width/2;
        halfHeight = height/2;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        // The black fill covers the whole view before any coloured shape is drawn.
        paint.setColor(Color.BLACK);
        path.reset();
        path.moveTo(0,0);
        path.lineTo(width,0);
        path.lineTo(width,height);
        path.lineTo(0,height);
        path.lineTo(0,0);
        canvas.drawPath(path,paint);

        // Stroke width matters only for the final outline, since fills ignore it.
        paint.setStrokeWidth(unit/6);
        // parseColor throws IllegalArgumentException unless colorHex holds six or eight hex
        // digits.
        paint.setColor(Color.parseColor("#"+colorHex));

        path.reset();
        // For example, width 600 and height 200 give unit 10, halfHeight/5 = 20 and halfWidth/4 =
        // 75. This tab spans 10 px along the top (20 px a unit down) and 20 px down the left edge.
        path.moveTo(halfHeight/5,unit);
        path.lineTo(unit,unit);
        path.lineTo(0,unit*2);
        path.lineTo(0,0);
        path.lineTo(halfHeight/5-unit,0);
        path.lineTo(halfHeight/5,unit);
        canvas.drawPath(path,paint);

        path.reset();
        // Bottom-right twin of the top-left tab, rotated through the centre.
        path.moveTo(width-halfHeight/5,height-unit);
        path.lineTo(width-unit,height-unit);
        path.lineTo(width,height-unit*2);
        path.lineTo(width,height);
        path.lineTo(width-halfHeight/5+unit,height);
        path.lineTo(width-halfHeight/5,height-unit);
        canvas.drawPath(path,paint);

        path.reset();
        // With the example sizes, this L-shaped tab runs 75 px along the bottom and 30 px up the
        // left edge, and its inner edge sits one unit in from both.
        path.moveTo(unit,height-halfHeight/5);
        path.lineTo(unit,height-unit);
        path.lineTo(halfWidth/4,height-unit);
        path.lineTo(halfWidth/4-unit,height);
        path.lineTo(0,height);
        path.lineTo(0,height-halfHeight/5-unit);
        path.lineTo(unit,height-halfHeight/5);
        canvas.drawPath(path,paint);

        path.reset();
        // Top-right twin of the bottom-left tab.
        path.moveTo(width-unit,halfHeight/5);
        path.lineTo(width-unit,unit);
        path.lineTo(width-halfWidth/4,unit);
        path.lineTo(width-halfWidth/4+unit,0);
        path.lineTo(width,0);
        path.lineTo(width,halfHeight/5-unit);
        path.lineTo(width-unit,halfHeight/5);
        canvas.drawPath(path,paint);

        path.reset();
        // Left-edge notch from halfHeight/2 to halfHeight + unit (50 to 110 in the example). It is
        // one unit deep, with slanted ends.
        path.moveTo(0,halfHeight/2);
        path.lineTo(unit,halfHeight/2+unit);
        path.lineTo(unit,halfHeight);
        path.lineTo(0,halfHeight+unit);
        path.lineTo(0,halfHeight/2);
        canvas.drawPath(path,paint);

        path.reset();
        // Right-edge twin of the left notch, spanning 90 to 150 in the example.
        path.moveTo(width,height-halfHeight/2);
        path.lineTo(width-unit,height-halfHeight/2-unit);
        path.lineTo(width-unit,height-halfHeight);
        path.lineTo(width,height-halfHeight-unit);
        path.lineTo(width,height-halfHeight/2);
        canvas.drawPath(path,paint);


        // The outline is stroked along the view's own edges, so half its width lies outside the
        // bounds.
        paint.setStyle(Paint.Style.STROKE);
        path.reset();
        path.moveTo(0,0);
        path.lineTo(0,height);
        path.lineTo(width,height);
        path.lineTo(width,0);
        path.lineTo(0,0);
        canvas.drawPath(path,paint);

    }

    /**
     * Empty, as is refreshText: the frame has no text.
     */
    @Override
    public void applyTypeface(String colorHex, int style, Typeface typeface) {

    }

    @Override
    public void refreshText() {

    }
}
