/*
 * Plays one video or TV-show episode with ExoPlayer and IMA ads, or only its audio track through
 * MediaPlayer, and lists related content under the player in a RecyclerView. extractBundle reads
 * the launching Intent and either starts playback at once (an episode was passed in) or sends
 * tagged Volley requests. Their replies arrive in onNetworkCallSuccess, where tag 51 supplies the
 * stream url and sets videoDetailReceived so that setAdapter and fillViewWithDate can render. The
 * player view moves between the main frame, a small floating card and a picture-in-picture layout,
 * driven by scrolling, PiP state and orientation. Lifecycle callbacks pause, resume or release
 * both players, and analytics go out at playback milestones and user actions.
 */
package com.gardania.starnews.hin.AbpNewDesign.Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.Adapters.VideoListGeneralAdapter;
import com.gardania.starnews.hin.AbpNewDesign.Interfaces.ImaAdsListner;
import com.gardania.starnews.hin.AbpNewDesign.Interfaces.OnFeaturedItemClick;
import com.gardania.starnews.hin.AbpNewDesign.Interfaces.OnShowClick;
import com.gardania.starnews.hin.AbpNewDesign.Model.MobileSequence;
import com.gardania.starnews.hin.model.TvShowsModel;
import com.gardania.starnews.hin.AbpNewDesign.Model.VideoAudioItemModel;
import com.gardania.starnews.hin.AbpNewDesign.abpAds.AbpBannerAdsSingleton;
import com.gardania.starnews.hin.AbpNewDesign.networkapi.AbpNewVollySingleton;
import com.gardania.starnews.hin.AbpNewDesign.networkapi.VollyResponseCallbackInterface;
import com.gardania.starnews.hin.AbpNewDesign.newhome.OneRequestSingleton;
import com.gardania.starnews.hin.GhantiBajao.Utils.GhantiBajaoCallBack;
import com.gardania.starnews.hin.GhantiBajao.Utils.ViewState;
import com.gardania.starnews.hin.GhantiBajao.fragment.GhantiBajaoFormFragment;
import com.gardania.starnews.hin.GhantiBajao.fragment.GhantiButtonClickFragment;
import com.gardania.starnews.hin.GhantiBajao.fragment.ThankYouFragment_GB;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.exo.ExoPlayerCallBack;
import com.gardania.starnews.hin.exo.ExoPlayerManager;
import com.gardania.starnews.hin.listener.BookMarkCallback;
import com.gardania.starnews.hin.model.DataLayer;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.prefs.SharedPreferenceAbp;
import com.gardania.starnews.hin.singleton.AbpFirebaseStore;
import com.gardania.starnews.hin.singleton.DataLayerManager;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.listener.OnAudioFocusChangeListenerImpl;
import com.gardania.starnews.hin.util.listener.VideoConstans;
import com.gardania.starnews.hin.view.ABPTextView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listeners it registers on itself: view clicks, episode and featured-item taps,
 * bell-view state changes and the Volley reply callbacks that onNetworkCallSuccess and
 * onNetworkCallFail handle.
 */
public class VideoDetailActivity extends BaseActivity implements View.OnClickListener, OnShowClick, OnFeaturedItemClick, GhantiBajaoCallBack, VollyResponseCallbackInterface, VideoConstans {
    /**
     * Created lazily in setExoPlayerManagerInstance and also stored on the application object,
     * which onDestroy clears. releaseExoPlayer releases playback but never nulls this field, so
     * the same manager object is reused by the next createImaPlayer.
     */
    public ExoPlayerManager exoPlayerManager;
    private final String campaignId = "";
    private final String TAG = "VideoDetailActivity>>>>>>>>>>>";
    /**
     * Parent key for the banner ad objects built for TV-show rows; the related-video card built
     * for tag 57 uses the VideoConsumptionPage key instead.
     */
    private final String AD_TV_SHOW_PARENT_KEY = "TVShowConsumptionPage";
    /**
     * Set by initGhantiBajaoView to the fragment last placed in the ghantibajao container.
     * isGhantiBajaoFormEnbled reads it, and while a GhantiBajaoFormFragment is shown the scroll
     * listener stops moving the player.
     */
    public Fragment currentGhantiBAjaoFragment;
    View allBelowVideoPlayer;
    AppBarLayout appBarLayout;
    BaseActivity baseActivity;
    /**
     * Launch-origin code from the Intent, 0 when absent. It picks mPageID in extractBundle and the
     * screen names in googleAnalyticsForPlayerAction, and onShowCardClick overwrites it with 2029.
     */
    private int comeFromCard;
    /**
     * Second origin code, 0 when absent. It chooses the related-content request through
     * isUncutShow, the last argument getDatalayer passes on, and the fallback screen names when
     * comeFromCard matches none of its codes.
     */
    private int comeFrom;
    /**
     * Page id sent with analytics. extractBundle sets it from comeFromCard first, then overrides
     * it with the page_id extra for TV shows or with the featured item's lowercased section names.
     * It can stay null when none of these apply.
     */
    private String mPageID;
    private PlaybackStateCompat.Builder stateBuilder;
    private TextView tvShowName;
    private TextView tvShowHeaderText;
    private TextView tvShowHeading;
    private FrameLayout main_media_frame;
    private View shareView;
    FeaturedNews featuredNews;
    TvShowsModel.Video video;
    /**
     * Rows for the main related-content adapter, appended in display order. The same list object
     * is handed to the adapter, so rows added after the adapter exists are shown on the next
     * setAdapter call through updateList.
     */
    ArrayList<VideoAudioItemModel> contentList = new ArrayList<>();
    /**
     * Gate for setAdapter, so rows stay hidden until the stream details are known. It is set
     * directly for a passed-in episode or by the tag 51 reply, and also in their error paths so
     * the list can still render.
     */
    boolean videoDetailReceived = false;
    /**
     * Playback position in milliseconds, carried across a switch between the two players.
     * playAudioOnly saves the ExoPlayer position and the prepared MediaPlayer seeks to it;
     * playVideo saves the MediaPlayer position, and createImaPlayer seeks the new player to it.
     */
    private long currentposition;
    private boolean isShareLinkClick;
    private int refferIndex;
    private boolean autoPlay;
    private boolean newsTracker = true;
    private String refferMedium = "";
    private String refferOrigin = "";

