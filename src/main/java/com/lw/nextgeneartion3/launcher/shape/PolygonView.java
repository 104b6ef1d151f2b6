/*
 * Draws a regular hexagon centred in the view, filled black and outlined in a hex colour that
 * setColor can change. init builds the path once from the size given at construction. onDraw only
 * fills and strokes that stored path.
 */
package com.lw.nextgeneartion3.launcher.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.common.theme.IconUpdatable;

public class PolygonView extends RelativeLayout implements IconUpdatable {

    private String color;
    private Path path;
    private Paint paint;

    public PolygonView(Context context, int width, int height, String color) {
        super(context);
        this.color = color;
        init(width, height);
    }

    @Override
    public void setColor(String color) {
        this.color = color;
        invalidate();
    }

    @Override
    public void applyFont(String fontFamily, int fontWeight, Typeface fontObject) {}

    @Override
    public void refresh() {}

    void init(int width, int height) {
        // When both sizes are zero, path and paint stay null, and onDraw then returns at once.
        if(!(width == 0 && height == 0)) {
            path = new Path();
            // Integer division happens before the conversion to float, so width 90 gives 2.0.
            float strokeW = width / 40;
            // Taking 0.48 of the smaller side keeps the hexagon inside the view; for example, 200
            // by 100 gives radius 48 at centre (100,50).
            float hexRadius = width > height ? height * 0.48f : width * 0.48f;
            // Hexagon centred in the view
            buildPolygon(width / 2f, height / 2f, hexRadius, 6, path);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(strokeW);
        }
    }

    public void buildPolygon(float cx, float cy, float radius, int sides, Path path) {
        // The first vertex lies at angle zero, directly right of the centre. A hexagon therefore
        // has points on the left and right and flat top and bottom edges.
        final double angleStep = Math.PI * 2 / sides;
        // Resetting first lets callers pass a path that was already used.
        path.reset();
        path.moveTo((float) (cx + radius * Math.cos(0)), (float) (cy + radius * Math.sin(0)));
        for (int i = 1; i < sides; i++) {
            path.lineTo((float) (cx + radius * Math.cos(angleStep * i)), (float) (cy + radius * Math.sin(angleStep * i)));
        }
        // close adds the edge from the last vertex back to the first.
        path.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            return;
        }
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        // The outline is stroked on the same path, so half of its width lies over the fill.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + color));
        canvas.drawPath(path, paint);
    }
}
