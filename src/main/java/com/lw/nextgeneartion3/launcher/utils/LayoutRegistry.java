/*
 * Holds the screen measures, theme colour, padding, typeface and text colour, all fixed at
 * construction, and hands them to every page. The pager starts null and is attached later through
 * setViewPager. The music, notes and quotes views are built on first request from the stored
 * activity, and every later request returns that same instance.
 */
package com.lw.nextgeneartion3.launcher.utils;

import android.app.Activity;
import android.graphics.Typeface;

import androidx.viewpager.widget.ViewPager;

/**
 * What every page lays out with: the screen size, the theme, the launcher's main pager and the
 * music, notes and quotes holders, each built once and kept across rebuilt pages.
 */
public class LayoutRegistry {
    private final Activity activity;
    private final int screenWidth;
    private final int screenHeight;
    private final String themeColor;
    private final int padding;
    private final Typeface typeface;
    private final String textColor;
    /**
     * Null until setViewPager runs; openAppDrawerSheet dereferences it, so the pager must be
     * attached before the drawer can be opened.
     */
    private ViewPager viewPager;
    private MusicView musicView;
    private NotesView notesView;
    private QuotesView quotesView;

    public LayoutRegistry(Activity activity, int screenWidth, int screenHeight, String themeColor, int padding, Typeface typeface, String textColor) {
        this.activity = activity;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.themeColor = themeColor;
        this.padding = padding;
        this.typeface = typeface;
        this.textColor = textColor;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public int getPadding() {
        return padding;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /**
     * Added to a text's base size; the page's own sizes are used as they are.
     */
    public int getTextSize() {
        return 0;
    }

    public String getTextColor() {
        return textColor;
    }

    /**
     * Labels share the text colour; no separate label colour is kept.
     */
    public String getLabelColor() {
        return textColor;
    }

    public int getLabelSize() {
        return getTextSize();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public MusicView getMusicView() {
        if (musicView == null) {
            // A view has at most one parent, so a rebuilt page that reuses this instance must
            // first detach it from the old page, or Android throws IllegalStateException.
            musicView = new MusicView(activity);
        }
        return musicView;
    }

    public NotesView getNotesView() {
        if (notesView == null) {
            notesView = new NotesView(activity);
        }
        return notesView;
    }

    public QuotesView getQuotesView() {
        if (quotesView == null) {
            quotesView = new QuotesView(activity);
        }
        return quotesView;
    }
}
