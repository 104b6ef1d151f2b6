/*
 * Builds a launcher home screen as a BasePage. buildMainView stacks three overlapping sub-pages
 * (home, weather and music controls) in one RelativeLayout, and buildPagerView sets up a two-tab
 * pager that holds QuotesFragment and NotesEditorFragment. Sizes and the theme colour come mostly
 * from the static LayoutRegistry passed to setViewHolder, so that call must come before either
 * build method and before either fragment creates its view. Most registry-owned holder views
 * (music controls, quote parts, note editors) are cleared or detached and then refilled on each
 * build, while HomePage keeps references to them so it can show and hide them. The disc-node click
 * handlers, onBackPressed and restartVisibleAnimations share the sub-page and animation fields,
 * switching visibility and replaying entrance animations, and the app icons come from the static
 * PrefKeys.appList, either built at once or after a background load.
 */
package com.lw.nextgeneartion3.launcher.k;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lw.nextgeneartion3.launcher.Launcher;
import com.lw.nextgeneartion3.launcher.R;
import com.lw.nextgeneartion3.launcher.model.IconInfo;
import com.lw.nextgeneartion3.launcher.a.MusicTrackLoader;
import com.lw.nextgeneartion3.launcher.c.l.WeatherGaugeView;
import com.lw.nextgeneartion3.launcher.customkeyboard.CustomKeyboard;
import com.lw.nextgeneartion3.launcher.customkeyboard.CustomKeyboardView1;
import com.lw.nextgeneartion3.launcher.customkeyboard.CustomKeyboardView2;
import com.lw.nextgeneartion3.launcher.d.PlaylistDatabase;
import com.lw.nextgeneartion3.launcher.i.NoteItem;
import com.lw.nextgeneartion3.launcher.widget.AnalogClockView;
import com.lw.nextgeneartion3.launcher.widget.CalendarView;
import com.lw.nextgeneartion3.launcher.widget.ChevronIconView;
import com.lw.nextgeneartion3.launcher.widget.DialRingView;
import com.lw.nextgeneartion3.launcher.widget.MusicLabelView;
import com.lw.nextgeneartion3.launcher.widget.NotchedFrameView;
import com.lw.nextgeneartion3.launcher.frame.CornerFrameView;
import com.lw.nextgeneartion3.launcher.home.widget.slideline.HorizontalSlideLineView;
import com.lw.nextgeneartion3.launcher.home.widget.slideline.VerticalSlideLineView;
import com.lw.nextgeneartion3.launcher.widget.AppsTitleView;
import com.lw.nextgeneartion3.launcher.widget.ArcGaugeView;
import com.lw.nextgeneartion3.launcher.widget.ArcLoaderView;
import com.lw.nextgeneartion3.launcher.widget.BatteryView;
import com.lw.nextgeneartion3.launcher.widget.ChevronView;
import com.lw.nextgeneartion3.launcher.widget.ClockView;
import com.lw.nextgeneartion3.launcher.widget.ColorCircleView;
import com.lw.nextgeneartion3.launcher.widget.DashedOutlineView;
import com.lw.nextgeneartion3.launcher.widget.PreferenceLabelView;
import com.lw.nextgeneartion3.launcher.widget.QuoteView;
import com.lw.nextgeneartion3.launcher.widget.TemperatureDial;
import com.lw.nextgeneartion3.launcher.widget.TemperatureDialView;
import com.lw.nextgeneartion3.launcher.widget.TemperatureLabelView;
import com.lw.nextgeneartion3.launcher.widget.WedgeView;
import com.lw.nextgeneartion3.launcher.widget.ZigzagView;
import com.lw.nextgeneartion3.launcher.widget.WeatherTitleView;
import com.lw.nextgeneartion3.launcher.widget.ZigzagView2;
import com.lw.nextgeneartion3.launcher.home.widget.addnote.AddNoteCurvedTextView;
import com.lw.nextgeneartion3.launcher.home.widget.addnote.ColoredBorderView;
import com.lw.nextgeneartion3.launcher.shape.FilledArcRingView;
import com.lw.nextgeneartion3.launcher.home.widget.notetabs.NotesCurvedTextView;
import com.lw.nextgeneartion3.launcher.home.widget.notetabs.NotesIconView;
import com.lw.nextgeneartion3.launcher.home.widget.notetabs.QuotesCurvedTextView;
import com.lw.nextgeneartion3.launcher.shape.ArcRingView;
import com.lw.nextgeneartion3.launcher.widget.CornerBracketView;
import com.lw.nextgeneartion3.launcher.shape.PolygonView;
import com.lw.nextgeneartion3.launcher.shape.TranslucentArcRingView;
import com.lw.nextgeneartion3.launcher.home.state.PagerState;
import com.lw.nextgeneartion3.launcher.utils.BasePage;
import com.lw.nextgeneartion3.launcher.utils.GridConfig;
import com.lw.nextgeneartion3.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion3.launcher.utils.LayoutRegistry;
import com.lw.nextgeneartion3.launcher.utils.PrefKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * Apart from the build methods, the navigation handlers and the nested classes, most overrides
 * return fixed settings. Each build method creates new views every time it runs but reuses the
 * registry's holder views, which is why those holders are cleared or detached before they are
 * filled.
 */
public class HomePage extends BasePage {
    /**
     * Static so the static nested fragments can read it in onCreateView. It is set through
     * setViewHolder, so every HomePage instance and both fragments share whichever registry was
     * set last.
     */
    private static LayoutRegistry viewHolder;

    /**
     * Used to create every view and to load the entrance animations.
     */
    private final Context context;

    /**
     * Passed on to the calendar, the app icons and the weather gauge and slide-line views, which
     * take an Activity as well as a Context.
     */
    private final Activity activity;

    /**
     * Read once in the constructor. It supplies the repeat and shuffle flags, the weather unit and
     * the pager's saved start page.
     */
    private final SharedPreferences preferences;

    /**
     * Root returned by buildMainView and created by buildMainViewInit. It then receives the three
     * sub-pages, the app dock (inserted at index 0, beneath them) and finally the registry's music
     * view, which draws above them all.
     */
    private RelativeLayout pageLayout;

    /**
     * Tab strip under the pager. Its two tabs are replaced by custom icon views in buildPagerView.
     */
    private TabLayout _tabLayout;

    /**
     * The six playback holders and albumButtonLayout are the registry music view's own holder
     * layouts. The add and setup methods clear and refill them, and the sub-page switches show or
     * hide them through these references.
     */
    private RelativeLayout repeatButtonLayout;

    private RelativeLayout shuffleButtonLayout;

    private RelativeLayout nextButtonLayout;

    private RelativeLayout songsListButtonLayout;

    private RelativeLayout playButtonLayout;

    private RelativeLayout previousButtonLayout;

    /**
     * homeLayout, musicControlsLayout and weatherPageLayout are the three sub-page roots. They are
     * sibling children of pageLayout and each fills it, so visibility alone decides which one is
     * seen.
     */
    private RelativeLayout homeLayout;

    private RelativeLayout musicControlsLayout;

    /**
     * Square centre block of the home sub-page. showApps inserts the bottom panel into it, so it
     * must exist before loadApps runs.
     */
    private RelativeLayout homeCentreLayout;

    /**
     * The registry's music view, which buildMainView moves into pageLayout. It is also animated
     * when the music controls sub-page opens.
     */
    private RelativeLayout musicBaseLayout;

    private RelativeLayout weatherPageLayout;

    /**
     * gaugeLayout, topSectionLayout and weatherContentLayout are kept as fields so the entrance
     * animations can reach them after the build methods return.
     */
    private RelativeLayout gaugeLayout;

    private RelativeLayout topSectionLayout;

    private RelativeLayout weatherContentLayout;

    private RelativeLayout controlsLayout;

    /**
     * The weather square built by createWeatherPanel.
     */
    private RelativeLayout weatherCardLayout;

    /**
     * The views from here to weatherDetailPanel are animation targets. calendarPanel, musicDisc,
     * batteryPanel, bottomPanel and analogClock animate for home; weatherDisc, weatherArtPanel and
     * weatherDetailPanel animate for weather; controlDisc and controlsPanel animate for music
     * controls.
     */
    private DashedOutlineView calendarPanel;

    private ArcLoaderView musicDisc;

    private ArcLoaderView weatherDisc;

    private ArcLoaderView controlDisc;

    private BatteryView batteryPanel;

    private WedgeView bottomPanel;

    private AnalogClockView analogClock;

    private WedgeView controlsPanel;

    private RelativeLayout albumButtonLayout;

    private TemperatureDial weatherArtPanel;

    private TemperatureDialView weatherDetailPanel;

    /**
     * Each animation field is overwritten with a newly loaded Animation right before it starts, so
     * a field only holds the latest instance for its target.
     */
    private Animation homeDiscAnim;

    private Animation weatherDiscAnim;

    private Animation controlsDiscAnim;

    private Animation homeLabelAnim;

    private Animation homeSideAnim;

    private Animation weatherSideAnim;

    private Animation controlsSideAnim;

    private Animation homeTopAnim;

    private Animation controlsTopAnim;

    private Animation homeBottomAnim;

    private Animation weatherBottomAnim;

    private Animation controlsBottomAnim;

    private Animation weatherDrawerAnim;

    private Animation controlsDrawerAnim;

    /**
     * The quotes/notes pager built in buildPagerView. onBackPressed, hideSongList and the app dock
     * title read viewHolder.getViewPager(), not this field.
     */
    private ViewPager _viewPager;

    /**
     * The song title, artist and two time labels are the registry music view's own views, restyled
     * and repositioned in buildMainView.
     */
    private TextView songNameView;

    private TextView singerNameView;

    private TextView songStartTimeView;

    private TextView songEndTimeView;

    /**
     * Pager position the app dock's title view jumps to, copied from Launcher.APPS_PAGE.
     */
    private final int appsPage = Launcher.APPS_PAGE;

    /**
     * Stores the context and activity and reads the preferences once. No views are built until
     * buildMainView or buildPagerView runs.
     */
    public HomePage(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.preferences = LauncherUtils.getPreferences(context);
    }

    /**
     * Writes the static field, so the registry is shared by every HomePage and read by both
     * fragments. It must run before buildMainView, buildPagerView or any fragment's onCreateView,
     * all of which read it without a null check.
     */
    @Override
    public void setViewHolder(LayoutRegistry viewHolder) {
        this.viewHolder = viewHolder;
    }


    /**
     * Builds the home, weather and music controls sub-pages into pageLayout, then takes over the
     * registry's music views and positions them. Only the home sub-page starts visible. The
     * playback controls start hidden and are shown only together with the music controls sub-page
     * (musicControlsLayout).
     */
    @Override
    public RelativeLayout buildMainView(RelativeLayout relativeView) {
        // Must run first, because it creates pageLayout, which every step below adds to.
        buildMainViewInit(relativeView);
        // The keyboard colour is set through static calls on both keyboard view classes, so it
        // follows this page's theme colour for those classes as a whole.
        CustomKeyboardView1.setColor(viewHolder.getThemeColor());
        CustomKeyboardView2.setColor(viewHolder.getThemeColor());
        // The worked numbers in this method assume a 1080 × 1920 screen and a padding of 15.
        int screenWidth = viewHolder.getScreenWidth();
        int screenHeight = viewHolder.getScreenHeight();
        String colorHex = viewHolder.getThemeColor();
        int padding = viewHolder.getPadding();
        // The three sub-pages overlap in one RelativeLayout. The click handlers and onBackPressed
        // keep exactly one of homeLayout, weatherPageLayout and musicControlsLayout visible at a time.
        pageLayout.addView(createHomePage(context, screenWidth, screenHeight, padding, colorHex));
        pageLayout.addView(createWeatherPage(context, screenWidth, screenHeight, padding, colorHex));
        pageLayout.addView(createMusicControlsPage(context, screenWidth, screenHeight, padding, colorHex));

        // Runs after createHomePage because showApps adds into homeCentreLayout, which
        // createHomeCentre creates. When a cached app list exists, this runs synchronously right
        // here.
        loadApps();
        // The registry's music view is reused rather than created. It is resized to the screen
        // width, centred and made transparent, then added to pageLayout last so it draws above the
        // three sub-pages.
        musicBaseLayout = viewHolder.getMusicView();
        RelativeLayout.LayoutParams musicbaselayoutParam = new RelativeLayout.LayoutParams(viewHolder.getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        musicbaselayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicBaseLayout.setLayoutParams(musicbaselayoutParam);
        musicBaseLayout.setBackgroundColor(Color.TRANSPARENT);
        // A view may have only one parent, and adding one that still has a parent throws
        // IllegalStateException. So the view is first detached from wherever it was, for example a
        // pageLayout from an earlier build.
        if (musicBaseLayout.getParent() != null) {
            ((ViewGroup) musicBaseLayout.getParent()).removeView(musicBaseLayout);
        }
        pageLayout.addView(musicBaseLayout);

        // The music view's inner base and its song-list back view both fill it. The back view's
        // visibility is what onBackPressed, hideSongList and restartVisibleAnimations toggle.
        RelativeLayout musicBaseView = viewHolder.getMusicView().getMusicBaseView();
        RelativeLayout.LayoutParams musicBaseViewLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        musicBaseViewLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicBaseView.setLayoutParams(musicBaseViewLayoutParam);
        musicBaseView.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout musicSongListBackView = viewHolder.getMusicView().getMusicSongListBackView();
        RelativeLayout.LayoutParams musicSongListBackViewLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        musicSongListBackViewLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicSongListBackView.setLayoutParams(musicSongListBackViewLayoutParam);

        // On 1080 px this gives iconSize 135 and radius 540. These values drive the song-list
        // button, the arc of playback buttons and the label widths below.
        int iconSize = screenWidth / 8;
        int radius = screenWidth / 2;
        setupSongsListButton(screenWidth, colorHex, padding, iconSize, radius);

        int seekBarWidth = viewHolder.getScreenWidth();
        // seekBarOffsetY is -1920 × 10 / 100 = -192. layoutSeekBarAndTimes then lifts it further
        // by half the seek bar height.
        int seekBarOffsetY = -screenHeight * 10 / 100;
        int timeViewWidth = screenWidth / 6;
        int timeViewHeight = viewHolder.getPadding();
        layoutSeekBarAndTimes(seekBarWidth, seekBarOffsetY, timeViewWidth, timeViewHeight);

        // Repeat and shuffle share a row 18% of the screen height above the bottom. iconW is 120,
        // iconPadding is 22 and rowY is -345, because -34560 / 100 truncates toward zero.
        int iconW = screenWidth / 9;
        int iconPadding = (padding * 3) / 2;
        int rowY = -screenHeight * 18 / 100;
        // Repeat is right-aligned, so -45 moves it left from the right edge. Shuffle is only
        // bottom-aligned, so +45 moves it right from the left edge.
        int repeatX = -padding * 3;
        addRepeatButton(context, iconW, iconPadding, colorHex, repeatX, rowY);
        int shuffleX = padding * 3;
        addShuffleButton(context, iconW, iconPadding, colorHex, shuffleX, rowY);
        // next, play and previous sit on an arc at 75, 115 and 155 degrees
        int buttonRadius = radius - iconSize / 2;
        double nextAngle = 1.3089969389957472;
        double playAngle = 2.007128639793479;
        double previousAngle = 2.705260340591211;
        // buttonRadius is 540 - 67 = 473 on a 1080 px screen. Screen y grows downward, so every sin
        // here is positive and all three buttons sit below the centre. Next is on the right (cos
        // 75° > 0) and previous is on the left. The results are: next (122, 457), play (-200,
        // 429), previous (-429, 200).
        float nextX = (float) Math.cos(nextAngle) * buttonRadius;
        float nextY = (float) Math.sin(nextAngle) * buttonRadius;
        // The next, play and previous holders are centred in their parent, so these x and y values
        // are offsets from the centre, not from a corner.
        addNextButton(context, iconSize, iconPadding, colorHex, nextX, nextY);
        float playX = (float) Math.cos(playAngle) * buttonRadius;

        float playY = (float) Math.sin(playAngle) * buttonRadius;
        addPlayButton(context, iconSize, iconPadding, colorHex, playX, playY);
        float previousX = (float) Math.cos(previousAngle) * buttonRadius;

        float previousY = (float) Math.sin(previousAngle) * buttonRadius;
        addPreviousButton(context, iconSize, iconPadding, colorHex, previousX, previousY);

        // albumSize is (1080 - 154) - 30 = 896. addAlbumButton turns this into a 298 px square at
        // (67, 135), where 67 is padding × 9 / 2 and 135 is iconSize passed as y.
        int albumSize = (screenWidth - screenWidth / 7) - padding * 2;
        addAlbumButton(albumSize, context, padding, colorHex, padding * 9 / 2, iconSize);
        // The title label is radius wide (540 px). It starts 30 px left of the horizontal centre
        // and 15 px from the top, and since no layout rule is set, x and y count from the parent's
        // top-left.
        songNameView = viewHolder.getMusicView().getSongNameView();
        android.widget.RelativeLayout.LayoutParams songViewLayParam = new android.widget.RelativeLayout.LayoutParams(radius, ViewGroup.LayoutParams.WRAP_CONTENT);
        songNameView.setLayoutParams(songViewLayParam);
        songNameView.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        songNameView.setX(radius - padding * 2);
        songNameView.setY(padding);
        songNameView.setText(context.getResources().getString(R.string.Unknown));
        // A marquee only scrolls while the TextView is single-line and selected, which is why
        // setSingleLine(true) and setSelected(true) follow.
        songNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        songNameView.setMarqueeRepeatLimit(5000);
        songNameView.setSingleLine(true);
        songNameView.setSelected(true);
        songNameView.setGravity(Gravity.CENTER_VERTICAL);
        songNameView.setMaxLines(1);
        songNameView.setTextColor(Color.WHITE);
        songNameView.setTypeface(viewHolder.getTypeface());
        // Text size is given in pixels: 1080 / 25 = 43.
        songNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth / 25);

        // The artist label is 525 px wide at x 540, and y = 30 + 54 = 84 places it below the
        // title.
        singerNameView = viewHolder.getMusicView().getSingerNameView();
        android.widget.RelativeLayout.LayoutParams singerViewLayParam = new android.widget.RelativeLayout.LayoutParams((radius - padding), ViewGroup.LayoutParams.WRAP_CONTENT);
        singerNameView.setLayoutParams(singerViewLayParam);
        singerNameView.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        singerNameView.setX(radius);
        singerNameView.setY(padding * 2 + radius / 10);
        singerNameView.setText(context.getResources().getString(R.string.Unknown));
        singerNameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        singerNameView.setMarqueeRepeatLimit(5000);
        singerNameView.setSingleLine(true);
        singerNameView.setSelected(true);
        singerNameView.setGravity(Gravity.CENTER_VERTICAL);
        singerNameView.setMaxLines(1);
        singerNameView.setTextColor(Color.WHITE);
        singerNameView.setTypeface(viewHolder.getTypeface());
        singerNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth / 25);


