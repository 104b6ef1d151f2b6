/*
 * Tests the launcher's music controls against Robolectric's media store and shadow media player.
 * feedSongs puts the three SONGS rows into the media store and registers each row's URI with
 * ShadowMediaPlayer, and startLauncher starts the launcher through LauncherTestSupport.start, then
 * taps the home page's music node and waits until the seek bar is laid out. The create listener
 * set before each test records every media player the launcher makes, in order, and player()
 * returns the newest, so state assertions always check the player made last. Most tests call
 * startWithSongs. The no-songs test calls startLauncher alone, and the permission test runs start
 * and recreate itself.
 */
package com.lw.nextgeneartion3.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lw.nextgeneartion3.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion3.launcher.utils.MusicView;
import com.lw.nextgeneartion3.launcher.utils.PrefKeys;
import com.lw.nextgeneartion3.launcher.widget.AllSongsTitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The music controls on a device with three songs: loading, play and pause, next and previous,
 * shuffle and repeat, the end of a song, the seek bar and times, the song list, and the permission.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MusicTest {
    /**
     * Each row is title, artist and duration in milliseconds: 180000 is 03:00, 120000 is 02:00 and
     * 60000 is 01:00, which the end-time assertions read back.
     */
    private static final Object[][] SONGS = {{"Alpha", "Ann", 180000}, {"Beta", "Bob", 120000}, {"Gamma", "Gil", 60000}};

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Shadows of the players the launcher creates, in creation order; JUnit makes a new test
     * instance for each test, so the list starts empty every time.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private Launcher launcher;
    private MusicView music;

    @Before
    public void recordPlayers() {
        // Set before the launcher starts so that the first player it creates is also caught.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** The device's media store holds SONGS (title, artist, duration), each playable for its duration. */
    private void feedSongs() {
        for (Object[] song : SONGS) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, song[0] + ".mp3");
            values.put(MediaStore.Audio.Media.TITLE, (String) song[0]);
            values.put(MediaStore.Audio.Media.ARTIST, (String) song[1]);
            values.put(MediaStore.Audio.Media.DURATION, (Integer) song[2]);
            // Marks the row as a music file in the media store's IS_MUSIC column.
            values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
            Uri uri = application.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            // Registers the same data source the launcher will play with a duration equal to the
            // song's length and a preparation delay of zero, so preparing completes at once and
            // playback ends after exactly that many clock milliseconds.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(application, uri), new ShadowMediaPlayer.MediaInfo((Integer) song[2], 0));
        }
    }

    /** The launcher with its music controls sub-page opened from the home page's music node. */
    private void startLauncher() {
        // start also installs apps and grants READ_MEDIA_AUDIO, so the songs inserted before this
        // call can be read.
        launcher = LauncherTestSupport.start().get();
        music = PrefKeys.layoutRegistry.getMusicView();
        for (ImageView image : LauncherTestSupport.find(launcher.getWindow().getDecorView(), ImageView.class)) {
            // Picks the first visible, clickable image that was built from the music_node
            // drawable; later matches are skipped by the break.
            if (image.isShown() && image.hasOnClickListeners() && shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.music_node) {
                image.performClick();
                break;
            }
        }
        // The tap-based seek test needs a real width to turn a tap position into progress, so the
        // wait also requires a width above zero.
        LauncherTestSupport.waitFor(() -> music.getSeekBarView().isShown() && music.getSeekBarView().getWidth() > 0);
    }

    private void startWithSongs() {
        feedSongs();
        startLauncher();
    }

    private ShadowMediaPlayer player() {
        // The newest recorded player; on an empty list get(-1) throws IndexOutOfBoundsException,
        // so use it only after a song has loaded.
        return players.get(players.size() - 1);
    }

    private void click(View view) {
        view.performClick();
        // Runs the work the click posted to the main looper, so the views and the player show its
        // result before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String time(int millis) {
        // Minutes are not wrapped at the hour; for example 185000 gives 185000 / 60000 = 3 and
        // 185000 / 1000 % 60 = 5, so "03:05".
        return String.format("%02d:%02d", millis / 60000, millis / 1000 % 60);
    }

    @Test
    public void showsTheFirstSongReadyToPlay() {
        startWithSongs();
        assertEquals("Alpha", music.getSongNameView().getText().toString());
        assertEquals("Ann", music.getSingerNameView().getText().toString());
        // The first song is loaded but not started: position 00:00, end 03:00 from Alpha's 180000,
        // and the player only PREPARED.
        assertEquals("00:00", music.getSongStartTimeView().getText().toString());
        assertEquals("03:00", music.getSongEndTimeView().getText().toString());
        assertEquals(ShadowMediaPlayer.State.PREPARED, player().getState());
    }

    @Test
    public void playTogglesPlayAndPause() {
        startWithSongs();
        click(music.getPlayButtonView());
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
        click(music.getPlayButtonView());
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().getState());
    }

    @Test
    public void nextAndPreviousPlayTheNeighbourSongsAroundTheListEnds() {
        startWithSongs();
        // Previous from the first song wraps to the last, Gamma, with end time 01:00, and starts
        // playing it.
        click(music.getPreviousButtonView());
        assertEquals("Gamma", music.getSongNameView().getText().toString());
        assertEquals("01:00", music.getSongEndTimeView().getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
        click(music.getNextButtonView());
        // Two nexts from Gamma wrap forward: Gamma to Alpha, then Alpha to Beta.
        click(music.getNextButtonView());
        assertEquals("Beta", music.getSongNameView().getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
    }

    @Test
    public void shuffleAndRepeatToggleTheirSettingAndTint() {
        startWithSongs();
        // The registry holds the theme colour as hex digits without the leading '#'.
        int theme = Color.parseColor("#" + PrefKeys.layoutRegistry.getThemeColor());
        // Both buttons go through the same steps: first click turns the setting on with a theme
        // tint, second click turns it off with a white tint.
        for (String key : new String[]{PrefKeys.SHUFFLE_KEY, PrefKeys.REPEAT_KEY}) {
            View button = key.equals(PrefKeys.SHUFFLE_KEY) ? music.getShuffleButtonView() : music.getRepeatButtonView();
            ImageView image = LauncherTestSupport.find(button, ImageView.class).get(0);
            click(button);
            assertTrue(LauncherUtils.getPreferences(launcher).getBoolean(key, false));
            assertEquals(new PorterDuffColorFilter(theme, PorterDuff.Mode.SRC_ATOP), image.getColorFilter());
            click(button);
            // The default here is true, so reading false proves the key was stored as false and is
            // not just absent.
            assertFalse(LauncherUtils.getPreferences(launcher).getBoolean(key, true));
            assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP), image.getColorFilter());
        }
    }

    @Test
    public void withShuffleNextAndPreviousPlayARandomOtherSong() {
        startWithSongs();
        click(music.getShuffleButtonView());
        // With shuffle on, every press, next or previous, must land on a song other than the one
        // shown before it.
        for (View button : new View[]{music.getNextButtonView(), music.getNextButtonView(), music.getPreviousButtonView(), music.getNextButtonView()}) {
            String before = music.getSongNameView().getText().toString();
            click(button);
            assertNotEquals(before, music.getSongNameView().getText().toString());
        }
    }

    @Test
    public void atASongsEndTheNextPlaysOrWithRepeatTheSameAgain() {
        startWithSongs();
        click(music.getPlayButtonView());
        // Advancing the clock by Alpha's full 180000 ms lets the shadow player reach the end of
        // the song, and the launcher must then play the next one, Beta.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(180000));
        assertEquals("Beta", music.getSongNameView().getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
        click(music.getRepeatButtonView());
        // With repeat on, Beta's full 120000 ms ends the song, and the same song must start again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120000));
        assertEquals("Beta", music.getSongNameView().getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
        // Three players: one for Alpha, one for Beta and one for Beta's replay, so the test
        // expects a new player each time a song starts.
        assertEquals(3, players.size());
    }

    @Test
    public void theSeekBarAndStartTimeFollowPlaybackAndATapSeeks() {
        startWithSongs();
        SeekBar seekBar = music.getSeekBarView();
        click(music.getPlayButtonView());
        // Three seconds of clock time pass while Alpha plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // The seek bar follows once a second, so it shows the position of the last second's tick.
        assertTrue(seekBar.getProgress() > 2000 && seekBar.getProgress() <= 3000);
        assertEquals(time(seekBar.getProgress()), music.getSongStartTimeView().getText().toString());
        // A tap at the middle of the bar on Alpha's 180000 ms song should seek near 90000; the
        // 80000 to 100000 window leaves room for the bar's padding.
        LauncherTestSupport.tap(seekBar, seekBar.getWidth() / 2f, seekBar.getHeight() / 2f);
        int position = player().getCurrentPositionRaw();
        assertTrue(position > 80000 && position < 100000);
        assertEquals(position, seekBar.getProgress());
        assertEquals(time(position), music.getSongStartTimeView().getText().toString());
    }

    @Test
    public void theSongListShowsEverySongAndATapPlaysItAndHidesTheList() {
        startWithSongs();
        View list = music.getMusicSongListBackView();
        // The song list starts hidden.
        assertEquals(View.GONE, list.getVisibility());
        click(music.getSongsListButtonView());
        LauncherTestSupport.waitFor(list::isShown);
        // The list holds exactly one heading view above the song rows.
        assertEquals(1, LauncherTestSupport.find(list, AllSongsTitleView.class).size());
        List<TextView> rows = LauncherTestSupport.find(list, TextView.class);
        // The third TextView in drawing order is the third song's row, shown as "title - artist".
        assertEquals("Gamma - Gil", rows.get(2).getText().toString());
        click(rows.get(2));
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("Gamma", music.getSongNameView().getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
        click(music.getSongsListButtonView());
        // Back closes the reopened list.
        launcher.onBackPressed();
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void withoutSongsTheNamesStayUnknownAndTheButtonsDoNothing() {
        // No songs were fed, so the media store is empty.
        startLauncher();
        for (View button : new View[]{music.getPlayButtonView(), music.getNextButtonView(), music.getPreviousButtonView()}) {
            click(button);
        }
        // A seek bar tap near its top edge, with no song loaded.
        LauncherTestSupport.tap(music.getSeekBarView(), music.getSeekBarView().getWidth() / 2f, 1);
        assertEquals("Unknown", music.getSongNameView().getText().toString());
        assertEquals("Unknown", music.getSingerNameView().getText().toString());
        // No player was ever created by any button or the seek.
        assertTrue(players.isEmpty());
    }

    @Test
    public void asksForTheAudioPermissionAndLoadsTheSongsOnceGranted() {
        feedSongs();
        // start grants the permission, so this first launch can read the songs.
        ActivityController<Launcher> controller = LauncherTestSupport.start();
        // Started again where the audio may not be read: the launcher asks for it.
        shadowOf(application).denyPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        // Recreated with the permission denied, the launcher must ask for it again and leave the
        // song name "Unknown".
        controller.recreate();
        launcher = controller.get();
        music = PrefKeys.layoutRegistry.getMusicView();
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        // The request must name READ_MEDIA_AUDIO and nothing else.
        assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_AUDIO), Arrays.asList(request.requestedPermissions));
        assertEquals("Unknown", music.getSongNameView().getText().toString());
        shadowOf(application).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        // Delivers the grant to the launcher's request callback, which must load the songs so that
        // Alpha appears.
        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Alpha", music.getSongNameView().getText().toString());
    }
}
