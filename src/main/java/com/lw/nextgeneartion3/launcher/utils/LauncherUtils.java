package com.lw.nextgeneartion3.launcher.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lw.nextgeneartion3.launcher.Launcher;
import com.lw.nextgeneartion3.launcher.R;
import com.lw.nextgeneartion3.launcher.base.icon.BaseIconView;
import com.lw.nextgeneartion3.launcher.model.IconInfo;
import com.lw.nextgeneartion3.launcher.widget.FolderIconView;
import com.lw.nextgeneartion3.launcher.widget.HexIconView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * What the launcher's views ask of Android and of each other: preferences, app icons and launches,
 * the system screens the widgets open, battery and date values, text styling and the weather.
 */
public final class LauncherUtils {
    private LauncherUtils() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A hexagonal icon (type 1) or a round one (type 2), placed at the config's position and sized
     * by it.
     */
    public static BaseIconView createAppIcon(Context context, Activity activity, IconInfo item, GridConfig config, int type) {
        BaseIconView icon = type == 1 ? new HexIconView(context, item, config) : new FolderIconView(context, item, config);
        icon.setLayoutParams(new RelativeLayout.LayoutParams(config.getIconSize(), config.getIconSize()));
        icon.setX(config.getPositionX());
        icon.setY(config.getPositionY());
        icon.bind(config, item);
        return icon;
    }

    /**
     * A tap on the icon view launches the app it shows.
     */
    public static void bindIconView(BaseIconView view, String label, String className, String packageName, int position, String type, int id, List<IconInfo> subItems, GridConfig config) {
        view.setContentDescription(label);
        LaunchIntentSpec spec = new LaunchIntentSpec();
        spec.setPackageName(packageName);
        spec.setClassName(className);
        view.setOnClickListener(v -> launchApp(v.getContext(), null, spec, null));
    }

