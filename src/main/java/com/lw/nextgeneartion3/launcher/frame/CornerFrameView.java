/*
 * Draws a decorative frame of filled, bevelled brackets in the four corners and two short ticks on
 * the side edges, with a thin outline around the view. The constructor passes the size and colour
 * to setup, which computes every measure onDraw needs and creates the paint and path. onDraw then
 * redraws all the shapes from those fields on every pass. On any draw the colour may be replaced
 * by the global theme colour, and the field keeps that replacement afterwards.
 */
package com.lw.nextgeneartion3.launcher.frame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.utils.PrefKeys;

public class CornerFrameView extends RelativeLayout {

    /**
     * All measures are fixed in setup. cornerLength is one sixtieth of the width and sets both the
     * bracket thickness and the bevel size.
     */
    private int width, height, cornerLength, halfWidth, halfHeight;
    /**
     * Holds hex digits without the leading '#', which onDraw prepends before parsing.
     */
    private String color;
    private Paint paint;
    private Path path;

    public CornerFrameView(Context context, int width, int height, String color) {
        super(context);
        setup(width, height, color);
    }

    void setup(int width, int height, String color) {
        // When both sizes are zero nothing is set, so paint stays null and onDraw draws nothing. A
        // single zero size still gets through.
        if(!(width == 0 && height == 0)) {
            this.width = width;
            this.height = height;
            this.color = color;
            // These use integer division; for example, width 600 and height 400 give cornerLength
            // 10, halfWidth 300 and halfHeight 200.
            cornerLength = width / 60;
            halfWidth = width / 2;
            halfHeight = height / 2;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            return;
        }
        // A globally configured colour overrides the one given at construction
        if (PrefKeys.currentTheme != null && PrefKeys.currentTheme.getColorCode() != null) {
            color = PrefKeys.currentTheme.getColorCode();
        }

        paint.setStyle(Paint.Style.FILL);
        // Only the final outline is stroked, so this width affects only that outline. With
        // cornerLength 10, the integer division gives 1.
        paint.setStrokeWidth(cornerLength / 6);
        paint.setColor(Color.parseColor("#" + color));
        // The same path is reused for every shape, so each shape starts with reset to keep it from
        // joining the previous one.
        path.reset();
        // Top-left bracket. With the numbers above it runs through (40,10), (10,10), (0,20), (0,0)
        // and (30,0), then back, forming a strip along the top and a short one down the left side.
        path.moveTo(halfHeight / 5, cornerLength);
        path.lineTo(cornerLength, cornerLength);
        path.lineTo(0, cornerLength * 2);
        path.lineTo(0, 0);
        path.lineTo(halfHeight / 5 - cornerLength, 0);
        path.lineTo(halfHeight / 5, cornerLength);
        canvas.drawPath(path, paint);

        path.reset();
        // Point reflection of the top-left bracket through the centre of the view, which puts it
        // in the bottom-right corner.
        path.moveTo(width - (halfHeight / 5), height - (cornerLength));
        path.lineTo(width - (cornerLength), height - (cornerLength));
        path.lineTo(width, height - (cornerLength * 2));
        path.lineTo(width, height);
        path.lineTo(width - (halfHeight / 5) + (cornerLength), height);
        path.lineTo(width - (halfHeight / 5), height - (cornerLength));
        canvas.drawPath(path, paint);

        path.reset();
        // Bottom-left bracket, reaching a quarter of half the width along the bottom. With the
        // numbers above: (10,360), (10,390), (75,390), (65,400), (0,400), (0,350).
        path.moveTo(cornerLength, height - (halfHeight / 5));
        path.lineTo(cornerLength, height - (cornerLength));
        path.lineTo(halfWidth / 4, height - (cornerLength));
        path.lineTo(halfWidth / 4 - (cornerLength), height);
        path.lineTo(0, height);
        path.lineTo(0, height - (halfHeight / 5) - (cornerLength));
        path.lineTo(cornerLength, height - (halfHeight / 5));
        canvas.drawPath(path, paint);

        path.reset();
        // Reflection of the bottom-left bracket through the centre, placed in the top-right
        // corner.
        path.moveTo(width - (cornerLength), halfHeight / 5);
        path.lineTo(width - (cornerLength), (cornerLength));
        path.lineTo(width - (halfWidth / 4), (cornerLength));
        path.lineTo(width - (halfWidth / 4) + (cornerLength), 0);
        path.lineTo(width, 0);
        path.lineTo(width, halfHeight / 5 - (cornerLength));
        path.lineTo(width - (cornerLength), halfHeight / 5);
        canvas.drawPath(path, paint);

        path.reset();
        // Left-edge tick from a quarter to half the height; the next shape mirrors it through the
        // centre, onto the right edge from half to three quarters of the height.
        path.moveTo(0, halfHeight / 2);
        path.lineTo(cornerLength, (halfHeight / 2) + (cornerLength));
        path.lineTo(cornerLength, halfHeight);
        path.lineTo(0, halfHeight + (cornerLength));
        path.lineTo(0, halfHeight / 2);
        canvas.drawPath(path, paint);

        path.reset();
        // With the numbers above, this tick spans y 190 to 300 on the right edge, while the left
        // tick spans 100 to 210.
        path.moveTo(width, height - (halfHeight / 2));
        path.lineTo(width - (cornerLength), (height - (halfHeight / 2)) - (cornerLength));
        path.lineTo(width - (cornerLength), height - (halfHeight));
        path.lineTo(width, height - (halfHeight) - (cornerLength));
        path.lineTo(width, height - (halfHeight / 2));
        canvas.drawPath(path, paint);

        // Thin outline around the whole view
        paint.setStyle(Paint.Style.STROKE);
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(0, height);
        path.lineTo(width, height);
        path.lineTo(width, 0);
        path.lineTo(0, 0);
        canvas.drawPath(path, paint);
    }
}
