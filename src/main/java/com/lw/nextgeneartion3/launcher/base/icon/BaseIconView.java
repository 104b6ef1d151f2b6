/*
 * Abstract base for views that show an app or folder icon. Subclasses take a drawable, bind a
 * GridConfig with an IconInfo, take a theme colour and a list of sub-items, and keep a badge
 * count.
 */
package com.lw.nextgeneartion3.launcher.base.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lw.nextgeneartion3.launcher.model.IconInfo;
import com.lw.nextgeneartion3.launcher.utils.GridConfig;

import java.util.List;

/**
 * An app or folder icon drawn from an IconInfo and a GridConfig.
 */
public abstract class BaseIconView extends View {
    public BaseIconView(Context context) {
        super(context);
    }

    public abstract void setIcon(Drawable drawable);

    public abstract void bind(GridConfig config, IconInfo item);

    public abstract void setThemeColor(String color);

    public abstract void setSubItems(List<IconInfo> subItems);

    public abstract boolean areIconsLoaded();

    public abstract void setBadgeCount(int badgeCount);

    public abstract int getIconBadgeCount();
}
