/*
 * Draws the custom keyboard's keys itself from the Keyboard's key list. Every key gets a 3 px
 * outline in the shared static colour, filled while pressed, and a white centred label.
 */
package com.lw.nextgeneartion3.launcher.customkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The custom keyboard's keys (R.id.keyboardview in res/layout/keyboard.xml): each key an outline
 * in the theme colour with its label in white; a pressed key is filled.
 */
public class CustomKeyboardView1 extends KeyboardView {
    /**
     * Static, so one setColor call styles every instance. It holds the hex without '#' and must be
     * set before the first draw.
     */
    private static String color;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomKeyboardView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public static void setColor(String colorHex) {
        color = colorHex;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A 2 dp margin converted to pixels, for example 6 px at density 3, keeps neighbouring key
        // outlines apart.
        float inset = getResources().getDisplayMetrics().density * 2;
        // super.onDraw is not called, so only the outlines and labels drawn here show.
        for (Keyboard.Key key : getKeyboard().getKeys()) {
            float left = getPaddingLeft() + key.x;
            float top = getPaddingTop() + key.y;
            paint.setColor(Color.parseColor("#" + color));
            paint.setStyle(key.pressed ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            canvas.drawRect(left + inset, top + inset, left + key.width - inset, top + key.height - inset, paint);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            // The label is a third of the key height, with its baseline at two thirds: a key 120
            // px tall gets 40 px text with its baseline 80 px below the key's top.
            paint.setTextSize(key.height / 3f);
            canvas.drawText(key.label.toString(), left + key.width / 2f, top + key.height * 2 / 3f, paint);
        }
    }
}
