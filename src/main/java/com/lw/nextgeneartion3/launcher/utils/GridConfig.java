/*
 * Holds the values one icon is laid out and drawn with: HomePage fills a config through the
 * setters, and createAppIcon and the icon views read it back through getters. Several pairs are
 * aliases over one field, so getIconSize and getCellSize both return the width, and setTextSize
 * and setFontSize overwrite the same size, with the later call winning. The theme colour is copied
 * from PrefKeys.layoutRegistry when the object is constructed, so that registry must exist before
 * any GridConfig is made.
 */
package com.lw.nextgeneartion3.launcher.utils;

import android.graphics.Typeface;

/**
 * How an icon view lays out and draws one app icon. Where HomePage sets a value under one name and
 * the icon views read it under another, both names reach the same field.
 */
public class GridConfig {
    private int width;

    private int height;

    private String iconStyle;

    private int padding;

    private int cellWidthPercent;

    private int cellHeightPercent;

    /**
     * Defaults to 100 so that, until HomePage sets it, getIconScale reports the image filling the
     * whole icon.
     */
    private int imageWidthPercent = 100;

    private int imageHeightPercent;

    private int textSize;

    /**
     * Six hex digits with no '#', the form LauncherUtils.styleText prefixes with '#' before
     * parsing; the default is white.
     */
    private String textColor = "FFFFFF";

    private Typeface typeface;

    private int labelSizePercent;

    private String labelColor;

    private int labelSize;

    private boolean showLabel;

    private int positionX;

    private int positionY;

    private int iconAlpha;

    private int[] glowSides;

    private boolean showIcon;

    private boolean showBackground;

    private boolean showShadow;

    /**
     * Evaluated for each instance at construction; a null registry here throws
     * NullPointerException, and a later setThemeColor replaces only this config's copy.
     */
    private String themeColor = PrefKeys.layoutRegistry.getThemeColor();

    /**
     * Both scales stay at 100 per cent, as no method here assigns them.
     */
    private int badgeScale = 100;

    private int folderIconScale = 100;

    /**
     * The icon's side: HexIconView and FolderIconView call it the icon size, ThemedIconView the cell size.
     */
    public int getIconSize() {
        return width;
    }

    public int getCellSize() {
        return width;
    }

    /**
     * The width is the icon's only side: createAppIcon uses getIconSize for both layout width and
     * height, so a width of 120 gives a 120 by 120 view whatever the height is.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIconStyle(String iconStyle) {
        this.iconStyle = iconStyle;
    }

    /**
     * ThemedIconView reads the padding as a percentage of the cell.
     */
    public int getIconPaddingPercent() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setCellWidthPercent(int cellWidthPercent) {
        this.cellWidthPercent = cellWidthPercent;
    }

    public void setCellHeightPercent(int cellHeightPercent) {
        this.cellHeightPercent = cellHeightPercent;
    }

    /**
     * The image's share of the icon, in percent.
     */
    public int getIconScale() {
        return imageWidthPercent;
    }

    public int getIconScalePercent() {
        return imageWidthPercent;
    }

    public void setImageWidthPercent(int imageWidthPercent) {
        this.imageWidthPercent = imageWidthPercent;
    }

    public void setImageHeightPercent(int imageHeightPercent) {
        this.imageHeightPercent = imageHeightPercent;
    }

    /**
     * Added to the label's base size in dp.
     */
    public int getTextSizeOffset() {
        return textSize;
    }

    public int getFontSize() {
        return textSize;
    }

    /**
     * Same field as setFontSize; calling setTextSize(2) then setFontSize(4) leaves
     * getTextSizeOffset at 4.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setFontSize(int textSize) {
        this.textSize = textSize;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Returns the value given to setLabelSizePercent, under the name the views use.
     */
    public int getLabelHeightPercent() {
        return labelSizePercent;
    }

    public void setLabelSizePercent(int labelSizePercent) {
        this.labelSizePercent = labelSizePercent;
    }

    public void setLabelColor(String labelColor) {
        this.labelColor = labelColor;
    }

    public void setLabelSize(int labelSize) {
        this.labelSize = labelSize;
    }

    public boolean isLabelVisible() {
        return showLabel;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    public int getPositionX() {
        return positionX;
    }

    /**
     * Pixels from the parent's left edge; createAppIcon passes it straight to View.setX, as it
     * does positionY to setY.
     */
    public void setPositionX(int positionX) {
        this.positionX = positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    public void setPositionY(int positionY) {
        this.positionY = positionY;
    }

    public void setIconAlpha(int iconAlpha) {
        this.iconAlpha = iconAlpha;
    }

    public void setGlowSides(int[] glowSides) {
        this.glowSides = glowSides;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
    }

    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }

    /**
     * Nothing sets it before an icon draws, so it starts as the registry's theme colour.
     */
    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public int getBadgeScale() {
        return badgeScale;
    }

    public int getFolderIconScale() {
        return folderIconScale;
    }
}
