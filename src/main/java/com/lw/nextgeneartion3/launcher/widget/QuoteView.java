/*
 * Draws a label for the today_quotes string resource: an open trapezoid outline in the theme
 * colour with dots on its two top ends, plus the string in white, centred near the bottom and
 * ellipsized to fit. The typeface is applied to textPaint in onDraw, so applyTypeface, setColorHex
 * and refreshText only store state and invalidate.
 */
package com.lw.nextgeneartion3.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.R;
import com.lw.nextgeneartion3.launcher.core.views.IconUpdatable;

public class QuoteView extends RelativeLayout implements IconUpdatable {

    private final int width;
    private final int height;
    private final int unit;
    private final Paint paint;
    private final Path path;
    private final TextPaint textPaint;

    private Typeface typeface;
    private String text = "";
    private String colorHex;

   public QuoteView(Context context , int width , int height, String colorHex , Typeface typeface) {
        super(context);
        this.typeface = typeface;
        this.colorHex = colorHex;

        this.width = width;
        this.height = height;

        unit = width/60;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Set once here and shared by the outline and the dots. unit/6 is 0, a hairline, below
        // width 360.
        paint.setStrokeWidth(unit/6);

        path = new Path();

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is 35% of the height. Width 600 and height 120 give 42 px text, an ellipsis
        // limit of 492 px and a baseline lifted 40 px from the bottom.
        textPaint.setTextSize(height * 35/100);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);

        // This is measured before any typeface is set, so the ellipsis uses textPaint's default
        // typeface until refreshText runs after a draw.
        this.text = (String) TextUtils.ellipsize(getResources().getString(R.string.today_quotes), textPaint, width - ((width*18)/100), TextUtils.TruncateAt.END);
    }

    @Override
    public void applyTypeface(String colorHex, int style, Typeface typeface) {
        this.typeface = typeface;
        invalidate();
    }

    @Override
    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
        invalidate();
    }

    @Override
    public void refreshText() {
        this.text = (String) TextUtils.ellipsize(getResources().getString(R.string.today_quotes), textPaint, width - ((width*18)/100), TextUtils.TruncateAt.END);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStyle(Paint.Style.STROKE);

        path.reset();
        path.moveTo(unit,unit);
        // With unit 10 the sides slant in from (10,10) to (30, height - 10), so the bottom is 4
        // units narrower than the top.
        path.lineTo(unit*3,height-unit);
        path.lineTo(width-unit*3,height-unit);
        path.lineTo(width-unit,unit);
        canvas.drawPath(path,paint);

        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(unit, unit, unit / 2, paint);
        canvas.drawCircle(width - unit, unit, unit / 2, paint);

        textPaint.setTypeface(typeface);

        path.reset();
        // The baseline spans the full width, so the centred text sits at width/2.
        path.moveTo(0,height);
        path.lineTo(width, height);
        canvas.drawTextOnPath(text, path, 0, -height/3f,textPaint);

    }

}
