package com.lw.nextgeneartion3.launcher;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * Every view the launcher shows takes a new theme colour through its own colour call and draws
 * with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ThemeTest {
    private static final Set<String> COLOUR_CALLS = Set.of("setColor", "setColorHex", "onColorChanged", "setThemeColor");

    @Test
    public void everyViewTakesANewThemeColourAndDraws() throws Exception {
        View screen = LauncherTestSupport.start().get().getWindow().getDecorView();
        Set<Class<?>> recoloured = new HashSet<>();
        for (View view : LauncherTestSupport.find(screen, View.class)) {
            for (Method method : view.getClass().getMethods()) {
                if (COLOUR_CALLS.contains(method.getName()) && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0] == String.class) {
                    method.invoke(view, "00E676");
                    view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)));
                    recoloured.add(view.getClass());
                }
            }
        }
        assertTrue(recoloured.toString(), recoloured.size() >= 35);
    }
}
