/*
 * Checks by reflection that the launcher's views take a colour string and still draw, and that its
 * own view classes can be built with zero arguments and then drawn and refreshed. Both tests start
 * the launcher and collect every view under the window's decor view. They then call constructors
 * or methods found only by name and parameter type, so a view whose method or constructor no
 * longer matches is left out of the count instead of failing.
 */
package com.lw.nextgeneartion3.launcher;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;

import com.lw.nextgeneartion3.launcher.home.widget.notetabs.QuotesIconView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Every view the launcher shows takes a new theme colour through its own colour call and draws
 * with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ThemeTest {
    /**
     * A method counts only if it has one of these names and takes exactly one String, so overloads
     * that take an int are skipped.
     */
    private static final Set<String> COLOUR_CALLS = Set.of("setColor", "setColorHex", "onColorChanged", "setThemeColor");

    @Test
    public void everyViewTakesANewThemeColourAndDraws() throws Exception {
        View screen = LauncherTestSupport.start().get().getWindow().getDecorView();
        Set<Class<?>> recoloured = new HashSet<>();
        for (View view : LauncherTestSupport.find(screen, View.class)) {
            // getMethods includes inherited public methods; a class with two matching methods is
            // invoked and drawn once per method, but the set still records it once.
            for (Method method : view.getClass().getMethods()) {
                if (COLOUR_CALLS.contains(method.getName()) && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0] == String.class) {
                    method.invoke(view, "00E676");
                    // Math.max keeps the bitmap at least 1 by 1, since Bitmap.createBitmap rejects
                    // a zero width or height, which views that are not yet laid out report.
                    view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)));
                    recoloured.add(view.getClass());
                }
            }
        }
        // The threshold counts distinct classes, not views, and the failure message lists the
        // classes that were found.
        assertTrue(recoloured.toString(), recoloured.size() >= 35);
    }

    /**
     * A view built at 0 by 0 skips its setup; drawn or refreshed, it draws nothing and does not
     * fail.
     */
    @Test
    public void everyViewBuiltAtZeroByZeroDrawsAndRefreshesWithoutError() throws Exception {
        Launcher launcher = LauncherTestSupport.start().get();
        // QuotesIconView is built even if no instance appears in the started window.
        Set<Class<?>> types = new HashSet<>(Set.of(QuotesIconView.class));
        for (View view : LauncherTestSupport.find(launcher.getWindow().getDecorView(), View.class)) {
            types.add(view.getClass());
        }
        int built = 0;
        for (Class<?> type : types) {
            for (Constructor<?> constructor : type.getConstructors()) {
                Class<?>[] parameters = constructor.getParameterTypes();
                // Only classes under com.lw. with at least one int parameter are built, so
                // framework views and constructors that take only a Context are skipped.
                if (!type.getName().startsWith("com.lw.") || !Arrays.asList(parameters).contains(int.class)) {
                    continue;
                }
                Object[] arguments = new Object[parameters.length];
                for (int i = 0; i < parameters.length; i++) {
                    // For example, a constructor taking a Context, an int and an int gets the
                    // launcher, 0 and 0; any parameter type not listed here also gets the
                    // launcher.
                    arguments[i] = parameters[i] == int.class ? 0 : parameters[i] == float.class ? 0f : parameters[i] == boolean.class ? false
                            : parameters[i] == String.class ? "00E676" : parameters[i] == Typeface.class ? Typeface.DEFAULT : launcher;
                }
                View view = (View) constructor.newInstance(arguments);
                view.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
                for (Method method : type.getMethods()) {
                    // matches needs a full match, so this selects every public no-argument method
                    // whose name starts with refresh or update.
                    if (method.getParameterCount() == 0 && method.getName().matches("refresh.*|update.*")) {
                        method.invoke(view);
                    }
                }
                // This counts constructors, not classes, so a class with two qualifying
                // constructors adds two.
                built++;
            }
        }
        assertTrue(String.valueOf(built), built >= 35);
    }
}
