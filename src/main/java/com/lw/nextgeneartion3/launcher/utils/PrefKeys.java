package com.lw.nextgeneartion3.launcher.utils;

import android.graphics.drawable.Drawable;

import com.lw.nextgeneartion3.launcher.i.NoteItem;
import com.lw.nextgeneartion3.launcher.model.IconInfo;
import com.lw.nextgeneartion3.launcher.model.QuoteItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Preference keys with their defaults, the widgets' delays, and the data the launcher shares
 * between its pages.
 */
public final class PrefKeys {
    public static final String PREFS_NAME = "launcher_prefs";

    public static final String FOLDER_TYPE = "folder";
    public static final String APP_TYPE = "app";

    public static final String QUOTE_INDEX_KEY = "quote_index";
    public static final String REPEAT_KEY = "repeat";
    public static final String SHUFFLE_KEY = "shuffle";
    public static final String WEATHER_UNIT_KEY = "weather_unit";
    public static final String NOTES_KEY = "notes";

    /** Current temperature in Celsius. */
    public static final String TEMPERATURE = "temperature";
    public static final int DEFAULT_TEMPERATURE = 20;
    /** "C" or "F": how every weather view shows temperatures. */
    public static final String TEMPERATURE_UNIT = "temperature_unit";
    public static final String KEY_TEMPERATURE_UNIT = TEMPERATURE_UNIT;
    public static final String DEFAULT_TEMPERATURE_UNIT = "C";
    /** The scale the stored lows and highs are in: 0 Celsius, 1 Fahrenheit. */
    public static final String KEY_SCALE = "temperature_scale";
    public static final int DEFAULT_SCALE = 0;
    public static final String KEY_LOW_TEMPERATURE_1 = "low_temperature_1";
    public static final String KEY_LOW_TEMPERATURE_2 = "low_temperature_2";
    public static final String KEY_LOW_TEMPERATURE_3 = "low_temperature_3";
    public static final String KEY_HIGH_TEMPERATURE_1 = "high_temperature_1";
    public static final String KEY_HIGH_TEMPERATURE_2 = "high_temperature_2";
    public static final String KEY_HIGH_TEMPERATURE_3 = "high_temperature_3";
    /** The weather's first text row: the city. */
    public static final String KEY_LABEL_TEXT = "weather_city";
    public static final String DEFAULT_LABEL_TEXT = "City";
    /** The weather's second text row: the condition. */
    public static final String LABEL_KEY = "weather_condition";
    public static final String DEFAULT_LABEL = "Clear";

    /** Milliseconds before a widget reads its values. */
    public static final int REFRESH_DELAY = 500;
    public static final int LOAD_DELAY = 300;
    public static final int UPDATE_DELAY = 300;

    public static List<IconInfo> appList;
    public static ArrayList<NoteItem> notesList = new ArrayList<>();
    public static List<QuoteItem> quotesList = new ArrayList<>();
    public static Map<String, Drawable> iconCache = new HashMap<>();
    public static Theme currentTheme;
    public static LayoutRegistry layoutRegistry;

    private PrefKeys() {
    }

    /**
     * A theme chosen for the whole launcher; its colour overrides a view's own.
     */
    public static class Theme {
        private final String colorCode;

        public Theme(String colorCode) {
            this.colorCode = colorCode;
        }

        public String getColorCode() {
            return colorCode;
        }
    }
}
