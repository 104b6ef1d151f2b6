package com.lw.nextgeneartion3.launcher.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lw.nextgeneartion3.launcher.Launcher;
import com.lw.nextgeneartion3.launcher.widget.AllSongsTitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The music controls' holders: the button holders, song and singer names, start and end times and
 * the seek bar in the base view, and the song-list overlay above it, hidden at start. It plays the
 * device's songs: the holders' taps control a MediaPlayer and the texts and seek bar follow it.
 */
public class MusicView extends RelativeLayout {
    private final RelativeLayout musicBaseView;
    private final RelativeLayout musicSongListBackView;
    private final RelativeLayout songsListButtonView;
    private final RelativeLayout playButtonView;
    private final RelativeLayout previousButtonView;
    private final RelativeLayout nextButtonView;
    private final RelativeLayout shuffleButtonView;
    private final RelativeLayout repeatButtonView;
    private final RelativeLayout albumButtonView;
    private final TextView songNameView;
    private final TextView singerNameView;
    private final TextView songStartTimeView;
    private final TextView songEndTimeView;
    private final SeekBar seekBarView;
    private final List<Song> songs = new ArrayList<>();
    private final Random random = new Random();
    private MediaPlayer player;
    private int currentIndex;

    /** Once a second after the songs load: the seek bar, and with it the start time, follows the playback. */
    private final Runnable followPlayback = new Runnable() {
        @Override
        public void run() {
            seekBarView.setProgress(player.getCurrentPosition());
            postDelayed(this, 1000);
        }
    };

    public MusicView(Context context) {
        super(context);
        musicBaseView = new RelativeLayout(context);
        addView(musicBaseView);
        songsListButtonView = add(new RelativeLayout(context));
        playButtonView = add(new RelativeLayout(context));
        previousButtonView = add(new RelativeLayout(context));
        nextButtonView = add(new RelativeLayout(context));
        shuffleButtonView = add(new RelativeLayout(context));
        repeatButtonView = add(new RelativeLayout(context));
        albumButtonView = add(new RelativeLayout(context));
        songNameView = add(new TextView(context));
        singerNameView = add(new TextView(context));
        songStartTimeView = add(new TextView(context));
        songEndTimeView = add(new TextView(context));
        seekBarView = add(new SeekBar(context));
        musicSongListBackView = new RelativeLayout(context);
        musicSongListBackView.setVisibility(View.GONE);
        addView(musicSongListBackView);

        // HomePage refills the holders, so the taps are taken by the holders themselves.
        playButtonView.setOnClickListener(v -> togglePlay());
        nextButtonView.setOnClickListener(v -> skip(1));
        previousButtonView.setOnClickListener(v -> skip(-1));
        shuffleButtonView.setOnClickListener(v -> toggleSetting(shuffleButtonView, PrefKeys.SHUFFLE_KEY));
        repeatButtonView.setOnClickListener(v -> toggleSetting(repeatButtonView, PrefKeys.REPEAT_KEY));
        songsListButtonView.setOnClickListener(v -> musicSongListBackView.setVisibility(View.VISIBLE));
        seekBarView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    player.seekTo(progress);
                }
                songStartTimeView.setText(formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Reads the device's songs from the media store, fills the song list and shows the first song,
     * ready to play. Without songs the names stay as HomePage set them and the buttons do nothing.
     */
    public void loadSongs() {
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            songs.add(new Song(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)),
                    cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
        }
        cursor.close();
        fillSongList();
        if (!songs.isEmpty()) {
            open(0);
            post(followPlayback);
        }
    }

