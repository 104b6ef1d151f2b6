/*
 * Renders a circular launcher cell: a translucent theme-coloured disc, either one app icon or up
 * to four folder sub-icons on its diagonals, a label below and a red count badge. applyLayout
 * turns the grid config into pixel geometry and loads drawables from the shared icon cache or
 * LauncherUtils.getAppIcon; both the constructor and bind run it. onDraw paints background, icons,
 * label and badge in that order, so the badge lands on top. One Paint, TextPaint and Path are
 * reused by every step, so each step sets the style, size and path it needs before drawing.
 */
package com.lw.nextgeneartion3.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.List;

import com.lw.nextgeneartion3.launcher.model.IconInfo;
import com.lw.nextgeneartion3.launcher.base.icon.BaseIconView;
import com.lw.nextgeneartion3.launcher.utils.GridConfig;
import com.lw.nextgeneartion3.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion3.launcher.utils.PrefKeys;

public class FolderIconView extends BaseIconView {
    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path textPath = new Path();
    private IconInfo item;
    private GridConfig config;
    /**
     * Slots hold the drawables for sub-items 0 to 3 of a folder, or only iconFirst for a single
     * app; applyLayout never clears them, so slots from an earlier binding stay until overwritten.
     */
    private Drawable iconFirst, iconSecond, iconThird, iconFourth;
    private int centerX, centerY, innerSize, diameter;
    private int badgeCount = 0;
    private int left, top, badgeSize;
    private float textY;
    private String text;
    private TextPaint textPaint;
    private int iconSize;
    private List<IconInfo> subItems;
    private int subIconOffset;
    private int subIconSize;
    /**
     * Set by drawIcons just before each drawSubIcon call; it is how the slot position reaches
     * drawSubIcon.
     */
    private double angle = 0d;


    public FolderIconView(Context context, IconInfo item, GridConfig config) {
        super(context);
        this.context = context;
        this.config = config;
        this.item = item;
        applyLayout(item, config);
    }

    /**
     * The label is centred on a horizontal line one icon-width long at 1.25 times the icon size,
     * below the icon; ellipsize stores the shortened text back into the field, so later draws
     * truncate the already shortened string.
     */
    private void drawLabel(Canvas canvas) {
        if (config.isLabelVisible()) {
            if (text != null) {
                textPath.reset();
                textPath.moveTo(0, textY);
                textPath.lineTo(config.getIconSize(), textY);
                textPaint.setTextSize(LauncherUtils.ConvertDpToPixel(context, 12, config.getTextSizeOffset()));
                text = (String) TextUtils.ellipsize(text, textPaint, config.getIconSize(), TextUtils.TruncateAt.END);
                canvas.drawTextOnPath(text, textPath, 0, 0, textPaint);
            }
        }
    }

