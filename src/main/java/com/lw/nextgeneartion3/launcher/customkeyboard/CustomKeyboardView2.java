package com.lw.nextgeneartion3.launcher.customkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The custom keyboard's panel in res/layout/keyboard.xml: it holds the keys at the bottom of the
 * launcher and draws a line in the theme colour along their top. It is as tall as the keys, so
 * nothing shows while they are hidden.
 */
public class CustomKeyboardView2 extends FrameLayout {
    private static String color;
    private final Paint paint = new Paint();

    public CustomKeyboardView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setColor(String colorHex) {
        color = colorHex;
    }

    /**
     * The line is drawn after the keys, over the top of their background.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        paint.setColor(Color.parseColor("#" + color));
        canvas.drawRect(0, 0, getWidth(), getResources().getDisplayMetrics().density * 2, paint);
    }
}
