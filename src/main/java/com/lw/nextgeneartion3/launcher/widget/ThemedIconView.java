/*
 * Paints one app cell: three broken rings in the theme color around a centered icon, an optional
 * label, and a red count badge. All geometry is computed once in the constructor from the
 * GridConfig cell size and percentages. layoutType chooses between a centered label below the cell
 * (GRID_TYPE) and a left-aligned label to the right. Setters store new state and invalidate.
 * onDraw paints rings, icon, label, then badge, so the badge lands on top. The label and the badge
 * share one textPaint.
 */
package com.lw.nextgeneartion3.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.utils.GridConfig;
import com.lw.nextgeneartion3.launcher.utils.LauncherUtils;

public class ThemedIconView extends RelativeLayout {

    private final GridConfig theme;
    private final Context context;
    private final String layoutType;
    private final Paint paint;
    private final Path path ;
    /**
     * These are fixed at construction from theme.getCellSize(), so later size changes in the
     * GridConfig do not move them.
     */
    private final int centerX, centerY, badgeRadius, iconSize, innerWidth, innerLeft, innerTop, strokeWidth;
    /**
     * ringRadius is scratch space that drawRings reassigns for each of its three rings.
     */
    private int ringRadius;
    private int labelSize;
    private final float textLeft, textRight, textY;
    private final RectF arcBounds;
    private final TextPaint textPaint;
    /**
     * drawRings reads the color from the theme rather than from themeColor; setThemeColor updates
     * both.
     */
    private String themeColor, title, badgeLabel = "";
    private Drawable icon;
    private int badgeCount = 0;


    public ThemedIconView(Context context, GridConfig theme, String layoutType, float textRight) {
        super(context);
        this.context = context;
        this.theme = theme;
        this.layoutType = layoutType;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();

        this.centerX = theme.getCellSize() / 2;
        this.centerY = this.centerX;
        this.themeColor = theme.getThemeColor();
        Log.d("themecolor-", themeColor);
        // Integer steps: with cell 100 and padding 20, (100*20)/100 = 20, then 20*15/100 = 3.
        this.badgeRadius = ((theme.getCellSize() * theme.getIconPaddingPercent()) / 100 * 15) / 100;
        // Continuing the example: innerWidth = 100 - 6 = 94.
        this.innerWidth = theme.getCellSize() - badgeRadius * 2;
        this.labelSize = ((theme.getCellSize() * theme.getLabelHeightPercent()) / 100);
        // centerY equals centerX, so with the example innerLeft = 50 - 47 = 3.
        this.innerLeft = centerY - innerWidth / 2;
        // With label height 20% of cell 100, labelSize is 20 and innerTop = 50 - 10 = 40.
        this.innerTop = centerY - labelSize / 2;
        this.strokeWidth = innerWidth / 40;
        // With icon scale 80: (80*75)/100 = 60, then 100*60/100 gives a 60px icon.
        this.iconSize = (theme.getCellSize() * ((theme.getIconScalePercent() * 75) / 100)) / 100;
        this.arcBounds = new RectF();

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#" + theme.getTextColor()));
        textPaint.setStrokeWidth(5);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Any layoutType other than GRID_TYPE gets the list geometry and left alignment here.
        if (layoutType.equals("GRID_TYPE")) {
            // For a grid, the label baseline sits at 1.25 cells, below the square cell, for
            // example y 125 for cell 100.
            textY = theme.getCellSize() * 1.25f;
            textLeft = 0;
            this.textRight = theme.getCellSize();

        } else {

            textY = (labelSize * 60) / 100f;
            // For a list, the label starts right of the rings. With the example values, 94 + 3*3 =
            // 103.
            textLeft = innerWidth + innerLeft * 3;
            this.textRight = textRight;
            textPaint.setTextAlign(Paint.Align.LEFT);
        }
    }


