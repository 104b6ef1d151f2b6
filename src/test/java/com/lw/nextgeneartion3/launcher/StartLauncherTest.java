/*
 * Starts the launcher from the HOME intent and checks that it opens on the home page with its
 * clock, calendar and battery widgets shown and seven app or folder icons. It then draws the whole
 * screen to PNG files under target: the start screen, pages 0, APPS_PAGE and HOME_PAGE, the
 * weather and music sub-pages opened from their nodes, and the notes tab. openAndDraw taps the
 * first shown, clickable node with the given image and waits until the first view of the given
 * class has a width before it draws.
 */
package com.lw.nextgeneartion3.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.lw.nextgeneartion3.launcher.shape.PolygonView;
import com.lw.nextgeneartion3.launcher.utils.PrefKeys;
import com.lw.nextgeneartion3.launcher.widget.AnalogClockView;
import com.lw.nextgeneartion3.launcher.widget.BatteryView;
import com.lw.nextgeneartion3.launcher.widget.CalendarView;
import com.lw.nextgeneartion3.launcher.widget.ClockView;
import com.lw.nextgeneartion3.launcher.widget.HexIconView;
import com.lw.nextgeneartion3.launcher.widget.TemperatureDial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The launcher's start: it opens from the HOME intent on the home sub-page, every screen draws,
 * and a PNG of the screen is written (README's start command runs this test alone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartLauncherTest {

    @Test
    public void startsOnTheHomeSubPageAndEveryScreenDraws() throws IOException {
        Launcher launcher = LauncherTestSupport.start().get();
        View screen = launcher.getWindow().getDecorView();
        // At xxhdpi one dp is three pixels, so w360dp by h640dp gives a 1080 by 1920 screen.
        assertEquals(1080, screen.getWidth());
        assertEquals(1920, screen.getHeight());
        ViewPager pager = PrefKeys.layoutRegistry.getViewPager();
        assertEquals(Launcher.HOME_PAGE, pager.getCurrentItem());
        for (Class<? extends View> widget : new Class[]{CalendarView.class, ClockView.class, AnalogClockView.class, BatteryView.class}) {
            assertTrue(widget.getSimpleName(), LauncherTestSupport.find(screen, widget).get(0).isShown());
        }
        // App icons and folder icons are counted together, and their total must be seven.
        assertEquals(7, LauncherTestSupport.find(screen, HexIconView.class).size()
                + LauncherTestSupport.find(screen, com.lw.nextgeneartion3.launcher.widget.FolderIconView.class).size());
        // A path relative to the working directory, printed as an absolute path so the screenshot
        // can be found.
        File png = new File("target/launcher.png").getAbsoluteFile();
        draw(screen, png);
        System.out.println("Launcher screenshot: " + png);

        // Each page is shown without animation and the looper is drained before the screen is
        // drawn.
        for (int page : new int[]{0, Launcher.APPS_PAGE, Launcher.HOME_PAGE}) {
            pager.setCurrentItem(page, false);
            LauncherTestSupport.waitFor(() -> true);
            draw(screen, new File("target/launcher-page" + page + ".png"));
        }
        openAndDraw(screen, R.drawable.weather_icon_white, TemperatureDial.class, "weather");
        openAndDraw(screen, R.drawable.music_node, PolygonView.class, "music");
        pager.setCurrentItem(0, false);
        LauncherTestSupport.find(screen, TabLayout.class).get(0).getTabAt(1).select();
        LauncherTestSupport.waitFor(() -> true);
        // On a fresh start there are no notes, so the notes tab shows its start button.
        assertTrue(PrefKeys.layoutRegistry.getNotesView().getAddNoteStartButtonBV().isShown());
        draw(screen, new File("target/launcher-notes.png"));
    }

    /** Taps the shown node with the image, checks the sub-page's view is laid out and draws the screen. */
    private static void openAndDraw(View screen, int node, Class<? extends View> shownView, String name) throws IOException {
        for (ImageView image : LauncherTestSupport.images(screen, node)) {
            if (image.isShown() && image.hasOnClickListeners()) {
                image.performClick();
                break;
            }
        }
        // find(...).get(0) throws IndexOutOfBoundsException while no view of the class exists, and
        // that exception ends the wait at once.
        LauncherTestSupport.waitFor(() -> LauncherTestSupport.find(screen, shownView).get(0).getWidth() > 0);
        draw(screen, new File("target/launcher-" + name + ".png"));
    }

    static void draw(View screen, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Creates the target directory if it is missing, so the output stream can open the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