    /**
     * The overlay: the "All songs" header over a scrolling list of every song; a tap on a song
     * plays it and hides the overlay.
     */
    private void fillSongList() {
        LayoutRegistry registry = PrefKeys.layoutRegistry;
        int width = registry.getScreenWidth();
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.BLACK);
        AllSongsTitleView title = new AllSongsTitleView(getContext(), width, width / 8, registry.getThemeColor(), registry.getTypeface());
        // A background makes the layout draw itself.
        title.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(title);
        column.addView(title, new LinearLayout.LayoutParams(width, width / 8));
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < songs.size(); i++) {
            final int index = i;
            TextView row = new TextView(getContext());
            row.setText(songs.get(i).title + " - " + songs.get(i).artist);
            row.setTextColor(Color.WHITE);
            row.setTypeface(registry.getTypeface());
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 25);
            row.setPadding(registry.getPadding() * 2, registry.getPadding(), registry.getPadding() * 2, registry.getPadding());
            row.setOnClickListener(v -> {
                currentIndex = index;
                skip(0);
                musicSongListBackView.setVisibility(View.GONE);
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        column.addView(scroll, new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
        musicSongListBackView.addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Prepares the song at index and shows its names, its duration and position 0. */
    private void open(int index) {
        if (player != null) {
            player.release();
        }
        Song song = songs.get(index);
        player = MediaPlayer.create(getContext(), song.uri);
        // At the end: the same song again with repeat on, else the next (or with shuffle a random) one.
        player.setOnCompletionListener(mp -> skip(isOn(PrefKeys.REPEAT_KEY) ? 0 : 1));
        songNameView.setText(song.title);
        singerNameView.setText(song.artist);
        songEndTimeView.setText(formatTime(song.duration));
        seekBarView.setMax(song.duration);
        seekBarView.setProgress(0);
    }

    private void togglePlay() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    /**
     * Plays the song direction steps from the current one (0: the current one again), around the
     * list's ends; with shuffle on, a step lands on a random other song.
     */
    private void skip(int direction) {
        int count = songs.size();
        if (count == 0) {
            return;
        }
        if (direction != 0 && count > 1 && isOn(PrefKeys.SHUFFLE_KEY)) {
            currentIndex = (currentIndex + 1 + random.nextInt(count - 1)) % count;
        } else {
            currentIndex = (currentIndex + direction + count) % count;
        }
        open(currentIndex);
        player.start();
    }

    /** Flips the setting and tints the button's image (HomePage adds it after the ring): theme colour on, white off. */
    private void toggleSetting(RelativeLayout button, String key) {
        boolean on = !isOn(key);
        LauncherUtils.getPreferences(getContext()).edit().putBoolean(key, on).apply();
        ((ImageView) button.getChildAt(1)).setColorFilter(on ? Color.parseColor("#" + PrefKeys.layoutRegistry.getThemeColor()) : Color.WHITE);
    }

    private boolean isOn(String key) {
        return LauncherUtils.getPreferences(getContext()).getBoolean(key, false);
    }

    private static String formatTime(int millis) {
        return String.format(Locale.US, "%02d:%02d", millis / 60000, millis / 1000 % 60);
    }

    private <T extends View> T add(T view) {
        musicBaseView.addView(view);
        return view;
    }

    public RelativeLayout getMusicBaseView() {
        return musicBaseView;
    }

    public RelativeLayout getMusicSongListBackView() {
        return musicSongListBackView;
    }

    public RelativeLayout getSongsListButtonView() {
        return songsListButtonView;
    }

    public RelativeLayout getPlayButtonView() {
        return playButtonView;
    }

    public RelativeLayout getPreviousButtonView() {
        return previousButtonView;
    }

    public RelativeLayout getNextButtonView() {
        return nextButtonView;
    }

    public RelativeLayout getShuffleButtonView() {
        return shuffleButtonView;
    }

    public RelativeLayout getRepeatButtonView() {
        return repeatButtonView;
    }

    public RelativeLayout getAlbumButtonView() {
        return albumButtonView;
    }

    public TextView getSongNameView() {
        return songNameView;
    }

    public TextView getSingerNameView() {
        return singerNameView;
    }

    public TextView getSongStartTimeView() {
        return songStartTimeView;
    }

    public TextView getSongEndTimeView() {
        return songEndTimeView;
    }

    public SeekBar getSeekBarView() {
        return seekBarView;
    }

    private static class Song {
        final Uri uri;
        final String title;
        final String artist;
        final int duration;

        Song(Uri uri, String title, String artist, int duration) {
            this.uri = uri;
            this.title = title;
            this.artist = artist;
            this.duration = duration;
        }
    }
}