    private void drawLabel(Canvas canvas) {

        if (theme.isLabelVisible() && title != null) {
            textPaint.setTypeface(theme.getTypeface());
            // LIST_TYPE sets its own size and alignment. GRID_TYPE sets only the size and keeps
            // the CENTER alignment set in the constructor. Any other type draws with whatever size
            // the badge last left.
            if (layoutType.equals("LIST_TYPE")) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint.setTextSize(LauncherUtils.getScaledTextSize(context, 15, theme.getFontSize()));

            } else if (layoutType.equals("GRID_TYPE")) {
                textPaint.setTextSize(LauncherUtils.getScaledTextSize(context, 12, theme.getFontSize()));
            }

            path.reset();
            path.moveTo(textLeft, textY);
            path.lineTo(textRight, textY);

            // The shortened title is stored back, so later draws reuse it until setTitle supplies
            // the full text again. The ellipsis width limit is the path's length.
            title = (String) TextUtils.ellipsize(title, textPaint, textRight - textLeft, TextUtils.TruncateAt.END);
            canvas.drawTextOnPath(title, path, 0, 0, textPaint);
        }
    }

    private void drawBadge(Canvas canvas) {

        // Any non-zero count, negative included, draws the badge.
        if (badgeCount != 0) {

            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);

            // With the example values, the badge is centered at x 3 + 94 - 1 = 96 and y 40 + 1 =
            // 41, with radius 3.
            canvas.drawCircle((innerLeft + innerWidth) - badgeRadius / 2, (innerTop + badgeRadius / 2), badgeRadius, paint);

            // This changes textPaint size and alignment. drawLabel sets the size again only for
            // LIST_TYPE and GRID_TYPE, and the alignment only for LIST_TYPE.
            textPaint.setTextSize(LauncherUtils.getScaledTextSize(context, 9, 0));
            textPaint.setTextAlign(Paint.Align.CENTER);

            this.path.reset();
            this.path.moveTo((innerLeft + innerWidth) - badgeRadius * 1.5f, (innerTop + (badgeRadius * 0.85f)));
            this.path.lineTo((innerLeft + innerWidth) + badgeRadius, (innerTop + (badgeRadius * 0.85f)));

            badgeLabel = String.valueOf(badgeCount);
            // The badge text is cut to one cell width.
            badgeLabel = (String) TextUtils.ellipsize(badgeLabel, textPaint, theme.getCellSize(), TextUtils.TruncateAt.END);
            // The hOffset of -5 shifts the centered count 5px left along its path.
            canvas.drawTextOnPath(badgeLabel, this.path, -5, 0, textPaint);
        }
    }

    private void drawIcon(Canvas canvas) {

        if (icon != null) {
            // The icon bounds are a square centered on the cell. An odd iconSize loses a pixel
            // because iconSize/2 truncates.
            icon.setBounds(centerX - iconSize / 2, centerY - iconSize / 2, centerX + iconSize / 2, centerY + iconSize / 2);
            icon.draw(canvas);
        }
    }

    // three rings of four arcs each, drawn with different radii and stroke widths
    private void drawRings(Canvas canvas) {

        paint.setColor(Color.parseColor("#" + theme.getThemeColor()));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth / 2);

        // First ring: radius 52% of innerWidth and half stroke width, drawn as four 60° arcs
        // starting at 240, -30, 60 and 150, with 30° gaps. innerWidth 94 gives radius 48.
        ringRadius = (innerWidth * 52) / 100;
        this.arcBounds.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);

        canvas.drawArc(arcBounds, 240f, 60f, false, paint);
        canvas.drawArc(arcBounds, -30f, 60f, false, paint);
        canvas.drawArc(arcBounds, 60f, 60f, false, paint);
        canvas.drawArc(arcBounds, 150f, 60f, false, paint);

        // Second ring: slightly larger and thicker, drawn as 30° arcs centered on the same
        // directions as the first ring's arcs, 270, 0, 90 and 180.
        paint.setStrokeWidth(strokeWidth + strokeWidth / 4);
        ringRadius = (innerWidth * 54) / 100;
        this.arcBounds.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);

        canvas.drawArc(arcBounds, 255f, 30f, false, paint);
        canvas.drawArc(arcBounds, -15f, 30f, false, paint);
        canvas.drawArc(arcBounds, 75f, 30f, false, paint);
        canvas.drawArc(arcBounds, 165f, 30f, false, paint);

        // Third ring: radius 50% with a thin stroke. Its 80° arcs leave 10° gaps centered on 0,
        // 90, 180 and 270. The integer division can give 0, which Paint draws as a hairline.
        paint.setStrokeWidth(strokeWidth / 5);
        ringRadius = (innerWidth * 50) / 100;
        this.arcBounds.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);

        canvas.drawArc(arcBounds, 275f, 80f, false, paint);
        canvas.drawArc(arcBounds, 5f, 80f, false, paint);
        canvas.drawArc(arcBounds, 95, 80f, false, paint);
        canvas.drawArc(arcBounds, 185, 80f, false, paint);
    }


    public void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public void setFont(String fontStyle, int fontSize, Typeface font) {
        // This writes into the GridConfig object, so any other holder of the same object reads the
        // new values too.
        theme.setFontSize(fontSize);
        theme.setTypeface(font);
        invalidate();
    }

    public void setIconBadgeCount(int count) {
        this.badgeCount = count;
        invalidate();
    }

    public int getIconBadgeCount() {
        return this.badgeCount;
    }

    public void setThemeColor(String colorHex) {
        this.themeColor = colorHex;
        theme.setThemeColor(colorHex);
        invalidate();
    }


    public void setIcon(Drawable icon) {
        this.icon = icon;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The order sets the layering: rings, then icon, then label, then badge on top.
        drawRings(canvas);
        drawIcon(canvas);
        drawLabel(canvas);
        drawBadge(canvas);
    }
}