    /**
     * Posts through runOnUiThread, so it works from any thread. The null check covers calls made
     * before onCreate has looked the view up.
     */
    public void showProgressBar() {
        runOnUiThread(() -> {
            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);
        });
    }

    public void hideProgressBar() {
        runOnUiThread(() -> {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
        });
    }

    /**
     * Runs from the MediaPlayer prepared listener. getDuration is only meaningful after
     * preparation, and the call to upDateAudioSeekBar starts a 100 ms position loop from the
     * current position.
     */
    private void rePaintUiPlayAudio() {
        ABPLogs.getInstance().i(TAG, "rePaintUiPlayAudio: ");
        audioControlarLayout.setVisibility(View.VISIBLE);
        audioIconImage.setVisibility(View.VISIBLE);
        upDateAudioSeekBar(audioPlayer.getCurrentPosition());
        totalAudioTime.setText("" + Util.getAudioTime(audioPlayer.getDuration()));
        audioSeekBar.setVisibility(View.VISIBLE);
        if (audioPlayPauseIcon != null) {
            audioPlayPauseIcon.setImageResource(R.drawable.ic_action_pause);
        }
    }

    /**
     * Tears down both players first so only one source plays, then prepares a new MediaPlayer
     * asynchronously. The prepared listener seeks to currentposition, starts, sizes the seek bar
     * to the duration and paints the controls. Exceptions during setup are logged, and the player
     * stays as far as setup got.
     */
    private void playSimpleAudioFile(String url) {
        // true selects the Audio-prefixed screen names in googleAnalyticsForPlayerAction.
        googleAnalyticsForPlayerAction(true);
        showProgressBar();
        ABPLogs.getInstance().i(TAG, "playSimpleAudioFile: url :: " + url);
        try {
            showProgressBar();
            releaseExoPlayer();
            stopAudioPlayer();
            audioPlayer = new MediaPlayer();
            audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            audioPlayer.setDataSource(url);
            audioPlayer.setVolume(1.0f, 1.0f);
            audioPlayer.prepareAsync();
            audioPlayer.setOnPreparedListener(mp -> {
                audioPlayer.seekTo((int) currentposition);
                // start is skipped when the application context is gone, but the seek bar and
                // controls below are still set up.
                if (getApplicationContext() != null)
                    audioPlayer.start();
                audioSeekBar.setMax(audioPlayer.getDuration());
                rePaintUiPlayAudio();
                hideProgressBar();
            });
            // On error only the spinner is hidden. Returning false lets MediaPlayer go on to call
            // the completion listener, as its documented contract says.
            audioPlayer.setOnErrorListener((mp, what, extra) -> {
                hideProgressBar();
                return false;
            });
            audioPlayer.setOnCompletionListener(mp -> {
                audioPlayer.stop();
                playNextVideo();
            });
        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "playSimpleAudioFile: ", e);
        }
    }

    private void playNextVideo() {
    }

    /**
     * Reposts itself every 100 ms while audioPlayer is non-null, so a loop ends only when
     * stopAudioPlayer nulls the field. Each tick uses the position read on the previous tick.
     * While playing, positions below selectSeekBar are not drawn: after a touch sets it to 30000,
     * a tick at 29950 leaves the bar alone and one at 30050 moves it. Each call from
     * rePaintUiPlayAudio starts its own loop.
     */
    private void upDateAudioSeekBar(int currentPositionAuto) {
        handler.postDelayed(() -> {
            if (audioPlayer != null) {
                if (audioPlayer.isPlaying()) {
                    if (currentPositionAuto >= selectSeekBar) {
                        audioSeekBar.setProgress(currentPositionAuto);
                        audioCurrentTime.setText(Util.getAudioTime(currentPositionAuto));
                    }
                }
                upDateAudioSeekBar(audioPlayer.getCurrentPosition());
            }
        }, 100);
    }

    /**
     * Toggles the audio player and shows the icon for the next action: the play icon after
     * pausing, the pause icon after starting. With no audio player it does nothing.
     */
    public void setPlayAndPauseIcon() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
            audioPlayPauseIcon.setImageResource(R.drawable.ic_action_play);
        } else if (audioPlayer != null) {
            audioPlayer.start();
            audioPlayPauseIcon.setImageResource(R.drawable.ic_action_pause);
        }
    }

    /**
     * On PiP-capable devices in video mode the activity goes into picture-in-picture instead of
     * pausing, so playback continues in the small window. In audio mode, or without PiP support,
     * both players pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if ((isDeviceSupportedPip()) && !isAudioEnabled) {
            enterPiPMode();
        } else {
            pausePlayer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With PiP support in video mode, onPause never paused the player, so resuming here would
        // restart something already playing. Audio-only mode was paused and resumes here.
        if (!isDeviceSupportedPip() || isAudioEnabled) {
            resumePlayer();
        }
    }

    /**
     * exoPlayerManagerIsPlay keeps onResume from being called twice on a manager already running.
     * The audio player is started whenever it exists, even if the user had paused it.
     */
    void resumePlayer() {
        if (exoPlayerManager != null && !exoPlayerManagerIsPlay) {
            exoPlayerManagerIsPlay = true;
            exoPlayerManager.onResume();
        }
        if (audioPlayer != null) {
            audioPlayer.start();
            audioPlayPauseIcon.setImageResource(R.drawable.ic_action_pause);
        }
    }

    /**
     * Back leaves full screen first, then tries picture-in-picture, and only then finishes. In
     * portrait, a requested landscape orientation means full screen is on, so it is switched off.
     * Otherwise video mode on a PiP device not already in PiP enters PiP, and anything else
     * finishes. In landscape it only leaves full screen, and does nothing when isShareLinkClick is
     * true.
     */
    @Override
    public void onBackPressed() {

        try {
            // Stores the id of the content being left on the application object: the featured
            // item's id first, then the episode id, else an empty string. A failure here is
            // ignored so back handling still goes on.
            killProgressHandler();
            getABPLiveApplication().mContentIdBack = featuredNews != null ? featuredNews.getId() : video != null ? video.getId() : "";
        } catch (Exception ex) {
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                if (exoPlayerManager != null) {
                    exoPlayerManager.setFullScreenOffButton();
                }
            } else if (isDeviceSupportedPip() && !isInPictureInPictureMode() && !isAudioEnabled) {
                enterPiPMode();
            } else {
                finish();
            }
        } else if (!isShareLinkClick) {
            if (exoPlayerManager != null) {
                exoPlayerManager.setFullScreenOffButton();
            }
        }
    }

    /**
     * Removes the pending milestone runnable and drops the handler but keeps seekbarRunnableVideo.
     * startSeekbar later creates a new Handler and reposts the same runnable.
     */
    void killProgressHandler() {
        if (seekbarHandlerVideo != null && seekbarRunnableVideo != null) {
            seekbarHandlerVideo.removeCallbacks(seekbarRunnableVideo);
            seekbarHandlerVideo = null;
        }
    }

    NestedScrollView scrollView;
    private ChipGroup chipGroup;
    private TextView recentDate, recentTime;
    private LinearLayout main_layout;
    private CardView main_media_frame_small;
    private View shareWhatsapp, shareGeneric;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Portrait is locked while the layout is built and released to UNSPECIFIED at the end of
        // onCreate. Playback may already have started by then.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Registered on the application object here and again near the end. onDestroy clears it
        // only while it still points at this instance.
        ABPLiveApplication.getInstance().videoDetailActivity = VideoDetailActivity.this;
        implementBottomNavigactionView();
        bottomBannerFL = findViewById(R.id.flAdsBase);
        videoAudioItemModels = new ArrayList<>();
        // Toggles the bookmark for the current video: adds it when isNewsAlreadyBookmark09 reports
        // it absent, otherwise removes it. bookMarkCallback then swaps the icon and ends the busy
        // state started here. video must be set before the user taps.
        bookmarkView.setOnClickListener(view -> {
            showBusy();
            if (!AbpFirebaseStore.getInstance().isNewsAlreadyBookmark09(video.getId())) {
                addBookMarks(video.getId(), video.getEpisodeTitle(), video.getImgUrl(), video.getUrl(), video.getTime(), video.getSection(), video.getSection_url(), "video", "", bookMarkButton, bookMarkCallback, "video_story_details");
            } else {
                AbpFirebaseStore.getInstance().removeBookMark(video.getId(), bookMarkButton, bookMarkCallback);
            }
        });
        allBelowVideoPlayer = findViewById(R.id.all_below_video_player);
        video_parentLL = findViewById(R.id.video_parentLL);
        pip_mode_layout = findViewById(R.id.pip_mode_layout);
        main_layout = findViewById(R.id.main_layout);
        main_media_frame_small = findViewById(R.id.main_media_frameSmall);
        astonBanner = findViewById(R.id.aston_banner);
        appBarLayout = findViewById(R.id.appBarLayout);
        shareView = findViewById(R.id.share_view);
        baseActivity = this;
        audioOnly = findViewById(R.id.audio_only);
        recyclerView = findViewById(R.id.list_video_detail);
        recyclerView.setHasFixedSize(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        chipGroup = findViewById(R.id.chip_group_tags);
        scrollView = findViewById(R.id.scroll_view);
        recentDate = findViewById(R.id.recentDateText);
        recentTime = findViewById(R.id.recentTimeText);
        superParent = findViewById(R.id.super_parent);
        mTambolaLayout = findViewById(R.id.tambolaLinearLayout);
        shareWhatsapp = findViewById(R.id.share_whatsapp);
        shareWhatsapp.setOnClickListener(this);
        shareGeneric = findViewById(R.id.share_generic);
        shareGeneric.setOnClickListener(this);
        shareFacebook = findViewById(R.id.share_facebook);
        shareFacebook.setOnClickListener(this);
        shareTwitter = findViewById(R.id.share_twitter);
        shareTwitter.setOnClickListener(this);
        setNightModeSharingIcon();
        // The tag holds superParent's last seen visibility as a boxed Integer. The global layout
        // listener compares it on every layout pass and refreshes it only when the visibility has
        // changed.
        superParent.setTag(superParent.getVisibility());
        superParent.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int visibility = superParent.getVisibility();
            if ((int) superParent.getTag() != visibility) {
                superParent.setTag(superParent.getVisibility());
                Log.d("visibilitychange", "dfffffffff");
            }
        });
        tvShowHeading = findViewById(R.id.tv_show_name);
        showHeaderView = findViewById(R.id.show_header_view);
        main_media_frame = findViewById(R.id.main_media_frame);
        player_view = findViewById(R.id.player_view);
        progressBar = findViewById(R.id.progressBar);
        // preMidRoll must be set before extractBundle, because a passed-in episode starts the
        // player inside extractBundle and createImaPlayer reads preMidRoll.
        setPreRoll();
        // The main frame is sized to 16:9 before any player view is attached to it.
        Util.setPlayerHeightWidth169Ratio(main_media_frame);
        audioControlarLayout = findViewById(R.id.audioControlarLayout);
        audioPlayPauseIcon = findViewById(R.id.audioPlayPauseIcon);
        audioIconImage = findViewById(R.id.audioIconImage);
        audioSeekBar = findViewById(R.id.audioSeekBar);
        totalAudioTime = findViewById(R.id.totalAudioTime);
        audioCurrentTime = findViewById(R.id.audioCurrentTime);
        tvShowName = findViewById(R.id.tv_title);
        tvShowHeaderText = findViewById(R.id.tv_detail);
        mTambolaLayout = findViewById(R.id.tambolaLinearLayout);


        audioOnly.setImageResource(R.drawable.ic_headset_dull);
        audioOnly.setOnClickListener(this);
        audioPlayPauseIcon.setOnClickListener(v -> setPlayAndPauseIcon());
        // A touch seeks to the bar's progress at touch time and records it in selectSeekBar, which
        // upDateAudioSeekBar uses as a lower bound. Returning false keeps the SeekBar's own drag
        // handling.
        audioSeekBar.setOnTouchListener((v, event) -> {
            if (audioPlayer != null) {
                selectSeekBar = audioSeekBar.getProgress();
                audioPlayer.seekTo(selectSeekBar);
            }
            return false;
        });
        // Runs after every view is looked up, because it fills the text views and the RecyclerView
        // and may start the player.
        extractBundle(getIntent());
        addBottomStickyAds();
        showHideBottomView();

        checkSlowConnection();
        // Attaches the scroll listener that moves the player between the main frame and the small
        // card.
        showBottomVideoPLayerView();
        // When the activity is created while already in picture-in-picture, the PiP layout is
        // applied straight away.
        if (isDeviceSupportedPip() && isInPictureInPictureMode()) {
            setPipModeView();
        }
        ABPLiveApplication.getInstance().videoDetailActivity = this;
        astonBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "Clicked", Toast.LENGTH_SHORT).show();

            }
        });

        // Releases the portrait lock so the device can rotate. From then on onConfigurationChanged
        // passes rotations to the player.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * On PiP-capable devices, stopping releases both players and finishes and removes the task, so
     * leaving the screen ends playback. On other devices the players are only paused, so onResume
     * can continue them.
     */
    @Override
    public void onStop() {
        super.onStop();
        ABPLiveApplication.getInstance().taboolaWidget1 = null;
        ABPLiveApplication.getInstance().taboolaWidget2 = null;
        if (isDeviceSupportedPip()) {
            stopAudioPlayer();
            releaseExoPlayer();
            finishAndRemoveTask();
        } else {
            pausePlayer();
        }
    }

    /**
     * Clears the application's player and activity references before releasing. The identity check
     * leaves a newer instance's registration intact. killProgressHandler sits in finally so the
     * milestone runnable is removed even if releasing throws.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            ABPLiveApplication.getInstance().exoPlayerManager = null;
            if (ABPLiveApplication.getInstance().videoDetailActivity == this) {
                ABPLiveApplication.getInstance().videoDetailActivity = null;
            }
            stopAudioPlayer();
            releaseExoPlayer();
            // finishAndRemoveTask exists from API 21 (Lollipop); older versions just finish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "onDestroyView: ", e);
        } finally {
            killProgressHandler();
        }
    }

    /**
     * Releases and nulls the MediaPlayer, which also ends the upDateAudioSeekBar loop on its next
     * tick. Hides the audio controls and resets selectSeekBar and the bar to zero. The play icon
     * and the 00:00 labels are reset even when no player existed, and any exception, such as a
     * view not yet found, is logged.
     */
    public void stopAudioPlayer() {
        try {
            if (audioPlayer != null) {
                audioPlayer.release();
                audioPlayer = null;
                audioIconImage.setVisibility(View.GONE);
                audioControlarLayout.setVisibility(View.GONE);
                selectSeekBar = 0;
                if (audioSeekBar != null) {
                    audioSeekBar.setProgress(0);
                }
            }
            if (audioPlayPauseIcon != null) {
                audioPlayPauseIcon.setImageResource(R.drawable.ic_action_play);
            }
            audioCurrentTime.setText("00:00");
            CharSequence audioProgressTime = "00:00";
            totalAudioTime.setText(audioProgressTime);
        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "stopAudioPlayer: ", e);
        }
    }

    /**
     * Releases playback but leaves exoPlayerManager set, so setExoPlayerManagerInstance reuses the
     * same manager object for the next createImaPlayer.
     */
    private void releaseExoPlayer() {
        ABPLogs.getInstance().i(TAG, "releaseExoPlayer: ");
        if (exoPlayerManager != null) {
            exoPlayerManager.release();
        }
    }

    /**
     * Mirror of resumePlayer: the flag makes sure the manager is paused only once. The audio
     * player is paused only while playing, and its icon switches to play.
     */
    void pausePlayer() {
        if (exoPlayerManager != null && exoPlayerManagerIsPlay) {
            exoPlayerManagerIsPlay = false;
            exoPlayerManager.onPause();
        }
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
            audioPlayPauseIcon.setImageResource(R.drawable.ic_action_play);
        }
    }

    ImageView audioOnly;
    private LinearLayout video_parentLL;
    private LinearLayout pip_mode_layout;
    private LinearLayout audioControlarLayout;
    private ImageView audioIconImage;
    private PlayerView player_view;
    /**
     * true while ExoPlayer playback is considered running. createImaPlayer and resumePlayer set
     * it; pausePlayer clears it.
     */
    private boolean exoPlayerManagerIsPlay;

    /**
     * Position in ms last chosen by touching the audio seek bar. It is the lower bound for drawn
     * progress in upDateAudioSeekBar, and stopAudioPlayer resets it to 0.
     */
    private int selectSeekBar;
    private ImageView audioPlayPauseIcon;
    private SeekBar audioSeekBar;
    private ABPTextView totalAudioTime;
    private ABPTextView audioCurrentTime;
    private MediaPlayer audioPlayer;
    private View superParent;
    private View shareFacebook;
    private View shareTwitter;
    /**
     * Read from the isTvShow extra. It chooses the episode flow in extractBundle, the header
     * layout in fillViewWithDate and setportraitView, and the event label in
     * trackEventVideoAction.
     */
    boolean isTvShow;
    boolean fromTVShowsSection = false;
    private String showName;
    /**
     * When true, createImaPlayer passes an empty ad tag instead of preMidRoll. The value comes
     * from the passed-in episode or from the ad_disable field of the tag 51 reply.
     */
    private boolean disableAds;
    private FrameLayout bottomBannerFL;
    private ProgressBar progressBar;
    private LinearLayout mTambolaLayout;
    View showHeaderView;
    private View astonBanner;
    /**
     * Called by the bookmark add and remove operations. Each method ends the busy state and sets
     * the filled or outline bookmark icon with the matching tint. Both act on bookMarkButton, not
     * on the ImageView passed in.
     */
    BookMarkCallback bookMarkCallback = new BookMarkCallback() {
        @Override
        public void showBookmarkIcon(ImageView bookmark) {
            stopBusy();
            bookMarkButton.setImageDrawable(getResources().getDrawable(R.drawable.bookmarked));
            Util.changeColorInArticleDetailFontIcon(bookMarkButton, VideoDetailActivity.this, true);
        }

        @Override
        public void showBookmarkRemoveIcon(ImageView bookmark) {
            stopBusy();
            bookMarkButton.setImageDrawable(getResources().getDrawable(R.drawable.bookmarked_black));
            Util.changeColorInArticleDetailFontIcon(bookMarkButton, VideoDetailActivity.this, false);
        }
    };

    RecyclerView recyclerView;
    VideoListGeneralAdapter adapter;
    private ArrayList<FeaturedNews> uncutStories;
    TvShowsModel tvShowsModel;
    ArrayList<TvShowsModel.Video> episodes;

    /**
     * Swaps the WhatsApp, Facebook and Twitter icons only when the NIGHTMODE preference is true;
     * the generic share view keeps its layout icon. The casts require these three views to be
     * ImageViews in the layout.
     */
    private void setNightModeSharingIcon() {
        boolean booolean = SharedPreferenceAbp.getBooolean("NIGHTMODE", this);
        if (!booolean)
            return;

        ((ImageView) shareWhatsapp).setImageDrawable(getResources().getDrawable(R.drawable.whatsapp_night_new));
        ((ImageView) shareFacebook).setImageDrawable(getResources().getDrawable(R.drawable.facebook_night_new));
        ((ImageView) shareTwitter).setImageDrawable(getResources().getDrawable(R.drawable.twitter_night_new));
    }

    /**
     * Ad tag url for the IMA player, read from the channel config's Android VAST entry. It stays
     * empty when any link of that config chain is missing.
     */
    public String preMidRoll = "";

    protected void setPreRoll() {
        if (getChannelConfigModelInstance() != null && getChannelConfigModelInstance().getVast() != null && getChannelConfigModelInstance().getVast().getAndroid() != null)
            if (getChannelConfigModelInstance().getVast().getAndroid().getPremidroll() != null) {
                preMidRoll = getChannelConfigModelInstance().getVast().getAndroid().getPremidroll();
                // A preroll url whose scheme is "http" is switched to "https"; a value without a
                // colon is left as it is.
                String httpCheck = preMidRoll.indexOf(":") > 0 ? preMidRoll.substring(0, preMidRoll.indexOf(":")) : "";
                // For a value beginning "http:", the first colon is at index 4, httpCheck is
                // "http", and replaceFirst turns the prefix into "https:". A value beginning
                // "https:" gives "https" and is left untouched.
                if (httpCheck.equals("http")) {
                    preMidRoll = preMidRoll.replaceFirst("http", "https");
                }
            }
    }

    /**
     * Source element reported with navigation and player events. It becomes search_result_click
     * when refferMedium is Search List.
     */
    private String mSourcePlay = "thumbnail_click";

    private void extractBundle(Intent it) {
        ABPLogs.getInstance().i(TAG, "getArgumentData: ");

        // The VOD banner is added before the Intent is read, into the mTambolaLayout that onCreate
        // has already looked up.
        add_vod_banner();

        if (it != null) {
            this.comeFromCard = it.getIntExtra("comeFromCard", 0);
            this.comeFrom = it.getIntExtra("comeFrom", 0);
            if (it.hasExtra("refferMedium"))
                refferMedium = it.getStringExtra("refferMedium");

            if (it.hasExtra("refferOrigin"))
                refferOrigin = it.getStringExtra("refferOrigin");

            if (it.hasExtra("refferIndexing"))
                refferIndex = it.getIntExtra("refferIndexing", -1);

            // autoPlay stays false unless the extra is present.
            if (it.hasExtra("autoPlay")) {
                autoPlay = it.getBooleanExtra("autoPlay", true);
            }

            if (!TextUtils.isEmpty(refferMedium) && refferMedium.equalsIgnoreCase("Search List")) {
                mSourcePlay = "search_result_click";
            }

            ABPLogs.getInstance().i("ComeFromLiveTvStrip", "intent autoPlay " + autoPlay);
        }


        // Maps comeFromCard to the analytics page id. Codes not listed leave mPageID null here,
        // and the TV-show or featured-item branches below may overwrite it.
        if (comeFromCard == 2011) {
            mPageID = "search_result_click";
        } else if (comeFromCard == 2017) {
            mPageID = "videos_videos";
        } else if (comeFromCard == 2008) {
            mPageID = "uncut";
        } else if (comeFromCard == 2023) {
            mPageID = "uncut";
        } else if (comeFromCard == 2009) {
            mPageID = "tv_show_details";
        } else if (comeFromCard == 2009) {
            mPageID = "tv_show_details";
        } else if (comeFromCard == 1010) {
            mPageID = "home";
        } else if (comeFromCard == 2013) {
            mPageID = "home";
        }
        // Three launch shapes follow: an episode object with its episode list, a bare videoUrl for
        // a TV show, or a featured news item.
        isTvShow = it.getBooleanExtra("isTvShow", false);
        if (isTvShow) {
            mPageID = it.getStringExtra("page_id");
            String slug = it.getStringExtra("slug");
            if (slug != null && slug.equalsIgnoreCase(ABPLiveApiUrl.getGhantiBajaoSlug())) {
                showGhantiBajaoButtonIfActive();
            }
            // With an episode passed in, the rows are built locally and playback starts without
            // waiting for the network.
            video = (TvShowsModel.Video) it.getSerializableExtra("video_show");
            if (video != null) {
                try {
                    if (isTaboolaEnable()) {
                        video.setTambolaReqnumber(1);
                        AbpBannerAdsSingleton.getInstance().implementTabola(baseActivity, null, Constants.Tabolakeys.PAGETYPE.video, "Below Video Thumbnails 1", "thumbnails-1x1-sdk", video);
                    }

                    sendElveToEvent(video.getId(), mPageID, "0", "");
                    fromTVShowsSection = true;

                    disableAds = video.isAd_disable();
                    showName = it.getStringExtra("showCaption");
                    // episodes must be a non-empty list. A missing or empty extra throws here, and
                    // the catch only marks details as received, so no rows or player are set up.
                    episodes = (ArrayList<TvShowsModel.Video>) it.getSerializableExtra("episodes");
                    episodes.get(0).setSelected(true);

                    tvShowsModel = new TvShowsModel();
                    tvShowsModel.setVideos(episodes);
                    tvShowsModel.setShowName(showName);

                    // Rows are appended in display order: a banner after the player, the episode
                    // album, the popular shows, then a second banner.
                    VideoAudioItemModel videoAudioItemModel = new VideoAudioItemModel();
                    videoAudioItemModel.setCardType(6);
                    videoAudioItemModel.setTime(String.valueOf((new Date().getTime())));
                    videoAudioItemModel.setAbpLiveAdsModel(Util.getBannerAdObject(AD_TV_SHOW_PARENT_KEY, "afterPlayerBannerAd", videoAudioItemModel.getTime()));
                    contentList.add(videoAudioItemModel);

                    VideoAudioItemModel albumModel = new VideoAudioItemModel();
                    // The show name on the model is replaced by the all-episodes label after being
                    // set from showCaption, so the album card shows that label.
                    tvShowsModel.setShowName(Util.getNameAllEpisodes());
                    albumModel.setTvShowsModel(tvShowsModel);
                    albumModel.setCardType(0);
                    contentList.add(albumModel);

                    // This call does nothing yet, because videoDetailReceived is still false. The
                    // adapter is created with all four rows when fillViewWithDate runs after the
                    // flag is set below.
                    setAdapter();

                    VideoAudioItemModel categoryModel = new VideoAudioItemModel();
                    categoryModel.setCardType(1);
                    categoryModel.setPopularTvShows(OneRequestSingleton.getInstance().populerTVShow);
                    contentList.add(categoryModel);

                    VideoAudioItemModel categoryNewAd = new VideoAudioItemModel();
                    categoryNewAd.setCardType(6);
                    categoryNewAd.setTime(String.valueOf((new Date().getTime())));
                    categoryNewAd.setAbpLiveAdsModel(Util.getBannerAdObject(AD_TV_SHOW_PARENT_KEY, "afterPopularNews", categoryNewAd.getTime()));
                    contentList.add(categoryNewAd);

                    videoDetailReceived = true;
                    fillViewWithDate(true);
                    sendTvShowsPlay_initiated(video);

                } catch (Exception e) {
                    videoDetailReceived = true;
                    e.printStackTrace();
                }
            } else if (it.getStringExtra("videoUrl") != null) {
                String videoUrl = it.getStringExtra("videoUrl");
                showName = it.getStringExtra("showCaption");
                if (isTaboolaEnable()) {
                    TvShowsModel.Video videoOb = new TvShowsModel.Video();
                    videoOb.setWebsiteUrl(videoUrl);
                    videoOb.setId("1234");
                    videoOb.setTambolaReqnumber(1);
                    AbpBannerAdsSingleton.getInstance().implementTabola(baseActivity, null, Constants.Tabolakeys.PAGETYPE.video, "Below Video Listing 1", "thumbnails-1x1-sdk", videoOb);
                }
                executeServerCall(videoUrl);
            }
        } else {
            // featuredNews must be present in this branch. video is derived from it without an HLS
            // url, so playback waits for the tag 51 reply requested from fillViewWithDate(false).
            featuredNews = (FeaturedNews) it.getSerializableExtra("featured_news");
            video = getVideoFromFeatured(featuredNews);
            // The page id prefers the parent section, then the English section name, both
            // lowercased; with neither, the comeFromCard value stays.
            if (!TextUtils.isEmpty(featuredNews.getParentSection())) {
                mPageID = featuredNews.getParentSection().toLowerCase();
            } else if (!TextUtils.isEmpty(featuredNews.getSection_name_english())) {
                mPageID = featuredNews.getSection_name_english().toLowerCase();
            }
            // The widget's page url falls back from the permalink to the website url to the
            // channel's website url. Two widget requests, numbered 1 and 2, go out on the same
            // object.
            if (isTaboolaEnable()) {
                TvShowsModel.Video videoOb = new TvShowsModel.Video();
                if (!TextUtils.isEmpty(featuredNews.getPermalinks())) {
                    videoOb.setWebsiteUrl(featuredNews.getPermalinks());
                } else if (!TextUtils.isEmpty(featuredNews.getWebsiteUrl())) {
                    videoOb.setWebsiteUrl(featuredNews.getWebsiteUrl());
                } else {
                    videoOb.setWebsiteUrl(ABPLiveApplication.getInstance().selectedChannelConfig.getWebsite_url());
                }
                videoOb.setTambolaReqnumber(1);
                AbpBannerAdsSingleton.getInstance().implementTabola(baseActivity, null, Constants.Tabolakeys.PAGETYPE.video, "Below Video Thumbnails 1", "thumbnails-1x1-sdk", videoOb);
                videoOb.setTambolaReqnumber(2);
                AbpBannerAdsSingleton.getInstance().implementTabola(baseActivity, null, Constants.Tabolakeys.PAGETYPE.video, "Below Video Thumbnails 2", "thumbnails-1x1-sdk", videoOb);
            }

            sendElveToEvent(featuredNews.getId() != null ? featuredNews.getId() : "", featuredNews.getSection_name_english(), featuredNews.getPosition_in_list(), featuredNews.getKeyword());
            // Uncut launches (comeFrom 2021, 2023 or 2027) request tag 106 and get their own
            // adapter. Other launches request tag 57, whose card joins contentList.
            if (isUncutShow()) {
                executeServerCallForUncutSection(ABPLiveApiUrl.getOriginalSectionUrl());
            } else {
                executeServerCallForVideoSection(ABPLiveApiUrl.getLatestVideoUrl());
            }
            fillViewWithDate(false);
        }
    }

    /**
     * When Util reports a slow network, queues five identical long toasts 3 seconds later. A toast
     * that fails is printed and the loop goes on.
     */
    public void checkSlowConnection() {
        if (Util.isNetworkSlow(getApplicationContext())) {
            new Handler().postDelayed(() -> {
                for (int i = 0; i < 5; i++) {
                    try {
                        Toast.makeText(getApplicationContext(), "Slow internet connection detected",
                                Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 3000);

        }
    }

    /**
     * Looks up both player containers again and hands them to the listener that moves the player
     * between them on scroll.
     */
    private void showBottomVideoPLayerView() {
        FrameLayout main_media_frame = (FrameLayout) findViewById(R.id.main_media_frame);
        CardView main_media_frame_small = (CardView) findViewById(R.id.main_media_frameSmall);
        addSmallVideoPlayer(main_media_frame, main_media_frame_small);
    }

    /**
     * Adds the channel's VOD banner to mTambolaLayout when the config has one. Any exception is
     * swallowed, so a banner problem does not stop the screen from opening.
     */
    private void add_vod_banner() {
        try {
            if (ABPLiveApplication.getInstance().selectedChannelConfig != null) {
                if (ABPLiveApplication.getInstance().selectedChannelConfig.getVod_banner() != null) {
                    Util.addTambolaBanner(baseActivity, baseActivity, mTambolaLayout, ABPLiveApplication.getInstance().selectedChannelConfig.getVod_banner(), "video_story_details");
                }
            }


        } catch (Exception e) {
        }
    }

    /**
     * The bell button fragment is shown only when the application holds a Ghanti model with a
     * non-empty topic.
     */
    private void showGhantiBajaoButtonIfActive() {
        if (isGhnatiBajaoEnaled()) {
            initGhantiBajaoView(GhantiButtonClickFragment.newInstance());
        }
    }

    /**
     * Needs a selected channel config, its widget config and that config's video_detail flag; any
     * missing link gives false.
     */
    private boolean isTaboolaEnable() {
        return ABPLiveApplication.getInstance().selectedChannelConfig != null && ABPLiveApplication.getInstance().selectedChannelConfig.getTaboolaAd() != null && ABPLiveApplication.getInstance().selectedChannelConfig.getTaboolaAd().video_detail;
    }

    /**
     * Sends a navigate_content event through Util.mediaEventCM, with the content id as its first
     * argument. The properties carry the lowercased mPageID, a fixed target page, mSourcePlay, and
     * the keyword only when non-empty. A null mPageID makes toLowerCase throw, and the empty catch
     * drops the event.
     */
    private void sendElveToEvent(String previous_content_id, String page_id, String loc_in_page, String keyword) {
        try {

            HashMap<String, String> properties = new HashMap<>();
            properties.put("page_id", mPageID.toLowerCase());

            properties.put("target_page_id", "video_story_detail");
            properties.put("previous_content_id", "");
            properties.put("source_element", mSourcePlay);
            if (!TextUtils.isEmpty(keyword)) {
                properties.put("keyword", keyword);
            }
            Util.mediaEventCM(previous_content_id, "navigate_content", properties);
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing until contentList has rows and videoDetailReceived is set. The first time, it
     * builds the adapter with the featured item's section slug and tags when a section url exists,
     * otherwise with the show name or null. Later calls pass the same list to updateList, so the
     * slug chosen here stays fixed for that adapter.
     */
    void setAdapter() {
        if (contentList.size() > 0 && videoDetailReceived) {
            if (adapter == null) {
                if (featuredNews != null && !TextUtils.isEmpty(featuredNews.getSection_url())) {
                    adapter = new VideoListGeneralAdapter(contentList, baseActivity, this, this, 2018, Util.getSlugFromUrl(featuredNews.getSection_url()), featuredNews.getTagsNames(), video != null ? video.getWebsiteUrl() : null);
                } else {
                    adapter = new VideoListGeneralAdapter(contentList, baseActivity, this, this, 2018, TextUtils.isEmpty(showName) ? null : showName, null, video != null ? video.getWebsiteUrl() : null);
                }
                recyclerView.setAdapter(adapter);
            } else {
                adapter.updateList(contentList);
            }
        }
    }

    /**
     * With isfromEpisode true the stream url is known and the player is created. With false only
     * the page url is known, so the tag 51 request is sent, and its reply calls back here with
     * true. Any exception is printed, and the view stays as far as it got.
     */
    void fillViewWithDate(boolean isfromEpisode) {
        try {
            setAdapter();

            if (isTvShow) {
                shareView.setVisibility(View.GONE);
                tvShowHeaderText.setVisibility(View.GONE);
                showHeaderView.setVisibility(View.VISIBLE);
                // A null showCaption throws here, and the catch skips the rest, including
                // playback.
                tvShowHeading.setText(showName.toUpperCase());
                tvShowName.setText(video.getEpisodeTitle());
                if (isfromEpisode) {
                    createImaPlayer(video.getHlsUrl(), true);
                } else {
                    executeServerCallForVideoUrl(video.getUrl());
                }
            } else {
                if (isfromEpisode) {
                    shareView.setVisibility(View.VISIBLE);
                    tvShowName.setText(Html.fromHtml(video.getEpisodeTitle()));
                    // Description, date, time and tag chips are filled only when the featured item
                    // has non-empty content.
                    if (featuredNews != null && featuredNews.getContent() != null && !featuredNews.getContent().equals("")) {
                        tvShowHeaderText.setVisibility(View.VISIBLE);
                        tvShowHeaderText.setText(Util.getHtmlFromHtml2(featuredNews.getContent()));
                        recentDate.setText(Util.getDateddCharacterMonthyyyy(featuredNews.getTime()));
                        recentTime.setText(Util.getTimeIn12hoursFormat(featuredNews.getTime()));
                        if (featuredNews.getTagsNames() != null) {
                            // Chips are rebuilt from scratch each time: the group is cleared, a
                            // bold know-more label goes first, then one chip per usable tag.
                            chipGroup.removeAllViews();
                            ArrayList<String> tags = featuredNews.getTagsNames();
                            ArrayList<String> slugs = featuredNews.getTagSlugs();
                            TextView knowMoreText = new TextView(getApplicationContext());
                            knowMoreText.setTextColor(getResources().getColor(R.color.black));
                            knowMoreText.setText(getString(R.string.know_more_text) + ":");
                            ViewGroup.MarginLayoutParams textParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                            knowMoreText.setPadding(0, 0, 5, 0);
                            knowMoreText.setLayoutParams(textParams);
                            knowMoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            knowMoreText.setGravity(Gravity.CENTER);
                            knowMoreText.setTypeface(Typeface.create("cambay", Typeface.BOLD));
                            LinearLayout textLayout = new LinearLayout(getApplicationContext());
                            LinearLayout.LayoutParams linearResult = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            linearResult.setMargins(0, 5, 10, 10);
                            textLayout.setPadding(0, 5, 10, 5);
                            linearResult.gravity = Gravity.CENTER;
                            textLayout.setGravity(Gravity.CENTER);
                            textLayout.setLayoutParams(textParams);
                            textLayout.addView(knowMoreText);
                            chipGroup.addView(textLayout);
                            // tags and slugs are read by the same index; a tag with no slug at its
                            // index is skipped. Blank tags are skipped, and every chip except the
                            // last gets a separator.
                            for (int i = 0; i < tags.size(); i++) {
                                // For tags a, b, c with slugs x, y, chips are made for a and b,
                                // both with separators because neither is at the last index 2, and
                                // c is skipped for lack of a slug.
                                if (tags.get(i) != null && !tags.get(i).trim().equals("") && slugs != null && i < slugs.size()) {
                                    addChipToGroupTags(tags.get(i), slugs.get(i), chipGroup, i != tags.size() - 1);
                                }
                            }
                        }
                    }
                    showHeaderView.setVisibility(View.GONE);

                    createImaPlayer(video.getHlsUrl(), true);
                } else {
                    executeServerCallForVideoUrl(video.getUrl());
                }
            }
            // The bookmark icon is refreshed on every fill, including before the stream url is
            // known.
            updateBookMarksIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends tv_show_play_initiated with the show name, lowercased only on the english channel;
     * other channels send it after a UTF-8 encode and decode. position_in_list is 1-based, so list
     * index 0 gives "1". total_length is the duration times 1000 as a double string, e.g. duration
     * 95 gives "95000.0", and a missing duration sends "0". Any failure, such as a null showName,
     * drops the event.
     */
    private void sendTvShowsPlay_initiated(TvShowsModel.Video video) {
        try {
            HashMap<String, String> props = new HashMap<>();
            if (Util.getCurrentChannelId().equalsIgnoreCase("english")) {
                props.put("band_title", showName.toLowerCase());
                props.put("tv_show_name", showName.toLowerCase());
            } else {
                byte[] bytes = showName.getBytes(StandardCharsets.UTF_8);
                String decoded = new String(bytes, StandardCharsets.UTF_8);
                props.put("band_title", decoded);
                props.put("tv_show_name", decoded);
            }
            props.put("page_id", "tv_show_details");
            props.put("target_page_id", "tv_show_details");
            props.put("source_play", "thumbnail_click");

            props.put("position_in_list", "" + (video.getList_in_postion() + 1));
            props.put("total_length", video.getDuration() != null ? "" + (Double.parseDouble(video.getDuration().toString()) * 1000) : "0");
            Util.appEventCM("tv_show_play_initiated", props);
        } catch (Exception e) {

        }
    }

    /** Opens live TV from the bell's "watch live TV" button (the page and the element it came from). */
    public void performClickLiveTv(String refferOrigin, String refferMedium, String pageId, String sourceElement) {
        performLiveTV(refferOrigin, refferMedium, false);
    }

    /**
     * Fetches the episode list with request tag 32; the reply lands in onNetworkCallSuccess. The
     * url must contain a colon, because the scheme is cut at the first one. An http scheme is
     * upgraded, so a url starting "http:" is requested as "https:".
     */
    void executeServerCall(String url) {
        baseActivity.showBusy();
        String httpCheck = url.substring(0, url.indexOf(":"));
        if (httpCheck.equals("http")) {
            url = url.replace("http", "https");
        }
        AbpNewVollySingleton.getInstance().vollyJSONObjRequest(url, 32, this);
    }

    /**
     * Copies the listing fields of a featured item into a new episode object. The HLS url is not
     * copied, so isVideoNull returns false for the result until the tag 51 reply sets it.
     */
    TvShowsModel.Video getVideoFromFeatured(FeaturedNews featuredNews) {
        TvShowsModel.Video video = new TvShowsModel.Video();
        video.setEpisodeTitle(featuredNews.getTitle());
        video.setDuration(featuredNews.getDuration());
        video.setImgUrl(featuredNews.getThumbnail_url());
        video.setId(featuredNews.getId());
        video.setAuthor(featuredNews.getAuthor());
        video.setTagsNames(featuredNews.getTagsNames());
        video.setUrl(featuredNews.getUrl());
        video.setTime(featuredNews.getTime());
        video.setSection(featuredNews.getSection());
        video.setSection_url(featuredNews.getSection_url());
        video.setDuration(featuredNews.getDuration());
        video.setSection_name_english(featuredNews.getSection_name_english());
        video.setWebsiteUrl(featuredNews.getWebsiteUrl());
        video.setCategory(featuredNews.getCategory());
        video.setDate_modified(featuredNews.getDate_modified());
        video.setDate_published(featuredNews.getDate_published());
        return video;
    }

    /**
     * Requests the uncut listing with tag 106; a null url shows a toast instead. It has the same
     * colon requirement and http upgrade as executeServerCall.
     */
    void executeServerCallForUncutSection(String url) {
        if (url != null) {
            baseActivity.showBusy();
            String httpCheck = url.substring(0, url.indexOf(":"));
            if (httpCheck.equals("http")) {
                url = url.replace("http", "https");
            }
            AbpNewVollySingleton.getInstance().vollyJSONObjRequest(url, 106, this);
        } else {
            Toast.makeText(getApplicationContext(), "Related Videos not availalbe", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the latest-videos listing with tag 57, whose card is added to contentList. A null
     * url shows a toast, and the same colon requirement and http upgrade apply.
     */
    void executeServerCallForVideoSection(String url) {
        if (url != null) {
            baseActivity.showBusy();
            String httpCheck = url.substring(0, url.indexOf(":"));
            if (httpCheck.equals("http")) {
                url = url.replace("http", "https");
            }

            AbpNewVollySingleton.getInstance().vollyJSONObjRequest(url, 57, this);
        } else {
            Toast.makeText(getApplicationContext(), "Related Videos not availalbe", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Registers a scroll listener that moves player_view between the main frame and the small
     * floating card. Nothing moves while a GhantiBajao form fragment is showing
     * (isGhantiBajaoFormEnbled returns false).
     */
    private void addSmallVideoPlayer(FrameLayout main_media_frame, CardView main_media_frame_small) {
        main_media_frame.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (isGhantiBajaoFormEnbled()) {
                    Rect hitRect = new Rect();
                    // Groups as (main frame visible and empty) or (in PiP). The player comes back
                    // to the main frame when its slot scrolls into view, and on any scroll while
                    // in PiP. Orientation is unlocked again unless full screen is on.
                    if (main_media_frame.getLocalVisibleRect(hitRect) && main_media_frame.getChildCount() == 0 || (isDeviceSupportedPip() && isInPictureInPictureMode())) {
                        if (!isFullScreenMode) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        }
                        // player_view is removed from all three containers before being added,
                        // because a View that still has a parent cannot be added to another
                        // ViewGroup.
                        main_media_frame.removeAllViews();
                        main_media_frame_small.removeAllViews();
                        pip_mode_layout.removeAllViews();
                        main_media_frame_small.setVisibility(View.GONE);
                        main_media_frame.addView(player_view);
                        // Portrait uses full width with wrapped height; any other orientation gets
                        // the 4:3 full-width sizing.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                            player_view.setLayoutParams(new FrameLayout.LayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
                        else
                            Util.setPlayerHeightWidth4x3RatioFullWidth(player_view);
                    } else if (!main_media_frame.getLocalVisibleRect(hitRect) && main_media_frame_small.getChildCount() == 0) {
                        // main player scrolled out of view: move playback to the small floating player
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        main_media_frame_small.setVisibility(View.VISIBLE);
                        main_media_frame.removeAllViews();
                        main_media_frame_small.removeAllViews();
                        pip_mode_layout.removeAllViews();
                        main_media_frame_small.addView(player_view);
                        Util.setSmallLiveTVSize(player_view);

                        // While the audio player is playing, the card is kept hidden; otherwise it
                        // is shown and given the slide animation.
                        if (audioPlayer != null && audioPlayer.isPlaying()) {
                            main_media_frame_small.setVisibility(View.GONE);
                        } else {
                            main_media_frame_small.setVisibility(View.VISIBLE);
                            startAnimationToDown(main_media_frame_small);
                        }
                    }
                }
            }
        });
    }

    /**
     * Releases any previous playback, builds or reuses the manager, then starts the url with the
     * preroll tag unless disableAds, inside main_media_frame with the aston banner. It seeks to
     * currentposition so a switch from audio resumes at the same point, enables full-screen mode
     * and marks the player as playing. video must be set, because its title, id and duration are
     * read.
     */
    public void createImaPlayer(String url, boolean isPlayWhenReady) {
        ABPLogs.getInstance().e("TVSHOWS_TAG", "createImaPlayer: disableAds :: " + disableAds);
        ABPLogs.getInstance().i(TAG, "createImaPlayer: showNameAndEpisodeName :: " + video.getEpisodeTitle() + " :: isPlayWhenReady :: " + isPlayWhenReady + " :: url :: " + url);
        releaseExoPlayer();
        setExoPlayerManagerInstance();
        if (exoPlayerManager != null) {
            exoPlayerManager.onCreate(this, url, disableAds ? "" : preMidRoll, main_media_frame, player_view, null, isPlayWhenReady, astonBanner, true, video.getId(), "" + video.getDuration(), mSourcePlay, mPageID, "video_story_details");
            exoPlayerManager.getPlayer().seekTo(currentposition);
            exoPlayerManager.setFullScreenMode(true);
            exoPlayerManagerIsPlay = true;
        }
        // Screen analytics are sent only when playback starts immediately.
        if (isPlayWhenReady) {
            googleAnalyticsForPlayerAction(false);
        }
    }

    /**
     * Requests the video's detail JSON with tag 51; the reply carries the stream url. The url must
     * contain a colon, and http is upgraded to https as in executeServerCall.
     */
    void executeServerCallForVideoUrl(String url) {
        baseActivity.showBusy();
        String httpCheck = url.substring(0, url.indexOf(":"));
        if (httpCheck.equals("http")) {
            url = url.replace("http", "https");
        }
        AbpNewVollySingleton.getInstance().vollyJSONObjRequest(url, 51, this);
    }

    /**
     * Adds one clickable hashtag chip with the tag's first letter uppercased: "election" shows
     * "#Election". The caller skips blank tags, so substring(0, 1) always has a character to take.
     * When isSeperator is set, a 5 px black bar follows the text.
     */
    private void addChipToGroupTags(String string, String slug, ChipGroup chipGroup, boolean isSeperator) {

        LinearLayout textLayout = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams linearResult = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearResult.setMargins(0, 5, 5, 10);
        textLayout.setPadding(0, 5, 10, 5);
        linearResult.gravity = Gravity.CENTER;
        textLayout.setGravity(Gravity.CENTER);
        textLayout.setLayoutParams(linearResult);

        TextView text = new TextView(getApplicationContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setPadding(0, 0, 15, 0);
        text.setText("#" + string.substring(0, 1).toUpperCase() + string.substring(1));
        text.setTextColor(getResources().getColor(R.color.colorPrimaryRed));
        text.setGravity(Gravity.CENTER);
        text.setTypeface(Typeface.create("cambay", Typeface.NORMAL));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps only show a toast; online taps open the topic search for this tag
                // and slug.
                if (!Util.isNetworkAvailables(getApplicationContext())) {
                    showToastMessge("You don't have internet connection");
                } else {
                    if (baseActivity != null)
                        baseActivity.performTopicSearchList(string, slug);
                }
            }
        });
        textLayout.addView(text);
        if (isSeperator) {
            LinearLayout seperator = new LinearLayout(getApplicationContext());
            LinearLayout.LayoutParams seperatorParam = new LinearLayout.LayoutParams(5, LinearLayout.LayoutParams.MATCH_PARENT);
            seperatorParam.gravity = Gravity.CENTER;
            seperatorParam.setMargins(0, 10, 0, 10);
            seperator.setLayoutParams(seperatorParam);
            seperator.setBackgroundColor(getResources().getColor(R.color.black));
            textLayout.addView(seperator);
        }
        chipGroup.addView(textLayout);
    }

    private MediaSessionCompat mediaSession;

    /**
     * Needs a video id. It shows the options menu and the filled or outline icon for the current
     * bookmark state; without an id nothing changes.
     */
    private void updateBookMarksIcon() {
        if (video != null && video.getId() != null) {
            optionMenu.setVisibility(View.VISIBLE);
            if (AbpFirebaseStore.getInstance().isNewsAlreadyBookmark09(video.getId())) {
                bookMarkButton.setImageDrawable(getResources().getDrawable(R.drawable.bookmarked));
                Util.changeColorInArticleDetailFontIcon(bookMarkButton, this, true);
            } else {
                bookMarkButton.setImageDrawable(getResources().getDrawable(R.drawable.bookmarked_black));
                Util.changeColorInArticleDetailFontIcon(bookMarkButton, this, false);
            }
        }
    }

    /**
     * true unless the current fragment is the form, including when no fragment has been placed
     * yet.
     */
    boolean isGhantiBajaoFormEnbled() {
        return currentGhantiBAjaoFragment == null || !(currentGhantiBAjaoFragment instanceof GhantiBajaoFormFragment);
    }


    private void startAnimationToDown(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.livetv_animation_up);
        view.setAnimation(animation);
    }

    /**
     * Creates the manager only once and stores it on the application object. The player and IMA ad
     * callbacks are installed again on every call, so each createImaPlayer gets listeners bound to
     * this activity.
     */
    private void setExoPlayerManagerInstance() {
        ABPLogs.getInstance().i(TAG, "setExoPlayerManagerInstance: ");
        if (exoPlayerManager == null) {
            exoPlayerManager = new ExoPlayerManager(this);
            ABPLiveApplication.getInstance().exoPlayerManager = exoPlayerManager;
        }
        exoPlayerManager.setLiveMediaAction(false);
        exoPlayerManager.setExoPlayerCallBack(new ExoPlayerCallBack() {
            @Override
            public void onLandScape(boolean isButtonClick) {
                if (!isButtonClick) {
                    buttonClicked = true;
                }
                ABPLogs.getInstance().i(TAG, "onLandScape: ");
                showHeaderView.setVisibility(View.GONE);
                allBelowVideoPlayer.setVisibility(View.GONE);
                bottomBannerFL.setVisibility(View.GONE);
                findViewById(R.id.ghantibajao_container).setVisibility(View.GONE);
                baseActivity.hideHeaderFooter(false);
                if (getActionBar() != null)
                    getActionBar().hide();
                hideAppbar();
                isFullScreenMode = true;
            }

            @Override
            public void onPortrait(boolean isButtonClick) {
                ABPLogs.getInstance().i(TAG, "onPortrait: ");
                if (!isButtonClick) {
                    buttonClicked = true;
                }
                setportraitView();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                isFullScreenMode = false;
            }


            @Override
            public void onPlayerStateChanged(boolean isReady, int playbackState) {
                if (lastEventCalled == 0) {
                    lastEventCalled = new Date().getTime();
                }

                switch (playbackState) {
                    case Player.STATE_IDLE:
                        stopSeekbar();
                        ABPLogs.getInstance().i(TAG, "onPlayerStateChanged: Player.STATE_IDLE :: " + Player.STATE_IDLE);
                        progressBar.setVisibility(View.GONE);
                        break;
                    case Player.STATE_BUFFERING:
                        stopSeekbar();
                        if (!Util.isNetworkAvailables(getApplicationContext())) {
                            showToastMessge("You don't have internet connection");
                        }
                        ABPLogs.getInstance().i(TAG, "onPlayerStateChanged: Player.STATE_BUFFERING :: " + Player.STATE_BUFFERING);
                        progressBar.setVisibility(View.VISIBLE);
                        try {
                            // Buffering within 900 ms of the end, for example at 59,200 ms of a
                            // 60,000 ms video, hides the spinner and pauses instead of waiting.
                            // Errors while reading the player here are ignored.
                            if ((player_view.getPlayer().getDuration() - player_view.getPlayer().getCurrentPosition()) < 900) {
                                progressBar.setVisibility(View.GONE);
                                pausePlayer();
                            }
                        } catch (Exception e) {

                        }
                        break;
                    case Player.STATE_ENDED:
                        stopSeekbar();
                        ABPLogs.getInstance().i(TAG, "onPlayerStateChanged: Player.STATE_ENDED :: " + Player.STATE_ENDED);
                        progressBar.setVisibility(View.GONE);
                        playNextVideo();
                        break;
                    case Player.STATE_READY:
                        // runSeekBArVideo makes READY start the 1-second milestone timer only once
                        // per run. A READY with isReady false (paused) stops it again.
                        if (!runSeekBArVideo) {
                            stopSeekbar();
                            runSeekBArVideo = true;
                            startSeekbar();
                        }
                        if (!isReady) {
                            stopSeekbar();
                        }
                        exoPlayerManager.trackPlayPauseEvent(isReady, VideoDetailActivity.this);
                        ABPLogs.getInstance().i(TAG, "onPlayerStateChanged: Player.STATE_READY :: " + Player.STATE_READY);
                        // Once ready, background music is stopped through an audio-focus helper,
                        // and a radio player that is still playing is killed.
                        OnAudioFocusChangeListenerImpl audioManagerPlayer = new OnAudioFocusChangeListenerImpl(getApplicationContext());
                        Util.stopBGMusic(getApplicationContext(), audioManagerPlayer);

                        progressBar.setVisibility(View.GONE);
                        if (baseActivity != null && baseActivity.radioManager != null && baseActivity.radioManager.isPlaying())
                            baseActivity.killAudioPlayer(false);
                        break;
                }
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                ABPLogs.getInstance().i(TAG, "onLoadingChanged: isLoading :: " + isLoading);
                // The spinner shows only while the state is buffering and loading is true
                // together; any other combination hides it.
                if (exoPlayerManager != null && exoPlayerManager.getPlaybackState() == Player.STATE_BUFFERING && isLoading) {
                    if (!Util.isNetworkAvailables(getApplicationContext())) {
                        showToastMessge("You don't have internet connection");
                    }
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Stops the milestone timer and reports the error text as a video action. The
                // offline toast appears only when the network is down.
                stopSeekbar();
                trackEventVideoAction("Play error :"+error.toString());
                ABPLogs.getInstance().e(TAG, "onPlayerError: ", error);
                if (!Util.isNetworkAvailables(getApplicationContext())) {
                    showToastMessge("You don't have internet connection");
                }
            }

            @Override
            public void onError(Exception e) {
                stopSeekbar();
                ABPLogs.getInstance().e(TAG, "onError: ", e);
            }

        });

        // IMA ad events are forwarded as video actions: load errors with their text, preroll and
        // midroll starts with fixed labels. Completion and skip send nothing.
        exoPlayerManager.setImaAdsCallBack(new ImaAdsListner() {
            @Override
            public void onAdLoadError(String adsErrorString) {
                trackEventVideoAction("Ad Error : "+adsErrorString);

            }

            @Override
            public void onAdStarted(AdEvent adEvent) {
                trackEventVideoAction("Ads Preroll");
            }

            @Override
            public void onMidrollAdStarted(AdEvent event) {

                trackEventVideoAction("Ads Midroll");
            }

            @Override
            public void onAdCompleted() {
            }

            @Override
            public void onAdSkipped() {
            }


        });
    }


    /**
     * Handler and runnable for the 1-second milestone timer. The handler is recreated after
     * killProgressHandler nulls it; the runnable is built once and reused.
     */
    Handler seekbarHandlerVideo;
    Runnable seekbarRunnableVideo;

    /**
     * Each run of the runnable reads the content position in whole seconds and calls startSeekbar
     * again, so it repeats every second while runSeekBArVideo is true; when the flag is false, the
     * same call removes it. Events fire at 5, 10, 25, 50 and 75 seconds: a position of 25,400 ms
     * gives 25 and sends Video_Play_25.
     */
    void startSeekbar() {
        try {
            if (seekbarHandlerVideo == null)
                seekbarHandlerVideo = new Handler();
            if (seekbarRunnableVideo == null) {
                seekbarRunnableVideo = () -> {
                    int currentduration = (int) (exoPlayerManager.getPlayer().getContentPosition() / 1000);
                    // A negative content position is clamped to 0 before the milestone checks.
                    if (currentduration < 0) {
                        currentduration = 0;
                    }
                    if (currentduration == 5) {
                        trackEventVideoAction("Video_Play_5");
                    }else if (currentduration == 10) {
                        trackEventVideoAction("Video_Play_10");
                    }else if (currentduration == 25) {
                        trackEventVideoAction("Video_Play_25");
                    }else if (currentduration == 50) {
                        trackEventVideoAction("Video_Play_50");
                    }else if (currentduration == 75) {
                        trackEventVideoAction("Video_Play_75");
                    }
                    startSeekbar();
                };
            }
            if (runSeekBArVideo) {
                seekbarHandlerVideo.postDelayed(seekbarRunnableVideo, 1000);
            } else {
                killProgressHandler();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clearing the flag first means a runnable already in progress reaches the kill branch of
     * startSeekbar instead of reposting.
     */
    void stopSeekbar() {
        runSeekBArVideo = false;
        killProgressHandler();

    }

    boolean runSeekBArVideo = false;
    long lastEventCalled = 0;


    /**
     * Sends a screen view for the player. isPlay true (from playSimpleAudioFile) picks
     * Audio-prefixed names; false (from createImaPlayer) picks video names. The section comes from
     * comeFromCard, and from comeFrom only when no card code matches. For example, comeFromCard
     * 2017 with video id 42 and isPlay true uses getConcatString("Audio:Player Screen:42", "Video
     * List TAB", "").
     */
    private void googleAnalyticsForPlayerAction(boolean isPlay) {

        ABPLogs.getInstance().i(TAG, "googleAnalyticsForPlayerAction: isAudioPlaying :: " + isPlay);

        if (isPlay) {
            // In the audio branch most codes use the VIDEO data layer category, but the TV-show
            // codes and 2023 use their own categories.
            if (comeFromCard == 2009 || comeFromCard == 2029) {
                screenViewText = Util.getConcatString("Audio:Player Screen:" + getVideoDetailResponseGetId(), "TV Shows TAB", "");
                trackScreenViewWithDatalayer(screenViewText, getDatalayer(true, "TV Shows TAB"), false);
            } else if (comeFromCard == 2013) {
                screenViewText = Util.getConcatString("Audio:Player Screen:" + getVideoDetailResponseGetId(), "HOME:POPULAR_TV_SHOWS", "");
                trackScreenViewWithDatalayer(screenViewText, getDatalayer(true, "VIDEO"), false);
            } else if (comeFromCard == 2010) {
                screenViewText = Util.getConcatString("Audio:Player Screen:" + getVideoDetailResponseGetId(), "HOME:BREAKING_NEWS", "");
                trackScreenViewWithDatalayer(screenViewText, getDatalayer(true, "VIDEO"), false);
            } else if (comeFromCard == 2023) {
                screenViewText = Util.getConcatString("Audio:Player Screen:" + getVideoDetailResponseGetId(), "ABP Uncut TAB", "");
                trackScreenViewWithDatalayer(screenViewText, getDatalayer(isPlay, "ABP Uncut"), false);
            } else if (comeFromCard == 2017) {
                screenViewText = Util.getConcatString("Audio:Player Screen:" + getVideoDetailResponseGetId(), "Video List TAB", "");
                trackScreenViewWithDatalayer(screenViewText, getDatalayer(true, "VIDEO"), false);
            } else if (comeFromCard == 2018) {
                screenViewText = Util.getConcatString("Audio:Player Screen:" + getVideoDetailResponseGetId(), "Player Screen", "");
                trackScreenViewWithDatalayer(screenViewText, getDatalayer(true, "VIDEO"), false);
            } else {
                if (comeFrom == 2021) {
                    screenViewText = Util.getConcatString("Audio:Player Screen:" + getVideoDetailResponseGetId(), "ABP Uncut Listing TAB", "");
                    trackScreenViewWithDatalayer(screenViewText, getDatalayer(isPlay, "ABP Uncut"), false);
                } else if (comeFrom == 2027) {
                    screenViewText = Util.getConcatString("Audio:Player Screen:" + getVideoDetailResponseGetId(), "ABP Uncut Notification", "");
                    trackScreenViewWithDatalayer(screenViewText, getDatalayer(isPlay, "ABP Uncut"), false);
                } else {
                    screenViewText = "Audio:" + Util.getConcatString("Player Screen:" + getVideoDetailResponseGetId(), "VIDEO", "");
                    trackScreenViewWithDatalayer(screenViewText, getDatalayer(true, "VIDEO"), false);
                }
            }
        } else {
            if (comeFromCard == 1000) {
                // The last argument to trackScreenViewWithDatalayer is true only here, for card
                // code 1000 opened with origin pushNotification.
                if (refferOrigin.equals("pushNotification")) {
                    trackScreenViewWithDatalayer(Util.getConcatString("Player Screen:" + getVideoDetailResponseGetId(), "VIDEO", ""), getDatalayer(isPlay, "VIDEO"), true);
                } else {
                    trackScreenViewWithDatalayer(Util.getConcatString("Player Screen:" + getVideoDetailResponseGetId(), "VIDEO", ""), getDatalayer(isPlay, "VIDEO"), false);
                }
            } else if (comeFromCard == 2013) {
                trackScreenViewWithDatalayer(Util.getConcatString("Video:Player Screen:" + getVideoDetailResponseGetId(), "HOME:POPULAR_TV_SHOWS", ""), getDatalayer(isPlay, "VIDEO"), false);
            } else if (comeFromCard == 2023) {
                screenViewText = Util.getConcatString("Player Screen:" + getVideoDetailResponseGetId(), "ABP Uncut TAB", "");
                trackScreenViewWithDatalayer(screenViewText, getDatalayer(isPlay, "ABP Uncut"), false);
            } else if (comeFromCard == 2029 || comeFromCard == 2009) {
                // The TV-show codes name the screen after the episode title instead of the id, so
                // video must be set.
                trackScreenViewWithDatalayer(Util.getConcatString("Video:Player Screen:" + video.getEpisodeTitle(), "TV Shows TAB", ""), getDatalayer(isPlay, "TV Shows"), false);
            } else if (comeFromCard == 2017) {
                trackScreenViewWithDatalayer(Util.getConcatString("Video:Player Screen:" + getVideoDetailResponseGetId(), "Video List TAB", ""), getDatalayer(isPlay, "VIDEO"), false);
            } else if (comeFromCard == 2018) {
                trackScreenViewWithDatalayer(Util.getConcatString("Video:Player Screen:" + getVideoDetailResponseGetId(), "Player Screen", ""), getDatalayer(isPlay, "VIDEO"), false);
            } else if (comeFromCard == 2008) {
                trackScreenViewWithDatalayer(Util.getConcatString("Video:Player Screen:" + getVideoDetailResponseGetId(), "ABP Originals TAB", ""), getDatalayer(isPlay, "ABP Uncut"), false);
            } else if (comeFromCard == 2010) {
                trackScreenViewWithDatalayer(Util.getConcatString("Video:Player Screen:" + getVideoDetailResponseGetId(), "HOME:BREAKING_NEWS", ""), getDatalayer(isPlay, "VIDEO"), false);
            } else if (comeFrom == 2021) {
                screenViewText = Util.getConcatString("Player Screen:" + getVideoDetailResponseGetId(), "ABP Uncut Listing TAB", "");
                trackScreenViewWithDatalayer(screenViewText, getDatalayer(isPlay, "ABP Uncut"), false);
            } else if (comeFrom == 2027) {
                screenViewText = Util.getConcatString("Player Screen:" + getVideoDetailResponseGetId(), "ABP Uncut Notification", "");
                trackScreenViewWithDatalayer(screenViewText, getDatalayer(isPlay, "ABP Uncut"), false);
            } else {
                trackScreenViewWithDatalayer(Util.getConcatString("Player Screen:" + getVideoDetailResponseGetId(), "VIDEO", ""), getDatalayer(isPlay, "VIDEO"), false);
            }
        }

    }

    /**
     * Removing the scrolling behaviour detaches the scroll view from the app bar for full screen;
     * showAppBar puts a ScrollingViewBehavior back.
     */
    private void hideAppbar() {
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) scrollView.getLayoutParams();
        lp.setBehavior(null);
        scrollView.requestLayout();
    }

    private String screenViewText = "";

    /**
     * Returns an empty string when no video is set, so screen names can still be built.
     */
    private String getVideoDetailResponseGetId() {
        ABPLogs.getInstance().i(TAG, "getVideoDetailResponseGetId: ");
        if (video == null) {
            return "";
        } else {
            return video.getId();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if ((isDeviceSupportedPip()) && !isInPictureInPictureMode() && !isAudioEnabled) {
            enterPiPMode();
        } else {
            pausePlayer();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }


    /**
     * true while audio-only mode is on. onPause, onResume, onBackPressed, onUserLeaveHint and the
     * PiP layouts read it to choose between PiP and pausing, and to decide which view to move.
     */
    boolean isAudioEnabled;


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.audio_only:
                // An offline tap leaves the current mode unchanged.
                if (!Util.isNetworkAvailables(getApplicationContext())) {
                    showToastMessge("You don't have internet connection");
                    return;
                }
                // Switching back to video restarts the stream at the audio position and unlocks
                // rotation. Switching to audio locks portrait; isAudioEnabled is set only after
                // playAudioOnly has started preparing.
                if (isAudioEnabled) {
                    isAudioEnabled = false;
                    audioOnly.setImageResource(R.drawable.ic_headset_dull);
                    playVideo(true);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    trackEventVideoAction("Audio off");
                } else {
                    playAudioOnly();
                    isAudioEnabled = true;
                    audioOnly.setImageResource(R.drawable.ic_headset_filled);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    trackEventVideoAction("Audio on");
                }
                break;
            case R.id.share_facebook:
                Util.shareFacebook(featuredNews, this, "video_story_details", video.getHlsUrl());
                break;
            case R.id.share_generic:
                Util.shareNews("Video", featuredNews, this, "video_story_details", video.getHlsUrl());
                break;
            case R.id.share_twitter:
                Util.shareTwitter(featuredNews, this, "video_story_details", video.getHlsUrl());
                break;
            case R.id.share_whatsapp:
                Util.shareWhatsapp(featuredNews, this, "video_story_details", video.getHlsUrl());
                break;
        }
    }

    /**
     * Saves the ExoPlayer position, releases it and, when the video has an HLS url, plays the
     * audio rendition. The audio url is the HLS url with "master" replaced, so ".../master.m3u8"
     * becomes ".../index_2_a.m3u8". Without an HLS url the spinner stays visible and nothing
     * plays.
     */
    public void playAudioOnly() {
        ABPLogs.getInstance().i(TAG, "playAudioOnly: ");
        if (exoPlayerManager != null && exoPlayerManager.getPlayer() != null) {
            currentposition = exoPlayerManager.getPlayer().getCurrentPosition();
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        releaseExoPlayer();
        if (isVideoNull(video)) {
            String audioUrl = video.getHlsUrl().replace("master", "index_2_a");
            trackScreenViewWithDatalayer(Util.getConcatString("Audio Article Screen:" + getVideoDetailResponseGetId(), "Audio", ""), getDatalayer(true, "Audio Article Screen"), false);
            trackScreenLorneNiaPlayAction("VideoToAudio", getVideoDetailResponseGetId());
            playSimpleAudioFile(audioUrl);
        }
    }

    /**
     * Saves the audio position and releases ExoPlayer. When the HLS url exists, video restarts
     * through initializeIMAPlayer, which stops the audio player and seeks the new player to that
     * position. Without an HLS url nothing restarts.
     */
    public void playVideo(boolean isPlay) {
        ABPLogs.getInstance().i(TAG, "playVideo: isPlayWhenReady :: " + isPlay);
        if (audioPlayer != null) {
            currentposition = audioPlayer.getCurrentPosition();
        }
        releaseExoPlayer();
        if (isVideoNull(video)) {
            trackScreenLorneNiaPlayAction("AudioToVideo", getVideoDetailResponseGetId());
            newsTracker = false;
            initializeIMAPlayer(video.getHlsUrl(), false, isPlay);
        }
    }

    private void trackScreenLorneNiaPlayAction(String action, String contentId) {
        ABPLogs.getInstance().d(TAG, "trackScreenLorneNiaPlayAction() called with: eventName = [" + action + "], contentId = [" + contentId + "]");
    }

    /**
     * Routes to the audio or the video player. The audio path derives its url from video's HLS
     * url, not from url.
     */
    private void initializeIMAPlayer(String url, boolean isAudioPlaying, boolean isPlayWhenReady) {
        ABPLogs.getInstance().i(TAG, "initializeIMAPlayer: isAudioPlaying :: " + isAudioPlaying + " :: isPlayWhenReady :: " + isPlayWhenReady + " :: videoUrl :: " + url);
        if (isAudioPlaying) {
            hideProgressBar();
            playSimpleAudioFile(video.getHlsUrl().replace("master", "index_2_a"));
        } else {
            stopAudioPlayer();
            createImaPlayer(url, isPlayWhenReady);
        }
    }

    @Override
    public void onShowCardClick(TvShowsModel.Video video, ArrayList<TvShowsModel.Video> episodes, String showCaption) {
        trackEventVideoAction("Related Video click");
        if (!Util.isNetworkAvailables(getApplicationContext())) {
            showToastMessge("You don't have internet connection");
        } else {
            autoPlayVideo = false;
            firstTimePlayVideo = false;
            this.video = video;
            if(this.video.getHlsUrl()==null)
                executeServerCallForVideoUrl(video.getUrl());
            else {
                tvShowName.setText(this.video.getEpisodeTitle());
                playVideo(true);
            }
            // comeFromCard 2029 makes later screen views use the TV-show names in
            // googleAnalyticsForPlayerAction.
            comeFromCard = 2029;

            adapter = new VideoListGeneralAdapter(contentList, baseActivity, this, this, 2018, this.video != null ? Util.getSlugFromUrl(this.video.getSection_url()) : null, null, video != null ? video.getWebsiteUrl() : null);
            recyclerView.setAdapter(adapter);

            scrollView.fling(0);
            scrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onItemClick(FeaturedNews featuredNews) {
        trackEventVideoAction("Related Video click");

    }

    /**
     * Sends an event under the channel's Video Article category. For TV shows the label is
     * "show:episode", with NA for a missing part: no show name and episode Ep 3 gives "NA:Ep 3".
     * Other videos send the id when the HLS url is present, otherwise "0". Nothing is sent while
     * video is null, and failures are printed.
     */
    public void trackEventVideoAction(String action) {
        try {
            if (video != null) {
                if (isTvShow) {
                    String time = "NA";
                    if (!TextUtils.isEmpty(showName))
                        time = showName;
                    time += ":";
                    time += (!TextUtils.isEmpty(video.getEpisodeTitle())) ? video.getEpisodeTitle() : "NA";

                    sendFirebaseEventsWithDataLayer(getABPLiveApplication().screenName, Util.getCurrentChannelId() + ":Video Article", action, time, getDatalayer(isAudioEnabled, "TV Shows"));
                } else
                    sendFirebaseEventsWithDataLayer(getABPLiveApplication().screenName, Util.getCurrentChannelId() + ":Video Article", action, isVideoNull(video) ? video.getId() : "0", getABPLiveApplication().currentDataLayer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the data layer for the current video. The last argument is 2 when comeFrom is 2029 or
     * 2009, and 3 otherwise.
     */
    public DataLayer getDatalayer(boolean action, String category) {
        if (comeFrom != 2029 && comeFrom != 2009) {
            return DataLayerManager.getInstance().getDataLayer(video, category, showName, action, 3);
        }
        return DataLayerManager.getInstance().getDataLayer(video, category, showName, action, 2);
    }

    // true when the video and its HLS url are present
    boolean isVideoNull(TvShowsModel.Video video) {
        return video != null && video.getHlsUrl() != null;
    }

    private boolean autoPlayVideo = false, firstTimePlayVideo = false;


    /**
     * true for comeFrom 2021, 2023 or 2027; extractBundle then requests tag 106 instead of tag 57.
     */
    boolean isUncutShow() {
        return (comeFrom == 2021 || comeFrom == 2023 || comeFrom == 2027);
    }

    @Override
    public void onNetworkCallSuccess(String url, int koTag, JSONObject jsonObject) {
        baseActivity.stopBusy();
        Gson gson = new GsonBuilder().create();
        switch (koTag) {

            case 32: {
                try {
                    // Each section is parsed as a FeaturedNews and converted. The first becomes
                    // the current video and is marked selected; an empty array leaves video as it
                    // was.
                    JSONArray sections = jsonObject.getJSONArray("sections");
                    TvShowsModel tvShowsModel = new TvShowsModel();
                    tvShowsModel.setShowName(Util.getNameAllEpisodes());
                    ArrayList<TvShowsModel.Video> videos = new ArrayList<>();
                    for (int i = 0; i < sections.length(); i++) {
                        videos.add(getVideoFromFeatured(gson.fromJson(sections.getJSONObject(i).toString(), FeaturedNews.class)));
                    }
                    if (videos.size() > 0) {
                        videos.get(0).setSelected(true);
                        video = videos.get(0);
                    }
                    tvShowsModel.setVideos(videos);
                    VideoAudioItemModel videoAudioItemModel = new VideoAudioItemModel();
                    videoAudioItemModel.setCardType(6);
                    videoAudioItemModel.setAdUnitId(AbpBannerAdsSingleton.dummyAdCode);
                    videoAudioItemModel.setTime(String.valueOf((new Date().getTime())));
                    videoAudioItemModel.setAbpLiveAdsModel(Util.getBannerAdObject(AD_TV_SHOW_PARENT_KEY, "afterPlayerBannerAd", videoAudioItemModel.getTime()));
                    contentList.add(videoAudioItemModel);

                    VideoAudioItemModel videoAudioItemModelMainforVideo = new VideoAudioItemModel();
                    videoAudioItemModelMainforVideo.setTvShowsModel(tvShowsModel);
                    videoAudioItemModelMainforVideo.setCardType(0);
                    contentList.add(videoAudioItemModelMainforVideo);

                    VideoAudioItemModel popular_tv_shows_section = new VideoAudioItemModel();
                    popular_tv_shows_section.setCardType(1);

                    ArrayList<FeaturedNews> popularTVShow = OneRequestSingleton.getInstance().populerTVShow;
                    // The label and card number are set on the objects in OneRequestSingleton's
                    // list itself, so every holder of that list sees them.
                    for (FeaturedNews featuredNews : popularTVShow) {
                        if (featuredNews != null) {
                            featuredNews.setCategoryLabel(baseActivity.getResources().getString(R.string.popular_tvshow_text));
                            featuredNews.setCardTypeNum(1);
                        }
                    }

                    popular_tv_shows_section.setPopularTvShows(popularTVShow);
                    contentList.add(popular_tv_shows_section);

                    VideoAudioItemModel videoAudioItemModelMain = new VideoAudioItemModel();
                    videoAudioItemModelMain.setCardType(6);
                    videoAudioItemModelMain.setAdUnitId(AbpBannerAdsSingleton.dummyAdCode);
                    videoAudioItemModelMain.setTime(String.valueOf((new Date().getTime())));
                    videoAudioItemModelMain.setAbpLiveAdsModel(Util.getBannerAdObject(AD_TV_SHOW_PARENT_KEY, "afterPopularNews", videoAudioItemModelMain.getTime()));
                    contentList.add(videoAudioItemModelMain);

                    // A widget row (card type 21) is appended last, only when the widget is
                    // enabled.
                    if (isTaboolaEnable()) {
                        VideoAudioItemModel taboolaWidget2 = new VideoAudioItemModel();
                        taboolaWidget2.setCardType(21);
                        contentList.add(taboolaWidget2);
                    }

                    // fillViewWithDate(false) requests the stream url with tag 51. The rows appear
                    // once that reply sets videoDetailReceived.
                    fillViewWithDate(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 57: {
                try {
                    JSONArray sections = jsonObject.getJSONArray("sections");
                    TvShowsModel tvShowsModel = new TvShowsModel();
                    tvShowsModel.setShowName("");
                    ArrayList<FeaturedNews> featuredNewsData = new ArrayList<>();
                    FeaturedNews newsFeed;
                    for (int i = 0; i < sections.length(); i++) {
                        newsFeed = gson.fromJson(sections.getJSONObject(i).toString(), FeaturedNews.class);
                        // The item the user opened is marked selected by matching id.
                        if (this.featuredNews != null) {
                            if (this.featuredNews.getId() != null && this.featuredNews.getId().equals(newsFeed.getId()))
                                newsFeed.setIsSelected(true);
                        }
                        newsFeed.setCardTypeNum(5);
                        featuredNewsData.add(newsFeed);
                    }
                    try {
                        FeaturedNews bannerModel = new FeaturedNews();
                        bannerModel.setCardTypeNum(6);
                        bannerModel.setTime(String.valueOf((new Date().getTime())));
                        bannerModel.setAbpLiveAdsModel(Util.getBannerAdObject("VideoConsumptionPage", "afterVideoPlayerBannerAd", bannerModel.getTime()));
                        // Banners go in at fixed positions, counted after earlier inserts. With 5
                        // sections, the first banner makes 6 items, size ≥ 4 puts the after-3
                        // banner at index 4 (7 items, or 8 with the widget at 5), and the size > 8
                        // test fails. With 7 sections the list reaches 9 or 10 items, so a third
                        // banner goes in at 8 and an optional widget at 9.
                        featuredNewsData.add(0, bannerModel);

                        if (featuredNewsData.size() >= 4) {
                            FeaturedNews bannerModel3 = new FeaturedNews();
                            bannerModel3.setCardTypeNum(6);
                            bannerModel3.setTime(bannerModel.getTime());
                            bannerModel3.setAbpLiveAdsModel(Util.getBannerAdObject("VideoConsumptionPage", "after3storiesAd", bannerModel.getTime()));
                            featuredNewsData.add(4, bannerModel3);
                            if (isTaboolaEnable()) {
                                FeaturedNews bannerModel2 = new FeaturedNews();
                                bannerModel2.setCardTypeNum(21);
                                bannerModel2.setCount(1);
                                featuredNewsData.add(5, bannerModel2);
                            }
                        }

                        if (featuredNewsData.size() > 8) {
                            FeaturedNews bannerModel5 = new FeaturedNews();
                            bannerModel5.setCardTypeNum(6);
                            bannerModel5.setTime(bannerModel.getTime());
                            bannerModel5.setAbpLiveAdsModel(Util.getBannerAdObject("VideoConsumptionPage", "after5storiesAd", bannerModel.getTime()));
                            featuredNewsData.add(8, bannerModel5);
                            if (isTaboolaEnable()) {
                                FeaturedNews bannerModel2 = new FeaturedNews();
                                bannerModel2.setCardTypeNum(21);
                                bannerModel2.setCount(2);
                                featuredNewsData.add(9, bannerModel2);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    VideoAudioItemModel uncutCardModel = new VideoAudioItemModel();
                    uncutCardModel.setCardType(5);
                    uncutCardModel.setFeaturedNews(featuredNewsData);

                    contentList.add(uncutCardModel);

                    // The card shows only if the stream details have already arrived; otherwise
                    // the setAdapter call in fillViewWithDate picks it up.
                    setAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            break;

            case 106: {
                try {
                    // Uses videoAudioItemModels and its own adapter rather than contentList, so
                    // the uncut layout replaces whatever adapter the RecyclerView held.
                    videoAudioItemModels = new ArrayList<>();
                    ArrayList<VideoAudioItemModel> editorialList = new ArrayList<>();
                    ArrayList<FeaturedNews> uncutStories = new ArrayList<>();
                    ArrayList<VideoAudioItemModel> uncutStoriesList = new ArrayList<>();
                    if (jsonObject != null && jsonObject.has("featured_editor_choice")) {
                        try {
                            Util.addVideoItemToVideoDetail(jsonObject.getJSONArray("featured_editor_choice"), Util.getNameMustWatch(), editorialList, null, false, null, gson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (jsonObject != null && jsonObject.has("uncut_slider")) {
                        try {
                            if (jsonObject.getJSONObject("uncut_slider").has("mobile_sequence")) {
                                JSONArray uncutSlider = jsonObject.getJSONObject("uncut_slider").getJSONArray("mobile_sequence");

                                // One card per mobile_sequence entry. When the response also has
                                // an array under that entry's slug, its videos are appended as a
                                // titled list, with the after3storiesAd banner key for the third
                                // entry (i == 2) and after5storiesAd for the fifth (i == 4).
                                // uncutStories.get(i) is the entry just added, because each pass
                                // adds exactly one item.
                                for (int i = 0; i < uncutSlider.length(); i++) {
                                    MobileSequence sequence = gson.fromJson(uncutSlider.getString(i), MobileSequence.class);
                                    FeaturedNews featuredNews = new FeaturedNews();
                                    featuredNews.setSection_slug(sequence.getSlug());
                                    featuredNews.setTitle(sequence.getTitle());
                                    featuredNews.setThumbnail_url(sequence.getThumbnail_url());
                                    featuredNews.setId(sequence.getId());
                                    featuredNews.setBanner_url(sequence.getApp_banner_url());
                                    featuredNews.setCategoryLabel(Util.getNameUncutShows());
                                    featuredNews.setCardTypeNum(8);
                                    featuredNews.setSlug_image(ABPLiveApiUrl.getUncutLabelImage());
                                    uncutStories.add(featuredNews);
                                    if (jsonObject.has(uncutStories.get(i).getSection_slug())) {
                                        JSONArray featuredNews2 = jsonObject.getJSONArray(uncutStories.get(i).getSection_slug());
                                        if (i == 2) {
                                            Util.addVideoItemToList(featuredNews2, uncutStories.get(i).getTitle(), uncutStoriesList, uncutStories.get(i).getSection_slug(), true, uncutStories.get(i).getBanner_url(), gson, "VideoConsumptionPage", "after3storiesAd");
                                        } else if (i == 4) {
                                            Util.addVideoItemToList(featuredNews2, uncutStories.get(i).getTitle(), uncutStoriesList, uncutStories.get(i).getSection_slug(), true, uncutStories.get(i).getBanner_url(), gson, "VideoConsumptionPage", "after5storiesAd");
                                        } else {
                                            Util.addVideoItemToList(featuredNews2, uncutStories.get(i).getTitle(), uncutStoriesList, uncutStories.get(i).getSection_slug(), true, uncutStories.get(i).getBanner_url(), gson, null, null);
                                        }

                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // The list is assembled and shown only when the response has uncut_slider:
                        // editor's choice first, then the uncut cards, then the per-slug lists.
                        if (editorialList.size() > 0)
                            videoAudioItemModels.addAll(editorialList);
                        if (uncutStories.size() > 0) {
                            this.uncutStories = uncutStories;
                            Util.addUncutCardsItemToList(uncutStories, videoAudioItemModels, ABPLiveApiUrl.getUncutLabelImage());
                        }
                        if (uncutStoriesList.size() > 0)
                            videoAudioItemModels.addAll(uncutStoriesList);

                        setAdapterForUncut();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 51: {
                Log.d("response", jsonObject.toString());
                try {
                    // Only replies carrying abpvodcms_video_rtmpUrl are used; any other reply
                    // leaves videoDetailReceived unchanged.
                    if (jsonObject.has("abpvodcms_video_rtmpUrl")) {
                        try {
                            // For a featured item, reply fields overwrite the item's own, and
                            // video is rebuilt from it afterwards. website_url is read again after
                            // post_url, so when both exist, website_url wins.
                            if (featuredNews != null) {
                                if (jsonObject.has("section_url"))
                                    featuredNews.setSection_url(jsonObject.getString("section_url"));
                                if (jsonObject.has("author"))
                                    featuredNews.setAuthor(jsonObject.getString("author"));
                                if (jsonObject.has("primary_category"))
                                    featuredNews.setCategory(jsonObject.getString("primary_category"));
                                if (jsonObject.has("section_name_english"))
                                    featuredNews.setSection_name_english(jsonObject.getString("section_name_english"));
                                if (jsonObject.has("content"))
                                    featuredNews.setContent(jsonObject.getString("content"));
                                if (jsonObject.has("ad_disable")) {
                                    featuredNews.setAd_disable(jsonObject.getBoolean("ad_disable"));
                                    // ad_disable also updates disableAds, which createImaPlayer
                                    // reads when it starts the stream.
                                    disableAds = featuredNews.isAd_disable();
                                }

                                if (jsonObject.has("time"))
                                    featuredNews.setTime(jsonObject.getString("time"));
                                if (jsonObject.has("title"))
                                    featuredNews.setTitle(jsonObject.getString("title"));
                                if (jsonObject.has("website_url"))
                                    featuredNews.setWebsiteUrl(jsonObject.getString("website_url"));
                                if (jsonObject.has("post_url"))
                                    featuredNews.setWebsiteUrl(jsonObject.getString("post_url"));
                                if (jsonObject.has("tags")) {
                                    String tags = jsonObject.getString("tags");
                                    // Tag arrays arrive as one string and are flattened: ["a","b"]
                                    // loses its brackets and quotes to a,b and splits into a and
                                    // b. tags_slug is handled the same way, so the two lists line
                                    // up by index.
                                    String tagsNew = tags.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\"", "");
                                    ArrayList<String> tagsList = new ArrayList<>(Arrays.asList(tagsNew.split(",")));
                                    featuredNews.setTagsNames(tagsList);
                                }
                                if (jsonObject.has("tags_slug")) {
                                    String tagSlug = jsonObject.getString("tags_slug");
                                    String tagsNew = tagSlug.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\"", "");
                                    ArrayList<String> tagsList = new ArrayList<>(Arrays.asList(tagsNew.split(",")));
                                    featuredNews.setTagSlugs(tagsList);
                                }

                                if (jsonObject.has("duration"))
                                    featuredNews.setDuration(jsonObject.getString("duration"));
                                if (jsonObject.has("website_url"))
                                    featuredNews.setWebsiteUrl(jsonObject.getString("website_url"));
                                if (jsonObject.has("date_published"))
                                    featuredNews.setDate_published(jsonObject.getString("date_published"));
                                if (jsonObject.has("date_modified"))
                                    featuredNews.setDate_modified(jsonObject.getString("date_modified"));
                                video = getVideoFromFeatured(featuredNews);

                                // The stream url gets the same http-to-https upgrade as the
                                // request urls; the colon cut needs a scheme to be present.
                                String videoURL = jsonObject.getString("abpvodcms_video_rtmpUrl");
                                String httpCheck = videoURL.substring(0, videoURL.indexOf(":"));
                                if (httpCheck.equals("http")) {
                                    videoURL = videoURL.replace("http", "https");
                                }
                                video.setHlsUrl(videoURL);
                            } else {
                                // TV-show launches have no featured item, so only the stream url
                                // is set, unchanged, on the episode already chosen.
                                video.setHlsUrl(jsonObject.getString("abpvodcms_video_rtmpUrl"));
                            }
                            // Setting the flag before fillViewWithDate(true) lets setAdapter show
                            // the rows and the player start.
                            videoDetailReceived = true;
                            fillViewWithDate(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            videoDetailReceived = true;
                        }
                    }

                } catch (Exception e) {
                    videoDetailReceived = true;
                    e.printStackTrace();

                }
            }
        }
    }


    @Override
    public void onNetworkCallSuccess(String url, int koTag, String response) {
        Log.d("error", response + "");
    }

    @Override
    public void onNetworkCallFail(String url, int koTag, VolleyError volleyError) {
        try {
            baseActivity.stopBusy();
            if (volleyError == null || volleyError.networkResponse == null)
                return;

            String error = new String(volleyError.networkResponse.data, StandardCharsets.UTF_8);
            Log.d("error", error + "");
            switch (koTag) {
                case 57:
                    Toast.makeText(getApplicationContext(), "Related Videos not availalbe", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(getApplicationContext(), "Video not availalbe", Toast.LENGTH_SHORT).show();
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call creates the uncut adapter (mode 2023, no show-click listener) and installs
     * it; later calls refresh it with the rebuilt list.
     */
    void setAdapterForUncut() {
        if (videoListGeneralAdapter == null) {
            videoListGeneralAdapter = new VideoListGeneralAdapter(videoAudioItemModels, baseActivity, null, this, 2023, null, null, video != null ? video.getWebsiteUrl() : null);
            recyclerView.setAdapter(videoListGeneralAdapter);
        } else {
            videoListGeneralAdapter.updateList(videoAudioItemModels);
        }
    }

    VideoListGeneralAdapter videoListGeneralAdapter;
    ArrayList<VideoAudioItemModel> videoAudioItemModels;

    @Override
    public void onPictureInPictureModeChanged(boolean isPipMode) {
        super.onPictureInPictureModeChanged(isPipMode);
        pipEnabled = isPipMode;
        if (isPipMode) {
            try {
                if (exoPlayerManager != null && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    exoPlayerManager.setFullScreenOffButton();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            setPipModeView();
        } else {
            setportraitView();
        }
    }


    /**
     * In audio mode the whole superParent block moves into the PiP layout; in video mode only
     * player_view moves, after every container it could sit in is cleared. main_layout is hidden
     * in both cases, so the PiP window shows only the moved view.
     */
    private void setPipModeView() {
        if (isAudioEnabled) {
            pip_mode_layout.setVisibility(View.VISIBLE);
            video_parentLL.removeAllViews();
            pip_mode_layout.removeAllViews();
            pip_mode_layout.addView(superParent);
            Util.setPlayerHeightWidth4x3RatioFullWidth(video_parentLL);
            main_layout.setVisibility(View.GONE);
        } else {
            if (isGhnatiBajaoEnaled())
                findViewById(R.id.ghantibajao_container).setVisibility(View.VISIBLE);

            pip_mode_layout.setVisibility(View.VISIBLE);
            main_media_frame.removeAllViews();
            pip_mode_layout.removeAllViews();
            main_media_frame_small.removeAllViews();
            pip_mode_layout.addView(player_view);
            Util.setPlayerHeightWidth4x3RatioFullWidth(player_view);
            main_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses setPipModeView and onLandScape. It shows the main layout, scrolls to the top, and
     * restores the app bar behaviour, header, footer and bottom banner. Audio mode puts
     * superParent back into video_parentLL; video mode puts player_view back into the main frame
     * with 16:9 sizing.
     */
    private void setportraitView() {


        if (isGhnatiBajaoEnaled())
            findViewById(R.id.ghantibajao_container).setVisibility(View.VISIBLE);
        main_layout.setVisibility(View.VISIBLE);
        scrollView.scrollTo(0, 0);
        if (isTvShow) {
            showHeaderView.setVisibility(View.VISIBLE);
        }

        if (isAudioEnabled) {
            video_parentLL.removeAllViews();
            pip_mode_layout.removeAllViews();
            video_parentLL.addView(superParent);
            superParent.setLayoutParams(new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
            baseActivity.hideHeaderFooter(true);
            if (getActionBar() != null)
                getActionBar().show();

            showAppBar();
            appBarLayout.setVisibility(View.VISIBLE);
            allBelowVideoPlayer.setVisibility(View.VISIBLE);
            bottomBannerFL.setVisibility(View.VISIBLE);

            pip_mode_layout.setVisibility(View.GONE);
        } else {
            main_media_frame.removeAllViews();
            pip_mode_layout.removeAllViews();
            main_media_frame_small.removeAllViews();
            main_media_frame.addView(player_view);
            player_view.setLayoutParams(new FrameLayout.LayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
            Util.setPlayerHeightWidth169Ratio(main_media_frame);

            baseActivity.hideHeaderFooter(true);
            if (getActionBar() != null)
                getActionBar().show();

            showAppBar();
            appBarLayout.setVisibility(View.VISIBLE);
            allBelowVideoPlayer.setVisibility(View.VISIBLE);
            bottomBannerFL.setVisibility(View.VISIBLE);

            pip_mode_layout.setVisibility(View.GONE);
        }
    }

    /**
     * true when the application holds a Ghanti model with a non-empty topic; it decides whether
     * the bell container is shown again after layout changes.
     */
    private boolean isGhnatiBajaoEnaled() {
        return ABPLiveApplication.getInstance().mGhantiModel != null && !TextUtils.isEmpty(ABPLiveApplication.getInstance().mGhantiModel.topic);
    }

    private void showAppBar() {
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) scrollView.getLayoutParams();
        lp.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        scrollView.requestLayout();
    }

    @Override
    public void showGhantiView(ViewState ghntiBtnView) {
        if (ghntiBtnView == ViewState.GHANTI_BUTTON_VIEW) {
            initGhantiBajaoView(GhantiButtonClickFragment.newInstance());
        } else if (ghntiBtnView == ViewState.FORM_VIEW) {
            initGhantiBajaoView(GhantiBajaoFormFragment.newInstance());
        } else if (ghntiBtnView == ViewState.THANKYOU_VIEW) {
            initGhantiBajaoView(ThankYouFragment_GB.newInstance("tag1", "tag2"));
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        }, 300);

    }

    /**
     * Records the fragment before committing, so isGhantiBajaoFormEnbled reflects the new state at
     * once. The replace slides the new fragment in, and a failing commit, such as one after the
     * state is saved, is swallowed.
     */
    private void initGhantiBajaoView(Fragment fragment) {

        try {
            currentGhantiBAjaoFragment = fragment;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            fragmentTransaction.replace(R.id.ghantibajao_container, fragment, "tag");
            fragmentTransaction.commit();
        } catch (Exception e) {

        }

    }

    /**
     * Set by the player's landscape callback and cleared by its portrait callback. While it is
     * set, the scroll listener leaves orientation alone when moving the player back.
     */
    boolean isFullScreenMode = false;
    /**
     * Makes onConfigurationChanged skip autoRotate after the player itself has reported an
     * orientation change.
     */
    boolean buttonClicked = false;
    /**
     * Mirrors the last PiP state; while true, onConfigurationChanged does not pass rotations to
     * the player.
     */
    private boolean pipEnabled = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (pipEnabled || buttonClicked || main_media_frame_small.getChildCount() != 0) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && main_media_frame_small.getChildCount() > 0) {
                buttonClicked = true;
            } else {
                buttonClicked = false;
            }
        } else {
            Log.d("PIP_TESTING", "||onConfigurationChanged||newConfig = ||" + newConfig.orientation + "|| 1 = port |  2 = land|");

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (exoPlayerManager != null)
                    exoPlayerManager.autoRotate(this, main_media_frame, player_view);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (exoPlayerManager != null)
                    exoPlayerManager.autoRotate(this, main_media_frame, player_view);

            }
        }
    }
}
