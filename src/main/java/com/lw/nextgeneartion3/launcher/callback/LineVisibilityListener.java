package com.lw.nextgeneartion3.launcher.callback;

/** A line that can be shown or hidden. */
public interface LineVisibilityListener {
    void setLineVisible(boolean visible);
}
