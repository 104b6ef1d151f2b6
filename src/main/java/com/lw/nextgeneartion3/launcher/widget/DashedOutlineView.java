/*
 * Draws a decorative frame: a polygon with cut corners and notches traced just inside the view's
 * edges. The polygon is stroked in the chosen colour, then redrawn filled with a translucent
 * version of it, and two thick dashed segments are drawn along stretches of the top and bottom.
 * All coordinates come from the view's width and height and from gridUnit. setColor stores the new
 * colour and invalidates; refresh and setFont do nothing.
 */
package com.lw.nextgeneartion3.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.interfaces.frame.IconUpdatable;

public class DashedOutlineView extends RelativeLayout implements IconUpdatable {

    private final Paint paint;
    private final Path path;
    private final int height;
    private final int width;
    private final int gridUnit;
    private final DashPathEffect dashEffect;
    private String color;

    public DashedOutlineView(Context context, int width, int height, String color) {
        super(context);
        this.color = color;
        this.width = width;
        this.height = height;
        // gridUnit is width/30; at width 600 it is 20, so the frame sits 20 to 40 px inside the
        // edges.
        gridUnit = width / 30;
        path = new Path();
        paint =new Paint(Paint.ANTI_ALIAS_FLAG);
        // Dashes of 3 px followed by gaps of 3 px, with the pattern shifted by a phase of 5.
        dashEffect = new DashPathEffect(new float[]{3,3}, 5);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void setFont(String textTypeFace, int weight, Typeface type) {

    }

    @Override
    public void setColor(String color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(Color.parseColor("#26" + color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(gridUnit / 6);
        // color must be six hex digits. It is parsed with a #26 prefix above, #RRGGBB here and #4D
        // below; any other form makes Color.parseColor throw.
        paint.setColor(Color.parseColor("#" + color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(gridUnit / 5);

        // The path field is reused on every draw, so it is cleared before the outline is traced
        // again.
        path.reset();
        // The outline starts at (2u, u) and runs across the top, down the right side, back along
        // the bottom and up the left side to its start point. For example, at width 600 and height
        // 300, the point (width - 2u, height/3) is (560, 100).
        path.moveTo(gridUnit * 2, gridUnit);
        path.lineTo(width/2 + gridUnit* 2, gridUnit);
        path.lineTo(width/2 + gridUnit*3, gridUnit * 2);
        path.lineTo((width/2 + width/4), gridUnit * 2);
        path.lineTo((width/2 + width/4) + gridUnit, gridUnit);
        path.lineTo(width - gridUnit, gridUnit);
        path.lineTo(width - gridUnit * 2, gridUnit * 2);
        path.lineTo(width - gridUnit * 2, height/3);
        path.lineTo(width - gridUnit , height/3 + gridUnit);
        path.lineTo(width - gridUnit, height - gridUnit * 2);
        path.lineTo(width - gridUnit * 2, height - gridUnit);
        path.lineTo(width - gridUnit * 6, height - gridUnit);
        path.lineTo(width - gridUnit * 6, height - gridUnit * 2);
        path.lineTo(width - gridUnit * 8, height - gridUnit * 2);
        path.lineTo(width - gridUnit * 8, height - gridUnit);
        path.lineTo(width/3, height - gridUnit);
        path.lineTo(width/3 - gridUnit, height - gridUnit * 2);
        path.lineTo(gridUnit, height - gridUnit * 2);
        path.lineTo(gridUnit, height - height/6);
        path.lineTo(gridUnit * 2, height - height/6 - gridUnit);
        path.lineTo(gridUnit * 2, height - height/6 - gridUnit * 6);
        path.lineTo(gridUnit, height - height/6 - gridUnit * 7);
        path.lineTo(gridUnit, height/6);
        path.lineTo(gridUnit * 2, height/6 - gridUnit);
        path.lineTo(gridUnit * 2, height/6 - gridUnit * 2);
        path.lineTo(gridUnit * 2, gridUnit);
        // This first pass strokes the outline at gridUnit/5, which is 4 px when gridUnit is 20.
        canvas.drawPath(path, paint);

        // The same path is redrawn as FILL_AND_STROKE in the translucent "#4D" colour, filling the
        // interior over the outline.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.parseColor("#4D" + color));
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + color));
        paint.setStrokeWidth(gridUnit);
        // The following segments use the dash effect with a stroke gridUnit wide, so they appear
        // as thick dashes.
        paint.setPathEffect(dashEffect);

        path.reset();
        // The top dash runs along y = gridUnit from width/2 + 3u to 3/4 of the width, which is x
        // 360 to 450 at width 600.
        path.moveTo(width/2 + gridUnit * 3, gridUnit);
        path.lineTo(width/2 + width/4, gridUnit);
        canvas.drawPath(path, paint);

        path.reset();
        // The bottom dash runs along y = height - 2u from width - 8u - 6 to width/3, which is x
        // 434 to 200 at width 600.
        path.moveTo(width - gridUnit * 8 - 6, height - gridUnit * 2);
        path.lineTo(width/3, height - gridUnit * 2);
        canvas.drawPath(path, paint);
        // The paint is shared across draws, and the outline pass above never resets the path
        // effect. Clearing it here keeps the next outline solid.
        paint.setPathEffect(null);
    }
}
