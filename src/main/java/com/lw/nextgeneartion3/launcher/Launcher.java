/*
 * Builds the home screen as a three-page ViewPager on a black frame that also holds the custom
 * keyboard layout: two pages come from HomePage and the third is a grid of the device's apps.
 * onCreate stores the quotes and notes in PrefKeys. It then creates a LayoutRegistry from the
 * display size and HomePage's colours, padding and font, and shares that registry through PrefKeys
 * and HomePage before any page is built. A receiver that is registered in onResume and removed in
 * onPause keeps the time, date and battery views current through the static ViewRegistry. Static
 * gesture methods reach the current instance to open settings or hide the song list.
 */
package com.lw.nextgeneartion3.launcher;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lw.nextgeneartion3.launcher.k.HomePage;
import com.lw.nextgeneartion3.launcher.model.IconInfo;
import com.lw.nextgeneartion3.launcher.model.QuoteItem;
import com.lw.nextgeneartion3.launcher.utils.GridConfig;
import com.lw.nextgeneartion3.launcher.utils.LaunchIntentSpec;
import com.lw.nextgeneartion3.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion3.launcher.utils.LayoutRegistry;
import com.lw.nextgeneartion3.launcher.utils.NotesView;
import com.lw.nextgeneartion3.launcher.utils.PrefKeys;
import com.lw.nextgeneartion3.launcher.utils.ViewRegistry;
import com.lw.nextgeneartion3.launcher.widget.ThemedIconView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The home-screen activity: a pager of the quotes and notes page (0) and the home page (1, where
 * it opens), both built from HomePage, and the apps page (2).
 */
public class Launcher extends FragmentActivity {
    /**
     * Pager positions follow the order in which onCreate adds the pages: 0 is the quotes and notes
     * page, 1 is home, 2 is apps.
     */
    public static final int HOME_PAGE = 1;
    public static final int APPS_PAGE = 2;

    /** The views the pages built, kept for later refreshes. */
    public static ViewRegistry viewRegistry = new ViewRegistry();

    /** The launcher on screen, which the widgets' gestures reach. */
    public static Launcher instance;

    private HomePage homePage;
    private ViewPager viewPager;
    /**
     * A four-column grid inside the apps page's ScrollView. fillAppsPage treats a grid that
     * already has children as filled.
     */
    private GridLayout appsGrid;

