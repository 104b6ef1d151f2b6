package com.lw.nextgeneartion3.launcher.customkeyboard;

/**
 * A keyboard view drawn in the theme colour.
 */
public class CustomKeyboardView1 {
    private static String color;

    public static void setColor(String colorHex) {
        color = colorHex;
    }
}
