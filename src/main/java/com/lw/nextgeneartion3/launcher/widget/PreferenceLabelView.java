/*
 * Shows a label read from shared preferences and turns a tap on the middle half of its width into
 * a widget click. Each ACTION_DOWN records the touch point and clears the gesture flags. The
 * TouchGestureListener drag and long-press callbacks set those flags, which makes isTap reject the
 * release. The text is never read directly: scheduleReload posts a reload after
 * PrefKeys.REFRESH_DELAY, both from initLayout and from refresh(), and then invalidates.
 */
package com.lw.nextgeneartion3.launcher.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.Launcher;
import com.lw.nextgeneartion3.launcher.callbacks.dial.DialUpdatable;
import com.lw.nextgeneartion3.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion3.launcher.utils.PrefKeys;
import com.lw.nextgeneartion3.launcher.utils.TouchGestureListener;

public class PreferenceLabelView extends RelativeLayout implements DialUpdatable {


    /**
     * These flags are set by the drag and long-press callbacks and cleared on each ACTION_DOWN.
     * ACTION_UP checks them, so a long press or drag never also counts as a click.
     */
    boolean longPressed;
    boolean dragStarted;

    private TextPaint textPaint;
    private Path textPath;
    private Typeface typeface;
    private int unit, height;
    private int strokeWidth;
    private String text = "";

    private final SharedPreferences prefs;
    /**
     * The down point is in view-local pixels. It is kept from ACTION_DOWN so ACTION_UP can measure
     * movement and check bounds.
     */
    private float downX, downY;

    public PreferenceLabelView(final Context context, final int width, final int height, Typeface typeface) {
        super(context);

        prefs = LauncherUtils.getPreferences(context);

        // Inside the listener below, width and height refer to the constructor's final parameters
        // captured by the anonymous class, not to fields.
        initLayout(width, height, typeface);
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

                        // Only the down point is checked against the bounds. With width 400, a tap
                        // must start strictly between x 100 and x 300, and strictly between 0 and
                        // height vertically.
                        if (isTap(downX, upX, downY, upY)) {
                            // only the middle half of the width reacts
                            if ((downX > width / 4 && downX < width - (width / 4))) {
                                if (downY > 0 && downY < height) {
                                    LauncherUtils.onWidgetClick(context);
                                }
                            }
                        }
                        break;
                }
            }
        });
    }

    // a tap is a touch without a gesture that moved at most 80px on each axis
    private boolean isTap(float downX, float upX, float downY, float upY) {

        if (longPressed || dragStarted) {
            return false;
        }

        float dx = Math.abs(downX - upX);
        float dy = Math.abs(downY - upY);
        // A movement of exactly 80px on an axis still counts as a tap; 80.5px does not.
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

    }

    @Override
    public void refresh() {
        // refresh only schedules the reload, so the label changes after REFRESH_DELAY, not at
        // once.
        scheduleReload();
    }

    void initLayout(int width, int height, Typeface typeface) {

        if (width == 0 && height == 0) {
            return;
        }

        this.typeface = typeface;
        this.height = height;

        // Integer steps: width 400 gives unit 10 and strokeWidth 5.
        this.unit = width / 40;
        this.strokeWidth = unit / 2;

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);

        // Integer division: a height of 50 gives a text size of 30.
        textPaint.setTextSize((height * 60) / 100);
        textPaint.setTextAlign(Paint.Align.LEFT);

        textPath = new Path();
        // The baseline path runs along the vertical middle of the view. onDraw then shifts the
        // text down from it.
        textPath.moveTo(0, height / 2);
        textPath.lineTo(width, height / 2);

        scheduleReload();
    }

    public void loadText() {
        // The default label is used when no value is stored under LABEL_KEY.
        this.text = prefs.getString(PrefKeys.LABEL_KEY, PrefKeys.DEFAULT_LABEL);
    }

    public void scheduleReload() {

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. Each call posts its own runnable, so repeated refreshes queue repeated reads.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadText();
                invalidate();
            }
        }, PrefKeys.REFRESH_DELAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (textPaint == null) {
            return;
        }

        textPaint.setTypeface(typeface);
        // The vertical offset is integer math. With height 50, 45/2 = 22, so the baseline sits at
        // y 25 + 22 = 47.
        canvas.drawTextOnPath(text, textPath, 0, (height * 90) / 100 / 2, textPaint);

    }
}
