/*
 * Renders a hexagonal launcher cell: a black hexagon outlined in the theme colour, either one app
 * icon or up to four folder sub-icons on its diagonals, a centred label below and a red count
 * badge. applyLayout converts the grid config into pixel geometry and loads drawables, and runs
 * from both the constructor and bind. onDraw calls background, icons, label and badge in turn.
 * hexPath is shared by the hexagon, the label line and the badge line, and each step resets it
 * before building its own shape, so no step may assume it still holds an earlier one.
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

public class HexIconView extends BaseIconView {
    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hexPath = new Path();
    private IconInfo item;
    private GridConfig config;
    /**
     * iconFirst alone serves a single app; for a folder the four fields hold sub-items 0 to 3, and
     * applyLayout leaves slots it does not fill untouched.
     */
    private Drawable iconFirst, iconSecond, iconThird, iconFourth;
    /**
     * polygonSize is the icon size minus the badge allowance; strokeWidth is a fortieth of it,
     * e.g. 2 px for 85.
     */
    private int centerX, centerY, innerSize, polygonSize, strokeWidth;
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
     * Written by drawIcons right before each drawSubIcon call, which reads it to place that slot.
     */
    private double angle = 0d;

    public HexIconView(Context context, IconInfo item, GridConfig config) {
        super(context);
        this.context = context;
        this.config = config;
        this.item = item;
        applyLayout(item, config);
    }

    /**
     * Text is centre-aligned on a horizontal line from 0 to the icon size at y equal to 1.25 times
     * the icon size; the truncated text replaces the field, so each draw works on the previous
     * result.
     */
    private void drawLabel(Canvas canvas) {
        if (config.isLabelVisible()) {
            if (text != null) {
                hexPath.reset();
                hexPath.moveTo(0, textY);
                hexPath.lineTo(config.getIconSize(), textY);
                textPaint.setTextSize(LauncherUtils.ConvertDpToPixel(context, 12, config.getTextSizeOffset()));
                text = (String) TextUtils.ellipsize(text, textPaint, config.getIconSize(), TextUtils.TruncateAt.END);
                canvas.drawTextOnPath(text, hexPath, 0, 0, textPaint);
            }
        }
    }

    private void drawBadge(Canvas canvas) {
        // A zero count hides the badge; any other value, negative included, is drawn.
        if (badgeCount != 0) {
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);

            // Icon size 100 and badge scale 100 give badgeSize 15, polygonSize 85 and left/top 8,
            // so the badge circle sits at (86, 15) with radius 15 and its count runs along a line
            // at y 20.75, shifted 5 px left.
            int cx = (left + polygonSize) - (badgeSize / 2);
            int cy = top + (badgeSize / 2);
            canvas.drawCircle(cx, cy, badgeSize, paint);

            // This resizes the shared textPaint to 9 dp; drawLabel sets the label size again.
            textPaint.setTextSize(LauncherUtils.ConvertDpToPixel(context, 9, 0));
            hexPath.reset();
            hexPath.moveTo(left + polygonSize - (badgeSize * 1.5f), top + (badgeSize * 0.85f));
            hexPath.lineTo(left + polygonSize + badgeSize, top + (badgeSize * 0.85f));
            canvas.drawTextOnPath((String) TextUtils.ellipsize(String.valueOf(badgeCount), textPaint, config.getIconSize(), TextUtils.TruncateAt.END), hexPath, -5, 0, textPaint);
        }
    }

    private void drawIcons(Canvas canvas) {
        // A folder with null subItems paints no sub-icons; getType must not return null.
        if (this.item != null && this.item.getType().equals(PrefKeys.FOLDER_TYPE)) {
            if (subItems != null) {
                // Up to four sub-icons are placed on the diagonals around the centre.
                for (int i = 0; i < subItems.size(); i++) {
                    // Slots track list index, not the count of labelled entries, so a null label
                    // leaves a gap; indexes above 3 match no branch.
                    if (subItems.get(i).getLabel() != null) {
                        if (i == 4) {
                            break;
                        } else if (i == 0) {
                            // Positions come from sine for x and cosine for y on a downward y
                            // axis: 5π/4 is top-left, 3π/4 top-right, -π/4 bottom-left, π/4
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
                // iconSize is the icon size scaled by the icon scale percent, so 100 at scale 80
                // yields an 80 px square centred in the cell.
                iconFirst.setBounds(centerX - iconSize / 2, centerY - iconSize / 2, centerX + iconSize / 2, centerY + iconSize / 2);
                iconFirst.draw(canvas);
            }
        }
    }

    private void drawBackground(Canvas canvas) {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        // The hexagon radius is 55 percent of polygonSize, 46 for 85, so its side vertices reach
        // slightly past the 42 px half-width of the badge-trimmed area.
        buildPolygonPath(centerX, centerY, (polygonSize * 55 / 100), 6, hexPath);
        canvas.drawPath(hexPath, paint);

        // The same path is filled black, then stroked in the theme colour; a bare '#' prefix
        // accepts either a six- or eight-digit hex string.
        paint.setColor(Color.parseColor("#" + config.getThemeColor()));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawPath(hexPath, paint);
    }

    private Drawable loadIcon(Context context, IconInfo item) {
        Drawable iconDrawable;
        // Looks up the shared static PrefKeys.iconCache by icon key; without a hit the drawable is
        // resolved from the item's package and class names.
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
        // badge scale, and polygonSize and innerSize both subtract it.
        badgeSize = ((config.getIconSize() * config.getBadgeScale()) / 100) * 15 / 100;
        polygonSize = config.getIconSize() - badgeSize;
        innerSize = config.getIconSize() - badgeSize;
        left = centerX - polygonSize / 2;
        top = centerY - innerSize / 2;
        strokeWidth = polygonSize / 40;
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
                // For polygonSize 85 at folder scale 100 the container is 85 px, so sub-icons are
                // 32 px and their centres sit 25 px from the middle along the diagonals.
                int subIconContainerSize = ((polygonSize * config.getFolderIconScale()) / 100);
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
            // Truncation by the int cast puts, for centre 50 and offset 25, the top-left centre at
            // (32, 32) and the bottom-right at (67, 67).
            int cx = (int) (centerX + subIconOffset * Math.sin(angle));
            int cy = (int) (centerY + subIconOffset * Math.cos(angle));
            icon.setBounds(cx - subIconSize / 2, cy - subIconSize / 2, cx + subIconSize / 2, cy + subIconSize / 2);
            icon.draw(canvas);
        }
    }

    /**
     * Uses the same slot-per-index rules as drawIcons so each drawable is drawn at its entry's
     * position; both callers check that subItems is non-null first.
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
        // Overwrites iconFirst: the lone app icon, or the top-left slot of a folder.
        iconFirst = drawable;
        invalidate();
    }

    @Override
    public void bind(GridConfig config, IconInfo item) {
        this.config = config;
        this.item = item;
        // Dereferences item, so it must be non-null; the fields are updated first because
        // drawIcons and areIconsLoaded read this.item.
        LauncherUtils.bindIconView(this, item.getLabel(), item.getClassName(), item.getPackageName(), item.getPosition(), item.getType(), item.getId(), item.getSubItems(), config);
        applyLayout(item, config);
        invalidate();
    }

    @Override
    public void setThemeColor(String color) {
        // Mutates the GridConfig instance, so every view sharing it picks up the colour when next
        // drawn.
        config.setThemeColor(color);
        invalidate();
    }

    @Override
    public void setSubItems(List<IconInfo> subItems) {
        // Null is ignored; sub-icon offset and size stay as the last applyLayout computed them.
        if (subItems != null) {
            this.subItems = subItems;
            loadSubIcons(context);
            invalidate();
        }
    }

    @Override
    public boolean areIconsLoaded() {
        // A folder is loaded once its first min(size, 4) slots are non-null; null or empty
        // sub-items, or a null-labelled entry among them, make it false.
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


    /**
     * Builds a regular polygon inscribed in a circle of the given radius: the first vertex is
     * directly right of the centre and each next one is 2π/sides further, turning clockwise on
     * screen since y grows downward. Six sides put vertices every 60 degrees, giving points at
     * left and right and flat edges at top and bottom. The path is reset first, so its earlier
     * contents are discarded.
     */
    public void buildPolygonPath(float cx, float cy, float radius, int sides, Path polygonPath) {
        double stepAngle = (Math.PI * 2) / sides;
        polygonPath.reset();
        polygonPath.moveTo(
                (float) (cx + radius * Math.cos(0)),
                (float) (cy + radius * Math.sin(0))
        );
        // Starts at 1 because vertex 0 was placed by moveTo; close() adds the final edge back to
        // it.
        for (int i = 1; i < sides; i++) {
            polygonPath.lineTo(
                    (float) (cx + radius * Math.cos(stepAngle * i)),
                    (float) (cy + radius * Math.sin(stepAngle * i))
            );
        }
        polygonPath.close();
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
