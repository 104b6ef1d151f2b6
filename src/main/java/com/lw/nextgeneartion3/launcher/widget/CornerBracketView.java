/*
 * Draws four corner brackets in one theme colour, with a dot on the end of each arm, all sized
 * from the constructor's width. The top-left and bottom-right brackets have a diagonal chamfer at
 * the corner, while the other two are plain right angles. setColorHex stores the new hex and
 * invalidates, so onDraw repaints with it.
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

public class CornerBracketView extends RelativeLayout implements IconUpdatable {

    private final int width;
    private final int height;
    private final int unit;
    private final Paint paint;
    private final Path path;
    private String colorHex;

    public CornerBracketView(Context context , int width , int height , String colorHex) {
        super(context);

        this.width = width;
        this.height = height;
        this.colorHex = colorHex;

        // The unit comes from width alone. For example, width 300 gives unit 10, so each arm runs
        // from 10 px to 40 px in from its corner. Height should be more than eight units or the top
        // and bottom brackets on a side touch.
        unit = width/30;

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
        // Stroke is unit/6 by integer division: 1 px at unit 10, and a 0-width hairline below unit
        // 6.
        paint.setStrokeWidth(unit/6);
        // Color.parseColor throws IllegalArgumentException unless colorHex is six or eight hex
        // digits.
        paint.setColor(Color.parseColor("#"+colorHex));

        path.reset();
        // With unit 10 this runs from (10,40) up to (10,20), diagonally to (20,10), then along to
        // (40,10).
        path.moveTo(unit,unit*4);
        path.lineTo(unit,unit*2);
        path.lineTo(unit*2,unit);
        path.lineTo(unit*4,unit);
        canvas.drawPath(path,paint);

        path.reset();
        // This bracket mirrors the top-left one through the view centre.
        path.moveTo(width-unit,height-unit*4);
        path.lineTo(width-unit,height-unit*2);
        path.lineTo(width-unit*2,height-unit);
        path.lineTo(width-unit*4,height-unit);
        canvas.drawPath(path,paint);

        path.reset();
        // Right-angle bracket whose two arms, three units long, meet at (unit, height - unit).
        path.moveTo(unit,height-unit*4);
        path.lineTo(unit,height-unit);
        path.lineTo(unit*4,height-unit);
        canvas.drawPath(path,paint);

        path.reset();
        path.moveTo(width-unit,unit*4);
        path.lineTo(width-unit,unit);
        path.lineTo(width-unit*4,unit);
        canvas.drawPath(path,paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(unit/6);
        paint.setColor(Color.parseColor("#"+colorHex));
        // Eight dots of radius unit/4, one on each arm end of the four brackets. Unit 10 gives
        // radius 2 by integer division.
        canvas.drawCircle(width-unit*4,unit,unit/4,paint);
        canvas.drawCircle(width-unit,unit*4,unit/4,paint);
        canvas.drawCircle(unit*4,height-unit,unit/4,paint);
        canvas.drawCircle(unit,height-unit*4,unit/4,paint);
        canvas.drawCircle(width-unit*4,height-unit,unit/4,paint);
        canvas.drawCircle(width-unit,height-unit*4,unit/4,paint);
        canvas.drawCircle(unit,unit*4,unit/4,paint);
        canvas.drawCircle(unit*4,unit,unit/4,paint);

    }

    /**
     * Empty, as is refreshText: the view has no text or typeface to update.
     */
    @Override
    public void applyTypeface(String colorHex, int style, Typeface typeface) {

    }

    @Override
    public void refreshText() {

    }
}
