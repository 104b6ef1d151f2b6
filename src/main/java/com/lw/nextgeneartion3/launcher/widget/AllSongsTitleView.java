/*
 * Draws a solid colored bar filling its given width and height, with a bold label along its bottom
 * edge. The constructor stores the color and typeface, and initSize builds the paints and loads
 * the label. The theme callbacks replace the color, typeface or label and invalidate, so onDraw
 * repaints with the new values. A zero width and height leaves the paints null, and onDraw then
 * draws nothing.
 */
package com.lw.nextgeneartion3.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.R;
import com.lw.nextgeneartion3.launcher.callbacks.theme.IconUpdatable;

public class AllSongsTitleView extends RelativeLayout implements IconUpdatable {

    private Context context;
    private int width, height;
    private TextPaint textPaint;
    private Path path;
    private Paint bgPaint;
    /**
     * colorHex holds hex digits without the leading '#', which onDraw adds before parsing.
     */
    private String colorHex, title;
    private Typeface typeface;

    public AllSongsTitleView(Context context, int width, int height, String colorHex, Typeface typeface) {
        super(context);
        this.colorHex = colorHex;
        this.typeface = typeface;
        initSize(context, width, height);
    }

    @Override
    public void onFontChanged(String fontStyle, int fontSize, Typeface typeface) {
        this.typeface = typeface;
        invalidate();
    }

    @Override
    public void onColorChanged(String colorHex) {
        this.colorHex = colorHex;
        invalidate();
    }

    @Override
    public void refreshLabels() {
        this.title = getResources().getString(R.string.allsongs);
        invalidate();
    }

    void initSize(Context context, int width, int height) {

        // Both dimensions zero skips all setup, so bgPaint stays null; onDraw checks that before
        // drawing.
        if (width == 0 && height == 0) {
            return;
        }

        this.context = context;
        this.width = width;
        this.height = height;

        path = new Path();

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        bgPaint.setStyle(Paint.Style.FILL);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);

        // Text is 40% of the view height, for example 36px for a height of 90.
        textPaint.setTextSize((height * 40) / 100f);
        textPaint.setTextAlign(Paint.Align.LEFT);

        title = this.context.getResources().getString(R.string.allsongs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bgPaint == null) {
            return;
        }

        // The color is parsed on every draw, so a value from onColorChanged shows on the next
        // invalidate.
        bgPaint.setColor(Color.parseColor("#" + colorHex));

        // One Path is reused: first a closed rectangle for the background, then reset to a single
        // baseline for the label.
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
        canvas.drawPath(path, bgPaint);

        // Bold is applied on each draw, so a typeface from onFontChanged is still rendered bold.
        textPaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        path.reset();
        // The baseline starts at 5% of the width on the bottom edge, and the -height/3 offset
        // lifts it. With width 400 and height 90, the text starts at x 20 with its baseline at y
        // 60.
        path.moveTo((width * 5) / 100f , height);
        path.lineTo(width, height);
        canvas.drawTextOnPath(title, path, 0, -height / 3f, textPaint);
    }
}
