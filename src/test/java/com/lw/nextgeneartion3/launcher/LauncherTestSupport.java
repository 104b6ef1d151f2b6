package com.lw.nextgeneartion3.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lw.nextgeneartion3.launcher.utils.PrefKeys;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the launcher as Android does (the HOME intent) on a device with launchable apps, and
 * finds and taps its views.
 */
public final class LauncherTestSupport {
    public static final int APP_COUNT = 8;

    private LauncherTestSupport() {
    }

    /** Registers APP_COUNT launchable apps, "App 0" to "App 7", in the device's package manager. */
    public static void installApps() {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (int i = 0; i < APP_COUNT; i++) {
            ComponentName component = new ComponentName("com.example.app" + i, "com.example.app" + i + ".Main");
            ActivityInfo activity = packageManager.addActivityIfNotPresent(component);
            activity.nonLocalizedLabel = "App " + i;
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packageManager.addIntentFilterForActivity(component, filter);
        }
    }

    /**
     * The launcher started from the HOME intent on a device with apps and a battery at 80%,
     * charging, whose audio the launcher may read, with its app icons shown.
     */
    public static ActivityController<Launcher> start() {
        PrefKeys.appList = null;
        PrefKeys.iconCache.clear();
        installApps();
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup();
        waitFor(() -> PrefKeys.appList != null && !find(controller.get().getWindow().getDecorView(), com.lw.nextgeneartion3.launcher.widget.HexIconView.class).isEmpty());
        return controller;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every view of the type in the tree, in drawing order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(find(group.getChildAt(i), type));
            }
        }
        return found;
    }

    /** The image views in the tree that show the drawable resource. */
    public static List<ImageView> images(View root, int drawable) {
        List<ImageView> found = new ArrayList<>();
        for (ImageView image : find(root, ImageView.class)) {
            if (image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == drawable) {
                found.add(image);
            }
        }
        return found;
    }

    /** The texts the view draws, in drawing order. */
    public static List<String> drawnTexts(View view) {
        List<String> texts = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }

            @Override
            public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    /** A finger down and up at (x, y) of the view, as a tap reaches its touch listener. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        touch(view, now, now, MotionEvent.ACTION_DOWN, x, y);
        touch(view, now, now + 50, MotionEvent.ACTION_UP, x, y);
    }

    /** Two quick taps at the view's centre. */
    public static void doubleTap(View view) {
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** A finger held on the view's centre for a second. */
    public static void longPress(View view) {
        long now = SystemClock.uptimeMillis();
        touch(view, now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(view, now, now + 1000, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** A finger moved slowly from the view's centre by 200 px down. */
    public static void drag(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        touch(view, now, now, MotionEvent.ACTION_DOWN, x, y);
        touch(view, now, now + 100, MotionEvent.ACTION_MOVE, x, y + 100);
        touch(view, now, now + 200, MotionEvent.ACTION_MOVE, x, y + 200);
        touch(view, now, now + 2000, MotionEvent.ACTION_UP, x, y + 200);
    }

    private static void touch(View view, long downTime, long time, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, time, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the launcher started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
