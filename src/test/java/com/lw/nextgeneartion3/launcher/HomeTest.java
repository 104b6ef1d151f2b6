/*
 * Robolectric tests that start the launcher on a 360 by 640 dp xxhdpi screen and drive its home
 * page through clicks, taps, gestures and broadcasts. Each test finds views by class or by
 * drawable under the window's decor view and acts on the ones shown. It then checks the
 * ViewPager's current item, a view's visibility, or the next intent LauncherTestSupport records as
 * started. Setup first drains the intents from startup, so each intent check sees only what the
 * test itself triggered.
 */
package com.lw.nextgeneartion3.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.lw.nextgeneartion3.launcher.base.icon.BaseIconView;
import com.lw.nextgeneartion3.launcher.home.widget.slideline.HorizontalSlideLineView;
import com.lw.nextgeneartion3.launcher.utils.GridConfig;
import com.lw.nextgeneartion3.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion3.launcher.utils.MusicView;
import com.lw.nextgeneartion3.launcher.utils.PrefKeys;
import com.lw.nextgeneartion3.launcher.widget.AnalogClockView;
import com.lw.nextgeneartion3.launcher.widget.AppsTitleView;
import com.lw.nextgeneartion3.launcher.widget.BatteryView;
import com.lw.nextgeneartion3.launcher.widget.CalendarView;
import com.lw.nextgeneartion3.launcher.widget.ClockView;
import com.lw.nextgeneartion3.launcher.widget.DashedOutlineView;
import com.lw.nextgeneartion3.launcher.widget.FolderIconView;
import com.lw.nextgeneartion3.launcher.widget.HexIconView;
import com.lw.nextgeneartion3.launcher.widget.TemperatureDial;
import com.lw.nextgeneartion3.launcher.widget.ThemedIconView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The home sub-page: navigation between the sub-pages, the widgets' taps and gestures, the app
 * icons and the apps page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeTest {
    private Launcher launcher;
    private View screen;
    private ViewPager pager;
    private MusicView music;

    @Before
    public void start() {
        launcher = LauncherTestSupport.start().get();
        screen = launcher.getWindow().getDecorView();
        // The pager and the music view come from the layout registry the launcher fills while
        // starting.
        pager = PrefKeys.layoutRegistry.getViewPager();
        music = PrefKeys.layoutRegistry.getMusicView();
        // This loop ends only if nextStarted hands back one recorded intent per call, so
        // afterwards the record is empty.
        while (LauncherTestSupport.nextStarted() != null) {
            // the start's own intents are not under test here
        }
    }

    /**
     * isShown is true only when the view and every ancestor are visible and it is attached, so
     * views on hidden sub-pages are skipped. It returns null when no view of the type is shown.
     */
    private <T extends View> T shown(Class<T> type) {
        for (T view : LauncherTestSupport.find(screen, type)) {
            if (view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /**
     * Clicks the first image with that drawable that is both shown and clickable. It then runs the
     * main looper 100 ms ahead so posted work and short animations finish before the test checks
     * state.
     */
    private void clickShownImage(int drawable) {
        for (ImageView image : LauncherTestSupport.images(screen, drawable)) {
            if (image.isShown() && image.hasOnClickListeners()) {
                image.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return;
            }
        }
        throw new AssertionError("no shown image to click");
    }

    /**
     * Null when nothing has been started since the last read, which lets a test assert that a tap
     * opened nothing.
     */
    private String startedAction() {
        Intent started = LauncherTestSupport.nextStarted();
        return started == null ? null : started.getAction();
    }

    @Test
    public void nodesAndBackMoveBetweenTheSubPages() {
        // The music node shows the player and hides the calendar; the weather icon then shows the
        // dial and hides the player, and home brings the calendar back.
        clickShownImage(R.drawable.music_node);
        assertTrue(music.getPlayButtonView().isShown());
        assertNull(shown(CalendarView.class));
        clickShownImage(R.drawable.weather_icon_white);
        assertNotNull(shown(TemperatureDial.class));
        assertFalse(music.getPlayButtonView().isShown());
        clickShownImage(R.drawable.home);
        assertNotNull(shown(CalendarView.class));

        clickShownImage(R.drawable.weather_icon_white);
        // Back from the weather sub-page returns home, a second back on home does not finish the
        // launcher, and back from page 0 returns the pager to HOME_PAGE.
        launcher.onBackPressed();
        assertNotNull(shown(CalendarView.class));
        launcher.onBackPressed();
        assertFalse(launcher.isFinishing());
        pager.setCurrentItem(0, false);
        launcher.onBackPressed();
        assertEquals(Launcher.HOME_PAGE, pager.getCurrentItem());
    }

    @Test
    public void pageChangesReplayTheEntranceAnimationsAndADragHidesTheSongList() {
        View calendarPanel = shown(DashedOutlineView.class);
        // Clearing first means any animation found afterwards can only come from the page change
        // back to home.
        calendarPanel.clearAnimation();
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(Launcher.HOME_PAGE, false);
        assertNotNull(calendarPanel.getAnimation());

        music.getMusicSongListBackView().setVisibility(View.VISIBLE);
        // A fake drag puts the pager into dragging without a touch, and that alone must hide the
        // open song list.
        pager.beginFakeDrag();
        assertEquals(View.GONE, music.getMusicSongListBackView().getVisibility());
    }

    @Test
    public void widgetTapsOpenTheirScreens() {
        View calendar = shown(CalendarView.class);
        LauncherTestSupport.tap(calendar, calendar.getWidth() / 2f, calendar.getHeight() / 2f);
        // The calendar is opened through a selector intent that carries the calendar app category,
        // not by action.
        assertTrue(LauncherTestSupport.nextStarted().getSelector().hasCategory(Intent.CATEGORY_APP_CALENDAR));
        View clock = shown(ClockView.class);
        LauncherTestSupport.tap(clock, clock.getWidth() / 2f, clock.getHeight() / 2f);
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, startedAction());
        View analogClock = shown(AnalogClockView.class);
        LauncherTestSupport.tap(analogClock, analogClock.getWidth() / 2f, analogClock.getHeight() / 2f);
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, startedAction());
        View battery = shown(BatteryView.class);
        // A tap in the battery's upper-left area starts nothing, whereas a tap right of centre at
        // mid height opens the power usage summary.
        LauncherTestSupport.tap(battery, battery.getWidth() / 4f, battery.getHeight() / 10f);
        assertNull(startedAction());
        LauncherTestSupport.tap(battery, battery.getWidth() * 3 / 4f, battery.getHeight() / 2f);
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, startedAction());
        ((View) LauncherTestSupport.images(screen, R.drawable.settings).get(0).getParent()).performClick();
        assertEquals(Settings.ACTION_SETTINGS, startedAction());
    }

    @Test
    public void aScreenNoAppAnswersLeavesTheLauncherAsItIs() {
        // With activity checks on, Robolectric throws when an intent resolves to no activity. The
        // test passes only if the click copes with that, starts nothing and leaves the launcher
        // running.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ((View) LauncherTestSupport.images(screen, R.drawable.settings).get(0).getParent()).performClick();
        assertNull(startedAction());
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void widgetGesturesOpenSettingsOrHideTheSongList() {
        // A long press on the clock and a double tap on the dial both open the system settings.
        LauncherTestSupport.longPress(shown(ClockView.class));
        assertEquals(Settings.ACTION_SETTINGS, startedAction());
        clickShownImage(R.drawable.weather_icon_white);
        LauncherTestSupport.doubleTap(shown(TemperatureDial.class));
        assertEquals(Settings.ACTION_SETTINGS, startedAction());

        clickShownImage(R.drawable.home);
        music.getMusicSongListBackView().setVisibility(View.VISIBLE);
        // A drag on the battery widget hides the song list, just as a pager drag does.
        LauncherTestSupport.drag(shown(BatteryView.class));
        assertEquals(View.GONE, music.getMusicSongListBackView().getVisibility());
    }

    @Test
    public void theBatteryWidgetFollowsTheBattery() {
        // A sticky broadcast at level 55 of scale 100 while discharging, which the widget should
        // show as 55% with the discharging text.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 55).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        View battery = shown(BatteryView.class);
        // Polled, because widgets read their values after a delay rather than at once.
        LauncherTestSupport.waitFor(() -> LauncherTestSupport.drawnTexts(battery).contains("55%"));
        assertTrue(LauncherTestSupport.drawnTexts(battery).contains(launcher.getString(R.string.disCharging)));
    }

    @Test
    public void appIconsShowTheAppListAndLaunchTheirApp() {
        List<HexIconView> dock = LauncherTestSupport.find(screen, HexIconView.class);
        List<FolderIconView> wedge = LauncherTestSupport.find(screen, FolderIconView.class);
        // The test app list fills four dock hexagons and three wedge folder icons; the third wedge
        // icon is App 6, and clicking it starts that app's main activity.
        assertEquals(4, dock.size());
        assertEquals(3, wedge.size());
        assertEquals("App 0", dock.get(0).getContentDescription());
        assertEquals("App 6", wedge.get(2).getContentDescription());
        assertTrue(dock.get(0).areIconsLoaded());
        wedge.get(2).performClick();
        assertEquals(new ComponentName("com.example.app6", "com.example.app6.Main"), LauncherTestSupport.nextStarted().getComponent());
    }

    /** Each text the view draws along a path, with the size it is drawn at. */
    private static List<String> labels(View view) {
        List<String> drawn = new ArrayList<>();
        // The canvas subclass records every text drawn along a path together with its paint size,
        // while other drawing goes to the view-sized bitmap. The view must therefore already be
        // laid out with a non-zero size.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
                drawn.add(text + " at " + paint.getTextSize());
            }
        });
        return drawn;
    }

    @Test
    public void anIconShowsItsLabelAtLabelSizeWithItsBadgeOnEveryDraw() {
        String label = "App 0 at " + LauncherUtils.ConvertDpToPixel(launcher, 12, 0);
        String badge = "3 at " + LauncherUtils.ConvertDpToPixel(launcher, 9, 0);
        for (BaseIconView icon : List.of(LauncherTestSupport.find(screen, HexIconView.class).get(0), LauncherTestSupport.find(screen, FolderIconView.class).get(0))) {
            GridConfig config = new GridConfig();
            config.setWidth(icon.getWidth());
            config.setShowLabel(true);
            // Bound with labels on and a badge count of 3, the icon should draw its label at the
            // 12 dp size and its badge at the 9 dp size, both along paths.
            icon.bind(config, PrefKeys.appList.get(0));
            icon.setBadgeCount(3);
            assertEquals(List.of(label, badge), labels(icon));
            // Drawing a second time checks that a redraw gives the same texts at the same sizes,
            // with no size changed and no badge lost.
            assertEquals(List.of(label, badge), labels(icon));
        }
    }

    @Test
    public void theAppsTitleAndTheDialOpenTheAppsPageWhichLaunchesEveryApp() {
        // Clicking the apps title switches to APPS_PAGE, whose grid has one cell per app in
        // PrefKeys.appList; the eighth cell starts App 7.
        shown(AppsTitleView.class).performClick();
        assertEquals(Launcher.APPS_PAGE, pager.getCurrentItem());
        List<ThemedIconView> cells = LauncherTestSupport.find(screen, ThemedIconView.class);
        assertEquals(PrefKeys.appList.size(), cells.size());
        cells.get(7).performClick();
        assertEquals(new ComponentName("com.example.app7", "com.example.app7.Main"), LauncherTestSupport.nextStarted().getComponent());

        pager.setCurrentItem(Launcher.HOME_PAGE, false);
        clickShownImage(R.drawable.weather_icon_white);
        View dial = shown(TemperatureDial.class);
        // A tap at 80% of the dial's width, at mid height, also switches to the apps page.
        LauncherTestSupport.tap(dial, dial.getWidth() * 0.8f, dial.getHeight() / 2f);
        assertEquals(Launcher.APPS_PAGE, pager.getCurrentItem());
    }

    @Test
    public void aSlideLineTapLaunchesMapsOnlyWhenInstalled() {
        clickShownImage(R.drawable.weather_icon_white);
        View line = shown(HorizontalSlideLineView.class);
        LauncherTestSupport.tap(line, line.getWidth() / 2f, line.getHeight() / 2f);
        // With no maps activity installed, the tap starts nothing.
        assertNull(LauncherTestSupport.nextStarted());

        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.apps.maps.Main");
        // Registering an activity in the maps package with a MAIN/LAUNCHER filter makes it
        // resolvable, so the same tap now starts it.
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(maps, filter);
        LauncherTestSupport.tap(line, line.getWidth() / 2f, line.getHeight() / 2f);
        assertEquals(maps, LauncherTestSupport.nextStarted().getComponent());
    }
}
