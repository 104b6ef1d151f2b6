package com.lw.nextgeneartion3.launcher.utils;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The music controls' holders: the button holders, song and singer names, start and end times and
 * the seek bar in the base view, and the song-list overlay above it, hidden at start.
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
}