        // Playback controls start hidden because only homeLayout starts visible. The music-node
        // handlers show them, and every switch to home or weather hides them again.
        playButtonLayout.setVisibility(View.GONE);
        previousButtonLayout.setVisibility(View.GONE);
        nextButtonLayout.setVisibility(View.GONE);
        songsListButtonLayout.setVisibility(View.GONE);
        shuffleButtonLayout.setVisibility(View.GONE);
        repeatButtonLayout.setVisibility(View.GONE);
        albumButtonLayout.setVisibility(View.GONE);
        songNameView.setVisibility(View.GONE);
        singerNameView.setVisibility(View.GONE);
        songStartTimeView.setVisibility(View.GONE);
        songEndTimeView.setVisibility(View.GONE);
        viewHolder.getMusicView().getSeekBarView().setVisibility(View.GONE);
        return pageLayout;
    }

    /**
     * Refills the registry's song-list holder with a corner-bracket frame and a playlist icon.
     * Clearing the holder first keeps a repeated build from stacking a second frame. The holder is
     * centred and then shifted to x +108 and y -540 + (67 + 45) = -428 from the centre on 1080 px
     * with padding 15.
     */
    private void setupSongsListButton(int screenWidth, String colorHex, int padding, int buttonSize, int radius) {
        viewHolder.getMusicView().getSongsListButtonView().removeAllViews();
        this.songsListButtonLayout = viewHolder.getMusicView().getSongsListButtonView();
        android.widget.RelativeLayout.LayoutParams songsListButtonlayParam = new android.widget.RelativeLayout.LayoutParams(buttonSize, buttonSize);
        this.songsListButtonLayout.setLayoutParams(songsListButtonlayParam);
        // The rule is added after setLayoutParams but still applies, because the view keeps this
        // same params object and reads it at the next layout pass.
        songsListButtonlayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.songsListButtonLayout.setX(screenWidth / 10);
        int buttonPadding = padding * 3;
        this.songsListButtonLayout.setY(-radius + (buttonSize / 2 + buttonPadding));
        CornerBracketView songsList = new CornerBracketView(context, buttonSize, buttonSize, colorHex);
        songsList.setLayoutParams(new RelativeLayout.LayoutParams(buttonSize, buttonSize));
        songsList.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(songsList);
        this.songsListButtonLayout.addView(songsList);
        ImageView playlistimage = new ImageView(context);
        android.widget.RelativeLayout.LayoutParams playlistimagelayParam = new android.widget.RelativeLayout.LayoutParams(buttonSize, buttonSize);
        playlistimage.setLayoutParams(playlistimagelayParam);
        playlistimagelayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        // imagePadding is 45 / 2 = 22 px, which insets the playlist icon inside the bracket frame.
        int imagePadding = buttonPadding / 2;
        playlistimage.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
        playlistimage.setImageResource(R.drawable.playlist);
        songsList.addView(playlistimage);
    }

    /**
     * Loads the app list off the main thread. doInBackground runs on a pool thread and only writes
     * the static PrefKeys.appList. onPostExecute runs on the main thread, where building and
     * adding views is allowed.
     */
    private final class LoadPlaylistTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... param) {
            // The database is opened, read and closed within this one call, so no connection
            // outlives the task.
            PlaylistDatabase db = new PlaylistDatabase(HomePage.this.context);
            db.open();
            PrefKeys.appList = db.getApps(HomePage.this.context);
            db.close();
            List<IconInfo> apps = PrefKeys.appList;
            // A null or empty stored list falls back to MusicTrackLoader. Whatever that returns is
            // shown as is, so it has to hold at least seven entries for showApps.
            if (apps == null || apps.size() <= 0) {
                PrefKeys.appList = new MusicTrackLoader().loadApps(HomePage.this.context);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {
        }

        @Override
        protected void onPostExecute(String result) {
            // The app dock and bottom panel are built only now, once the list exists.
            HomePage.this.showApps(PrefKeys.appList);
        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * Both side-view builders return null, so this page supplies no left or right view.
     */
    @Override
    public RelativeLayout createLeftView(RelativeLayout relativeView) {
        return null;
    }

    @Override
    public RelativeLayout createRightView(RelativeLayout relativeView) {
        return null;
    }

    /**
     * The overrides from here on return fixed settings for the shared page code. Inside this
     * class, only getAccentColor (through getDefaultColor) and isTransparent (through
     * onBackPressed) are called.
     */
    @Override
    public boolean isTitleVisible() {
        return true;
    }

    @Override
    public int getIconColor() {
        return Color.WHITE;
    }

    /**
     * The hex string has no '#'. That is the same form the theme colour takes in this class, where
     * it is prefixed with "#" or "#00" before Color.parseColor.
     */
    @Override
    public String getAccentColor() {
        return "FFCD02";
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public int getLayoutType() {
        return 1;
    }

    @Override
    public boolean isSearchEnabled() {
        return true;
    }

    @Override
    public int getTabColor() {
        return Color.WHITE;
    }

    /**
     * Handles Back in two stages. First, on registry pager item 0 with the add-note dialog open,
     * the dialog closes and either the notes list or the start button returns, depending on
     * whether any notes exist. Then one branch of the chain runs: an open song list closes;
     * otherwise the pager moves to item 1; otherwise a visible weather or music sub-page returns
     * to home. The first stage does not stop the chain, so the same press also moves the pager to
     * item 1 unless the song list is showing.
     */
    @Override
    public void onBackPressed() {
        if (viewHolder.getViewPager().getCurrentItem() == 0 && viewHolder.getNotesView().getAddNotesDialogBV().getVisibility() == View.VISIBLE) {
            viewHolder.getNotesView().getAddNotesDialogBV().setVisibility(View.GONE);
            if (PrefKeys.notesList.size() > 0) {
                viewHolder.getNotesView().getShowNotesBV().setVisibility(View.VISIBLE);
            } else {
                viewHolder.getNotesView().getAddNoteStartButtonBV().setVisibility(View.VISIBLE);
            }
        }
        // isTransparent returns true unconditionally, so this branch depends only on the song-list
        // back view being present and visible.
        if (isTransparent() && PrefKeys.layoutRegistry.getMusicView().getMusicSongListBackView() != null
                && PrefKeys.layoutRegistry.getMusicView().getMusicSongListBackView().getVisibility() == View.VISIBLE) {
            PrefKeys.layoutRegistry.getMusicView().getMusicSongListBackView().setVisibility(View.GONE);
        } else if (viewHolder.getViewPager().getCurrentItem() != 1) {
            viewHolder.getViewPager().setCurrentItem(1);
        } else {
            // only return to the home page from the weather or music page
            if (weatherPageLayout == null || weatherPageLayout.getVisibility() != View.VISIBLE) {
                if (musicControlsLayout == null || musicControlsLayout.getVisibility() != View.VISIBLE) {
                    return;
                }
            }
            // Same switch as the home-node click handlers: home becomes the only visible sub-page,
            // every playback control is hidden, and the five home entrance animations replay.
            homeLayout.setVisibility(View.VISIBLE);
            weatherPageLayout.setVisibility(View.GONE);
            musicControlsLayout.setVisibility(View.GONE);
            playButtonLayout.setVisibility(View.GONE);
            previousButtonLayout.setVisibility(View.GONE);
            nextButtonLayout.setVisibility(View.GONE);
            songsListButtonLayout.setVisibility(View.GONE);
            shuffleButtonLayout.setVisibility(View.GONE);
            repeatButtonLayout.setVisibility(View.GONE);
            albumButtonLayout.setVisibility(View.GONE);
            songNameView.setVisibility(View.GONE);
            singerNameView.setVisibility(View.GONE);
            songStartTimeView.setVisibility(View.GONE);
            songEndTimeView.setVisibility(View.GONE);
            viewHolder.getMusicView().getSeekBarView().setVisibility(View.GONE);
            // Pairing used in every switch to home: musicDisc and analogClock get zoom_rotation,
            // calendarPanel and batteryPanel get zoom_out_two, and bottomPanel gets zoom_bottom.
            homeDiscAnim = AnimationUtils.loadAnimation(this.context, R.anim.zoom_rotation);
            musicDisc.startAnimation(homeDiscAnim);
            homeLabelAnim = AnimationUtils.loadAnimation(this.context, R.anim.zoom_rotation);
            analogClock.startAnimation(homeLabelAnim);
            homeSideAnim = AnimationUtils.loadAnimation(this.context, R.anim.zoom_out_two);
            calendarPanel.startAnimation(homeSideAnim);
            homeTopAnim = AnimationUtils.loadAnimation(this.context, R.anim.zoom_out_two);
            batteryPanel.startAnimation(homeTopAnim);
            homeBottomAnim = AnimationUtils.loadAnimation(this.context, R.anim.zoom_bottom);
            bottomPanel.startAnimation(homeBottomAnim);
        }
    }

    /**
     * Closes the song list only when the registry pager is away from item 0. On item 0 the call
     * does nothing.
     */
    @Override
    public void hideSongList() {
        if (viewHolder.getViewPager().getCurrentItem() != 0 && viewHolder.getMusicView().getMusicSongListBackView() != null) {
            viewHolder.getMusicView().getMusicSongListBackView().setVisibility(View.GONE);
        }
    }

    /**
     * Replays the entrance animations of whichever sub-page is visible, after first closing the
     * song list under the same rule as hideSongList. The null checks let it run before
     * buildMainView has created the sub-pages.
     */
    @Override
    public void restartVisibleAnimations(int viewPos) {
        if (viewHolder.getViewPager().getCurrentItem() != 0 && viewHolder.getMusicView().getMusicSongListBackView() != null) {
            viewHolder.getMusicView().getMusicSongListBackView().setVisibility(View.GONE);
        }
        if (homeLayout != null && homeLayout.getVisibility() == View.VISIBLE) {
            homeDiscAnim = AnimationUtils.loadAnimation(this.context, R.anim.zoom_rotation);
            musicDisc.startAnimation(homeDiscAnim);
            homeLabelAnim = AnimationUtils.loadAnimation(this.context, R.anim.zoom_rotation);
            analogClock.startAnimation(homeLabelAnim);
            homeSideAnim = AnimationUtils.loadAnimation(this.context, R.anim.zoom_out_two);
            calendarPanel.startAnimation(homeSideAnim);
            homeTopAnim = AnimationUtils.loadAnimation(this.context, R.anim.zoom_out_two);
            batteryPanel.startAnimation(homeTopAnim);
            homeBottomAnim = AnimationUtils.loadAnimation(this.context, R.anim.zoom_bottom);
            bottomPanel.startAnimation(homeBottomAnim);
        }
        if (weatherPageLayout != null && weatherPageLayout.getVisibility() == View.VISIBLE) {
            weatherDiscAnim = AnimationUtils.loadAnimation(this.context, R.anim.zoom_rotation);
            weatherDisc.startAnimation(weatherDiscAnim);
            weatherSideAnim = AnimationUtils.loadAnimation(this.context, R.anim.zoom_out_two);
            weatherContentLayout.startAnimation(weatherSideAnim);
            weatherBottomAnim = AnimationUtils.loadAnimation(this.context, R.anim.zoom_out_two);
            weatherArtPanel.startAnimation(weatherBottomAnim);
            weatherDrawerAnim = AnimationUtils.loadAnimation(this.context, R.anim.zoom_bottom);
            weatherDetailPanel.startAnimation(weatherDrawerAnim);
        }
        // The music controls set also animates musicBaseLayout, the registry's music view in
        // pageLayout, so that view animates together with the sub-page.
        if (musicControlsLayout != null && musicControlsLayout.getVisibility() == View.VISIBLE) {
            controlsDiscAnim = AnimationUtils.loadAnimation(this.context, R.anim.zoom_rotation);
            controlDisc.startAnimation(controlsDiscAnim);
            controlsSideAnim = AnimationUtils.loadAnimation(this.context, R.anim.zoom_out_two);
            gaugeLayout.startAnimation(controlsSideAnim);
            controlsTopAnim = AnimationUtils.loadAnimation(this.context, R.anim.zoom_out_three);
            musicBaseLayout.startAnimation(controlsTopAnim);
            controlsBottomAnim = AnimationUtils.loadAnimation(this.context, R.anim.zoom_out_two);
            topSectionLayout.startAnimation(controlsBottomAnim);
            controlsDrawerAnim = AnimationUtils.loadAnimation(this.context, R.anim.zoom_bottom);
            controlsPanel.startAnimation(controlsDrawerAnim);
        }
    }

    /**
     * Falls back to the fixed accent colour, FFCD02.
     */
    @Override
    public String getDefaultColor() {
        return getAccentColor();
    }

    /**
     * Returns true unconditionally. onBackPressed relies on this for its song-list check.
     */
    @Override
    public boolean isTransparent() {
        return true;
    }

    @Override
    public boolean isPaged() {
        return true;
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    @Override
    public int getOrientation() {
        return 1;
    }

    /**
     * Builds the quotes/notes window. A zigzag bar sits at the bottom, and over it a vertical
     * LinearLayout holds the pager, which fills the free height, and the tab strip. The selected
     * page decides the tab icon colours and which curved label shows in the bar, and the start
     * page comes from preferences.
     */
    @Override
    public RelativeLayout buildPagerView(RelativeLayout relativeView) {
        int windowW = viewHolder.getScreenWidth();
        int windowH = viewHolder.getScreenHeight();
        String accentColor = viewHolder.getThemeColor();
        int padding = viewHolder.getPadding();

        // windowBase is exactly the screen size. The bar is added before the LinearLayout, so the
        // pager and tabs draw over it.
        RelativeLayout windowBase = new RelativeLayout(context);
        android.widget.RelativeLayout.LayoutParams windowBaselayParam = new android.widget.RelativeLayout.LayoutParams(windowW, windowH);
        windowBase.setLayoutParams(windowBaselayParam);
        windowBase.setBackgroundColor(Color.TRANSPARENT);

        // bottomBarH is 1080 / 6 = 180, and the two curved labels use the same height.
        int bottomBarH = windowW / 6;
        ZigzagView2 bottomBar = new ZigzagView2(context, windowW, bottomBarH, accentColor);
        android.widget.RelativeLayout.LayoutParams bottomBarLayParam = new android.widget.RelativeLayout.LayoutParams(windowW, bottomBarH);
        bottomBar.setLayoutParams(bottomBarLayParam);
        bottomBarLayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(bottomBar);
        windowBase.addView(bottomBar);

        LinearLayout root = new LinearLayout(context);
        android.widget.LinearLayout.LayoutParams rootlayParam = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(rootlayParam);
        root.setBackgroundColor(Color.TRANSPARENT);
        root.setOrientation(LinearLayout.VERTICAL);
        windowBase.addView(root);

        // A height of 0 with weight 1 lets the pager take all the height the tab bar leaves. The
        // generated id is needed because FragmentPagerAdapter attaches its fragments to the
        // container by view id.
        _viewPager = new ViewPager(context);
        android.widget.LinearLayout.LayoutParams viewPagerlayParam = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F);
        _viewPager.setLayoutParams(viewPagerlayParam);
        _viewPager.setId(View.generateViewId());
        // "#00" + accent gives an eight-digit colour with alpha 00, so the background is fully
        // transparent. With FFCD02 the result is #00FFCD02.
        _viewPager.setBackgroundColor(Color.parseColor("#00" + accentColor));
        root.addView(_viewPager);

        // The context must be a FragmentActivity, or this cast throws ClassCastException. Its
        // fragment manager owns both pages' fragments.
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(((FragmentActivity) context).getSupportFragmentManager());
        _viewPager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both fragments' views alive while the other page
        // is selected.
        _viewPager.setOffscreenPageLimit(2);
        _viewPager.setAdapter(pagerAdapter);

        AppBarLayout bar = new AppBarLayout(context);
        // The tab bar is 360 × 135 on a 1080 px screen.
        int tabBarW = windowW / 3;
        int tabBarH = windowW / 8;
        android.widget.RelativeLayout.LayoutParams barlayParam = new android.widget.RelativeLayout.LayoutParams(tabBarW, tabBarH);
        bar.setLayoutParams(barlayParam);
        barlayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bar.setBackgroundColor(Color.parseColor("#00" + accentColor));
        root.addView(bar);
        _tabLayout = new TabLayout(context);
        AppBarLayout.LayoutParams tabLayoutlayParam = new AppBarLayout.LayoutParams(tabBarW, tabBarH);
        _tabLayout.setLayoutParams(tabLayoutlayParam);
        // setupWithViewPager builds the tabs from the adapter, so after this call getTabAt(0) and
        // getTabAt(1) exist.
        _tabLayout.setupWithViewPager(_viewPager);
        bar.addView(_tabLayout);

        _tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#00" + accentColor));
        // A ColorStateList of 0 is transparent, which removes the tab ripple.
        _tabLayout.setTabRippleColor(ColorStateList.valueOf(0));
        RelativeLayout quotesTab = new RelativeLayout(context);
        android.widget.RelativeLayout.LayoutParams quotesTabLayParam = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        quotesTab.setLayoutParams(quotesTabLayParam);
        quotesTab.setBackgroundColor(Color.parseColor("#00" + accentColor));
        // Both tab custom views move up by the padding (-15) and left by padding / 2, which is -7
        // after integer division.
        float tabIconY = -padding;
        quotesTab.setY(tabIconY);
        float tabIconX = -padding / 2;
        quotesTab.setX(tabIconX);
        _tabLayout.getTabAt(0).setCustomView(quotesTab);
        // The quotes icon starts in the accent colour and the notes icon in white, which matches
        // page 0. onPageSelected swaps them.
        final FilledArcRingView quotesIcon = new FilledArcRingView(context, tabBarH, tabBarH, accentColor);
        android.widget.RelativeLayout.LayoutParams quotesIconLayParam = new android.widget.RelativeLayout.LayoutParams(tabBarH, tabBarH);
        quotesIcon.setLayoutParams(quotesIconLayParam);
        quotesIconLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        quotesIcon.setBackgroundColor(Color.parseColor("#00" + accentColor));

        Launcher.viewRegistry.addThemedView(quotesIcon);
        quotesTab.addView(quotesIcon);
        RelativeLayout notesTab = new RelativeLayout(context);
        android.widget.RelativeLayout.LayoutParams notesTabLayParam = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        notesTab.setLayoutParams(notesTabLayParam);
        notesTab.setBackgroundColor(Color.TRANSPARENT);
        notesTab.setY(tabIconY);
        notesTab.setX(tabIconX);
        _tabLayout.getTabAt(1).setCustomView(notesTab);
        final NotesIconView notesIcon = new NotesIconView(context, tabBarH, tabBarH, "FFFFFF");
        android.widget.RelativeLayout.LayoutParams notesIconLayParam = new android.widget.RelativeLayout.LayoutParams(tabBarH, tabBarH);
        notesIcon.setLayoutParams(notesIconLayParam);
        notesIconLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        notesIcon.setBackgroundColor(Color.parseColor("#00" + accentColor));
        notesIcon.setX(0);
        Launcher.viewRegistry.addThemedView(notesIcon);
        notesTab.addView(notesIcon);

        // quotesW is 1080 - 360 = 720, so the curved labels fill the bar to the right of the tab
        // strip's width.
        int quotesW = windowW - tabBarW;
        final QuotesCurvedTextView quotes = new QuotesCurvedTextView(context, quotesW, bottomBarH, viewHolder.getTypeface());
        android.widget.RelativeLayout.LayoutParams quoteslayParam = new android.widget.RelativeLayout.LayoutParams(quotesW, bottomBarH);
        quotes.setLayoutParams(quoteslayParam);
        quoteslayParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        quotes.setBackgroundColor(Color.parseColor("#00" + accentColor));
        Launcher.viewRegistry.addThemedView(quotes);
        bottomBar.addView(quotes);

        // The notes label takes the same right-aligned spot as the quotes label and starts GONE.
        // The listener then keeps only one of the two visible.
        final NotesCurvedTextView notes = new NotesCurvedTextView(context, quotesW, bottomBarH, viewHolder.getTypeface());
        android.widget.RelativeLayout.LayoutParams noteslayParam = new android.widget.RelativeLayout.LayoutParams(quotesW, bottomBarH);
        notes.setLayoutParams(noteslayParam);
        noteslayParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        notes.setBackgroundColor(Color.parseColor("#00" + accentColor));
        Launcher.viewRegistry.addThemedView(notes);
        notes.setVisibility(View.GONE);
        bottomBar.addView(notes);
        // Keeps PagerState.selectedTab, the icon colours and the visible curved label in step with
        // the selected page. The theme colour is read from PrefKeys.layoutRegistry at each change
        // rather than captured, so it is whatever that registry returns at that moment.
        _viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // page 0 shows quotes, page 1 shows notes
                if (pos == 0) {
                    PagerState.selectedTab = 0;
                    quotesIcon.setColor(PrefKeys.layoutRegistry.getThemeColor());
                    notesIcon.setThemeColor("FFFFFF");
                    if (quotes.getVisibility() == View.GONE) {
                        quotes.setVisibility(View.VISIBLE);
                    }
                    if (notes.getVisibility() == View.VISIBLE) {
                        notes.setVisibility(View.GONE);
                    }
                }
                if (pos == 1) {
                    PagerState.selectedTab = 1;
                    quotesIcon.setColor("FFFFFF");
                    notesIcon.setThemeColor(PrefKeys.layoutRegistry.getThemeColor());
                    if (quotes.getVisibility() == View.VISIBLE) {
                        quotes.setVisibility(View.GONE);
                    }
                    if (notes.getVisibility() == View.GONE) {
                        notes.setVisibility(View.VISIBLE);
                    }
                }
                // Leaving the notes page closes an open add-note dialog. It restores the notes
                // list or the start button by whether any notes exist, the same rule onBackPressed
                // uses.
                if (pos != 1 && viewHolder.getNotesView().getAddNotesDialogBV().getVisibility() == View.VISIBLE) {
                    viewHolder.getNotesView().getAddNotesDialogBV().setVisibility(View.GONE);
                    if (PrefKeys.notesList.size() > 0) {
                        viewHolder.getNotesView().getShowNotesBV().setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.getNotesView().getAddNoteStartButtonBV().setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrolled(int i1, float v, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });
        // The saved page must be 0 or 1, because getTabAt returns null for any other index and the
        // next line would then fail. A saved 1 changes the page, which ViewPager reports to
        // onPageSelected; a saved 0 keeps the initial state, which already matches page 0.
        int defaultSelect = preferences.getInt(PagerState.PAGE_KEY, 0);
        _viewPager.setCurrentItem(defaultSelect);
        _tabLayout.getTabAt(defaultSelect).getCustomView().setSelected(true);
        return windowBase;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public String getTextColorHex() {
        return "FFFFFF";
    }

    @Override
    public String getFontPath() {
        return "fonts/FjallaOne-Regular.ttf";
    }

    @Override
    public boolean isDarkTheme() {
        return false;
    }

    /**
     * Seven is the number of appList entries the app dock (0 to 3) and the bottom panel (4 to 6)
     * read.
     */
    @Override
    public int getMaxItems() {
        return 7;
    }

    @Override
    public int getStartPage() {
        return 0;
    }

    @Override
    public int getSpacing() {
        return 20;
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public int getPadding() {
        return 15;
    }

    @Override
    public String getBackgroundImage() {
        return null;
    }

    @Override
    public boolean isAnimated() {
        return false;
    }

    @Override
    public int getProgressMax() {
        return 100;
    }

    @Override
    public int getTileSize() {
        return 55;
    }

    @Override
    public int getIconSize() {
        return 55;
    }

    @Override
    public boolean isLoopEnabled() {
        return false;
    }

    /**
     * getDefaultPage (3) and getStartPage (0) are separate fixed values for the shared page code.
     */
    @Override
    public int getDefaultPage() {
        return 3;
    }

    @Override
    public String getAppPackage() {
        return "com.lw.nextgeneartion3.launcher";
    }

    @Override
    public int getMaxWidth() {
        return 100;
    }

    @Override
    public int getMaxHeight() {
        return 100;
    }

    @Override
    public String getAppListType() {
        return "THEME_APP_LIST_TYPE_SIDE";
    }

    /**
     * Builds a DialRingView header of size × size/2 with a MusicLabelView of size/5 × size/8 on
     * it. On 1080 px that is a 1080 × 540 header and a 216 × 135 label at x 135, vertically
     * centred and lifted by the registry padding.
     */
    private RelativeLayout createTopBar(Context context, int size, String colorHex) {
        DialRingView header = new DialRingView(context, size, size / 2, colorHex);
        header.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(size, size / 2));
        header.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(header);
        MusicLabelView grid = new MusicLabelView(context, size / 5, size / 8, viewHolder.getTypeface());
        android.widget.RelativeLayout.LayoutParams gridLayParam = new android.widget.RelativeLayout.LayoutParams(size / 5, size / 8);
        grid.setLayoutParams(gridLayParam);
        gridLayParam.addRule(RelativeLayout.CENTER_VERTICAL);
        grid.setBackgroundColor(Color.TRANSPARENT);
        grid.setX(size / 8);
        grid.setY(-viewHolder.getPadding());
        Launcher.viewRegistry.addThemedView(grid);
        header.addView(grid);
        return header;
    }

    /**
     * Wraps the top bar in topSectionLayout, which is the view the music controls entrance
     * animation moves.
     */
    private RelativeLayout createTopSection(Context context, int size, String colorHex) {
        topSectionLayout = new RelativeLayout(context);
        android.widget.RelativeLayout.LayoutParams topSectionLayoutLayParam = new android.widget.RelativeLayout.LayoutParams(size, size / 2);
        topSectionLayout.setLayoutParams(topSectionLayoutLayParam);
        topSectionLayout.setBackgroundColor(Color.TRANSPARENT);
        topSectionLayout.addView(createTopBar(context, size, colorHex));
        return topSectionLayout;
    }

    /**
     * size and height both come from the screen height (32% and 22%). The panel is 90% of size
     * wide and right-aligned. On a 1920 px tall screen: size 614, panel 553 × 422, inner calendar 401
     * px square.
     */
    private RelativeLayout createCalendarPanel(Context context, int size, int height, String colorHex, int padding) {
        RelativeLayout calendarPanelLayout = new RelativeLayout(context);
        android.widget.RelativeLayout.LayoutParams calendarPanelLayoutLayParam = new android.widget.RelativeLayout.LayoutParams(size - size / 10, height);
        calendarPanelLayout.setLayoutParams(calendarPanelLayoutLayParam);
        calendarPanelLayoutLayParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        calendarPanelLayout.setBackgroundColor(Color.TRANSPARENT);
        // calendarPanel is a field because the home entrance animation targets it. The outer
        // layout only supplies the right alignment.
        calendarPanel = new DashedOutlineView(context, size - size / 10, height, colorHex);
        android.widget.RelativeLayout.LayoutParams calendarPanelLayParam = new android.widget.RelativeLayout.LayoutParams(size - size / 10, height);
        calendarPanel.setLayoutParams(calendarPanelLayParam);
        calendarPanel.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(calendarPanel);
        calendarPanelLayout.addView(calendarPanel);
        // 95% of the panel height, so the square calendar fits inside the panel.
        int calendarW = height - (5 * height / 100);
        int calendarH = calendarW;
        CalendarView calendar = new CalendarView(context, activity, calendarW, calendarH, colorHex, viewHolder.getTypeface());
        android.widget.RelativeLayout.LayoutParams calendarLayParam = new android.widget.RelativeLayout.LayoutParams(calendarW, calendarH);
        calendar.setLayoutParams(calendarLayParam);
        calendarLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        calendar.setBackgroundColor(Color.TRANSPARENT);
        // Registered with addLabelView, unlike the themed views around it.
        Launcher.viewRegistry.addLabelView(calendar);
        calendarPanel.addView(calendar);
        return calendarPanelLayout;
    }

    /**
     * A half-height wedge at the bottom of homeCentreLayout carrying appList entries 4, 5 and 6.
     * appList needs at least seven entries, or get throws IndexOutOfBoundsException.
     */
    private RelativeLayout createBottomPanel(Context context, int padding, String colorHex, int width, List<IconInfo> appList) {
        int halfWidth = width / 2;
        // bottomPanel is a field for the home entrance animation. It exists only once showApps has
        // run, which can happen after buildMainView returns when the app list loads in the
        // background.
        bottomPanel = new WedgeView(context, width, halfWidth, colorHex);
        android.widget.RelativeLayout.LayoutParams bottomPanelLayParam = new android.widget.RelativeLayout.LayoutParams(width, halfWidth);
        bottomPanel.setLayoutParams(bottomPanelLayParam);
        bottomPanelLayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomPanel.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(bottomPanel);
        // three app icons placed along the lower arc
        int cardSize = width / 8;
        // On 1080 px, halfWidth and centerX are 540 and cardSize is 135. The three angles, in
        // radians, are 82.5°, 126.5° and 165°, so the icons step from right to left along the arc.
        float centerX = halfWidth;
        float cos4 = (float) Math.cos(1.4398966328953218);
        float radius4 = halfWidth - cardSize;
        int y4 = (int) ((float) Math.sin(1.4398966328953218) * radius4);
        // The empty array passes no glow sides to the icon configs.
        int[] glowSides = new int[0];
        // Icon 4 uses radius 540 - 135 = 405: x = (int)(0.1305 × 405 + 540) = 592 and y =
        // (int)(0.9914 × 405) = 401.
        GridConfig config4 = createIconConfig(cardSize, cardSize, (int) (cos4 * radius4 + centerX), y4, -1, glowSides, 70);
        bottomPanel.addView(LauncherUtils.createAppIcon(this.context, activity, appList.get(4), config4, 2));
        // Icon 5 uses radius 540 - 75 = 465: x = (int)(-0.5948 × 465 + 540) = 263 and y =
        // (int)(0.8039 × 465) = 373.
        float cos5 = (float) Math.cos(2.2078415037728267);
        float radius5 = halfWidth - padding * 5;
        GridConfig config5 = createIconConfig(cardSize, cardSize, (int) (cos5 * radius5 + centerX),
                (int) ((float) Math.sin(2.2078415037728267) * radius5), -1, glowSides, 70);
        bottomPanel.addView(LauncherUtils.createAppIcon(this.context, activity, appList.get(5), config5, 2));
        // Icon 6 uses radius 540 - 15 = 525: x = (int)(540 - 0.9659 × 525) = 32 and y =
        // (int)(0.2588 × 525) = 135.
        float cos6 = (float) Math.cos(2.8797932657906435);
        float radius6 = halfWidth - padding;
        GridConfig config6 = createIconConfig(cardSize, cardSize, (int) (centerX + cos6 * radius6),
                (int) ((float) Math.sin(2.8797932657906435) * radius6), -1, glowSides, 70);
        bottomPanel.addView(LauncherUtils.createAppIcon(this.context, activity, appList.get(6), config6, 2));
        return bottomPanel;
    }

    /**
     * Public and static, so it relies only on its arguments and the launcher-wide registry. The
     * frame is size / 8 (135 px on 1080) and the icon is inset by twice buttonPadding. The click
     * listener is on the frame, and the ImageView is not clickable by default, so taps on the icon
     * also reach the frame and open the settings.
     */
    public static RelativeLayout createSettingsButton(Context context, int size, int height, String colorHex, int buttonPadding) {
        int frameSize = size / 8;
        CornerBracketView frame = new CornerBracketView(context, frameSize, frameSize, colorHex);
        android.widget.RelativeLayout.LayoutParams framelayParam = new android.widget.RelativeLayout.LayoutParams(frameSize, frameSize);
        frame.setLayoutParams(framelayParam);
        framelayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        frame.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(frame);
        int menuIconPadding = buttonPadding * 2;
        final ImageView menuItem = new ImageView(context);
        android.widget.RelativeLayout.LayoutParams menuIconslayParam = new android.widget.RelativeLayout.LayoutParams(frameSize, frameSize);
        menuIconslayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        menuItem.setLayoutParams(menuIconslayParam);
        menuItem.setBackgroundColor(Color.TRANSPARENT);
        menuItem.setPadding(menuIconPadding, menuIconPadding, menuIconPadding, menuIconPadding);
        frame.addView(menuItem);
        menuItem.setImageResource(R.drawable.settings);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LauncherUtils.openSettings(context);
            }

        });

        return frame;
    }

    /**
     * Builds a ring at the bottom right of the weather square, pulled in from the right edge by 2
     * × buttonPadding. The click listener is on the image, which fills the ring, and calls
     * LauncherUtils.refreshWeather.
     */
    private RelativeLayout createReloadButton(Context context, int size, int height, int buttonPadding) {
        ArcRingView ring = new ArcRingView(context, size, height, viewHolder.getThemeColor());
        android.widget.RelativeLayout.LayoutParams ringlayParam = new android.widget.RelativeLayout.LayoutParams(size, height);
        ring.setLayoutParams(ringlayParam);
        ringlayParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ringlayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ringlayParam.setMargins(0, 0, buttonPadding * 2, 0);
        ring.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(ring);
        final ImageView reload = new ImageView(context);
        android.widget.RelativeLayout.LayoutParams reloadlayParam = new android.widget.RelativeLayout.LayoutParams(size, size);
        reload.setLayoutParams(reloadlayParam);
        reloadlayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        reload.setImageResource(R.drawable.ic_reload);
        reload.setBackgroundColor(Color.TRANSPARENT);
        reload.setColorFilter(Color.WHITE);
        reload.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        ring.addView(reload);

        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LauncherUtils.refreshWeather(context);
            }
        });
        return ring;
    }

    /**
     * Both inserts use index 0, so the new rows are drawn first, beneath the layers already in
     * pageLayout and homeCentreLayout. Needs at least seven apps: indexes 0 to 3 go to the app dock
     * and 4 to 6 to the bottom panel.
     */
    private void showApps(List<IconInfo> apps) {
        // The dock takes entries 0 to 3 and the bottom panel entries 4 to 6, so the list's order
        // decides which app appears where.
        pageLayout.addView(createAppDock(context, viewHolder.getScreenWidth(), viewHolder.getPadding(), viewHolder.getThemeColor(), viewHolder.getTypeface(), apps), 0);
        homeCentreLayout.addView(createBottomPanel(context, viewHolder.getPadding(), viewHolder.getThemeColor(), viewHolder.getScreenWidth(), apps), 0);
    }

    /**
     * With a cached, non-empty list this builds synchronously. Otherwise it loads in the
     * background, so the app dock and bottom panel can appear after buildMainView has returned.
     */
    private void loadApps() {
        // A null or empty list starts the background load. Any non-empty list, even one with fewer
        // than seven entries, goes straight to showApps.
        List<IconInfo> apps = PrefKeys.appList;
        if (apps != null && apps.size() != 0) {
            showApps(PrefKeys.appList);
        } else {
            // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of
            // queuing it behind them on the serial default executor.
            new LoadPlaylistTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
    }

    /**
     * Builds a zigzag row across the bottom of pageLayout with four app icons on the left and an
     * AppsTitleView filling the rest. On 1080 px with padding 15, cellSize is 180 and the icons
     * are 150 px at x 15, 195, 375 and 555 with y 15. The title view is 1080 - 720 = 360 px wide.
     */
    private RelativeLayout createAppDock(Context context, int size, int padding, String colorHex, Typeface font, List<IconInfo> appList) {
        int cellSize = size / 2 / 3;
        ZigzagView row = new ZigzagView(context, size, size / 6, colorHex);
        android.widget.RelativeLayout.LayoutParams rowlayParam = new android.widget.RelativeLayout.LayoutParams(size, size / 6);
        row.setLayoutParams(rowlayParam);
        rowlayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rowlayParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        row.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(row);
        int[] glowSides = new int[0];
        int iconSize = cellSize - padding * 2;

        GridConfig config0 = createIconConfig(iconSize, iconSize, padding, padding, -1, glowSides, 70);
        row.addView(LauncherUtils.createAppIcon(context, activity, appList.get(0), config0, 1));
        GridConfig config1 = createIconConfig(iconSize, iconSize, cellSize + padding, padding, -1, glowSides, 70);
        row.addView(LauncherUtils.createAppIcon(context, activity, appList.get(1), config1, 1));
        GridConfig config2 = createIconConfig(iconSize, iconSize, cellSize * 2 + padding, padding, -1, glowSides, 70);
        row.addView(LauncherUtils.createAppIcon(context, activity, appList.get(2), config2, 1));
        GridConfig config3 = createIconConfig(iconSize, iconSize, cellSize * 3 + padding, padding, -1, glowSides, 70);
        row.addView(LauncherUtils.createAppIcon(context, activity, appList.get(3), config3, 1));
        // Bottom- and right-aligned, so it takes the space after the fourth cell.
        AppsTitleView app = new AppsTitleView(context, size - cellSize * 4, cellSize, font);
        android.widget.RelativeLayout.LayoutParams applayParam = new android.widget.RelativeLayout.LayoutParams(size - cellSize * 4, cellSize);
        app.setLayoutParams(applayParam);
        applayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        applayParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        app.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(app);
        row.addView(app);
        // Tapping the title moves the registry pager to the apps page.
        app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePage.viewHolder.getViewPager().setCurrentItem(HomePage.this.appsPage);
            }
        });
        return row;
    }

    /**
     * imagePercent is applied as the image width and height percentage, and every caller passes 70.
     * Labels are turned off and the icon alpha setting is 80.
     */
    private GridConfig createIconConfig(int size, int imageSize, int positionX, int positionY, int colorHex, int[] glowSides, int imagePercent) {
        GridConfig config = new GridConfig();
        // Both callers pass the same value for size and imageSize, so each icon cell is square.
        config.setWidth(size);
        config.setHeight(imageSize);
        config.setIconStyle("ICON_DESIGN_NORMAL_STYLE");
        config.setPadding(viewHolder.getPadding());
        config.setCellWidthPercent(95);
        config.setCellHeightPercent(95);
        config.setImageWidthPercent(imagePercent);
        config.setImageHeightPercent(imagePercent);
        config.setTextSize(viewHolder.getTextSize());
        config.setTextColor("FFFFFF");
        config.setTypeface(viewHolder.getTypeface());
        config.setLabelSizePercent(25);
        config.setLabelColor(viewHolder.getLabelColor());
        config.setLabelSize(viewHolder.getLabelSize());
        config.setShowLabel(false);
        config.setPositionX(positionX);
        config.setPositionY(positionY);
        config.setIconAlpha(80);
        config.setGlowSides(glowSides);
        config.setShowIcon(true);
        config.setShowBackground(true);
        config.setShowShadow(true);
        return config;
    }

    /**
     * A square AnalogClockView inside a positioned holder. The clock itself is kept in analogClock
     * for the home entrance animation.
     */
    private RelativeLayout createAnalogClock(Context context, int size, int x, int y, String colorHex) {
        RelativeLayout layout = new RelativeLayout(context);
        android.widget.RelativeLayout.LayoutParams layoutlayParam = new android.widget.RelativeLayout.LayoutParams(size, size);
        layout.setLayoutParams(layoutlayParam);
        // No layout rules are set, so x and y are measured from the home layout's top-left corner.
        layout.setX(x);
        layout.setY(y);
        analogClock = new AnalogClockView(context, size, size, colorHex);
        android.widget.RelativeLayout.LayoutParams analogClockLayParam = new android.widget.RelativeLayout.LayoutParams(size, size);
        analogClock.setLayoutParams(analogClockLayParam);
        analogClock.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(analogClock);
        layout.addView(analogClock);
        return layout;
    }

    /**
     * The BatteryView fills the top half of the home centre square (1080 × 540 on 1080 px) and is
     * registered with addBatteryView. A ClockView of size/3 × size/8 (360 × 135) sits inside it,
     * vertically centred at x = 360 / 5 = 72, and is registered with addClockView.
     */
    private RelativeLayout createBatteryPanel(Context context, int size, String colorHex) {
        batteryPanel = new BatteryView(context, size, size / 2, colorHex, viewHolder.getTypeface());
        android.widget.RelativeLayout.LayoutParams batteryPanelLayParam = new android.widget.RelativeLayout.LayoutParams(size, size / 2);
        batteryPanel.setLayoutParams(batteryPanelLayParam);
        // "#00" + colour gives a fully transparent background.
        batteryPanel.setBackgroundColor(Color.parseColor("#00" + colorHex));
        Launcher.viewRegistry.addBatteryView(batteryPanel);
        ClockView clock = new ClockView(context, size / 3, size / 8, viewHolder.getTypeface());
        android.widget.RelativeLayout.LayoutParams clockLayParam = new android.widget.RelativeLayout.LayoutParams(size / 3, size / 8);
        clock.setLayoutParams(clockLayParam);
        clockLayParam.addRule(RelativeLayout.CENTER_VERTICAL);
        clock.setX(size / 3 / 5);
        clock.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addClockView(clock);
        batteryPanel.addView(clock);
        return batteryPanel;
    }

    /**
     * The home sub-page. For 1080 × 1920 with padding 15, the analog clock is 324 px square at
     * (60, 192).
     */
    private RelativeLayout createHomePage(Context context, int size, int height, int padding, String colorHex) {
        int analogClockSize = (size - size / 10) / 3;
        homeLayout = new RelativeLayout(context);
        android.widget.RelativeLayout.LayoutParams homeLayoutLayParam = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        homeLayout.setLayoutParams(homeLayoutLayParam);
        homeLayout.setBackgroundColor(Color.TRANSPARENT);
        homeLayout.setVisibility(View.VISIBLE);
        // Children are added in drawing order: the calendar panel, then the centre block, then the
        // clock on top. The calendar's size and height are 32% and 22% of the screen height.
        homeLayout.addView(createCalendarPanel(context, height * 32 / 100, height * 22 / 100, colorHex, padding));
        homeLayout.addView(createHomeCentre(context, size, height, padding, colorHex));
        homeLayout.addView(createAnalogClock(context, analogClockSize, padding * 4, height / 10, colorHex));
        return homeLayout;
    }

    /**
     * The centre square is the screen width on each side, centred, then pushed down by size / 20
     * (54 px). It holds the battery panel at the top and a half-size disc in the middle. The disc
     * carries a music node on the left, a weather node on the right and the settings button in the
     * centre, and showApps adds the bottom panel later.
     */
    private RelativeLayout createHomeCentre(Context context, int size, int height, int padding, String colorHex) {
        homeCentreLayout = new RelativeLayout(context);
        android.widget.RelativeLayout.LayoutParams homeCentreLayoutLayParam = new android.widget.RelativeLayout.LayoutParams(size, size);
        homeCentreLayout.setLayoutParams(homeCentreLayoutLayParam);
        homeCentreLayoutLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        homeCentreLayout.setY(size / 20);
        homeCentreLayout.setBackgroundColor(Color.TRANSPARENT);
        homeCentreLayout.addView(createBatteryPanel(context, size, colorHex));
        musicDisc = new ArcLoaderView(context, size / 2, size / 2, colorHex);
        android.widget.RelativeLayout.LayoutParams musicDiscLayParam = new android.widget.RelativeLayout.LayoutParams(size / 2, size / 2);
        musicDisc.setLayoutParams(musicDiscLayParam);
        musicDiscLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicDisc.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(musicDisc);
        homeCentreLayout.addView(musicDisc);

        // size / 8, or 135 px on a 1080 px screen.
        int nodeSize = size / 8;
        ArcRingView node1 = new ArcRingView(context, nodeSize, nodeSize, colorHex);
        android.widget.RelativeLayout.LayoutParams node1layParam = new android.widget.RelativeLayout.LayoutParams(nodeSize, nodeSize);
        node1.setLayoutParams(node1layParam);
        node1layParam.addRule(RelativeLayout.CENTER_VERTICAL);
        // The music node sits 135 px above the disc's vertical centre and 45 px in from its left
        // edge. The weather node mirrors it on the right, 108 px below centre and 30 px in.
        node1.setY(-size / 8);
        node1.setX(padding * 3);
        node1.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(node1);
        musicDisc.addView(node1);
        ImageView musicNode = new ImageView(context);
        musicNode.setImageResource(R.drawable.music_node);
        android.widget.RelativeLayout.LayoutParams musicNodeLayParam = new android.widget.RelativeLayout.LayoutParams(nodeSize, nodeSize);
        musicNode.setLayoutParams(musicNodeLayParam);
        musicNode.setBackgroundColor(Color.TRANSPARENT);
        musicNode.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        node1.addView(musicNode);
        // Opens the music controls sub-page: shows musicControlsLayout with every playback control and
        // plays its entrance animations. createWeatherPanel repeats this block.
        musicNode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility list here must match the one in buildMainView and in the other
                // switches. A playback control missing from one list would stay hidden, or stay
                // visible, across sub-pages.
                homeLayout.setVisibility(View.GONE);
                weatherPageLayout.setVisibility(View.GONE);
                musicControlsLayout.setVisibility(View.VISIBLE);
                playButtonLayout.setVisibility(View.VISIBLE);
                previousButtonLayout.setVisibility(View.VISIBLE);
                nextButtonLayout.setVisibility(View.VISIBLE);
                songsListButtonLayout.setVisibility(View.VISIBLE);
                shuffleButtonLayout.setVisibility(View.VISIBLE);
                repeatButtonLayout.setVisibility(View.VISIBLE);
                albumButtonLayout.setVisibility(View.VISIBLE);
                songNameView.setVisibility(View.VISIBLE);
                singerNameView.setVisibility(View.VISIBLE);
                songStartTimeView.setVisibility(View.VISIBLE);
                songEndTimeView.setVisibility(View.VISIBLE);
                viewHolder.getMusicView().getSeekBarView().setVisibility(View.VISIBLE);
                controlsDiscAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_rotation);
                controlDisc.startAnimation(controlsDiscAnim);
                controlsSideAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out_two);
                gaugeLayout.startAnimation(controlsSideAnim);
                controlsTopAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out_three);
                musicBaseLayout.startAnimation(controlsTopAnim);
                controlsBottomAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out_two);
                topSectionLayout.startAnimation(controlsBottomAnim);
                controlsDrawerAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_bottom);
                controlsPanel.startAnimation(controlsDrawerAnim);
            }

        });
        ArcRingView node2 = new ArcRingView(context, nodeSize, nodeSize, colorHex);
        android.widget.RelativeLayout.LayoutParams node2layParam = new android.widget.RelativeLayout.LayoutParams(nodeSize, nodeSize);
        node2.setLayoutParams(node2layParam);
        node2layParam.addRule(RelativeLayout.CENTER_VERTICAL);
        node2layParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        node2.setY(size / 10);
        node2.setX(padding * -2);
        node2.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(node2);
        musicDisc.addView(node2);
        ImageView weather = new ImageView(context);
        weather.setImageResource(R.drawable.weather_icon_white);
        android.widget.RelativeLayout.LayoutParams weatherLayParam = new android.widget.RelativeLayout.LayoutParams(nodeSize, nodeSize);
        weather.setLayoutParams(weatherLayParam);
        weather.setPadding(padding * 3 / 2, padding * 3 / 2, padding * 3 / 2, padding * 3 / 2);
        node2.addView(weather);
        // Switches to the weather sub-page: home and music controls hide, every playback control
        // hides, and the four weather entrance animations start. createControlsPage repeats this
        // handler.
        weather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeLayout.setVisibility(View.GONE);
                weatherPageLayout.setVisibility(View.VISIBLE);
                musicControlsLayout.setVisibility(View.GONE);
                playButtonLayout.setVisibility(View.GONE);
                previousButtonLayout.setVisibility(View.GONE);
                nextButtonLayout.setVisibility(View.GONE);
                songsListButtonLayout.setVisibility(View.GONE);
                shuffleButtonLayout.setVisibility(View.GONE);
                repeatButtonLayout.setVisibility(View.GONE);
                albumButtonLayout.setVisibility(View.GONE);
                songNameView.setVisibility(View.GONE);
                singerNameView.setVisibility(View.GONE);
                songStartTimeView.setVisibility(View.GONE);
                songEndTimeView.setVisibility(View.GONE);
                viewHolder.getMusicView().getSeekBarView().setVisibility(View.GONE);
                weatherDiscAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_rotation);
                weatherDisc.startAnimation(weatherDiscAnim);
                weatherSideAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out_two);
                weatherContentLayout.startAnimation(weatherSideAnim);
                weatherBottomAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out_two);
                weatherArtPanel.startAnimation(weatherBottomAnim);
                weatherDrawerAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_bottom);
                weatherDetailPanel.startAnimation(weatherDrawerAnim);
            }
        });
        // Added last, so the settings button draws above both nodes in the disc.
        musicDisc.addView(createSettingsButton(context, size, height, colorHex, padding));
        return homeCentreLayout;
    }

    /**
     * Sizes and places the registry's seek bar and time labels. The seek bar is three quarters of
     * seekBarWidth wide, and its height is three times the last argument. On 1080 px with padding
     * 15 that gives 810 × 52 (45 plus 7 for padding / 2).
     */
    private void layoutSeekBarAndTimes(int seekBarWidth, int seekBarOffsetY, int rowHeight, int padding) {
        int seekBarH = padding * 3;
        int seekBarW = (seekBarWidth / 2) + (seekBarWidth / 4);
        android.widget.RelativeLayout.LayoutParams bottomlayParam = new android.widget.RelativeLayout.LayoutParams(seekBarW, (padding / 2) + seekBarH);
        viewHolder.getMusicView().getSeekBarView().setLayoutParams(bottomlayParam);
        bottomlayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomlayParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        SeekBar seekBarView = viewHolder.getMusicView().getSeekBarView();
        // timeY is -192 - 22 = -214 on 1080 × 1920. The seek bar and both time labels are
        // bottom-aligned, so this one value lifts all three by the same amount and keeps them on
        // one line.
        float timeY = seekBarOffsetY - seekBarH / 2;
        seekBarView.setY(timeY);
        viewHolder.getMusicView().getSeekBarView().setX(0);

        // Time labels are 1080 / 8 = 135 px wide and 45 px tall, pinned to the left and right
        // edges.
        int timeViewWidth = seekBarWidth / 8;
        songStartTimeView = viewHolder.getMusicView().getSongStartTimeView();
        android.widget.RelativeLayout.LayoutParams timeViewlayParam = new android.widget.RelativeLayout.LayoutParams(timeViewWidth, seekBarH);
        songStartTimeView.setLayoutParams(timeViewlayParam);
        timeViewlayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        timeViewlayParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        songStartTimeView.setGravity(Gravity.CENTER);
        songStartTimeView.setText("00:00");
        songStartTimeView.setTextColor(Color.WHITE);
        songStartTimeView.setMaxLines(1);
        songStartTimeView.setEllipsize(TextUtils.TruncateAt.END);
        songStartTimeView.setTypeface(viewHolder.getTypeface());
        songStartTimeView.setY(timeY);

        songEndTimeView = viewHolder.getMusicView().getSongEndTimeView();
        android.widget.RelativeLayout.LayoutParams timeViewlayParam2 = new android.widget.RelativeLayout.LayoutParams(timeViewWidth, seekBarH);
        songEndTimeView.setLayoutParams(timeViewlayParam2);
        timeViewlayParam2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        timeViewlayParam2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        songEndTimeView.setGravity(Gravity.CENTER);
        songEndTimeView.setText("00:00");
        songEndTimeView.setTextColor(Color.WHITE);
        songEndTimeView.setMaxLines(1);
        songEndTimeView.setEllipsize(TextUtils.TruncateAt.END);
        songEndTimeView.setTypeface(viewHolder.getTypeface());
        songEndTimeView.setX(0);
        songEndTimeView.setY(timeY);
    }

    /**
     * Refills the registry's repeat holder with a ring and an icon inset by the padding,
     * bottom-right aligned and then moved by x and y. The repeat preference is read only here, at
     * build time.
     */
    private void addRepeatButton(Context context, int size, int padding, String colorHex, float x, float y) {
        viewHolder.getMusicView().getRepeatButtonView().removeAllViews();
        repeatButtonLayout = viewHolder.getMusicView().getRepeatButtonView();
        android.widget.RelativeLayout.LayoutParams repeatButtonlayParam = new android.widget.RelativeLayout.LayoutParams(size, size);
        repeatButtonLayout.setLayoutParams(repeatButtonlayParam);
        repeatButtonlayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        repeatButtonlayParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        repeatButtonLayout.setX(x);
        repeatButtonLayout.setY(y);
        final ArcRingView repeat = new ArcRingView(context, size, size, colorHex);
        android.widget.RelativeLayout.LayoutParams repeatlayParam = new android.widget.RelativeLayout.LayoutParams(size, size);
        repeat.setLayoutParams(repeatlayParam);
        repeat.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(repeat);
        repeatButtonLayout.addView(repeat);
        ImageView repeateimage = new ImageView(context);
        android.widget.RelativeLayout.LayoutParams repeateimagelayParam = new android.widget.RelativeLayout.LayoutParams(size, size);
        repeateimage.setLayoutParams(repeateimagelayParam);
        repeateimagelayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        repeateimage.setPadding(padding, padding, padding, padding);
        repeateimage.setImageResource(R.drawable.repeate_image);
        repeatButtonLayout.addView(repeateimage);
        // The theme colour is prefixed with "#" for Color.parseColor, so it has to be six or eight
        // hex digits.
        if (preferences.getBoolean(PrefKeys.REPEAT_KEY, false)) {
            repeateimage.setColorFilter(Color.parseColor("#" + PrefKeys.layoutRegistry.getThemeColor()));
        } else {
            repeateimage.setColorFilter(Color.WHITE);
        }
    }


    /**
     * Mirror of addRepeatButton for shuffle. The holder is bottom-aligned on the left, and the
     * icon colour follows the shuffle preference.
     */
    private void addShuffleButton(Context context, int size, int padding, String colorHex, float x, float y) {
        viewHolder.getMusicView().getShuffleButtonView().removeAllViews();
        shuffleButtonLayout = viewHolder.getMusicView().getShuffleButtonView();
        android.widget.RelativeLayout.LayoutParams shuffleButtonlayParam = new android.widget.RelativeLayout.LayoutParams(size, size);
        shuffleButtonLayout.setLayoutParams(shuffleButtonlayParam);
        shuffleButtonlayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        shuffleButtonLayout.setX(x);
        shuffleButtonLayout.setY(y);
        final ArcRingView shuffle = new ArcRingView(context, size, size, colorHex);
        android.widget.RelativeLayout.LayoutParams shufflelayParam = new android.widget.RelativeLayout.LayoutParams(size, size);
        shuffle.setLayoutParams(shufflelayParam);
        shuffle.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(shuffle);
        shuffleButtonLayout.addView(shuffle);
        ImageView shuffleImage = new ImageView(context);
        android.widget.RelativeLayout.LayoutParams shuffleImageLayParam = new android.widget.RelativeLayout.LayoutParams(size, size);
        shuffleImage.setLayoutParams(shuffleImageLayParam);
        shuffleImageLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        shuffleImage.setPadding(padding, padding, padding, padding);
        shuffleImage.setImageResource(R.drawable.shuffel_image);
        shuffleButtonLayout.addView(shuffleImage);
        if (preferences.getBoolean(PrefKeys.SHUFFLE_KEY, false)) {
            shuffleImage.setColorFilter(Color.parseColor("#" + PrefKeys.layoutRegistry.getThemeColor()));
        } else {
            shuffleImage.setColorFilter(Color.WHITE);
        }
    }


    /**
     * Refills the registry's previous holder with a PolygonView frame and an icon. The icon is
     * inset by padding × 3 / 2, which is 33 px for the 22 px iconPadding passed from
     * buildMainView.
     */
    private void addPreviousButton(Context context, int size, int padding, String colorHex, float x, float y) {
        viewHolder.getMusicView().getPreviousButtonView().removeAllViews();
        previousButtonLayout = viewHolder.getMusicView().getPreviousButtonView();
        android.widget.RelativeLayout.LayoutParams previousButtonlayParam = new android.widget.RelativeLayout.LayoutParams(size, size);
        previousButtonLayout.setLayoutParams(previousButtonlayParam);
        previousButtonlayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        previousButtonLayout.setX(x);
        previousButtonLayout.setY(y);
        final PolygonView previous = new PolygonView(context, size, size, colorHex);
        android.widget.RelativeLayout.LayoutParams previouslayParam = new android.widget.RelativeLayout.LayoutParams(size, size);
        previous.setLayoutParams(previouslayParam);
        previous.setBackgroundColor(Color.TRANSPARENT);
        previousButtonLayout.addView(previous);
        Launcher.viewRegistry.addThemedView(previous);
        ImageView previousImage = new ImageView(context);
        android.widget.RelativeLayout.LayoutParams previousImageLayParam = new android.widget.RelativeLayout.LayoutParams(size, size);
        previousImage.setLayoutParams(previousImageLayParam);
        previousImageLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        previousImage.setPadding(padding * 3 / 2, padding * 3 / 2, padding * 3 / 2, padding * 3 / 2);
        previousImage.setImageResource(R.drawable.previous);
        previous.addView(previousImage);
    }

    /**
     * Same layout as addPreviousButton with the play icon. x and y come from the arc computed in
     * buildMainView.
     */
    private void addPlayButton(Context context, int size, int padding, String colorHex, float x, float y) {
        viewHolder.getMusicView().getPlayButtonView().removeAllViews();
        playButtonLayout = viewHolder.getMusicView().getPlayButtonView();
        android.widget.RelativeLayout.LayoutParams playButtonlayParam = new android.widget.RelativeLayout.LayoutParams(size, size);
        playButtonLayout.setLayoutParams(playButtonlayParam);
        playButtonlayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        playButtonLayout.setX(x);
        playButtonLayout.setY(y);
        final PolygonView play = new PolygonView(context, size, size, colorHex);
        android.widget.RelativeLayout.LayoutParams playlayParam = new android.widget.RelativeLayout.LayoutParams(size, size);
        play.setLayoutParams(playlayParam);
        play.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(play);
        playButtonLayout.addView(play);
        ImageView playImage = new ImageView(context);
        android.widget.RelativeLayout.LayoutParams playImageLayParam = new android.widget.RelativeLayout.LayoutParams(size, size);
        playImage.setLayoutParams(playImageLayParam);
        playImageLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        playImage.setPadding(padding * 3 / 2, padding * 3 / 2, padding * 3 / 2, padding * 3 / 2);
        playImage.setImageResource(R.drawable.play);
        play.addView(playImage);
    }


    /**
     * Same layout as addPreviousButton with the next icon, placed at the arc's 75° point.
     */
    private void addNextButton(Context context, int size, int padding, String colorHex, float x, float y) {
        viewHolder.getMusicView().getNextButtonView().removeAllViews();
        nextButtonLayout = viewHolder.getMusicView().getNextButtonView();
        android.widget.RelativeLayout.LayoutParams nextButtonlayParam = new android.widget.RelativeLayout.LayoutParams(size, size);
        nextButtonLayout.setLayoutParams(nextButtonlayParam);
        nextButtonlayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        nextButtonLayout.setX(x);
        nextButtonLayout.setY(y);
        final PolygonView next = new PolygonView(context, size, size, colorHex);
        android.widget.RelativeLayout.LayoutParams nextlayParam = new android.widget.RelativeLayout.LayoutParams(size, size);
        next.setLayoutParams(nextlayParam);
        next.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(next);
        nextButtonLayout.addView(next);
        ImageView nextimage = new ImageView(context);
        android.widget.RelativeLayout.LayoutParams nextimagelayParam = new android.widget.RelativeLayout.LayoutParams(size, size);
        nextimage.setLayoutParams(nextimagelayParam);
        nextimagelayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        nextimage.setPadding(padding * 3 / 2, padding * 3 / 2, padding * 3 / 2, padding * 3 / 2);
        nextimage.setImageResource(R.drawable.next);
        next.addView(nextimage);
    }

    /**
     * The album holder has no layout rules, so x and y count from the parent's top-left. The
     * circle is sizeWidth / 3 and the centred image sizeWidth / 4: 298 and 224 px for sizeWidth
     * 896.
     */
    private void addAlbumButton(int sizeWidth, Context context, int padding, String colorHex, int x, int y) {
        int buttonSize = sizeWidth / 3;
        viewHolder.getMusicView().getAlbumButtonView().removeAllViews();
        albumButtonLayout = viewHolder.getMusicView().getAlbumButtonView();
        android.widget.RelativeLayout.LayoutParams albumButtonlayParam = new android.widget.RelativeLayout.LayoutParams(buttonSize, buttonSize);
        albumButtonLayout.setLayoutParams(albumButtonlayParam);
        albumButtonLayout.setBackgroundColor(Color.TRANSPARENT);
        albumButtonLayout.setY(y);
        albumButtonLayout.setX(x);
        ColorCircleView album = new ColorCircleView(context, colorHex, buttonSize, buttonSize);
        android.widget.RelativeLayout.LayoutParams albumlayParam = new android.widget.RelativeLayout.LayoutParams(buttonSize, buttonSize);
        album.setLayoutParams(albumlayParam);
        albumlayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        album.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(album);
        albumButtonLayout.addView(album);

        ImageView albumimage1 = new ImageView(context);
        android.widget.RelativeLayout.LayoutParams albumimage1lParam = new android.widget.RelativeLayout.LayoutParams(sizeWidth / 4, sizeWidth / 4);
        albumimage1lParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        albumimage1.setLayoutParams(albumimage1lParam);
        albumimage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        albumimage1.setAdjustViewBounds(true);
        albumimage1.setImageResource(R.drawable.music_node);
        albumimage1.setPadding(padding, padding, padding, padding);
        album.addView(albumimage1);
    }


    /**
     * Top half of the weather square: a TemperatureDial of size × size/2, registered with
     * addWeatherView. A WeatherTitleView of size/4 × size/8 (270 × 135 on 1080 px) sits on it,
     * vertically centred at x size/8 and lifted by the registry padding.
     */
    private RelativeLayout createWeatherTop(Context context, int size, String colorHex) {
        weatherArtPanel = new TemperatureDial(context, size, size / 2, colorHex, viewHolder.getTypeface());
        android.widget.RelativeLayout.LayoutParams weatherArtPanelLayParam = new android.widget.RelativeLayout.LayoutParams(size, size / 2);
        weatherArtPanel.setLayoutParams(weatherArtPanelLayParam);
        weatherArtPanel.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addWeatherView(weatherArtPanel);
        WeatherTitleView weatherIcon = new WeatherTitleView(context, size / 4, size / 8, viewHolder.getTypeface());
        android.widget.RelativeLayout.LayoutParams weatherIconLayParam = new android.widget.RelativeLayout.LayoutParams(size / 4, size / 8);
        weatherIcon.setLayoutParams(weatherIconLayParam);
        weatherIconLayParam.addRule(RelativeLayout.CENTER_VERTICAL);
        weatherIcon.setBackgroundColor(Color.TRANSPARENT);
        weatherIcon.setX(size / 8);
        weatherIcon.setY(-viewHolder.getPadding());
        Launcher.viewRegistry.addThemedView(weatherIcon);
        weatherArtPanel.addView(weatherIcon);
        return weatherArtPanel;
    }

    /**
     * Bottom half of the weather square, aligned to its bottom edge and registered with
     * addWeatherView. It is kept as a field for the weather entrance animation.
     */
    private RelativeLayout createWeatherBottom(Context context, int size, String colorHex) {
        weatherDetailPanel = new TemperatureDialView(context, size, size / 2, colorHex, viewHolder.getTypeface());
        android.widget.RelativeLayout.LayoutParams weatherDetailPanelLayParam = new android.widget.RelativeLayout.LayoutParams(size, size / 2);
        weatherDetailPanel.setLayoutParams(weatherDetailPanelLayParam);
        weatherDetailPanelLayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        weatherDetailPanel.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addWeatherView(weatherDetailPanel);
        return weatherDetailPanel;
    }

    /**
     * The weather counterpart of createHomeCentre: same square, offset and disc, plus a reload
     * ring. Its disc nodes lead to the music controls sub-page and to home.
     */
    private RelativeLayout createWeatherPanel(Context context, int size, int height, int padding, String colorHex) {
        // Children are added top, bottom, reload ring, then disc, so the disc draws above the
        // other three.
        weatherCardLayout = new RelativeLayout(context);
        android.widget.RelativeLayout.LayoutParams weatherCardLayoutLayParam = new android.widget.RelativeLayout.LayoutParams(size, size);
        weatherCardLayout.setLayoutParams(weatherCardLayoutLayParam);
        weatherCardLayout.setY(size / 20);
        weatherCardLayoutLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        weatherCardLayout.setBackgroundColor(Color.TRANSPARENT);
        weatherCardLayout.addView(createWeatherTop(context, size, colorHex));
        weatherCardLayout.addView(createWeatherBottom(context, size, colorHex));
        int nodeSize = size / 8;
        weatherCardLayout.addView(createReloadButton(context, nodeSize, nodeSize, padding));
        weatherDisc = new ArcLoaderView(context, size / 2, size / 2, colorHex);
        android.widget.RelativeLayout.LayoutParams weatherDiscLayParam = new android.widget.RelativeLayout.LayoutParams(size / 2, size / 2);
        weatherDisc.setLayoutParams(weatherDiscLayParam);
        weatherDiscLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        weatherDisc.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(weatherDisc);
        weatherCardLayout.addView(weatherDisc);
        // The disc nodes copy createHomeCentre's positions. Here the weather node has no click
        // listener, and an extra home node is centred in the disc.
        ArcRingView node1 = new ArcRingView(context, nodeSize, nodeSize, colorHex);
        android.widget.RelativeLayout.LayoutParams node1layParam = new android.widget.RelativeLayout.LayoutParams(nodeSize, nodeSize);
        node1.setLayoutParams(node1layParam);
        node1layParam.addRule(RelativeLayout.CENTER_VERTICAL);
        node1.setY(-size / 8);
        node1.setX(padding * 3);
        node1.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(node1);
        weatherDisc.addView(node1);
        ImageView musicNode = new ImageView(context);
        musicNode.setImageResource(R.drawable.music_node);
        android.widget.RelativeLayout.LayoutParams musicNodeLayParam = new android.widget.RelativeLayout.LayoutParams(nodeSize, nodeSize);
        musicNode.setLayoutParams(musicNodeLayParam);
        musicNode.setBackgroundColor(Color.TRANSPARENT);
        musicNode.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        node1.addView(musicNode);
        // Same handler as the music node in createHomeCentre.
        musicNode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeLayout.setVisibility(View.GONE);
                weatherPageLayout.setVisibility(View.GONE);
                musicControlsLayout.setVisibility(View.VISIBLE);
                playButtonLayout.setVisibility(View.VISIBLE);
                previousButtonLayout.setVisibility(View.VISIBLE);
                nextButtonLayout.setVisibility(View.VISIBLE);
                songsListButtonLayout.setVisibility(View.VISIBLE);
                shuffleButtonLayout.setVisibility(View.VISIBLE);
                repeatButtonLayout.setVisibility(View.VISIBLE);
                albumButtonLayout.setVisibility(View.VISIBLE);
                songNameView.setVisibility(View.VISIBLE);
                singerNameView.setVisibility(View.VISIBLE);
                songStartTimeView.setVisibility(View.VISIBLE);
                songEndTimeView.setVisibility(View.VISIBLE);
                viewHolder.getMusicView().getSeekBarView().setVisibility(View.VISIBLE);
                controlsDiscAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_rotation);
                controlDisc.startAnimation(controlsDiscAnim);
                controlsSideAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out_two);
                gaugeLayout.startAnimation(controlsSideAnim);
                controlsTopAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out_three);
                musicBaseLayout.startAnimation(controlsTopAnim);
                controlsBottomAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out_two);
                topSectionLayout.startAnimation(controlsBottomAnim);
                controlsDrawerAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_bottom);
                controlsPanel.startAnimation(controlsDrawerAnim);
            }
        });
        TranslucentArcRingView node2 = new TranslucentArcRingView(context, nodeSize, nodeSize, colorHex);
        android.widget.RelativeLayout.LayoutParams node2layParam = new android.widget.RelativeLayout.LayoutParams(nodeSize, nodeSize);
        node2.setLayoutParams(node2layParam);
        node2layParam.addRule(RelativeLayout.CENTER_VERTICAL);
        node2layParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        node2.setY(size / 10);
        node2.setX(padding * -2);
        node2.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(node2);
        weatherDisc.addView(node2);
        ImageView weather = new ImageView(context);
        weather.setImageResource(R.drawable.weather_icon_white);
        weather.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(nodeSize, nodeSize));
        int iconPadding = padding * 3 / 2;
        weather.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        node2.addView(weather);
        CornerBracketView homeNode = new CornerBracketView(context, nodeSize, nodeSize, colorHex);
        android.widget.RelativeLayout.LayoutParams homeNodelayParam = new android.widget.RelativeLayout.LayoutParams(nodeSize, nodeSize);
        homeNode.setLayoutParams(homeNodelayParam);
        homeNodelayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        homeNode.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(homeNode);
        weatherDisc.addView(homeNode);
        ImageView homeIcon = new ImageView(context);
        homeIcon.setImageResource(R.drawable.home);
        homeIcon.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(nodeSize, nodeSize));
        homeIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        homeNode.addView(homeIcon);
        // Switches to home, the same as onBackPressed's last branch and the home node in
        // createControlsPage.
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeLayout.setVisibility(View.VISIBLE);
                weatherPageLayout.setVisibility(View.GONE);
                musicControlsLayout.setVisibility(View.GONE);
                playButtonLayout.setVisibility(View.GONE);
                previousButtonLayout.setVisibility(View.GONE);
                nextButtonLayout.setVisibility(View.GONE);
                songsListButtonLayout.setVisibility(View.GONE);
                shuffleButtonLayout.setVisibility(View.GONE);
                repeatButtonLayout.setVisibility(View.GONE);
                albumButtonLayout.setVisibility(View.GONE);
                songNameView.setVisibility(View.GONE);
                singerNameView.setVisibility(View.GONE);
                songStartTimeView.setVisibility(View.GONE);
                songEndTimeView.setVisibility(View.GONE);
                viewHolder.getMusicView().getSeekBarView().setVisibility(View.GONE);
                homeDiscAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_rotation);
                musicDisc.startAnimation(homeDiscAnim);
                homeLabelAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_rotation);
                analogClock.startAnimation(homeLabelAnim);
                homeSideAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out_two);
                calendarPanel.startAnimation(homeSideAnim);
                homeTopAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out_two);
                batteryPanel.startAnimation(homeTopAnim);
                homeBottomAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_bottom);
                bottomPanel.startAnimation(homeBottomAnim);
            }
        });
        return weatherCardLayout;
    }

    /**
     * The weather sub-page starts GONE. createWeatherDetails adds straight into weatherPageLayout,
     * so it must run after that field is assigned; because it runs after the panel is added, its
     * content draws on top.
     */
    private RelativeLayout createWeatherPage(Context context, int size, int height, int padding, String colorHex) {
        weatherPageLayout = new RelativeLayout(context);
        android.widget.RelativeLayout.LayoutParams weatherPageLayoutLayParam = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        weatherPageLayout.setLayoutParams(weatherPageLayoutLayParam);
        weatherPageLayout.setBackgroundColor(Color.TRANSPARENT);
        weatherPageLayout.setVisibility(View.GONE);
        weatherPageLayout.addView(createWeatherPanel(context, size, height, padding, colorHex));
        createWeatherDetails(context, size, padding, colorHex);
        return weatherPageLayout;
    }

    /**
     * Builds the labelled gauge and two text lines near the top left of the weather sub-page. On
     * 1080 px with padding 15, the content block is 1080 × 594 (540 + 54) and is moved to y -67,
     * because -1080 / 16 truncates toward zero.
     */
    private void createWeatherDetails(Context context, int size, int padding, String colorHex) {
        int weatherLabelWidth = size / 2;
        int weatherLabelHeight = weatherLabelWidth + size / 20;
        weatherContentLayout = new RelativeLayout(context);
        android.widget.RelativeLayout.LayoutParams weatherContentLayoutLayParam = new android.widget.RelativeLayout.LayoutParams(size, weatherLabelHeight);
        weatherContentLayout.setLayoutParams(weatherContentLayoutLayParam);
        weatherContentLayout.setBackgroundColor(Color.parseColor("#00" + colorHex));
        weatherContentLayout.setY(-size / 16);
        weatherContentLayout.setX(-padding * 2);// X axis postion
        weatherPageLayout.addView(weatherContentLayout);
        // weatherLabel is 540 × 270, bottom-left, with 30 px margins on its left and bottom.
        CornerFrameView weatherLabel = new CornerFrameView(context, weatherLabelWidth, size / 4, colorHex);
        android.widget.RelativeLayout.LayoutParams weatherLabelLayParam = new android.widget.RelativeLayout.LayoutParams(weatherLabelWidth, size / 4);
        weatherLabel.setLayoutParams(weatherLabelLayParam);
        weatherLabelLayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        weatherLabelLayParam.setMargins(padding * 2, 0, 0, padding * 2);
        weatherLabel.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(weatherLabel);
        weatherContentLayout.addView(weatherLabel);
        // The gauge is 480 × 300, centred in the label and then moved 15 px right and down.
        int gaugeWidth = weatherLabelWidth - padding * 4;
        int gaugeHeight = (size / 3) - padding * 4;
        WeatherGaugeView weatherGauge = new WeatherGaugeView(context, activity, gaugeWidth, gaugeHeight, colorHex);
        android.widget.RelativeLayout.LayoutParams weatherGaugeLayParam = new android.widget.RelativeLayout.LayoutParams(gaugeWidth, gaugeHeight);
        weatherGauge.setLayoutParams(weatherGaugeLayParam);
        weatherGaugeLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        weatherGauge.setBackgroundColor(Color.TRANSPARENT);
        float offset = padding;
        weatherGauge.setY(offset);
        weatherGauge.setX(offset);
        Launcher.viewRegistry.addThemedView(weatherGauge);
        weatherLabel.addView(weatherGauge);
        // The weather unit preference defaults to true and is passed to both slide-line views.
        boolean weatherUnit = preferences.getBoolean(PrefKeys.WEATHER_UNIT_KEY, true);
        // graphHeight is 360 - 120 = 240 and valueWidth is 540 - 90 = 450 on 1080 px.
        int graphHeight = (size / 3) - padding * 8;
        int valueWidth = weatherLabelWidth - padding * 6;
        // The horizontal line is gaugeWidth × graphHeight with a 7 px top margin, and the vertical
        // line is valueWidth × gaugeHeight. Each takes the other's cross size as its last
        // argument, and both register with addWeatherGraphView.
        HorizontalSlideLineView horizontalLine = new HorizontalSlideLineView(this.context, activity, gaugeWidth, graphHeight,
                weatherUnit, 0.0F, valueWidth);
        android.widget.RelativeLayout.LayoutParams horizontalLineLayParam = new android.widget.RelativeLayout.LayoutParams(gaugeWidth, graphHeight);
        horizontalLine.setLayoutParams(horizontalLineLayParam);
        horizontalLineLayParam.setMargins(0, padding / 2, 0, 0);
        horizontalLine.setBackgroundColor(Color.TRANSPARENT);
        weatherGauge.addView(horizontalLine);
        Launcher.viewRegistry.addWeatherGraphView(horizontalLine);
        VerticalSlideLineView verticalLine = new VerticalSlideLineView(this.context, activity, valueWidth, gaugeHeight,
                weatherUnit, offset, graphHeight);
        android.widget.RelativeLayout.LayoutParams verticalLineLayParam = new android.widget.RelativeLayout.LayoutParams(valueWidth, gaugeHeight);
        verticalLine.setLayoutParams(verticalLineLayParam);
        verticalLineLayParam.setMargins(0, 0, 0, 0);
        verticalLine.setBackgroundColor(Color.TRANSPARENT);
        weatherGauge.addView(verticalLine);
        Launcher.viewRegistry.addWeatherGraphView(verticalLine);
        // The leader lines are 540 × 360, bottom-aligned, moved up by 180 - 15 = 165 and right by
        // 180.
        ChevronIconView leaderLines = new ChevronIconView(context, weatherLabelWidth, size / 3, colorHex);
        android.widget.RelativeLayout.LayoutParams leaderLinesLayParam = new android.widget.RelativeLayout.LayoutParams(weatherLabelWidth, size / 3);
        leaderLines.setLayoutParams(leaderLinesLayParam);
        leaderLinesLayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        leaderLines.setBackgroundColor(Color.TRANSPARENT);
        leaderLines.setY(-size / 6 + padding);
        leaderLines.setX(size / 6);
        Launcher.viewRegistry.addThemedView(leaderLines);
        weatherContentLayout.addView(leaderLines);
        // Text lines are 525 px wide and screen height / 30 tall (64 on 1920), starting at x 540.
        // The first is at y 59 + 7 = 66 and the second at 118 + 7 = 125.
        int textWidth = weatherLabelWidth - padding;
        final TemperatureLabelView detailText = new TemperatureLabelView(context, textWidth, viewHolder.getScreenHeight() / 30, viewHolder.getTypeface());
        detailText.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(textWidth, viewHolder.getScreenHeight() / 30));
        detailText.setY((weatherLabelHeight / 10) + (padding / 2));
        float textX = weatherLabelWidth;
        detailText.setX(textX);
        detailText.setBackgroundColor(Color.parseColor("#00" + colorHex));
        weatherContentLayout.addView(detailText);
        Launcher.viewRegistry.addWeatherView(detailText);
        final PreferenceLabelView secondaryText = new PreferenceLabelView(context, textWidth, viewHolder.getScreenHeight() / 30, viewHolder.getTypeface());
        secondaryText.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(textWidth, viewHolder.getScreenHeight() / 30));
        secondaryText.setY((weatherLabelHeight / 5) + (padding / 2));
        secondaryText.setX(textX);
        secondaryText.setBackgroundColor(Color.parseColor("#00" + colorHex));
        weatherContentLayout.addView(secondaryText);
        Launcher.viewRegistry.addWeatherView(secondaryText);
    }

    /**
     * The music controls layout inside musicControlsLayout: a top section, a bottom wedge and a centre
     * disc with weather and home nodes. topSectionLayout, controlsPanel and controlDisc are kept
     * in fields for the entrance animations.
     */
    private RelativeLayout createControlsPage(Context context, int size, int padding, String colorHex) {
        // On 1080 px the nodes are 135 px and the disc 540 px. Unlike the home and weather
        // squares, this square is not pushed down by size / 20.
        int nodeSize = size / 8;
        int halfSize = size / 2;
        controlsLayout = new RelativeLayout(context);
        android.widget.RelativeLayout.LayoutParams controlsLayoutLayParam = new android.widget.RelativeLayout.LayoutParams(size, size);
        controlsLayout.setLayoutParams(controlsLayoutLayParam);
        controlsLayoutLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        controlsLayout.setBackgroundColor(Color.TRANSPARENT);
        controlsLayout.addView(createTopSection(context, size, colorHex));
        controlsPanel = new WedgeView(context, size, halfSize, colorHex);
        android.widget.RelativeLayout.LayoutParams controlsPanelLayParam = new android.widget.RelativeLayout.LayoutParams(size, halfSize);
        controlsPanel.setLayoutParams(controlsPanelLayParam);
        controlsPanelLayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        controlsPanel.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(controlsPanel);
        controlsLayout.addView(controlsPanel);
        controlDisc = new ArcLoaderView(context, halfSize, halfSize, colorHex);
        android.widget.RelativeLayout.LayoutParams controlDiscLayParam = new android.widget.RelativeLayout.LayoutParams(halfSize, halfSize);
        controlDisc.setLayoutParams(controlDiscLayParam);
        controlDiscLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        controlDisc.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(controlDisc);
        controlsLayout.addView(controlDisc);
        // On this sub-page the music node gets no click listener, while the weather and home nodes
        // switch sub-pages.
        TranslucentArcRingView node1 = new TranslucentArcRingView(context, nodeSize, nodeSize, colorHex);
        android.widget.RelativeLayout.LayoutParams node1layParam = new android.widget.RelativeLayout.LayoutParams(nodeSize, nodeSize);
        node1.setLayoutParams(node1layParam);
        node1layParam.addRule(RelativeLayout.CENTER_VERTICAL);
        node1.setY(-size / 8);
        node1.setX(padding * 3);
        node1.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(node1);
        controlDisc.addView(node1);
        ImageView musicNode = new ImageView(context);
        musicNode.setImageResource(R.drawable.music_node);
        android.widget.RelativeLayout.LayoutParams musicNodeLayParam = new android.widget.RelativeLayout.LayoutParams(nodeSize, nodeSize);
        musicNode.setLayoutParams(musicNodeLayParam);
        musicNode.setBackgroundColor(Color.TRANSPARENT);
        musicNode.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        node1.addView(musicNode);
        ArcRingView node2 = new ArcRingView(context, nodeSize, nodeSize, colorHex);
        android.widget.RelativeLayout.LayoutParams node2layParam = new android.widget.RelativeLayout.LayoutParams(nodeSize, nodeSize);
        node2.setLayoutParams(node2layParam);
        node2layParam.addRule(RelativeLayout.CENTER_VERTICAL);
        node2layParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        node2.setY(size / 10);
        node2.setX(padding * -2);
        node2.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(node2);
        controlDisc.addView(node2);
        ImageView weather = new ImageView(context);
        weather.setImageResource(R.drawable.weather_icon_white);
        weather.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(nodeSize, nodeSize));
        int iconPadding = padding * 3 / 2;
        weather.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        node2.addView(weather);
        // Same weather-opening sequence as in createHomeCentre.
        weather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeLayout.setVisibility(View.GONE);
                weatherPageLayout.setVisibility(View.VISIBLE);
                musicControlsLayout.setVisibility(View.GONE);
                playButtonLayout.setVisibility(View.GONE);
                previousButtonLayout.setVisibility(View.GONE);
                nextButtonLayout.setVisibility(View.GONE);
                songsListButtonLayout.setVisibility(View.GONE);
                shuffleButtonLayout.setVisibility(View.GONE);
                repeatButtonLayout.setVisibility(View.GONE);
                albumButtonLayout.setVisibility(View.GONE);
                songNameView.setVisibility(View.GONE);
                singerNameView.setVisibility(View.GONE);
                songStartTimeView.setVisibility(View.GONE);
                songEndTimeView.setVisibility(View.GONE);
                viewHolder.getMusicView().getSeekBarView().setVisibility(View.GONE);
                weatherDiscAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_rotation);
                weatherDisc.startAnimation(weatherDiscAnim);
                weatherSideAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out_two);
                weatherContentLayout.startAnimation(weatherSideAnim);
                weatherBottomAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out_two);
                weatherArtPanel.startAnimation(weatherBottomAnim);
                weatherDrawerAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_bottom);
                weatherDetailPanel.startAnimation(weatherDrawerAnim);
            }
        });
        CornerBracketView homeNode = new CornerBracketView(context, nodeSize, nodeSize, colorHex);
        android.widget.RelativeLayout.LayoutParams homeNodelayParam = new android.widget.RelativeLayout.LayoutParams(nodeSize, nodeSize);
        homeNode.setLayoutParams(homeNodelayParam);
        homeNodelayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        homeNode.setBackgroundColor(Color.TRANSPARENT);
        Launcher.viewRegistry.addThemedView(homeNode);
        controlDisc.addView(homeNode);
        ImageView homeIcon = new ImageView(context);
        homeIcon.setImageResource(R.drawable.home);
        homeIcon.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(nodeSize, nodeSize));
        homeIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        homeNode.addView(homeIcon);
        // Same home switch as in createWeatherPanel.
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeLayout.setVisibility(View.VISIBLE);
                weatherPageLayout.setVisibility(View.GONE);
                musicControlsLayout.setVisibility(View.GONE);
                playButtonLayout.setVisibility(View.GONE);
                previousButtonLayout.setVisibility(View.GONE);
                nextButtonLayout.setVisibility(View.GONE);
                songsListButtonLayout.setVisibility(View.GONE);
                shuffleButtonLayout.setVisibility(View.GONE);
                repeatButtonLayout.setVisibility(View.GONE);
                albumButtonLayout.setVisibility(View.GONE);
                songNameView.setVisibility(View.GONE);
                singerNameView.setVisibility(View.GONE);
                songStartTimeView.setVisibility(View.GONE);
                songEndTimeView.setVisibility(View.GONE);
                viewHolder.getMusicView().getSeekBarView().setVisibility(View.GONE);
                homeDiscAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_rotation);
                musicDisc.startAnimation(homeDiscAnim);
                homeLabelAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_rotation);
                analogClock.startAnimation(homeLabelAnim);
                homeSideAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out_two);
                calendarPanel.startAnimation(homeSideAnim);
                homeTopAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_out_two);
                batteryPanel.startAnimation(homeTopAnim);
                homeBottomAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_bottom);
                bottomPanel.startAnimation(homeBottomAnim);
            }
        });
        return controlsLayout;
    }

    /**
     * Holds the music controls layout plus a transparent band of size × size/2 carrying a gauge.
     * The page is hidden at start and shown together with the playback controls. gaugeLayout
     * is animated on entry.
     */
    private RelativeLayout createMusicControlsPage(Context context, int size, int height, int padding, String colorHex) {
        musicControlsLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams musicControlsLayoutLayParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        musicControlsLayout.setLayoutParams(musicControlsLayoutLayParam);
        musicControlsLayout.setBackgroundColor(Color.TRANSPARENT);
        musicControlsLayout.setVisibility(View.GONE);
        musicControlsLayout.addView(createControlsPage(context, size, padding, colorHex));

        // gaugeLayout is the top half of the sub-page, size × size/2, at the top-left with no
        // rules. The gauge inside is 540 × 360 on 1080 px, bottom-aligned, rotated 5 degrees and
        // moved 180 px up and 180 px right.
        int gaugeLayoutHeight = size / 2;
        gaugeLayout = new RelativeLayout(context);
        android.widget.RelativeLayout.LayoutParams gaugeLayoutLayParam = new android.widget.RelativeLayout.LayoutParams(size, gaugeLayoutHeight);
        gaugeLayout.setLayoutParams(gaugeLayoutLayParam);
        gaugeLayout.setBackgroundColor(Color.parseColor("#00" + colorHex));
        musicControlsLayout.addView(gaugeLayout);
        ArcGaugeView gauge = new ArcGaugeView(context, gaugeLayoutHeight, size / 3, colorHex);
        android.widget.RelativeLayout.LayoutParams gaugeLayParam = new android.widget.RelativeLayout.LayoutParams(gaugeLayoutHeight, size / 3);
        gauge.setLayoutParams(gaugeLayParam);
        gaugeLayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        gauge.setBackgroundColor(Color.TRANSPARENT);
        gauge.setRotation(5);
        gauge.setY(-size / 6);
        gauge.setX(size / 6);

        Launcher.viewRegistry.addThemedView(gauge);
        gaugeLayout.addView(gauge);
        return musicControlsLayout;
    }

    /**
     * Only creates pageLayout, at screen width and full parent height. buildMainView adds its
     * contents.
     */
    private void buildMainViewInit(RelativeLayout relativeView) {
        pageLayout = new RelativeLayout(context);
        android.widget.RelativeLayout.LayoutParams pageLayoutLayParam = new android.widget.RelativeLayout.LayoutParams(viewHolder.getScreenWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        pageLayout.setLayoutParams(pageLayoutLayParam);
    }

    /**
     * Supplies the two pager pages. FragmentPagerAdapter keeps the fragments it creates in the
     * given manager and reuses them by position.
     */
    public class HomePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int loc) {
            switch (loc) {
                case 0:
                    return new QuotesFragment();
                case 1:
                    return new NotesEditorFragment();
                default:
                    return new QuotesFragment();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Quotes page. It is static, so it holds no HomePage reference and reads the static viewHolder
     * in onCreateView. The holders it fills belong to the registry and are cleared or detached
     * each time its view is created.
     */
    public static class QuotesFragment extends Fragment {
        private Context context;
        private int screenWidth;
        private int screenHeight;
        private int margin;
        private String colorHex;
        private Typeface typeface;
        /**
         * Saved quote position, read from preferences and used as an index into
         * PrefKeys.quotesList.
         */
        private int quoteIndex;

        /**
         * Copy button: a ring of size / 9 (120 px on 1080) in the registry's copy holder,
         * bottom-right, moved 4 × margin left and screen height / 30 up. margin must already be
         * set, which onCreateView does before calling this.
         */
        private void addCopyButton(Context context, int size, String colorHex) {
            int buttonSize = size / 9;
            viewHolder.getQuotesView().getCopyButtonBV().removeAllViews();
            final RelativeLayout copyButtonBV = viewHolder.getQuotesView().getCopyButtonBV();
            android.widget.RelativeLayout.LayoutParams copyButtonBVlayParam = new android.widget.RelativeLayout.LayoutParams(buttonSize, buttonSize);
            copyButtonBVlayParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            copyButtonBVlayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            copyButtonBV.setX(-this.margin * 4);
            copyButtonBV.setY(-viewHolder.getScreenHeight() / 30);
            copyButtonBV.setLayoutParams(copyButtonBVlayParam);
            copyButtonBV.setBackgroundColor(Color.TRANSPARENT);
            final ArcRingView copy = new ArcRingView(context, buttonSize, buttonSize, colorHex);
            android.widget.RelativeLayout.LayoutParams copylayParam = new android.widget.RelativeLayout.LayoutParams(buttonSize, buttonSize);
            copylayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            copy.setLayoutParams(copylayParam);
            copy.setBackgroundColor(Color.TRANSPARENT);
            Launcher.viewRegistry.addThemedView(copy);
            copyButtonBV.addView(copy);
            int padding = this.margin;
            final ImageView copyImage = new ImageView(context);
            android.widget.RelativeLayout.LayoutParams copyImageLayParam = new android.widget.RelativeLayout.LayoutParams(buttonSize, buttonSize);
            copyImageLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            copyImage.setLayoutParams(copyImageLayParam);
            copyImage.setImageResource(R.drawable.copy);
            copyImage.setPadding(padding, padding, padding, padding);
            copy.addView(copyImage);
        }

        /**
         * A notched frame centred in the fragment root, sized quoteWidth × quoteHeight by
         * onCreateView.
         */
        private RelativeLayout createQuoteView(Context context, int width, int height, int padding, String colorHex) {
            NotchedFrameView quote = new NotchedFrameView(context, width, height, colorHex);
            android.widget.RelativeLayout.LayoutParams quoteLayoutLayParam = new android.widget.RelativeLayout.LayoutParams(width, height);
            quote.setLayoutParams(quoteLayoutLayParam);
            quote.setVisibility(View.VISIBLE);
            quote.setBackgroundColor(Color.TRANSPARENT);
            quoteLayoutLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            Launcher.viewRegistry.addThemedView(quote);
            return quote;
        }

        /**
         * Previous and next chevrons, 120 px each, bottom-aligned and horizontally centred, then
         * moved 216 px left and right and 135 px up on 1080 px. The next chevron is the same view
         * turned 180 degrees.
         */
        private void addNavButtons(Context context, String colorHex) {
            int width = viewHolder.getScreenWidth();
            int buttonSize = width / 9;
            viewHolder.getQuotesView().getPreviousButtonBV().removeAllViews();
            final RelativeLayout previousButtonBV = viewHolder.getQuotesView().getPreviousButtonBV();
            android.widget.RelativeLayout.LayoutParams previousButtonBVlayParam = new android.widget.RelativeLayout.LayoutParams(buttonSize, buttonSize);
            previousButtonBV.setLayoutParams(previousButtonBVlayParam);
            int negativeWidth = -width;
            previousButtonBV.setX(negativeWidth / 5);
            // negativeWidth / 8 is integer division, done before the float conversion.
            float navY = negativeWidth / 8;
            previousButtonBV.setY(navY);
            previousButtonBVlayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            previousButtonBVlayParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // this.context is the field set in onCreateView, the same object passed as the context
            // argument.
            final ChevronView backnav = new ChevronView(this.context, buttonSize, buttonSize, colorHex);
            backnav.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(buttonSize, buttonSize));
            backnav.setBackgroundColor(Color.TRANSPARENT);
            Launcher.viewRegistry.addThemedView(backnav);
            previousButtonBV.addView(backnav);
            viewHolder.getQuotesView().getNextButtonBV().removeAllViews();
            RelativeLayout nextButtonBV = viewHolder.getQuotesView().getNextButtonBV();
            android.widget.RelativeLayout.LayoutParams nextButtonBVlayParam = new android.widget.RelativeLayout.LayoutParams(buttonSize, buttonSize);
            nextButtonBV.setLayoutParams(nextButtonBVlayParam);
            nextButtonBVlayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            nextButtonBVlayParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            nextButtonBV.setX(width / 5);
            nextButtonBV.setY(navY);
            ChevronView nextnav = new ChevronView(this.context, buttonSize, buttonSize, colorHex);
            nextnav.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(buttonSize, buttonSize));
            nextnav.setBackgroundColor(Color.TRANSPARENT);
            nextnav.setRotation(180);
            Launcher.viewRegistry.addThemedView(nextnav);
            nextButtonBV.addView(nextnav);
        }

        /**
         * Share button: the copy button's mirror on the left, 60 px in from the left edge and
         * screen height / 30 up, with the icon inset by margin × 3 / 2 (22 px).
         */
        private void addShareButton(Context context, int size, String colorHex) {
            int buttonSize = size / 9;
            viewHolder.getQuotesView().getShareButtonBV().removeAllViews();
            final RelativeLayout shareButtonBV = viewHolder.getQuotesView().getShareButtonBV();
            android.widget.RelativeLayout.LayoutParams shareButtonBVlayParam = new android.widget.RelativeLayout.LayoutParams(buttonSize, buttonSize);
            shareButtonBV.setLayoutParams(shareButtonBVlayParam);
            shareButtonBVlayParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            shareButtonBV.setX(margin * 4);
            shareButtonBV.setY(-viewHolder.getScreenHeight() / 30);
            final ArcRingView share = new ArcRingView(context, buttonSize, buttonSize, colorHex);
            android.widget.RelativeLayout.LayoutParams sharelayParam = new android.widget.RelativeLayout.LayoutParams(buttonSize, buttonSize);
            sharelayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            share.setLayoutParams(sharelayParam);
            share.setBackgroundColor(Color.TRANSPARENT);
            Launcher.viewRegistry.addThemedView(share);
            shareButtonBV.addView(share);
            int iconPadding = margin * 3 / 2;
            final ImageView shareImage = new ImageView(context);
            android.widget.RelativeLayout.LayoutParams shareImageLayParam = new android.widget.RelativeLayout.LayoutParams(buttonSize, buttonSize);
            shareImageLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            shareImage.setLayoutParams(shareImageLayParam);
            shareImage.setImageResource(R.drawable.set_share);
            shareImage.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            share.addView(shareImage);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        /**
         * Builds the quotes page from the registry and the saved quote. The fields are set first
         * because the helper methods read margin and context. quotesList must have an entry at the
         * saved index, which defaults to 0, or get throws IndexOutOfBoundsException.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            screenWidth = viewHolder.getScreenWidth();
            screenHeight = viewHolder.getScreenHeight();
            margin = viewHolder.getPadding();
            colorHex = viewHolder.getThemeColor();
            context = getContext();
            typeface = viewHolder.getTypeface();
            quoteIndex = LauncherUtils.getPreferences(context).getInt(PrefKeys.QUOTE_INDEX_KEY, 0);

            RelativeLayout base = new RelativeLayout(context);
            RelativeLayout.LayoutParams baseLayParam = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
            base.setLayoutParams(baseLayParam);
            base.setBackgroundColor(Color.TRANSPARENT);
            // Long-pressing the empty page area calls Launcher.onHomeLongPress. Returning false
            // reports the long click as not consumed.
            base.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Launcher.onHomeLongPress();
                    return false;
                }
            });
            // The header is 945 × 192 on 1080 × 1920, centred and moved 36 px down.
            QuoteView header = new QuoteView(context, screenWidth - screenWidth / 8, screenHeight / 10, colorHex, typeface);
            android.widget.RelativeLayout.LayoutParams headerLayParam = new android.widget.RelativeLayout.LayoutParams(screenWidth - screenWidth / 8, screenHeight / 10);
            header.setLayoutParams(headerLayParam);
            header.setBackgroundColor(Color.TRANSPARENT);
            headerLayParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            header.setY(screenWidth / 30);
            Launcher.viewRegistry.addThemedView(header);
            base.addView(header);
            // quoteWidth is 864 + 108 = 972 and quoteHeight is 1152 - 128 = 1024 on 1080 × 1920.
            int quoteWidth = screenWidth * 4 / 5 + screenWidth / 10;
            int quoteHeight = screenHeight * 3 / 5 - screenHeight / 15;
            base.addView(createQuoteView(context, quoteWidth, quoteHeight, margin, colorHex));
            // The registry's full-screen quotes holder is reused. Detaching it first lets a
            // recreated fragment view take it over without IllegalStateException.
            final RelativeLayout fullScreenLayout = viewHolder.getQuotesView().getQuotesFullScreenBV();
            fullScreenLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT));

            if (viewHolder.getQuotesView().getQuotesFullScreenBV().getParent() != null) {
                ((ViewGroup) viewHolder.getQuotesView().getQuotesFullScreenBV().getParent()).removeView(viewHolder.getQuotesView().getQuotesFullScreenBV());
            }

            base.addView(fullScreenLayout);

            // The author image holder is a 243 px square, centred and then raised by 512 - 146 =
            // 366 px toward the top of the quote frame.
            viewHolder.getQuotesView().getAuthorImageBV().removeAllViews();
            final RelativeLayout authorImageLayout = viewHolder.getQuotesView().getAuthorImageBV();
            android.widget.RelativeLayout.LayoutParams authorImageLayoutLayParam = new android.widget.RelativeLayout.LayoutParams(quoteWidth / 4, quoteWidth / 4);
            authorImageLayout.setLayoutParams(authorImageLayoutLayParam);
            authorImageLayoutLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            authorImageLayout.setBackgroundColor(Color.TRANSPARENT);
            int halfQuoteHeight = quoteHeight / 2;
            authorImageLayout.setY(-(halfQuoteHeight - quoteHeight / 7));
            RelativeLayout base2 = new RelativeLayout(context);
            base2.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            authorImageLayout.addView(base2);
            final ImageView authorImage = new ImageView(context);
            android.widget.RelativeLayout.LayoutParams authorImageLayParam = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            authorImageLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            authorImage.setLayoutParams(authorImageLayParam);
            int imagePadding = viewHolder.getPadding();
            authorImage.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
            base2.addView(authorImage);
            // The image is loaded by the author name of the saved quote.
            LauncherUtils.loadAuthorImage(authorImage, PrefKeys.quotesList.get(quoteIndex).getAuthor());
            viewHolder.getQuotesView().getQuoteDataBV().removeAllViews();
            final RelativeLayout quoteContainer = viewHolder.getQuotesView().getQuoteDataBV();
            // The quote text block is 777 px wide (4/5 of 972), centred and 34 px down. The text
            // is capped at five lines.
            android.widget.RelativeLayout.LayoutParams quoteContainerLayParam = new android.widget.RelativeLayout.LayoutParams(quoteWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            quoteContainer.setLayoutParams(quoteContainerLayParam);
            quoteContainer.setY(quoteHeight / 30);
            quoteContainer.setBackgroundColor(Color.parseColor("#00" + colorHex));
            quoteContainerLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout base3 = new RelativeLayout(context);
            base3.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            quoteContainer.addView(base3);
            TextView quoteText = new TextView(context);
            android.widget.RelativeLayout.LayoutParams quoteTextLayParam = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            quoteTextLayParam.setMargins(0, 0, 0, margin);
            quoteTextLayParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            quoteText.setLayoutParams(quoteTextLayParam);
            quoteText.setGravity(Gravity.CENTER_HORIZONTAL);
            quoteText.setMaxLines(5);
            quoteText.setBackgroundColor(Color.TRANSPARENT);
            quoteText.setTextColor(Color.WHITE);
            quoteText.setTypeface(viewHolder.getTypeface());
            // Adds 10 dp of extra line spacing, converted to pixels, with a 0.6 multiplier.
            quoteText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, context.getResources().getDisplayMetrics()), 0.6f);
            quoteIndex = LauncherUtils.getPreferences(context).getInt(PrefKeys.QUOTE_INDEX_KEY, 0);
            quoteText.setText(PrefKeys.quotesList.get(quoteIndex).getText());
            base3.addView(quoteText);
            viewHolder.getQuotesView().getAuthorNameBV().removeAllViews();
            // The author row is 972 px wide, centred and lowered by 512 - 68 = 444 px toward the
            // frame's bottom. Its text is end-aligned with 45 px left and 52 px right padding.
            final RelativeLayout authorNameLayout = viewHolder.getQuotesView().getAuthorNameBV();
            android.widget.RelativeLayout.LayoutParams authorNameLayoutLayParam = new android.widget.RelativeLayout.LayoutParams(quoteWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            authorNameLayout.setLayoutParams(authorNameLayoutLayParam);
            authorNameLayoutLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            authorNameLayout.setY(halfQuoteHeight - quoteHeight / 15);
            RelativeLayout baseben = new RelativeLayout(context);
            baseben.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            authorNameLayout.addView(baseben);
            TextView authorText = new TextView(context);
            android.widget.RelativeLayout.LayoutParams authorTextLayParam = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            authorTextLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            authorText.setGravity(Gravity.END);
            authorText.setPadding(margin * 3, 0, margin * 7 / 2, 0);
            authorText.setLayoutParams(authorTextLayParam);
            quoteIndex = LauncherUtils.getPreferences(context).getInt(PrefKeys.QUOTE_INDEX_KEY, 0);
            authorText.setText(PrefKeys.quotesList.get(quoteIndex).getAuthor());
            LauncherUtils.styleText(authorText, 10, viewHolder.getTextSize(), "ffffff", viewHolder.getTypeface(), 0);
            baseben.addView(authorText);
            // The buttons are added last, after margin and context have been set.
            addShareButton(context, screenWidth, colorHex);
            addCopyButton(context, screenWidth, colorHex);
            addNavButtons(context, colorHex);

            return base;
        }
    }


    /**
     * Notes page. It creates the optional custom keyboard, moves the registry's full-screen notes
     * holder into its root, and builds the start button, the add-note dialog and the notes-list
     * heading inside registry holders.
     */
    public static class NotesEditorFragment extends Fragment {
        private Context context;
        private int screenWidth;
        private Activity activity;
        /**
         * Created only when LauncherUtils.useCustomKeyboard() returns true. The title and
         * description editors register with it under the same check.
         */
        private CustomKeyboard customKeyboard;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            screenWidth = viewHolder.getScreenWidth();
            // 85% of the screen height, which is 1632 px on 1920.
            int baseHeight = viewHolder.getScreenHeight() * 85 / 100;
            String colorHex = viewHolder.getThemeColor();
            context = getContext();
            activity = getActivity();
            if (LauncherUtils.useCustomKeyboard()) {
                customKeyboard = new CustomKeyboard(activity, R.id.keyboardview, R.xml.qwerty_layout);
            }
            RelativeLayout root = new RelativeLayout(context);
            RelativeLayout.LayoutParams rootLayParam = new RelativeLayout.LayoutParams(screenWidth, baseHeight);
            root.setLayoutParams(rootLayParam);
            root.setBackgroundColor(Color.parseColor("#00" + colorHex));
            root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Launcher.onHomeLongPress();
                    return false;
                }
            });
            // As with the quotes holder, detaching it first lets a recreated view reuse the same
            // registry holder.
            final RelativeLayout fullScreenLayout = viewHolder.getNotesView().getNotesFullScreenBV();
            fullScreenLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, baseHeight));
            if (viewHolder.getNotesView().getNotesFullScreenBV().getParent() != null) {
                ((ViewGroup) viewHolder.getNotesView().getNotesFullScreenBV().getParent()).removeView(viewHolder.getNotesView().getNotesFullScreenBV());
            }
            root.addView(fullScreenLayout);

            // These calls need screenWidth and context set above. They only size and fill holders
            // and leave visibility unchanged.
            setupStartButton();
            setupNotesDialog();
            setupShowNotesView();

            // A null list leaves both views as they were. An empty list shows the start button and
            // a non-empty one shows the notes list, but neither branch hides the other view.
            ArrayList<NoteItem> notes = PrefKeys.notesList;
            if (notes != null) {
                if (notes.size() == 0) {
                    viewHolder.getNotesView().getAddNoteStartButtonBV().setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getNotesView().getShowNotesBV().setVisibility(View.VISIBLE);
                }
            }
            return root;
        }


        /**
         * Heading add button: a buttonSize square holder at the right containing a half-size ring
         * (96 px when buttonSize is 192). The ring is vertically centred at the right, moved 30 px
         * left and 15 px down, and holds the add icon.
         */
        private void setupHeadingButton(int buttonSize) {
            viewHolder.getNotesView().getAddNoteHeadingButtonBV().removeAllViews();
            RelativeLayout headerLayout = viewHolder.getNotesView().getAddNoteHeadingButtonBV();
            android.widget.RelativeLayout.LayoutParams layParam = new android.widget.RelativeLayout.LayoutParams(buttonSize, buttonSize);
            headerLayout.setLayoutParams(layParam);
            layParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            int ringSize = buttonSize / 2;
            ArcRingView innerRing = new ArcRingView(context, ringSize, ringSize, viewHolder.getThemeColor());
            android.widget.RelativeLayout.LayoutParams ringParam = new android.widget.RelativeLayout.LayoutParams(ringSize, ringSize);
            innerRing.setLayoutParams(ringParam);
            innerRing.setX(-viewHolder.getPadding() * 2);
            ringParam.addRule(RelativeLayout.CENTER_VERTICAL);
            ringParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            headerLayout.addView(innerRing);
            innerRing.setBackgroundColor(Color.TRANSPARENT);
            innerRing.setY(viewHolder.getPadding());
            Launcher.viewRegistry.addThemedView(innerRing);
            ImageView addIcon = new ImageView(context);
            android.widget.RelativeLayout.LayoutParams layParam00 = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layParam00.addRule(RelativeLayout.CENTER_IN_PARENT);
            addIcon.setLayoutParams(layParam00);
            addIcon.setImageResource(R.drawable.add);
            int padding = viewHolder.getPadding();
            addIcon.setPadding(padding, padding, padding, padding);
            innerRing.addView(addIcon, 0);
        }

        /**
         * Both callers pass screen height / 10 twice, so on 1920 px the editor holder starts at y
         * 384 with 384 as its minimum height, just below the label and title rows.
         */
        private void addDescriptionEditor(int start, int end) {
            viewHolder.getNotesView().getDescriptionEditTextBV().removeAllViews();
            RelativeLayout editArea = viewHolder.getNotesView().getDescriptionEditTextBV();
            editArea.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            editArea.setY(start + end);
            editArea.setMinimumHeight(start + end);
            // maxHeight is 71% of the height minus 55% of the width, the status bar height and a
            // sixth of the width. On 1080 × 1920 that is 1363 - 594 - 180 = 589 px minus the
            // status bar.
            int maxHeight = viewHolder.getScreenHeight() * 71 / 100 - viewHolder.getScreenWidth() * 55 / 100 - LauncherUtils.getStatusBarHeight(context) - screenWidth / 6;
            RelativeLayout wrapper = new RelativeLayout(context);
            wrapper.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));
            editArea.addView(wrapper, 0);
            wrapper.setBackgroundColor(Color.TRANSPARENT);
            EditText field = new EditText(context);
            field.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            field.setHint(context.getResources().getString(R.string.description));
            field.setTypeface(viewHolder.getTypeface());
            // 0xFFCCCCCC is an opaque light grey.
            field.setHintTextColor(0xFFCCCCCC);
            field.setBackgroundColor(Color.TRANSPARENT);
            field.setGravity(Gravity.START);
            field.setPadding(viewHolder.getPadding() * 2, viewHolder.getPadding() * 2, viewHolder.getPadding() * 2, viewHolder.getPadding() * 2);
            field.setTextColor(Color.WHITE);
            field.setMinimumHeight(start + end);
            field.setMaxHeight(maxHeight);
            wrapper.addView(field, 0);
            field.setBackgroundColor(Color.TRANSPARENT);
            if (LauncherUtils.useCustomKeyboard()) {
                customKeyboard.registerEditText(field);
            }
        }

        /**
         * Start button: a centred square 40% of the width (432 px on 1080) holding a vertical
         * column. The column has the add-note label and a 12% ring (129 px) with a 10% plus icon
         * (108 px) inside.
         */
        private void setupStartButton() {
            RelativeLayout buttonLayout = viewHolder.getNotesView().getAddNoteStartButtonBV();
            // The params are set before removeAllViews. The order does not matter, because
            // removing children leaves the holder's own params in place.
            android.widget.RelativeLayout.LayoutParams layParam = new android.widget.RelativeLayout.LayoutParams(screenWidth * 40 / 100, screenWidth * 40 / 100);
            layParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            buttonLayout.setLayoutParams(layParam);
            buttonLayout.removeAllViews();
            LinearLayout inner = new LinearLayout(context);
            inner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            inner.setGravity(Gravity.CENTER);
            inner.setPadding(viewHolder.getPadding(), viewHolder.getPadding(), viewHolder.getPadding(), viewHolder.getPadding());
            inner.setOrientation(LinearLayout.VERTICAL);
            buttonLayout.addView(inner);
            TextView label = new TextView(context);
            android.widget.RelativeLayout.LayoutParams textLayout = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
            label.setGravity(Gravity.CENTER);
            label.setLayoutParams(textLayout);
            label.setPadding(5, viewHolder.getPadding(), 5, 5);
            label.setText(context.getResources().getString(R.string.addnote));
            LauncherUtils.styleText(label, 20, viewHolder.getTextSize(), viewHolder.getTextColor(), viewHolder.getTypeface(), 1);
            inner.addView(label);
            ArcRingView ring = new ArcRingView(context, screenWidth * 12 / 100, screenWidth * 12 / 100, viewHolder.getThemeColor());
            android.widget.RelativeLayout.LayoutParams ringParam = new android.widget.RelativeLayout.LayoutParams(screenWidth * 12 / 100, screenWidth * 12 / 100);
            ring.setLayoutParams(ringParam);
            ringParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            inner.addView(ring);
            ring.setBackgroundColor(Color.TRANSPARENT);
            Launcher.viewRegistry.addThemedView(ring);
            ImageView plusIcon = new ImageView(context);
            android.widget.RelativeLayout.LayoutParams iconParams = new android.widget.RelativeLayout.LayoutParams(screenWidth * 10 / 100, screenWidth * 10 / 100);
            iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            plusIcon.setLayoutParams(iconParams);
            plusIcon.setImageResource(R.drawable.add);
            int padding = viewHolder.getPadding();
            plusIcon.setPadding(padding, padding, padding, padding);
            ring.addView(plusIcon);
        }

        /**
         * The notes-list holder gets the full screen size. Only its heading add button is built
         * here, at screen height / 10 (192 px on 1920).
         */
        private void setupShowNotesView() {
            int btnSize = viewHolder.getScreenHeight() / 10;
            viewHolder.getNotesView().getShowNotesBV().setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, viewHolder.getScreenHeight()));
            setupHeadingButton(btnSize);
        }

        /**
         * Save button: a btnSize square at the right holding the tick icon, inset by the padding.
         */
        private void addSaveButton(int btnSize) {
            viewHolder.getNotesView().getSaveNoteButtonBV().removeAllViews();
            RelativeLayout saveButtonLayout = viewHolder.getNotesView().getSaveNoteButtonBV();
            android.widget.RelativeLayout.LayoutParams saveButtonParam = new android.widget.RelativeLayout.LayoutParams(btnSize, btnSize);
            saveButtonLayout.setLayoutParams(saveButtonParam);
            saveButtonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ImageView tickIcon = new ImageView(context);
            android.widget.RelativeLayout.LayoutParams tickParams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tickParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tickIcon.setLayoutParams(tickParams);
            tickIcon.setImageResource(R.drawable.right_check);
            int padding = viewHolder.getPadding();
            tickIcon.setPadding(padding, padding, padding, padding);
            saveButtonLayout.addView(tickIcon);
        }

        /**
         * Title row: the holder is screenWidth × verticalOffset, moved down by inputHeight, the
         * height of the curved label row above it; on 1920 px both are 192. The EditText sits
         * inside a ColoredBorderView of the same size.
         */
        private void setupTitleEditor(int inputHeight, int verticalOffset) {
            viewHolder.getNotesView().getTitleEditTextBV().removeAllViews();
            RelativeLayout titleLayout = viewHolder.getNotesView().getTitleEditTextBV();
            titleLayout.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(screenWidth, verticalOffset));
            titleLayout.setY(inputHeight);
            ColoredBorderView borderView = new ColoredBorderView(context, screenWidth, verticalOffset, viewHolder.getThemeColor());
            borderView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, verticalOffset));
            borderView.setBackgroundColor(Color.TRANSPARENT);
            Launcher.viewRegistry.addThemedView(borderView);
            titleLayout.addView(borderView, 0);
            EditText titleField = new EditText(context);
            titleField.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            titleField.setHint(context.getResources().getString(R.string.title));
            titleField.setHintTextColor(Color.LTGRAY);
            // padding / 4.0F keeps the fraction, giving 3.75 px for padding 15.
            titleField.setY(viewHolder.getPadding() / 4.0F);
            titleField.setTypeface(viewHolder.getTypeface());
            titleField.setBackgroundColor(Color.TRANSPARENT);
            titleField.setGravity(Gravity.CENTER_VERTICAL);
            titleField.setPadding(viewHolder.getPadding() * 2, viewHolder.getPadding() * 2, viewHolder.getPadding() * 2, viewHolder.getPadding() * 2);
            titleField.setTextColor(Color.WHITE);
            borderView.addView(titleField, 0);
            if (LauncherUtils.useCustomKeyboard()) {
                customKeyboard.registerEditText(titleField);
            }
        }

        /**
         * Builds the add-note dialog: a black, screen-wide panel 85% of the screen height tall and
         * right-aligned. It holds a border view, a curved label across all but the save button's
         * width, and then the save button, title row and description editor stacked top to bottom.
         */
        private void setupNotesDialog() {
            int btnSize = viewHolder.getScreenHeight() / 10;
            int titleHeight = viewHolder.getScreenHeight() / 10;
            RelativeLayout containerLayout = viewHolder.getNotesView().getAddNotesDialogBV();
            android.widget.RelativeLayout.LayoutParams containerParams = new android.widget.RelativeLayout.LayoutParams(screenWidth, viewHolder.getScreenHeight() * 85 / 100);
            containerLayout.setLayoutParams(containerParams);
            containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            containerLayout.setBackgroundColor(Color.BLACK);
            // A recreated fragment view replaces the last one's border and label; the first three
            // children, the save, title and description holders, stay.
            containerLayout.removeViews(3, containerLayout.getChildCount() - 3);
            ColoredBorderView colorBorder = new ColoredBorderView(context, screenWidth, viewHolder.getScreenHeight() * 85 / 100, viewHolder.getThemeColor());
            colorBorder.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(screenWidth, viewHolder.getScreenHeight() * 85 / 100));
            colorBorder.setBackgroundColor(Color.TRANSPARENT);
            Launcher.viewRegistry.addThemedView(colorBorder);
            containerLayout.addView(colorBorder);
            // The label is 1080 - 192 = 888 px wide, leaving room for the 192 px save button on
            // the right.
            AddNoteCurvedTextView curvedLabel = new AddNoteCurvedTextView(context, screenWidth - btnSize, btnSize, viewHolder.getTypeface());
            curvedLabel.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(screenWidth - btnSize, btnSize));
            curvedLabel.setBackgroundColor(Color.TRANSPARENT);
            Launcher.viewRegistry.addThemedView(curvedLabel);
            containerLayout.addView(curvedLabel);
            // The three helpers fill the save, title and description holders. Each clears its own
            // holder first, so a recreated view does not stack a second copy.
            addSaveButton(btnSize);
            setupTitleEditor(btnSize, titleHeight);
            addDescriptionEditor(btnSize, titleHeight);
        }
    }
}