    private void drawBadge(Canvas canvas) {
        // Only zero hides the badge; negative counts are drawn as text.
        if (badgeCount != 0) {
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);
            // With icon size 100 and badge scale 100: badgeSize 15, diameter 85, left and top 8,
            // so the badge circle is centred at (86, 15) with radius 15, overlapping the disc's
            // top-right edge.
            int cx = (left + diameter) - (badgeSize / 2);
            int cy = top + (badgeSize / 2);
            canvas.drawCircle(cx, cy, badgeSize, paint);
            // This resizes the shared textPaint to 9 dp; drawLabel sets the 12 dp label size again.
            textPaint.setTextSize(LauncherUtils.ConvertDpToPixel(context, 9, 0));
            textPath.reset();
            textPath.moveTo(left + diameter - (badgeSize * 1.5f), top + (badgeSize * 0.85f));
            textPath.lineTo(left + diameter + badgeSize, top + (badgeSize * 0.85f));
            canvas.drawTextOnPath((String) TextUtils.ellipsize(String.valueOf(badgeCount), textPaint, config.getIconSize(), TextUtils.TruncateAt.END), textPath, -5, 0, textPaint);
        }
    }

    private void drawIcons(Canvas canvas) {
        // The item's type must be non-null; a folder whose subItems is null draws no icons, only
        // the background.
        if (this.item != null && this.item.getType().equals(PrefKeys.FOLDER_TYPE)) {
            if (subItems != null) {
                // Up to four sub-icons are placed on the diagonals around the centre.
                for (int i = 0; i < subItems.size(); i++) {
                    // Slot number follows list index, so an entry with a null label leaves its
                    // slot empty rather than shifting later items forward; only indexes 0 to 3 can
                    // match a branch.
                    if (subItems.get(i).getLabel() != null) {
                        if (i == 4) {
                            break;
                        } else if (i == 0) {
                            // drawSubIcon uses sine for x and cosine for y with y growing
                            // downward: 5π/4 is top-left, 3π/4 top-right, -π/4 bottom-left and π/4
                            // bottom-right.
                            angle = Math.PI / 4 * 5;
                            drawSubIcon(canvas, iconFirst);
                        } else if (i == 1) {
                            angle = Math.PI / 4 * 3;
                            drawSubIcon(canvas, iconSecond);
                        } else if (i == 2) {
                            angle = -Math.PI / 4;
                            drawSubIcon(canvas, iconThird);
                        } else if (i == 3) {
                            angle = Math.PI / 4;
                            drawSubIcon(canvas, iconFourth);
                        }
                    }
                }
            }
        } else {
            if (iconFirst != null) {
                // iconSize is the icon size times the icon scale percent, so 100 at scale 80 gives
                // an 80 px square centred in the cell.
                iconFirst.setBounds(centerX - iconSize / 2, centerY - iconSize / 2, centerX + iconSize / 2, centerY + iconSize / 2);
                iconFirst.draw(canvas);
            }
        }
    }

    private void drawBackground(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        // The 1A prefix is an alpha byte, so the theme colour must be a six-digit hex string for
        // this parse to succeed.
        paint.setColor(Color.parseColor("#1A" + config.getThemeColor()));
        canvas.drawCircle(centerX, centerY, diameter / 2, paint);
    }

    private Drawable loadIcon(Context context, IconInfo item) {
        Drawable iconDrawable;
        // PrefKeys.iconCache is a shared static cache keyed by getIconKey; a miss, or no cache at
        // all, falls back to resolving the icon from the item's package and class names.
        if (PrefKeys.iconCache != null && PrefKeys.iconCache.get(item.getIconKey()) != null) {
            iconDrawable = PrefKeys.iconCache.get(item.getIconKey());
        } else {
            iconDrawable = LauncherUtils.getAppIcon(context, item.getPackageName(), item.getClassName(), null, null);
        }
        return iconDrawable;
    }

    private void applyLayout(IconInfo iconInfo, GridConfig config) {
        centerX = centerY = config.getIconSize() / 2;
        // Integer pixel arithmetic throughout: badgeSize is 15 percent of the icon size after the
        // badge scale, and both diameter and innerSize subtract it to leave room for the badge.
        badgeSize = ((config.getIconSize() * config.getBadgeScale()) / 100) * 15 / 100;
        diameter = config.getIconSize() - badgeSize;
        innerSize = config.getIconSize() - badgeSize;
        left = centerX - diameter / 2;
        top = centerY - innerSize / 2;
        iconSize = (config.getIconSize() * config.getIconScale()) / 100;
        textY = 1.25f * config.getIconSize();
        text = iconInfo != null ? iconInfo.getLabel() : null;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(LauncherUtils.ConvertDpToPixel(context, 12, config.getTextSizeOffset()));
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(5);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (iconInfo != null && iconInfo.getType().equals(PrefKeys.FOLDER_TYPE)) {
            subItems = iconInfo.getSubItems();
            if (subItems != null) {
                // With diameter 85 and folder scale 100 the container is 85, giving offset 25 and
                // sub-icon size 32; each sub-icon centre then sits about 17 px along each axis
                // from the centre.
                int subIconContainerSize = ((diameter * config.getFolderIconScale()) / 100);
                subIconOffset = subIconContainerSize * 30 / 100;
                subIconSize = subIconContainerSize * 38 / 100;
                loadSubIcons(context);
            }
        } else if (iconInfo != null) {
            iconFirst = loadIcon(context, iconInfo);
        }
    }

    private void drawSubIcon(Canvas canvas, Drawable icon) {
        if (icon != null) {
            // The int cast truncates, so with centre 50 and offset 25 the top-left centre lands at
            // (32, 32) and the bottom-right at (67, 67).
            int cx = (int) (centerX + subIconOffset * Math.sin(angle));
            int cy = (int) (centerY + subIconOffset * Math.cos(angle));
            icon.setBounds(cx - subIconSize / 2, cy - subIconSize / 2, cx + subIconSize / 2, cy + subIconSize / 2);
            icon.draw(canvas);
        }
    }

    /**
     * Fills slots with the same index rules as drawIcons so each drawable is painted where its
     * entry is expected; subItems must be non-null.
     */
    private void loadSubIcons(Context context) {
        for (int i = 0; i < subItems.size(); i++) {
            if (subItems.get(i).getLabel() != null) {
                if (i == 4) {
                    break;
                } else if (i == 0) {
                    iconFirst = loadIcon(context, subItems.get(i));
                } else if (i == 1) {
                    iconSecond = loadIcon(context, subItems.get(i));
                } else if (i == 2) {
                    iconThird = loadIcon(context, subItems.get(i));
                } else if (i == 3) {
                    iconFourth = loadIcon(context, subItems.get(i));
                }
            }
        }
    }


    @Override
    public void setIcon(Drawable drawable) {
        // For a folder this replaces the top-left sub-icon; for an app it replaces the only icon.
        iconFirst = drawable;
        invalidate();
    }

    @Override
    public void bind(GridConfig config, IconInfo item) {
        this.config = config;
        this.item = item;
        // item must be non-null; the fields are set before applyLayout because drawIcons and
        // areIconsLoaded read this.item, not the argument.
        LauncherUtils.bindIconView(this, item.getLabel(), item.getClassName(), item.getPackageName(), item.getPosition(), item.getType(), item.getId(), item.getSubItems(), config);
        applyLayout(item, config);
        invalidate();
    }

    @Override
    public void setThemeColor(String color) {
        // The colour is written into the GridConfig object itself, so any other view holding the
        // same instance also draws it on its next pass.
        config.setThemeColor(color);
        invalidate();
    }

    @Override
    public void setSubItems(List<IconInfo> subItems) {
        // A null list is ignored; subIconOffset and subIconSize are not recomputed here and keep
        // the values from the last applyLayout that saw sub-items.
        if (subItems != null) {
            this.subItems = subItems;
            loadSubIcons(context);
            invalidate();
        }
    }

    @Override
    public boolean areIconsLoaded() {
        // A folder counts as loaded when its first min(size, 4) slots are filled, so a
        // null-labelled entry makes this false, and null or empty sub-items always give false.
        if (this.item != null && this.item.getType().equals(PrefKeys.FOLDER_TYPE)) {
            if (subItems != null) {
                if (subItems.size() >= 4) {
                    return iconFirst != null && iconSecond != null && iconThird != null && iconFourth != null;
                } else if (subItems.size() == 3) {
                    return iconFirst != null && iconSecond != null && iconThird != null;
                } else if (subItems.size() == 2) {
                    return iconFirst != null && iconSecond != null;
                } else if (subItems.size() == 1) {
                    return iconFirst != null;
                }
            }
            return false;
        }
        return iconFirst != null;
    }

    @Override
    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
        invalidate();
    }

    @Override
    public int getIconBadgeCount() {
        return badgeCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawIcons(canvas);
        drawLabel(canvas);
        drawBadge(canvas);
    }
}
