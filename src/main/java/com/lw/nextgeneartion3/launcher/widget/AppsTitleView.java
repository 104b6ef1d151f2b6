/*
 * Draws a fixed, white, centered label sized from the width and height passed in. initSize creates
 * the paint and a baseline path along the bottom edge, then loads and shortens the label.
 * refreshLabels reloads the text, onFontChanged swaps the typeface, and the color callback does
 * nothing.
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
import com.lw.nextgeneartion3.launcher.callbacks.theme.IconUpdatable;

public class AppsTitleView extends RelativeLayout implements IconUpdatable {

    private int width, height;
    private TextPaint textPaint;
    private Path textPath;
    private String text = "";
    private Typeface typeface;

    public AppsTitleView(Context context, int width, int height, Typeface typeface) {
        super(context);
        this.typeface = typeface;
        initSize(width, height);
    }

    @Override
    public void onFontChanged(String fontStyle, int fontSize, Typeface typeface) {
        this.typeface = typeface;
        invalidate();
    }

    @Override
    public void onColorChanged(String colorHex) {

    }

    @Override
    public void refreshLabels() {
        this.text = getResources().getString(R.string.apps);
        // The label is cut with an ellipsis to 82% of the width; width 200 gives 200 - 36 = 164px.
        text = (String) TextUtils.ellipsize(text, textPaint, width - ((width * 18) / 100), TextUtils.TruncateAt.END);
        invalidate();
    }

    void initSize(int width, int height) {

        if (width == 0 && height == 0) {
            return;
        }

        this.width = width;
        this.height = height;

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        // With CENTER alignment, drawTextOnPath centers the text on the path's midpoint, here the
        // middle of the view's width.
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Integer division: a height of 50 gives a text size of 17, not 17.5.
        textPaint.setTextSize((height * 35) / 100);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);

        textPath = new Path();
        // The baseline path runs along the bottom edge; onDraw lifts the text above it with a
        // negative vertical offset.
        textPath.moveTo(0, height);
        textPath.lineTo(width, height);

        text = this.getResources().getString(R.string.apps);
        text = (String) TextUtils.ellipsize(text, textPaint, width - ((width * 18) / 100), TextUtils.TruncateAt.END);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (textPaint == null) {
            return;
        }
        textPaint.setTypeface(typeface);
        // The -height/3 offset raises the baseline. A height of 60 puts it at y 40.
        canvas.drawTextOnPath(text, textPath, 0, -height / 3.0f, textPaint);
    }
}
