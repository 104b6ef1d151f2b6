/*
 * The contract for one launcher page: views built into a RelativeLayout it is given, plus getters
 * for colours, font, sizes and paging settings. Launcher calls methods with these names on its
 * home page: setViewHolder before the two build methods, and onBackPressed, hideSongList and
 * restartVisibleAnimations in response to back presses, drags and page changes.
 */
package com.lw.nextgeneartion3.launcher.utils;

import android.widget.RelativeLayout;

/**
 * One page of the launcher: the views it builds for the launcher's pager and the settings the
 * launcher reads from it.
 */
public abstract class BasePage {
    /**
     * In Launcher this is called before buildPagerView and buildMainView. The registry passed in
     * was itself made from the page's colour, padding and font getters.
     */
    public abstract void setViewHolder(LayoutRegistry viewHolder);

    public abstract RelativeLayout buildMainView(RelativeLayout relativeView);

    public abstract RelativeLayout createLeftView(RelativeLayout relativeView);

    public abstract RelativeLayout createRightView(RelativeLayout relativeView);

    public abstract boolean isTitleVisible();

    public abstract int getIconColor();

    public abstract String getAccentColor();

    public abstract String getSubtitle();

    public abstract int getLayoutType();

    public abstract boolean isSearchEnabled();

    public abstract int getTabColor();

    public abstract void onBackPressed();

    public abstract void hideSongList();

    /**
     * viewPos is the pager position just selected, from 0 to 2 in Launcher.
     */
    public abstract void restartVisibleAnimations(int viewPos);

    public abstract String getDefaultColor();

    public abstract boolean isTransparent();

    public abstract boolean isPaged();

    public abstract boolean isScrollable();

    public abstract int getOrientation();

    /**
     * Takes a fresh RelativeLayout. In Launcher the returned view becomes pager position 0.
     */
    public abstract RelativeLayout buildPagerView(RelativeLayout relativeView);

    public abstract boolean isClickable();

    public abstract String getTextColorHex();

    /**
     * Launcher passes this path to Typeface.createFromAsset, so it must name a font file in the
     * app's assets.
     */
    public abstract String getFontPath();

    public abstract boolean isDarkTheme();

    public abstract int getMaxItems();

    public abstract int getStartPage();

    public abstract int getSpacing();

    public abstract int getColumnCount();

    public abstract boolean isFullscreen();

    public abstract int getPadding();

    public abstract String getBackgroundImage();

    public abstract boolean isAnimated();

    public abstract int getProgressMax();

    public abstract int getTileSize();

    public abstract int getIconSize();

    public abstract boolean isLoopEnabled();

    public abstract int getDefaultPage();

    public abstract String getAppPackage();

    public abstract int getMaxWidth();

    public abstract int getMaxHeight();

    public abstract String getAppListType();
}
