package com.lw.nextgeneartion3.launcher.home.state;

/** The selected tab of the quotes/notes pager, shared by HomePage and the tab icons. */
public final class PagerState {
    public static final String PAGE_KEY = "page_key";

    public static int selectedTab = 0;

    private PagerState() {
    }
}
