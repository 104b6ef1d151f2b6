/*
 * Draws a white weather label and reports a tap on the view as a widget click. initSize builds the
 * paint, a baseline path covering 85% of the width along the bottom edge, and the shortened label.
 * Each ACTION_DOWN stores the touch point and clears two gesture flags. The TouchGestureListener
 * drag and long-press callbacks set those flags, so a release after either gesture is not a tap.
 * On ACTION_UP, a tap counts only if it moved at most 80px on each axis and started strictly
 * inside the view.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.Launcher;
import com.lw.nextgeneartion3.launcher.R;
import com.lw.nextgeneartion3.launcher.callbacks.theme.IconUpdatable;
import com.lw.nextgeneartion3.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion3.launcher.utils.TouchGestureListener;

public class WeatherTitleView extends RelativeLayout implements IconUpdatable {

    private int width, height;
    /**
     * These flags are set by the gesture callbacks, cleared on ACTION_DOWN and read by isTapWithin
     * on ACTION_UP.
     */
    private boolean longPressed;
    private boolean dragStarted;
    private TextPaint textPaint;
    private Path textPath;
    private String text = "";
    private Typeface typeface;
    /**
     * The down point is in view-local pixels, kept from ACTION_DOWN for the comparison on release.
     */
    private float downX, downY;

    public WeatherTitleView(final Context context, final int width, final int height, Typeface typeface) {
        super(context);
        this.typeface = typeface;
        initSize(width, height);

        setOnTouchListener(new TouchGestureListener(context) {

            @Override
            public void onDragStart() {
                dragStarted = true;
                Launcher.onWidgetDragStart(context);
            }

            @Override
            public void onLongPress() {
                longPressed = true;
                Launcher.onWidgetLongPress();
            }


            @Override
            public void handleTouch(View view, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        longPressed = false;
                        dragStarted = false;
                        break;

                    case MotionEvent.ACTION_UP:
                        float upX = event.getX();
                        float upY = event.getY();

                        // width and height here are the constructor's final parameters captured by
                        // the listener. In a 300×100 view, a touch starting at x 0 is rejected
                        // because the bounds check is strict.
                        if (isTapWithin(downX, upX, downY, upY)) {

                            // only react when the touch started inside the view
                            if ((downX > 0 && downY > 0) && (downX < width && downY < height)) {

                                LauncherUtils.onWidgetClick(context);
                            }
                        }
                        break;
                }
            }
        });
    }

    // a tap is a touch without a gesture that moved at most 80px on each axis
    private boolean isTapWithin(float downX, float upX, float downY, float upY) {

        // A long press or drag during this gesture already went to Launcher, so the release must
        // not also click.
        if (longPressed || dragStarted) {
            return false;
        }

        float dx = Math.abs(downX - upX);
        float dy = Math.abs(downY - upY);
        // Exactly 80px of movement still passes; 80.5px does not.
        if (dx > 80 || dy > 80) {
            return false;
        }

        return true;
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
        this.text = getResources().getString(R.string.weather);
        // The text is shortened to 82% of the width while the path is 85% long. Width 200 gives a
        // 164px text limit on a 170px path.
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

        textPaint.setTextAlign(Paint.Align.CENTER);
        // Integer division: a height of 50 gives a text size of 17.
        textPaint.setTextSize((height * 35) / 100);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);

        textPath = new Path();
        textPath.moveTo(0, height);
        // The path ends at 85% of the width, so CENTER alignment places the text around 42.5% of
        // it, for example x 85 for width 200.
        textPath.lineTo(width - ((width * 15) / 100), height);

        text = this.getResources().getString(R.string.weather);
        text = (String) TextUtils.ellipsize(text, textPaint, width - ((width * 18) / 100), TextUtils.TruncateAt.END);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (textPaint == null) {
            return;
        }
        textPaint.setTypeface(typeface);
        // The -height/3 offset raises the baseline above the bottom edge. A height of 60 puts it
        // at y 40.
        canvas.drawTextOnPath(text, textPath, 0, -height / 3.0f, textPaint);
    }
}
