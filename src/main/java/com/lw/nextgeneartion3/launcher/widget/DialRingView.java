/*
 * Draws a dial segment in the theme colour: concentric arcs and tick marks spanning 280 to 350
 * degrees around the bottom-centre point of the view, plus a leader line with dots to the left.
 * onDraw moves inward by shrinking ringRadius step by step and reuses one bounds rectangle for
 * every ring, so the order of the steps sets each ring's radius. setColorHex stores the hex and
 * invalidates.
 */
package com.lw.nextgeneartion3.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.core.views.IconUpdatable;

public class DialRingView extends RelativeLayout implements IconUpdatable {

    private final int height;
    private final int unit;
    private final int halfWidth;
    private final int halfHeight;
    private final Paint paint;
    private final Path path;
    private int ringRadius;
    private float tickStartAngle;
    private final RectF bounds;
    private String colorHex;

    public DialRingView(Context context , int width , int height , String colorHex) {
        super(context);

        this.height = height;
        this.colorHex = colorHex;

        unit = width/60;

        halfWidth = width/2;
        halfHeight = height/2;

        bounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        path = new Path();

    }

    @Override
    public void setColorHex(String colorHex){
        this.colorHex = colorHex;
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit/6);
        paint.setColor(Color.parseColor("#"+colorHex));

        // With width 600 and height 300, unit is 10 and the outer radius is 270 around (300, 300).
        ringRadius = height-unit*3;
        bounds.set(halfWidth-ringRadius,height - ringRadius,halfWidth+ringRadius,height + ringRadius);
        canvas.drawArc(bounds,280,70,false,paint);
        paint.setStrokeWidth(unit/15);
        // This draws the same arc again with useCenter true, so the two radii to the centre appear
        // as a thin wedge outline.
        canvas.drawArc(bounds,280,70,true,paint);

        paint.setStrokeWidth(unit*4);
        // semi-transparent variant of the theme colour
        paint.setColor(Color.parseColor("#8C"+colorHex));
        ringRadius = ringRadius-unit*2;
        bounds.set(halfWidth-ringRadius,height - ringRadius,halfWidth+ringRadius,height + ringRadius);
        // A band 4 units wide at radius 250 in the example, swept from 350 back to 280: the same
        // span as the outer arc.
        canvas.drawArc(bounds,350,-70,false,paint);

        paint.setStrokeWidth(unit/6);
        paint.setColor(Color.parseColor("#"+colorHex));

        ringRadius = ringRadius-unit*2;
        bounds.set(halfWidth-ringRadius,height - ringRadius,halfWidth+ringRadius,height + ringRadius);
        // Thin inner arc, at radius 230 in the example.
        canvas.drawArc(bounds,280,70,false,paint);

        ringRadius = ringRadius-unit/2;
        bounds.set(halfWidth-ringRadius,height - ringRadius,halfWidth+ringRadius,height + ringRadius);

        paint.setStrokeWidth(unit);
        tickStartAngle = 290;
        // 40 minor ticks, each 0.5 degree wide and spaced 1.5 degrees apart, starting at 290, so
        // the last starts at 348.5. They sit at radius 225 in the example.
        for (int i=0;i<=39;i++){
            canvas.drawArc(bounds,tickStartAngle,0.5f,false,paint);
            tickStartAngle=tickStartAngle+1.5f;
        }

        ringRadius = ringRadius-unit/2;
        paint.setStrokeWidth(unit*2);
        bounds.set(halfWidth-ringRadius,height - ringRadius,halfWidth+ringRadius,height + ringRadius);
        tickStartAngle = 297.5f;
        // Seven major ticks, each 1 degree wide and spaced 7.5 degrees apart, from 297.5 to 342.5.
        // They are twice as thick as the minor ticks and sit at radius 220 in the example.
        for (int i=0;i<=6;i++){
            canvas.drawArc(bounds,tickStartAngle,1f,false,paint);
            tickStartAngle=tickStartAngle+7.5f;
        }

        paint.setStrokeWidth(unit/8);
        path.reset();
        ringRadius = ringRadius-height/3+unit;
        bounds.set(halfWidth-ringRadius,height - ringRadius,halfWidth+ringRadius,height + ringRadius);
        path.addArc(bounds,280,70);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit/6);
        paint.setColor(Color.parseColor("#"+colorHex));

        path.reset();
        // The leader starts at (halfWidth - 2 units, three-quarters of the height minus a unit),
        // drops to three-eighths of the height, then runs left to a sixth of halfWidth. Dots mark
        // both ends.
        path.moveTo(halfWidth-unit*2,height-halfHeight/2-unit);
        path.lineTo(halfWidth-unit*4,halfHeight*3/4);
        path.lineTo(halfWidth/6,halfHeight*3/4);
        canvas.drawPath(path,paint);

        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(halfWidth-unit*2,height-halfHeight/2-unit,unit/2,paint);
        canvas.drawCircle(halfWidth/6,halfHeight*3/4,unit/2,paint);

    }

    /**
     * Empty, as is refreshText: the dial draws no text.
     */
    @Override
    public void applyTypeface(String colorHex, int style, Typeface typeface) {

    }

    @Override
    public void refreshText() {

    }
}
