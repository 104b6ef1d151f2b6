/*
 * Plain holder filled through its setters before launchApp reads it; bindIconView builds one for
 * each icon, and that icon's click listener keeps it.
 */
package com.lw.nextgeneartion3.launcher.utils;

/**
 * What LauncherUtils.launchApp starts: a package, optionally one activity of it.
 */
public class LaunchIntentSpec {
    private String packageName;
    /**
     * Null makes launchApp ask the package manager for the package's launch intent instead of
     * naming an activity.
     */
    private String className;
    private boolean shortcut;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setShortcut(boolean shortcut) {
        this.shortcut = shortcut;
    }
}
