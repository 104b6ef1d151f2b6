/*
 * Draws a gauge fragment in one theme colour: a short arc of a circle centred on the view's
 * bottom-left corner, and two leader lines that run from the arc's ends out to filled dots. Every
 * size comes from the width and height given to the constructor. onDraw rebuilds every shape on
 * each pass, so setColorHex only stores the hex and invalidates.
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

public class ArcGaugeView extends RelativeLayout implements IconUpdatable {

    private final int height;
    private final int unit;
    private final int halfWidth;
    private final int halfHeight;
    private final Paint paint;
    private final Path path;
    private int radius;
    private float arcEndX;
    private float arcEndY;
    private double angle;
    private final RectF bounds;
    private String colorHex;

    public ArcGaugeView(Context context , int width , int height , String colorHex) {
        super(context);

        this.height = height;
        this.colorHex = colorHex;

        // Width 600 gives unit 10, so the stroke is 10/6 = 1 px by integer division. Widths under
        // 360 give stroke 0, which Android draws as a hairline.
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
        // parseColor throws IllegalArgumentException unless colorHex holds six or eight hex
        // digits.
        paint.setColor(Color.parseColor("#"+colorHex));

        radius = halfWidth-unit*2;
        // These bounds centre the circle at (0, height), the bottom-left corner. Width 600 gives
        // radius 300 - 20 = 280.
        bounds.set(-radius,height - radius,radius,height + radius);

        canvas.drawArc(bounds,300,20,false,paint);
        // 300 degrees in radians
        angle = 5.235987755982989;

        // arcEndX/Y lie on the arc ends only while these angles match drawArc's 300 and 300+20,
        // so change them together. At 300 degrees with radius 280 this gives x 140 and y about
        // height minus 242.
        arcEndX = (float) Math.cos(angle) * radius;
        arcEndY = height + (float) Math.sin(angle) * radius;

        path.reset();
        // With width 600, the first leader runs from the arc start to (280, 50), then flat to
        // (330, 50), where a dot is drawn.
        path.moveTo(arcEndX,arcEndY);
        path.lineTo(halfWidth-unit*2,unit*5);
        path.lineTo(halfWidth+halfWidth/10,unit*5);
        canvas.drawPath(path,paint);

        // 320 degrees in radians
        angle = 5.585053606381854;

        // 320 degrees is the far end of the 20-degree sweep, about (214, height - 180) at radius
        // 280. This leader bends to (halfWidth, three-eighths of the height) and ends a quarter of
        // halfWidth further right.
        arcEndX = (float) Math.cos(angle) * radius;
        arcEndY = height + (float) Math.sin(angle) * radius;

        path.reset();
        path.moveTo(arcEndX,arcEndY);
        path.lineTo(halfWidth,halfHeight*3/4);
        path.lineTo(halfWidth+halfWidth/4,halfHeight*3/4);
        canvas.drawPath(path,paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(unit/6);
        paint.setColor(Color.parseColor("#"+colorHex));
        // Each dot has radius unit/2 and is centred on the free end of one leader.
        canvas.drawCircle(halfWidth+halfWidth/4,halfHeight*3/4,unit/2,paint);
        canvas.drawCircle(halfWidth+halfWidth/10,unit*5,unit/2,paint);

    }

    /**
     * Empty, as is refreshText: this view draws no text, so typeface and text updates have no
     * effect.
     */
    @Override
    public void applyTypeface(String colorHex, int style, Typeface typeface) {

    }

    @Override
    public void refreshText() {

    }
}