    /**
     * The app's icon, from PrefKeys.iconCache or else kept there; null when the app is not
     * installed.
     */
    public static Drawable getAppIcon(Context context, String packageName, String className, String iconPack, String iconName) {
        Drawable icon = PrefKeys.iconCache.get(packageName + "/" + className);
        if (icon != null) {
            return icon;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            icon = className != null ? packageManager.getActivityIcon(new ComponentName(packageName, className))
                    : packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        PrefKeys.iconCache.put(packageName + "/" + className, icon);
        return icon;
    }

    /**
     * Starts the app: the given activity when the spec names one, else the package's launch
     * activity. An app that is not installed is ignored.
     */
    public static void launchApp(Context context, Activity activity, LaunchIntentSpec spec, Object extras) {
        Intent intent;
        if (spec.getClassName() != null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(new ComponentName(spec.getPackageName(), spec.getClassName()));
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(spec.getPackageName());
        }
        if (intent != null) {
            startActivity(context, intent);
        }
    }

    private static void startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // No app on this device answers the intent; the launcher stays as it is.
        }
    }

    public static void openSettings(Context context) {
        startActivity(context, new Intent(Settings.ACTION_SETTINGS));
    }

    public static void openClockApp(Context context) {
        startActivity(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
    }

    public static void handleClockTap(Context context) {
        openClockApp(context);
    }

    public static void openBatterySettings(Context context) {
        startActivity(context, new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
    }

    public static void openCalendarApp(Context context, Activity activity) {
        startActivity(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR));
    }

    /**
     * Moves the launcher's pager to the apps page.
     */
    public static void openAppDrawerSheet(Context context) {
        PrefKeys.layoutRegistry.getViewPager().setCurrentItem(Launcher.APPS_PAGE);
    }

    public static void onWidgetClick(Context context) {
        refreshWeather(context);
    }

    public static void handleWidgetClick(Context context) {
        onWidgetClick(context);
    }

    private static Intent batteryStatus(Context context) {
        return context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static boolean isCharging(Context context) {
        Intent status = batteryStatus(context);
        int state = status == null ? -1 : status.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return state == BatteryManager.BATTERY_STATUS_CHARGING || state == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * The battery level in percent, 0 when it is unknown.
     */
    public static float getBatteryLevel(Context context) {
        Intent status = batteryStatus(context);
        int level = status == null ? -1 : status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status == null ? -1 : status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? 0 : level * 100f / scale;
    }

    /**
     * The current month's name.
     */
    public static String getCalendarTitle() {
        return new SimpleDateFormat("MMMM", Locale.ENGLISH).format(Calendar.getInstance().getTime());
    }

    /**
     * The short name of the day that is days from today.
     */
    public static String getDayLabel(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat("EEE", Locale.ENGLISH).format(calendar.getTime());
    }

    public static int celsiusToFahrenheit(int celsius) {
        return Math.round(celsius * 9 / 5f) + 32;
    }

    /**
     * A stored Celsius value in the Fahrenheit the views show when the unit is not "C".
     */
    public static int convertTemperature(int celsius) {
        return celsiusToFahrenheit(celsius);
    }

    /**
     * A mild day's low in the given scale: 0 Celsius, 1 Fahrenheit.
     */
    public static int getDefaultLowTemperature(int scale) {
        return scale == 0 ? 15 : celsiusToFahrenheit(15);
    }

    public static int getDefaultHighTemperature(int scale) {
        return scale == 0 ? 25 : celsiusToFahrenheit(25);
    }

    /**
     * dp plus an offset, in pixels.
     */
    public static float ConvertDpToPixel(Context context, int dp, int offset) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp + offset, context.getResources().getDisplayMetrics());
    }

    public static float getScaledTextSize(Context context, int dp, int offset) {
        return ConvertDpToPixel(context, dp, offset);
    }

    /**
     * Size in sp (base plus offset), colour as hex digits without '#', typeface and style.
     */
    public static void styleText(TextView view, int size, int sizeOffset, String colorHex, Typeface typeface, int style) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size + sizeOffset);
        view.setTextColor(Color.parseColor("#" + colorHex));
        view.setTypeface(typeface, style);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The setting "custom_keyboard" (default true): the notes editors type with the launcher's own
     * keyboard instead of the system one.
     */
    public static boolean useCustomKeyboard() {
        return getPreferences(Launcher.instance).getBoolean("custom_keyboard", true);
    }

    public static void loadAuthorImage(ImageView view, String author) {
        view.setImageResource(R.drawable.author);
    }

    /**
     * Fetches the current weather and a three-day forecast from the weather service (setting
     * "weather_url", default the string resource weather_url), stores them and redraws the weather
     * views. A service that does not answer, or answers what is not the expected JSON, changes
     * nothing.
     */
    public static void refreshWeather(Context context) {
        SharedPreferences prefs = getPreferences(context);
        String address = prefs.getString("weather_url", context.getString(R.string.weather_url));
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                } finally {
                    connection.disconnect();
                }
                JSONObject weather = new JSONObject(body.toString("UTF-8"));
                JSONArray forecast = weather.getJSONArray("forecast");
                SharedPreferences.Editor editor = prefs.edit()
                        .putString(PrefKeys.KEY_LABEL_TEXT, weather.getString("city"))
                        .putString(PrefKeys.LABEL_KEY, weather.getString("condition"))
                        .putInt(PrefKeys.TEMPERATURE, weather.getInt("temperature"))
                        .putInt(PrefKeys.KEY_SCALE, 0);
                String[] lows = {PrefKeys.KEY_LOW_TEMPERATURE_1, PrefKeys.KEY_LOW_TEMPERATURE_2, PrefKeys.KEY_LOW_TEMPERATURE_3};
                String[] highs = {PrefKeys.KEY_HIGH_TEMPERATURE_1, PrefKeys.KEY_HIGH_TEMPERATURE_2, PrefKeys.KEY_HIGH_TEMPERATURE_3};
                for (int day = 0; day < 3; day++) {
                    editor.putInt(lows[day], forecast.getJSONObject(day).getInt("low"));
                    editor.putInt(highs[day], forecast.getJSONObject(day).getInt("high"));
                }
                editor.commit();
                mainHandler.post(() -> Launcher.viewRegistry.refreshWeatherViews());
            } catch (Exception e) {
                // No answer or not the expected JSON: the stored weather stays as it was.
            }
        }).start();
    }
}
