/*
 * Draws a solid black disc and, over it, three concentric layers of four open arcs in a hex colour
 * that setColor can change. All sizes come from strokeUnit, one fortieth of the width. The disc
 * radius is half the width, while the arc bounds use both dimensions.
 */
package com.lw.nextgeneartion3.launcher.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.common.theme.IconUpdatable;

public class FilledArcRingView extends RelativeLayout implements IconUpdatable {
    private final int width, height, strokeUnit;
    private String color;
    private final RectF bounds;
    private final Paint paint;

    public FilledArcRingView(Context context, int width, int height, String color) {
        super(context);
        this.color = color;
        this.width = width;
        this.height = height;
        // Integer division; for example, width 400 gives 10, which places the arc layers 30, 25
        // and 40 pixels in.
        strokeUnit = width / 40;
        bounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void setColor(String color) {
        this.color = color;
        // invalidate queues a redraw, and the redraw parses the colour with '#' prepended, so the
        // colour must be hex digits only.
        invalidate();
    }

    @Override
    public void applyFont(String fontFamily, int fontWeight, Typeface fontObject) {}

    @Override
    public void refresh() {}


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The disc is drawn first so the arcs paint over it. The shared paint is then switched
        // back to STROKE; without that, the arcs would be drawn as filled shapes.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(width / 2, height / 2, width / 2, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + color));
        paint.setStrokeWidth(strokeUnit / 2);
        bounds.set(strokeUnit * 3, strokeUnit * 3, width - strokeUnit * 3, height - strokeUnit * 3);
        // Angles run clockwise from three o'clock, so these 60-degree arcs centre on the top,
        // right, bottom and left.
        canvas.drawArc(bounds, 240, 60, false, paint);
        canvas.drawArc(bounds, -30, 60, false, paint);
        canvas.drawArc(bounds, 60, 60, false, paint);
        canvas.drawArc(bounds, 150, 60, false, paint);

        // With strokeUnit 10 this gives 12, because the quarter is truncated. The inset
        // (strokeUnit * 5) / 2 gives 25.
        paint.setStrokeWidth(strokeUnit + strokeUnit / 4);
        bounds.set(strokeUnit * 5 / 2, strokeUnit * 5 / 2, width - strokeUnit * 5 / 2, height - strokeUnit * 5 / 2);
        canvas.drawArc(bounds, 255, 30, false, paint);
        canvas.drawArc(bounds, -15, 30, false, paint);
        canvas.drawArc(bounds, 75, 30, false, paint);
        canvas.drawArc(bounds, 165, 30, false, paint);

        paint.setStrokeWidth(strokeUnit / 5);
        bounds.set(strokeUnit * 4, strokeUnit * 4, width - strokeUnit * 4, height - strokeUnit * 4);
        // The thin arcs cover the diagonals, each spanning 80 degrees, with ten-degree gaps around
        // the four main directions.
        canvas.drawArc(bounds, 275, 80, false, paint);
        canvas.drawArc(bounds, 5, 80, false, paint);
        canvas.drawArc(bounds, 95, 80, false, paint);
        canvas.drawArc(bounds, 185, 80, false, paint);
    }
}
