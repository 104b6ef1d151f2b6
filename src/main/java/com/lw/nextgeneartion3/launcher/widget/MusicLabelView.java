/*
 * Draws the music string resource as white text centred on a line along the bottom of the view,
 * shortened with an ellipsis to fit. setupLayout builds the paint, path and text. applyTypeface
 * and refreshText change the typeface or re-read the string and invalidate, and onDraw applies the
 * stored typeface.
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

public class MusicLabelView extends RelativeLayout implements IconUpdatable {

    private Path path;
    private TextPaint textPaint;

    private Typeface typeface;
    private String text = "";

    private int width;
    private int height;

    public MusicLabelView(Context context , int width , int height , Typeface typeface) {
        super(context);
        this.typeface = typeface;
        setupLayout(width,height);
    }

    @Override
    public void applyTypeface(String colorHex, int style, Typeface typeface) {
        this.typeface = typeface;
        invalidate();
    }

    @Override
    public void refreshText() {
        // Ellipsizes to 82% of the width. The measurement uses whatever typeface textPaint
        // received on its last draw.
        this.text = (String) TextUtils.ellipsize(getResources().getString(R.string.music), textPaint, width - ((width*18)/100), TextUtils.TruncateAt.END);
        invalidate();
    }

    void setupLayout(int width , int height) {

        // Zero width and height leave textPaint and path null; onDraw checks for that and draws
        // nothing.
        if (width == 0 && height == 0){
            return;
        }

        this.width = width;
        this.height = height;

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(height * 35/100);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);

        path = new Path();
        path.moveTo(0,height);
        // The baseline runs 85% of the width, and Align.CENTER centres the text on that length.
        // With width 200 and height 100, the label fits in 164 px, is centred at x 85, uses 35 px
        // text and sits 33 px above the bottom.
        path.lineTo(width-((width*15)/100),height);

        this.text = (String) TextUtils.ellipsize(getResources().getString(R.string.music), textPaint, width - ((width*18)/100), TextUtils.TruncateAt.END);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (textPaint == null) {
            return;
        }
        textPaint.setTypeface(typeface);
        canvas.drawTextOnPath(text, path, 0, -height/3f,textPaint);
    }

    /**
     * Empty: the text colour is fixed white.
     */
    @Override
    public void setColorHex(String colorHex) {

    }
}
