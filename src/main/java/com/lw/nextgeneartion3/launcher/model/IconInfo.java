package com.lw.nextgeneartion3.launcher.model;

import java.util.List;

/**
 * One launchable app (or a folder of them) as the icon views and the app list show it.
 */
public class IconInfo {
    private int id;
    private String label;
    private String packageName;
    private String className;
    private int position;
    private String type;
    private List<IconInfo> subItems;

    public IconInfo(int id, String label, String packageName, String className, int position, String type) {
        this.id = id;
        this.label = label;
        this.packageName = packageName;
        this.className = className;
        this.position = position;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getClassName() {
        return className;
    }

    public int getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }

    public List<IconInfo> getSubItems() {
        return subItems;
    }

    /**
     * The key of this app's icon in PrefKeys.iconCache.
     */
    public String getIconKey() {
        return packageName + "/" + className;
    }
}