    /**
     * ACTION_DATE_CHANGED refreshes the dates. ACTION_TIME_TICK and ACTION_BATTERY_CHANGED, the
     * other two actions registered in onResume, both resume the time views.
     */
    private final BroadcastReceiver widgetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
                viewRegistry.updateDates();
            } else {
                viewRegistry.resumeTimeViews();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built anew from the registry, so no saved fragment state is restored.
        super.onCreate(null);
        instance = this;
        // A fresh registry each onCreate, so it holds only the views that this creation's pages
        // add.
        viewRegistry = new ViewRegistry();
        PrefKeys.quotesList = loadQuotes();
        PrefKeys.notesList = NotesView.loadNotes(this);
        homePage = new HomePage(this, this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Every styling argument is read from homePage, so HomePage must be constructed before the
        // registry. The typeface is loaded from the asset path that homePage returns.
        LayoutRegistry registry = new LayoutRegistry(this, metrics.widthPixels, metrics.heightPixels, homePage.getAccentColor(),
                homePage.getPadding(), Typeface.createFromAsset(getAssets(), homePage.getFontPath()), homePage.getTextColorHex());
        // Published before the pages are built: fillAppsPage and onRequestPermissionsResult read
        // it back from PrefKeys.
        PrefKeys.layoutRegistry = registry;
        homePage.setViewHolder(registry);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        root.addView(viewPager);
        // Inflated into the FrameLayout after the pager, so the keyboard draws on top of the
        // pages. onBackPressed later finds R.id.keyboardview inside it.
        getLayoutInflater().inflate(R.layout.keyboard, root);
        setContentView(root);
        registry.setViewPager(viewPager);

        // The list order fixes each page's pager position, which must match HOME_PAGE and
        // APPS_PAGE.
        final List<View> pages = new ArrayList<>();
        pages.add(homePage.buildPagerView(new RelativeLayout(this)));
        pages.add(homePage.buildMainView(new RelativeLayout(this)));
        // If the app list is not loaded yet, the grid stays empty here and is filled when page 2
        // is first selected.
        pages.add(buildAppsPage());
        // The music controls play the device's songs, which reading needs the audio permission.
        String audioPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, audioPermission) == PackageManager.PERMISSION_GRANTED) {
            registry.getMusicView().loadSongs();
        } else {
            // The request code 0 is not checked later. onRequestPermissionsResult loads the songs
            // once access is granted.
            ActivityCompat.requestPermissions(this, new String[]{audioPermission}, 0);
        }
        // The adapter serves the prebuilt page views themselves. instantiateItem adds a view and
        // returns it as its key, and isViewFromObject compares by identity.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // With three pages, a limit of 2 keeps every page within range of any current page, so
        // paging never removes a page's view.
        viewPager.setOffscreenPageLimit(2);
        // Opens on the home page without the scroll animation.
        viewPager.setCurrentItem(HOME_PAGE, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fills the grid in case the app list arrived after onCreate. fillAppsPage returns
                // at once when the grid is already filled.
                if (position == APPS_PAGE) {
                    fillAppsPage();
                }
                homePage.restartVisibleAnimations(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The song list is hidden as soon as a drag starts, not when the page settles.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    homePage.hideSongList();
                }
            }
        });
    }

    /**
     * The quotes file shipped in assets: one quote a line, its text and author split by a tab.
     */
    private List<QuoteItem> loadQuotes() {
        // Only lines that split into exactly two fields are kept. For example, "Be kind\tAnon"
        // becomes a quote, while "a\tb\tc" (three fields) and "text\t" are skipped; split drops
        // the trailing empty field, leaving one.
        List<QuoteItem> quotes = new ArrayList<>();
        // try-with-resources closes the asset stream even when reading fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("quotes.tsv"), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] parts = line.split("\t");
                if (parts.length == 2) {
                    quotes.add(new QuoteItem(parts[0], parts[1]));
                }
            }
        } catch (IOException e) {
            // A missing or unreadable asset stops startup, with the IOException kept as the cause.
            throw new IllegalStateException("quotes.tsv is missing from the app's assets", e);
        }
        return quotes;
    }

    private View buildAppsPage() {
        ScrollView scroll = new ScrollView(this);
        appsGrid = new GridLayout(this);
        // Four columns, matching the cell width of a quarter of the screen used in fillAppsPage.
        appsGrid.setColumnCount(4);
        scroll.addView(appsGrid);
        fillAppsPage();
        return scroll;
    }

    /**
     * Every app of the app list as a cell with its icon and label; a tap launches it. The cells are
     * built once, as soon as the list is loaded.
     */
    private void fillAppsPage() {
        // A null list means the apps are not loaded yet. An empty list adds no cells, so the next
        // call tries again.
        if (PrefKeys.appList == null || appsGrid.getChildCount() > 0) {
            return;
        }
        LayoutRegistry registry = PrefKeys.layoutRegistry;
        // Worked example: a screen 1080 px wide gives a cell of 270, an icon of 270*3/4 = 202
        // (integer division) and a cell height of 405.
        int cell = registry.getScreenWidth() / 4;
        for (IconInfo app : PrefKeys.appList) {
            GridConfig config = new GridConfig();
            config.setWidth(cell * 3 / 4);
            config.setPadding(registry.getPadding());
            config.setLabelSizePercent(25);
            config.setTextColor(registry.getTextColor());
            config.setTypeface(registry.getTypeface());
            config.setShowLabel(true);
            ThemedIconView icon = new ThemedIconView(this, config, "GRID_TYPE", cell * 3 / 4);
            icon.setLayoutParams(new ViewGroup.LayoutParams(cell, cell * 3 / 2));
            icon.setBackgroundColor(Color.TRANSPARENT);
            icon.setTitle(app.getLabel());
            icon.setIcon(LauncherUtils.getAppIcon(this, app.getPackageName(), app.getClassName(), null, null));
            LaunchIntentSpec spec = new LaunchIntentSpec();
            spec.setPackageName(app.getPackageName());
            spec.setClassName(app.getClassName());
            // Each listener captures its own spec, so a tap launches that cell's package and
            // class.
            icon.setOnClickListener(v -> LauncherUtils.launchApp(this, this, spec, null));
            viewRegistry.addThemedView(icon);
            appsGrid.addView(icon);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ACTION_TIME_TICK is delivered only to receivers registered at runtime, so registering
        // here is what drives the clock.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        registerReceiver(widgetReceiver, filter);
        // Refreshes at once, because ticks are not received while the activity is paused.
        viewRegistry.resumeTimeViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume. Unregistering a receiver that is not
        // registered throws, so these two calls must stay matched.
        unregisterReceiver(widgetReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so only the first result matters. An empty result, as
        // when the request is cancelled, leaves the songs unloaded.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PrefKeys.layoutRegistry.getMusicView().loadSongs();
        }
    }

    @Override
    public void onBackPressed() {
        // A shown custom keyboard is hidden first, as back hides the system one.
        View keyboard = findViewById(R.id.keyboardview);
        // A visible keyboard consumes back. Otherwise the press goes to homePage.
        if (keyboard.getVisibility() == View.VISIBLE) {
            keyboard.setVisibility(View.GONE);
            return;
        }
        homePage.onBackPressed();
    }

    /** A long press or double tap on a widget: the settings screen. */
    public static void onHomeLongPress() {
        // instance is null before the first onCreate, and then the call does nothing.
        if (instance != null) {
            LauncherUtils.openSettings(instance);
        }
    }

    /**
     * Each gesture alias below ignores its arguments and delegates to onHomeLongPress.
     */
    public static void onWidgetLongPress() {
        onHomeLongPress();
    }

    public static void onWidgetLongPress(Context context) {
        onHomeLongPress();
    }

    public static void onWidgetLongPressed() {
        onHomeLongPress();
    }

    public static void handleLongPress() {
        onHomeLongPress();
    }

    public static void handleDoubleTap() {
        onHomeLongPress();
    }

    /** A drag or swipe on a widget hides the song list, as a drag of the pager does. */
    public static void onWidgetDrag() {
        // Same null guard as onHomeLongPress. The aliases below ignore their Context and delegate
        // here.
        if (instance != null) {
            instance.homePage.hideSongList();
        }
    }

    public static void onWidgetDrag(Context context) {
        onWidgetDrag();
    }

    public static void onWidgetDragged(Context context) {
        onWidgetDrag();
    }

    public static void onWidgetDragStart(Context context) {
        onWidgetDrag();
    }

    public static void onWidgetSwiped(Context context) {
        onWidgetDrag();
    }

    public static void handleSwipe(Context context) {
        onWidgetDrag();
    }

    public static void handleSwipeDown(Context context) {
        onWidgetDrag();
    }
}
