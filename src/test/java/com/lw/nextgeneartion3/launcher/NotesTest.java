/*
 * Tests the notes page through the NotesView the launcher puts in its layout registry.
 * openNotesPage moves the pager to page 0 and selects the second tab, save fills both editors and
 * clicks save, and listTexts reads the texts of the shown notes list in drawing order. press looks
 * up a key on the custom keyboard by its first code and taps its centre, adding the keyboard's
 * padding to the key's coordinates. Every helper ends by running the main looper, so later
 * assertions see what the click posted.
 */
package com.lw.nextgeneartion3.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.lw.nextgeneartion3.launcher.customkeyboard.CustomKeyboardView1;
import com.lw.nextgeneartion3.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion3.launcher.utils.NotesView;
import com.lw.nextgeneartion3.launcher.utils.PrefKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes page: adding notes from the start button and the list's heading button, an empty
 * save, notes kept across a restart, and the custom keyboard typing into the editors. Each test
 * starts the launcher anew, which loads PrefKeys.notesList from this test's empty preferences.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NotesTest {

    @Test
    public void savesNotesFromTheStartButtonAndTheListHeadingInOrder() {
        NotesView notes = openNotesPage(LauncherTestSupport.start().get());
        assertTrue(notes.getAddNoteStartButtonBV().isShown());
        notes.getAddNoteStartButtonBV().performClick();
        assertTrue(notes.getAddNotesDialogBV().isShown());
        // Opening the dialog hides the start button.
        assertFalse(notes.getAddNoteStartButtonBV().isShown());
        save(notes, "Milk", "Two litres");
        assertFalse(notes.getAddNotesDialogBV().isShown());
        // After a save the title editor is cleared for the next note.
        assertEquals("", editor(notes.getTitleEditTextBV()).getText().toString());
        notes.getAddNoteHeadingButtonBV().performClick();
        assertTrue(notes.getAddNotesDialogBV().isShown());
        assertFalse(notes.getShowNotesBV().isShown());
        // A note with an empty title but a description still counts and is saved.
        save(notes, "", "Call Ann");
        assertTrue(notes.getShowNotesBV().isShown());
        // Notes are listed oldest first, title then description, and the empty title keeps its own
        // empty row.
        assertEquals(List.of("Milk", "Two litres", "", "Call Ann"), listTexts(notes));
    }

    @Test
    public void anEmptySaveAddsNothingAndKeepsTheDialogOpen() {
        NotesView notes = openNotesPage(LauncherTestSupport.start().get());
        notes.getAddNoteStartButtonBV().performClick();
        // With both fields empty, nothing is saved and the dialog stays open.
        save(notes, "", "");
        assertTrue(notes.getAddNotesDialogBV().isShown());
        assertTrue(PrefKeys.notesList.isEmpty());
        assertEquals(List.of(), listTexts(notes));
    }

    @Test
    public void notesSurviveARestart() {
        ActivityController<Launcher> controller = LauncherTestSupport.start();
        NotesView notes = openNotesPage(controller.get());
        notes.getAddNoteStartButtonBV().performClick();
        save(notes, "Milk", "Two litres");
        // Destroying the activity and starting a new one keeps the preferences, so the note must
        // be read back from them.
        controller.pause().stop().destroy();
        notes = openNotesPage(LauncherTestSupport.start().get());
        assertTrue(notes.getShowNotesBV().isShown());
        // Once a note exists, the start button is hidden and the list is shown in its place.
        assertFalse(notes.getAddNoteStartButtonBV().isShown());
        assertEquals(List.of("Milk", "Two litres"), listTexts(notes));
    }

    @Test
    public void theCustomKeyboardTypesInTheThemeColourAndHidesOnDoneAndBack() {
        Launcher launcher = LauncherTestSupport.start().get();
        NotesView notes = openNotesPage(launcher);
        CustomKeyboardView1 keyboard = launcher.findViewById(R.id.keyboardview);
        notes.getAddNoteStartButtonBV().performClick();
        EditText title = editor(notes.getTitleEditTextBV());
        // The tap point (50, 50) lies inside the title editor and gives it focus.
        LauncherTestSupport.tap(title, 50, 50);
        LauncherTestSupport.waitFor(keyboard::isShown);
        // With the custom keyboard on, the editor must not bring up the system soft keyboard.
        assertFalse(title.getShowSoftInputOnFocus());
        // Typing "h", "i", space and "x", then delete, removes the "x" and leaves "hi ".
        for (int code : new int[]{'h', 'i', ' ', 'x', Keyboard.KEYCODE_DELETE}) {
            press(keyboard, code);
        }
        assertEquals("hi ", title.getText().toString());
        int theme = Color.parseColor("#" + PrefKeys.layoutRegistry.getThemeColor());
        // The bitmap has the keyboard's width and the height of its parent panel, so the panel can
        // be drawn and its pixels read.
        Bitmap panel = Bitmap.createBitmap(keyboard.getWidth(), ((View) keyboard.getParent()).getHeight(), Bitmap.Config.ARGB_8888);
        ((View) keyboard.getParent()).draw(new Canvas(panel));
        Keyboard.Key q = keyboard.getKeyboard().getKeys().get(0);
        // x 540 is the middle of the 1080-pixel screen and y 1 is the panel's top row, which must
        // be drawn in the theme colour.
        assertEquals(theme, panel.getPixel(540, 1));
        // The first key, six pixels in from its left edge at half its height, must also be drawn
        // in the theme colour.
        assertEquals(theme, panel.getPixel(q.x + 6, keyboard.getPaddingTop() + q.y + q.height / 2));
        press(keyboard, Keyboard.KEYCODE_DONE);
        assertFalse(keyboard.isShown());
        // A click, as tap()'s fixed event times would make a second tap a double tap.
        title.performClick();
        assertTrue(keyboard.isShown());
        // Back hides only the keyboard and leaves the add-note dialog open.
        launcher.onBackPressed();
        assertFalse(keyboard.isShown());
        assertTrue(notes.getAddNotesDialogBV().isShown());
        notes.getSaveNoteButtonBV().performClick();
        // The saved note has the typed title "hi " and an empty description.
        assertEquals(List.of("hi ", ""), listTexts(notes));
    }

    @Test
    public void withTheSettingOffTheEditorsKeepTheSystemKeyboard() {
        // Stored before start, so the launcher reads the setting as off when it builds the
        // editors.
        LauncherUtils.getPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("custom_keyboard", false).commit();
        Launcher launcher = LauncherTestSupport.start().get();
        NotesView notes = openNotesPage(launcher);
        notes.getAddNoteStartButtonBV().performClick();
        EditText title = editor(notes.getTitleEditTextBV());
        LauncherTestSupport.tap(title, 50, 50);
        assertTrue(title.hasFocus());
        // With the setting off, the editor keeps the system soft keyboard and the custom one stays
        // hidden.
        assertTrue(title.getShowSoftInputOnFocus());
        assertFalse(launcher.findViewById(R.id.keyboardview).isShown());
    }

    /** The launcher's pager on the quotes-and-notes page with its notes tab selected. */
    private static NotesView openNotesPage(Launcher launcher) {
        // Passing false switches the page at once, with no scroll animation to wait through.
        PrefKeys.layoutRegistry.getViewPager().setCurrentItem(0, false);
        LauncherTestSupport.find(launcher.getWindow().getDecorView(), TabLayout.class).get(0).getTabAt(1).select();
        // A condition that is already true only drains the main looper once.
        LauncherTestSupport.waitFor(() -> true);
        return PrefKeys.layoutRegistry.getNotesView();
    }

    private static EditText editor(View holder) {
        return LauncherTestSupport.find(holder, EditText.class).get(0);
    }

    private static void save(NotesView notes, String title, String description) {
        editor(notes.getTitleEditTextBV()).setText(title);
        editor(notes.getDescriptionEditTextBV()).setText(description);
        notes.getSaveNoteButtonBV().performClick();
        LauncherTestSupport.waitFor(() -> true);
    }

    private static void press(CustomKeyboardView1 keyboard, int code) {
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            // A key matches on its first code only; every matching key is tapped.
            if (key.codes[0] == code) {
                LauncherTestSupport.tap(keyboard, keyboard.getPaddingLeft() + key.x + key.width / 2f, keyboard.getPaddingTop() + key.y + key.height / 2f);
            }
        }
    }

    /** The texts of the notes list, each note's title then description. */
    private static List<String> listTexts(NotesView notes) {
        List<String> texts = new ArrayList<>();
        for (TextView text : LauncherTestSupport.find(notes.getShowNotesBV(), TextView.class)) {
            texts.add(text.getText().toString());
        }
        return texts;
    }
}
