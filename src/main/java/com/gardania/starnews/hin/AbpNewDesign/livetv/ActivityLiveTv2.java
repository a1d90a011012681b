/*
 * Plays one selected live channel and keeps a single playerView moving among three containers as
 * the scroll position, picture-in-picture state and orientation change. onCreate binds the views,
 * reads the intent, then initAbpliveScreen picks a player from the selected channel config and
 * starts the related-news presenter and the audio-only player. The lifecycle callbacks then pause,
 * resume or release whichever of the Evvolin manager, the ExoPlayer manager and the audio player
 * exist, each found by a null check. On resume the audio player comes first. The isAudioEnabled
 * and isInLandscape flags are set by clicks and configuration changes, and they decide whether
 * pause, leave-hint and back enter picture-in-picture or fall through to pausing or the default
 * back action. The activity registers itself on the application singleton and clears that
 * reference when destroyed.
 */
package com.gardania.starnews.hin.AbpNewDesign.livetv;

import android.app.PictureInPictureParams;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.gardania.starnews.hin.ui.LiveTv.AbpLivePlayerManager;
import com.google.android.material.appbar.AppBarLayout;
import com.evvolin.constants.EvvolinConstants;
import com.evvolin.livemidroll.Util;
import com.evvolin.livemidroll.evvolinPlayerManager.PlayerManager;
import com.evvolin.networkcheck.EvvolinNetworkManager;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.Interfaces.ImaAdsListner;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.NewHomeUiModel;
import com.gardania.starnews.hin.GhantiBajao.Utils.GhantiBajaoCallBack;
import com.gardania.starnews.hin.GhantiBajao.Utils.ViewState;
import com.gardania.starnews.hin.GhantiBajao.fragment.GhantiBajaoFormFragment;
import com.gardania.starnews.hin.GhantiBajao.fragment.GhantiButtonClickFragment;
import com.gardania.starnews.hin.GhantiBajao.fragment.ThankYouFragment_GB;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.exo.ExoPlayerCallBack;
import com.gardania.starnews.hin.exo.ExoPlayerManager;
import com.gardania.starnews.hin.singleton.DataLayerManager;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.listener.OnAudioFocusChangeListenerImpl;
import com.gardania.starnews.hin.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Live TV screen that plays the selected channel through either ExoPlayer or the Evvolin
 * PlayerManager. It also offers an audio-only mode, a related-news list and the Ghanti Bajao
 * fragment. While scrolling, the single playerView is moved between the main frame, a small
 * floating card and the picture-in-picture layout.
 */
public class ActivityLiveTv2 extends BaseActivity implements GhantiBajaoCallBack, View.OnClickListener {
    /**
     * Log tag for the Log.d and ABPLogs calls in this class.
     */
    private static final String TAG = "ActivityLive12345";
    /**
     * Passed to LiveTVAdapter only when notifiAdapter first builds the adapter. Later calls just
     * notify it, so this same list object must be filled in place, because assigning a new list to
     * the field would not reach the adapter.
     */
    ArrayList<NewHomeUiModel> newHomeUiModelArrayList = new ArrayList<>();
    AppBarLayout appBarLayout;
    PresenterLiveTv2 presenterLiveTv2;
    ProgressBar mProgressBar;
    LinearLayout watchingLiveLL, mTambolaLayout;
    FrameLayout bottomHeaderView;
    NestedScrollView nestedScrollView;
    /**
     * Non-null only after initEvvolinPlayer has run. Most lifecycle code uses this null check to
     * decide whether to pause or resume the Evvolin player.
     */
    public PlayerManager playerManager;//Evvolin
    /**
     * Created by setExoPlayerManagerInstance on the ExoPlayer path and also stored on the
     * application singleton. onDestroy releases it and sets it to null.
     */
    public ExoPlayerManager exoPlayerManager;
    /**
     * True while audio-only mode is on. The audio and video icons in onClick set and clear it.
     * When it is true, onPause, onUserLeaveHint and onBackPressed skip picture-in-picture.
     */
    boolean isAudioEnabled ;
    RecyclerView relatedVideoRecyclerView;
    /**
     * Stream URL for ExoPlayer, copied from the selected channel's backupURL_Android in
     * initExoPlayer.
     */
    String liveTvbackupURL = "";
    private PlayerView playerView;
    private CardView main_media_frameSmall, liveTvTopCardView;
    private FrameLayout main_media_frame;
    private LiveTVAdapter liveTVAdapter;
    private boolean firstTimePlayVideo;
    private boolean autoPlayVideo;
    /**
     * Set by onConfigurationChanged and cleared by onBackPressed when it closes Evvolin full
     * screen. The ExoPlayer full-screen icon reads it to request the opposite orientation.
     */
    private boolean isInLandscape = false;
    private ConstraintLayout constraintLayout;
    private ImageView shareImageView;
    private ImageView liveTVVideoPlayIcon;
    private ImageView liveTvAudioPlayIcon;
    LinearLayout liveTVAudioLayout;
    /**
     * Audio-only player, built at the end of initAbpliveScreen. Its mediaPlayer field being
     * non-null is how pause, resume and picture-in-picture code tell that audio has a player to
     * control.
     */
    private LiveTVmediaPlayer liveTVmediaPlayer;
    LinearLayout pip_mode_layout;
    LinearLayout main_layout;
    private long lastEventCalled;
    /**
     * Value of the refferMedium intent extra. sendCMLiveTVEvent maps it to the source_play
     * parameter.
     */
    private String mSourcePlayer = "";
    /**
     * VAST ad tag given to ExoPlayer. setPreRoll fills it, and it stays empty when the channel
     * config has no premidroll value.
     */
    private String preMidRoll = "";
    /**
     * Last fragment placed in ghantibajao_container. isGhantiBajaoFormEnbled checks its type so
     * the scroll listener leaves the player alone while the form is shown.
     */
    Fragment currentGhantiBAjaoFragment;

    /**
     * The order of steps matters. Views are bound before anything touches them, and mSourcePlayer
     * is read from the intent before initAbpliveScreen, because on the Evvolin path
     * sendCMLiveTVEvent reports it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abp_livetv_new_activity);
        autoPlayVideo = false;
        firstTimePlayVideo = false;
        initView();

        showGhantiBajaoButtonIfActive();

        try {
            if (getIntent() != null)
                mSourcePlayer = getIntent().getStringExtra("refferMedium");
        } catch (Exception ignore) {
        }

        initAbpliveScreen();
        // Lets code outside this class reach the running screen. onDestroy clears this reference
        // only while it still points to this instance.
        ABPLiveApplication.getInstance().activityLiveTv2 = this;
    }

    /**
     * Binds the view fields and makes this activity the click listener for the audio icon, the
     * video icon and share; onClick switches on those ids. It must run before the Ghanti check and
     * initAbpliveScreen, which use these fields.
     */
    private void initView() {
        playerView = findViewById(R.id.vid_player_view);
        constraintLayout = findViewById(R.id.constraintLayout);
        appBarLayout = findViewById(R.id.appBarLayout);
        main_layout = findViewById(R.id.main_layout);
        watchingLiveLL = findViewById(R.id.watchingLiveLL);
        relatedVideoRecyclerView = findViewById(R.id.relatedVideoRecyclerView);
        bottomHeaderView = findViewById(R.id.bottomHeaderView);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        pip_mode_layout = findViewById(R.id.pip_mode_layout);
        main_media_frame = findViewById(R.id.main_media_frame);
        main_media_frameSmall = findViewById(R.id.main_media_frameSmall);
        liveTVVideoPlayIcon = findViewById(R.id.liveTVVideoPlayIcon);
        liveTVVideoPlayIcon.setOnClickListener(this);
        liveTvAudioPlayIcon = findViewById(R.id.liveTvAudioPlayIcon);
        liveTvAudioPlayIcon.setOnClickListener(this);
        shareImageView = findViewById(R.id.shareImageView);
        shareImageView.setOnClickListener(this);
        liveTVAudioLayout = findViewById(R.id.liveTVAudioLayout);
        liveTvTopCardView = findViewById(R.id.liveTvTopCardView);
        mTambolaLayout = findViewById(R.id.tambolaLinearLayout);
    }

    /**
     * Shows the GhantiButtonClickFragment only when the application holds a ghanti model with a
     * non-empty topic. An exception leaves the container as it is.
     */
    private void showGhantiBajaoButtonIfActive() {
        try {
            if (ABPLiveApplication.getInstance().mGhantiModel != null && !TextUtils.isEmpty(ABPLiveApplication.getInstance().mGhantiModel.topic)) {
                initGhantiBajaoView(GhantiButtonClickFragment.newInstance());
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Sets up bottom navigation, silences background audio, adds the bottom ads, installs the
     * scroll listener and then starts exactly one video player. Everything sits in one try block,
     * so an exception in any step skips every later step, including related news and the audio
     * player.
     */
    private void initAbpliveScreen() {
        try {
            implementBottomNavigactionView();
            stopBackGroundAudio();
            addBottomStickyAds();
            showHideBottomView();
            showBottomVideoPLayerView();
            // A playertoUse of 1 selects ExoPlayer. Any other value selects Evvolin. The
            // screen-tracker type passed below follows the same choice.
            if (ABPLiveApplication.getInstance().mSelectedChannelConfigLiveTV.playertoUse == 1) {
                // The loader must exist before initExoPlayer, because the ExoPlayer state callback
                // sets mProgressBar visibility without creating it.
                showLoader();
                initExoPlayer();
                callScreenTracker(1);
            } else {
                initEvvolinPlayer();
                callScreenTracker(0);
            }
            initRelatedNews();
            initABPAudioPlayer();
            Log.d("PIP_TESTING", "||onCreate||||");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces whatever is in ghantibajao_container, with a slide animation. The field is assigned
     * before commit, which applies asynchronously, so isGhantiBajaoFormEnbled sees the new
     * fragment as soon as this method returns.
     */
    private void initGhantiBajaoView(Fragment fragment) {
        try {
            currentGhantiBAjaoFragment = fragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            String tag = "tag";
            // replace removes any fragment already in the container, so only one Ghanti fragment
            // is shown at a time.
            transaction.replace(R.id.ghantibajao_container, fragment, tag);
            transaction.commit();
        } catch (Exception ignore) {
        }
    }

    /**
     * Builds a new focus listener on each call and hands it to Util.stopBGMusic. It is called at
     * screen setup and again when ExoPlayer starts.
     */
    private void stopBackGroundAudio() {
        OnAudioFocusChangeListenerImpl mOnAudioFocusChangeListenerImpl = new OnAudioFocusChangeListenerImpl(getApplicationContext());
        com.gardania.starnews.hin.util.Util.stopBGMusic(getApplicationContext(), mOnAudioFocusChangeListenerImpl);
    }

    /**
     * Looks the two frames up again by id, which gives the same views the fields hold after
     * initView, and installs the scroll listener that moves the player.
     */
    private void showBottomVideoPLayerView() {
        FrameLayout main_media_frame = findViewById(R.id.main_media_frame);
        CardView main_media_frameSmall = findViewById(R.id.main_media_frameSmall);
        addSmallVideoPlayer(main_media_frame, main_media_frameSmall);
    }


    /**
     * Creates the spinner only once, centred in a 144 by 144 pixel RelativeLayout that is added on
     * top of playerView. Later calls just make it visible again. Elevation is set only from API
     * 21, where View.setElevation exists.
     */
    private void showLoader() {
        Log.d(TAG, "inside showLoading");
        try {
            if (mProgressBar == null) {
                RelativeLayout header = new RelativeLayout(this);
                mProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
                mProgressBar.setIndeterminate(true);
                mProgressBar.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mProgressBar.setElevation(32);
                }
                mProgressBar.setPadding(4, 4, 4, 4);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(144, 144);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                header.addView(mProgressBar, params);
                playerView.addView(header);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * setPreRoll runs first because preMidRoll is one of the values passed to onCreate below. Any
     * existing manager's player is released before setExoPlayerManagerInstance attaches the
     * callbacks again, so a repeated call does not leave an earlier player running into
     * playerView.
     */
    private void initExoPlayer() {
        Log.d("PIP_TESTING", "||initExoPlayer");
        liveTvbackupURL = ABPLiveApplication.getInstance().mSelectedChannelConfigLiveTV.backupURL_Android;
        setPreRoll();
        stopBackGroundAudio();
        setFullVideoPlayerHeight();
        if (exoPlayerManager != null) {
            exoPlayerManager.release();
        }
        setExoPlayerManagerInstance();
        if (exoPlayerManager != null) {
            // Plays liveTvbackupURL into playerView inside main_media_frame, with preMidRoll as
            // the ad tag. The literal arguments are passed as they stand.
            exoPlayerManager.onCreate(this, liveTvbackupURL, preMidRoll, main_media_frame, playerView, null, true, null, true, "", "1217", "livetv", "livetv", "livetv");
            exoPlayerManager.getPlayer().seekTo(0);
        }
        // Runs last so that the controller inside playerView has been set up by the manager before
        // its views are looked up.
        hideSeekBar();
    }

    /**
     * Builds the screen name from "Live TV" plus the refferOrigin and refferMedium extras, each
     * empty when absent, and sends it with a data layer that names the player. The launch flag is
     * true only when isLaunchNotification is present and true. For example, type 1 with no extras
     * reports player "Exo" with empty origin and medium.
     */
    private void callScreenTracker(int type) {
        String playerName = "Evvolin";
        // Any type other than 0 or 1 is reported as "Evvolin".
        if (type == 0) {
            playerName = "Evvolin";

        } else if (type == 1) {
            playerName = "Exo";
        }

        String refferOrigin = getIntent().hasExtra("refferOrigin") ? getIntent().getStringExtra("refferOrigin") : "";
        String refferMedium = getIntent().hasExtra("refferMedium") ? getIntent().getStringExtra("refferMedium") : "";

        trackScreenViewWithDatalayer(com.gardania.starnews.hin.util.Util.getConcatString("Live TV", refferOrigin, refferMedium), DataLayerManager.getInstance().getDataLayerLiveTv("Live TV", playerName), getIntent().hasExtra("isLaunchNotification") && getIntent().getBooleanExtra("isLaunchNotification", false));
    }

    /**
     * Sends the play-initiated event first, then binds a PlayerManager to playerView with the
     * channel key. The frame is then sized to 28% of the screen height, and the callback hook is
     * attached.
     */
    private void initEvvolinPlayer() {
        sendCMLiveTVEvent();
        String channelName = getChannelConfigModelInstance().vidgyorkey; // the SDK's key of the selected channel
        playerManager = new PlayerManager(this, playerView, channelName, true);
        setFullVideoPlayerHeight();
        callExoplayerCallback();
    }

    /**
     * newHomeUiModelArrayList and notifiAdapter are package-visible, so the presenter in this
     * package can fill the list and refresh the adapter.
     */
    private void initRelatedNews() {
        presenterLiveTv2 = new PresenterLiveTv2(this);
        presenterLiveTv2.implementRelatedNews();
    }

    /**
     * Only builds the audio player. Nothing plays until the audio icon is tapped and
     * playLiveTVAudioUrl runs.
     */
    private void initABPAudioPlayer() {
        liveTVmediaPlayer = new LiveTVmediaPlayer(this);
    }

    /**
     * The listener sits on the frame's view tree, so it fires on any scroll in the window. Each
     * tick moves playerView at most once. It goes to main_media_frame when that frame is visible
     * and empty, or always while in picture-in-picture, and to the small card when the frame is
     * off screen and the card is empty. The child-count checks keep the player from being moved
     * again on every tick.
     */
    private void addSmallVideoPlayer(FrameLayout main_media_frame, CardView main_media_frameSmall) {
        main_media_frame.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Nothing is moved while the Ghanti form fragment is shown.
                if (isGhantiBajaoFormEnbled()) {
                    Rect r = new Rect();
                    // While the audio player is playing, both video players are paused on every
                    // scroll tick, so video stays silent under audio.
                    if (liveTVmediaPlayer != null && liveTVmediaPlayer.mediaPlayer != null) {
                        if(liveTVmediaPlayer.mediaPlayer.isPlaying()){
                            if(playerManager!=null)
                            playerManager.pausePlayer();
                            if(exoPlayerManager!=null)
                            exoPlayerManager.onPause();
                        }
                    }
                    // getLocalVisibleRect returns false once no part of the frame is on screen.
                    boolean isVisible = main_media_frame.getLocalVisibleRect(r);
                    // For example, the user scrolls back up while the player sits in the card.
                    // Part of the frame shows and it has no child, so the player returns to the
                    // frame.
                    if ((isVisible && main_media_frame.getChildCount() == 0) || (isDeviceSupportedPip() && isInPictureInPictureMode())) {
                        // All three containers are cleared before the add, because playerView can
                        // have only one parent at a time.
                        main_media_frame.removeAllViews();
                        main_media_frameSmall.removeAllViews();
                        pip_mode_layout.removeAllViews();
                        main_media_frame.addView(playerView);
                        // Portrait restores the live-TV player height and the 28% frame height.
                        // Landscape uses the 4:3 full-width size instead.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            com.gardania.starnews.hin.util.Util.setLiveTVPlayerHeight(ActivityLiveTv2.this, playerView);
                            setFullVideoPlayerHeight();
                        } else {
                            com.gardania.starnews.hin.util.Util.setPlayerHeightWidth4x3RatioFullWidth(playerView);
                        }
                    } else if (!isVisible && main_media_frameSmall.getChildCount() == 0) {
                        main_media_frame.removeAllViews();
                        main_media_frameSmall.removeAllViews();
                        pip_mode_layout.removeAllViews();
                        main_media_frameSmall.addView(playerView);
                        com.gardania.starnews.hin.util.Util.setSmallLiveTVSize(playerView);
                        // In audio mode the card is hidden even though it now holds the player.
                        // Otherwise it is shown and slides in.
                        if (liveTVmediaPlayer.mediaPlayer != null) {
                            main_media_frameSmall.setVisibility(View.GONE);
                        } else {
                            main_media_frameSmall.setVisibility(View.VISIBLE);
                            startAnimationToDown(main_media_frameSmall);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads premidroll with a null check on every level of the config chain. If any level is null,
     * preMidRoll keeps its current value. For example, a tag beginning "http:" has "http" before
     * its first colon and becomes one beginning "https:". A tag with no colon gives an empty
     * scheme and is left unchanged, and so does an "https" tag.
     */
    protected void setPreRoll() {
        if (getChannelConfigModelInstance() != null && getChannelConfigModelInstance().getVast() != null && getChannelConfigModelInstance().getVast().getAndroid() != null && getChannelConfigModelInstance().getVast().getAndroid().getPremidroll() != null) {
            preMidRoll = getChannelConfigModelInstance().getVast().getAndroid().getPremidroll();
            int colonIndex = preMidRoll.indexOf(":");
            String protocol = colonIndex >= 0 ? preMidRoll.substring(0, colonIndex) : "";
            if (protocol.equals("http")) {
                // only the scheme is upgraded, not "http" inside the query
                preMidRoll = preMidRoll.replaceFirst("http", "https");
            }
        }
    }

    /**
     * Sets constraintLayout to 28% of the display height. For example, a 2400-pixel-tall display
     * gives 2400 × 0.28 = 672 pixels, with any fraction truncated by the int cast. The cast of the
     * layout params requires the parent to be a FrameLayout.
     */
    private void setFullVideoPlayerHeight() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) constraintLayout.getLayoutParams();
        DisplayMetrics displayMetrics = Util.getDisplayMetrics(this);
        double height = displayMetrics.heightPixels;
        height = height * .28;
        layoutParams.height = (int) height;
        constraintLayout.setLayoutParams(layoutParams);
    }

    private void setAudioLayoutHeight() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) constraintLayout.getLayoutParams();
        DisplayMetrics displayMetrics = Util.getDisplayMetrics(this);
        layoutParams.height = displayMetrics.widthPixels;
        liveTVAudioLayout.setLayoutParams(layoutParams);
    }

    /**
     * The manager is created only once and shared on the application singleton. The player and ad
     * callbacks are set again on every call.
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
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Only buffering shows the loader. Idle, ready and ended all hide it.
                switch (playbackState) {
                    case ExoPlayer.STATE_IDLE:
                        Log.d("PIP_TESTING", "STATE_IDLE");
                        mProgressBar.setVisibility(View.GONE);
                        break;
                    case ExoPlayer.STATE_BUFFERING:
                        Log.d("PIP_TESTING", "STATE_BUFFERING");
                        mProgressBar.setVisibility(View.VISIBLE);
                        break;
                    case ExoPlayer.STATE_READY:
                        Log.d("PIP_TESTING", "STATE_READY");
                        mProgressBar.setVisibility(View.GONE);
                        // On ready, play or pause is reported. Then a playing radio from
                        // BaseActivity is stopped, so radio and live TV do not play together.
                        exoPlayerManager.trackPlayPauseEvent(playWhenReady, ActivityLiveTv2.this);
                        if (radioManager != null && radioManager.isPlaying()) {
                            killAudioPlayer(false);
                        }
                        break;
                    case ExoPlayer.STATE_ENDED:
                        Log.d("PIP_TESTING", "STATE_ENDED");
                        mProgressBar.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                ABPLogs.getInstance().i(TAG, "onLoadingChanged: isLoading :: " + isLoading);
            }

            @Override
            public void onLandScape(boolean statusVideo) {
            }

            @Override
            public void onPortrait(boolean statusVideo) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Both error callbacks report the exception text through trackEvents, under the
                // same "Play error :" prefix.
                trackEvents("Play error :" + error.toString());
            }

            @Override
            public void onError(Exception ex) {
                trackEvents("Play error :" + ex.toString());
            }
        });
        // Ad starts and load errors become events. Completion and skip are ignored.
        exoPlayerManager.setImaAdsCallBack(new ImaAdsListner() {
            @Override
            public void onAdStarted(AdEvent adEvent) {
                trackEvents("Ads Preroll");
            }

            @Override
            public void onMidrollAdStarted(AdEvent adEvent) {
                trackEvents("Ads Midroll");
            }

            @Override
            public void onAdLoadError(String errorMsg) {
                trackEvents("Ad Error : " + errorMsg);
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
     * Hides the progress bar, position and duration in custom_controller inside playerView, and
     * makes the full-screen icon request the opposite orientation. Any exception, such as a
     * missing view, is swallowed and leaves the remaining steps undone.
     */
    void hideSeekBar() {
        try {
            View view = playerView.findViewById(R.id.custom_controller);
            if (view != null) {
                view.findViewById(R.id.exo_progress).setVisibility(View.INVISIBLE);
            }
            view.findViewById(R.id.exo_position).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.exo_duration).setVisibility(View.INVISIBLE);
            ImageView ivFullScreen = view.findViewById(R.id.exo_fullscreen_icon);
            // The icon only requests an orientation. onConfigurationChanged then resizes the
            // layout and updates isInLandscape.
            ivFullScreen.setOnClickListener(view1 -> {
                if (isInLandscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            });
        } catch (Exception ignore) {
        }
    }

    /**
     * Maps the source medium to source_play, ignoring case. An empty or unmatched medium sends the
     * event without source_play. For example, "bottom toolbar" gives bottom_menu_click, and
     * total_length is always "0".
     */
    private void sendCMLiveTVEvent() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("page_id", "live_tv");
            params.put("target_page_id", "live_tv");
            params.put("total_length", "0");
            if (!TextUtils.isEmpty(mSourcePlayer)) {
                if (mSourcePlayer.equalsIgnoreCase("Top Toolbar")) {
                    params.put("source_play", "header_menu_click");
                } else if (mSourcePlayer.equalsIgnoreCase("Bottom Toolbar")) {
                    params.put("source_play", "bottom_menu_click");
                } else if (mSourcePlayer.equalsIgnoreCase("Notification")) {
                    params.put("source_play", "notification_click");
                } else if (mSourcePlayer.equalsIgnoreCase("LIVE_TV_HOME")) {
                    params.put("source_play", "banner_click");
                }
            }
            com.gardania.starnews.hin.util.Util.appEventCM("live_tv_play_initiated", params);
        } catch (Exception ignore) {
        }
    }

    private void callExoplayerCallback() {
        // The SDK player's callbacks are logged by the current app's AbpLivePlayerManager; its host is the current
        // app's screen, which this one is not, so it gets none.
        new AbpLivePlayerManager(null, playerManager, null).attachExoPlayerCallback(null);
    }

    /**
     * Returns false only when the current fragment is a GhantiBajaoFormFragment. No fragment, or
     * any other fragment, gives true, which lets the scroll listener move the player.
     */
    boolean isGhantiBajaoFormEnbled() {
        if (currentGhantiBAjaoFragment == null) {
            return true;
        } else if (currentGhantiBAjaoFragment instanceof GhantiBajaoFormFragment) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * setAnimation attaches livetv_animation_up, which then runs when the view is next drawn
     * rather than starting immediately.
     */
    private void startAnimationToDown(View view) {
        Animation animationUp = AnimationUtils.loadAnimation(this, R.anim.livetv_animation_up);
        view.setAnimation(animationUp);
    }

    /**
     * Sends an event under the application's current screen name, labelled with the current
     * channel id plus ":Live TV" and carrying the application's current data layer.
     */
    public void trackEvents(String eventMsg) {
        sendFirebaseEventsWithDataLayer(getABPLiveApplication().screenName, com.gardania.starnews.hin.util.Util.getCurrentChannelId() + ":Live TV", eventMsg, "", getABPLiveApplication().currentDataLayer);
    }

    /**
     * From API 26 the task is finished and removed whenever the activity stops. Android also stops
     * the activity when the picture-in-picture window is dismissed. Below API 26, audio and
     * Evvolin are only paused.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (supportsPiPMode()) {
            finishAndRemoveTask();
        } else {
            if (liveTVmediaPlayer.mediaPlayer != null) {
                liveTVmediaPlayer.pauseMediaPlayer();
            }
            if (playerManager != null) {
                playerManager.pausePlayer();
            }
        }
        Log.d("PIP_TESTING", "||onStop||____________STOP||");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("PIP_TESTING", "||onPause||||");
        // Audio mode never enters PiP. The audio and the video players are paused instead.
        if (supportsPiPMode() && !isAudioEnabled) {
            enterPiPMode();
        } else {
            if (liveTVmediaPlayer.mediaPlayer != null) {
                liveTVmediaPlayer.pauseMediaPlayer();
            }
            if (playerManager != null) {
                playerManager.pausePlayer();
            }
            // Unlike onStop and onUserLeaveHint, this non-PiP branch also pauses ExoPlayer.
            if (exoPlayerManager != null) {
                exoPlayerManager.onPause();
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("PIP_TESTING", "||onDestroy||||");
        // The Evvolin flag is set before its player is released.
        EvvolinConstants.isPlayerReleased = true;
        if (playerManager != null) {
            playerManager.release();
        }
        if (exoPlayerManager != null) {
            exoPlayerManager.release();
        }
        exoPlayerManager = null;
        // Comparing against this keeps an older instance being destroyed from clearing a newer one
        // that registered itself in its onCreate.
        if (ABPLiveApplication.getInstance().activityLiveTv2 == this) {
            ABPLiveApplication.getInstance().activityLiveTv2 = null;
        }
        EvvolinNetworkManager.from(this).stop();
        liveTVmediaPlayer.stopAudioPlayer();
        // finishAndRemoveTask exists from API 21; older versions only finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    /**
     * Enters picture-in-picture only on API 24 and up, on devices that declare the feature. API 26
     * and up use default PictureInPictureParams, while 24 and 25 use the no-argument form. Every
     * caller in this class checks supportsPiPMode first, so from those calls only the API 26
     * branch runs. Failures are printed and ignored.
     */
    @Override
    public void enterPiPMode() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                    getPackageManager().
                            hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    PictureInPictureParams params = new PictureInPictureParams.Builder().build();
                    enterPictureInPictureMode(params);
                } else
                    enterPictureInPictureMode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows main_layout, scrolls to the top and puts playerView back in main_media_frame at the
     * live-TV height. onResume calls it so that returning from picture-in-picture restores the
     * normal screen.
     */
    private void setMainFramView() {
        main_layout.setVisibility(View.VISIBLE);
        nestedScrollView.scrollTo(0,0);
        main_media_frame.removeAllViews();
        main_media_frameSmall.removeAllViews();
        pip_mode_layout.removeAllViews();
        com.gardania.starnews.hin.util.Util.setLiveTVPlayerHeight(this, playerView);
        main_media_frame.addView(playerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("PIP_TESTING", "||onResume||||");
        // Resume priority is the audio player first, then Evvolin, then ExoPlayer. Only one of
        // these branches runs.
        if (liveTVmediaPlayer != null && liveTVmediaPlayer.mediaPlayer != null) {
            liveTVmediaPlayer.resumeMediaPlayer();
        } else if (playerManager != null) {
            setMainFramView();
            playerManager.resumePlayer();
        } else if(exoPlayerManager!=null){
            setMainFramView();
            exoPlayerManager.onResume();
        }
    }

    /**
     * Returns true from API 26, the level that added PictureInPictureParams. No feature check is
     * made here; enterPiPMode does that.
     */
    public boolean supportsPiPMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Called when the user leaves with Home or a similar action. It follows the same
     * picture-in-picture rule as onPause, but its fallback branch does not pause ExoPlayer.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        Log.d("PIP_TESTING", "||onUserLeaveHint||||");
        if (supportsPiPMode() && !isAudioEnabled) {
            enterPiPMode();
        } else {
            if (liveTVmediaPlayer.mediaPlayer != null) {
                liveTVmediaPlayer.pauseMediaPlayer();
            }
            if (playerManager != null) {
                playerManager.pausePlayer();
            }
        }
    }

    /**
     * Entering PiP with an audio player present resumes audio. Entering PiP without one goes full
     * screen and moves playerView into pip_mode_layout; the second condition is always true when
     * the first is false and PiP is on. Leaving PiP pauses audio and Evvolin and reapplies the
     * current configuration.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        Log.d("PIP_TESTING", "onPictureInPictureModeChanged||" + " isInPictureInPictureMode =" + isInPictureInPictureMode + "||");

        if (isInPictureInPictureMode && liveTVmediaPlayer.mediaPlayer != null) {
            liveTVmediaPlayer.resumeMediaPlayer();
        } else if (isInPictureInPictureMode && (liveTVmediaPlayer.mediaPlayer == null || !liveTVmediaPlayer.mediaPlayer.isPlaying())) {
            hideSystemUI();
            setPipFrame();
        } else {
            liveTVmediaPlayer.pauseMediaPlayer();
            if (playerManager != null) {
                playerManager.pausePlayer();
            }
            // Called directly so the layout matches the orientation in effect once the PiP window
            // closes.
            onConfigurationChanged(this.getResources().getConfiguration());
        }

        Log.d("PIP_TESTING", "onPictureInPictureModeChanged||" + " isInPictureInPictureMode =" + isInPictureInPictureMode + "||");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d("PIP_TESTING", "||onWindowFocusChanged||" + hasFocus + "||");
        // Losing window focus pauses Evvolin and audio. Regaining it resumes audio if present,
        // otherwise Evvolin. ExoPlayer is not touched here.
        if (!hasFocus) {
            if (playerManager != null) {
                playerManager.pausePlayer();
            }
            if (liveTVmediaPlayer.mediaPlayer != null) {
                liveTVmediaPlayer.pauseMediaPlayer();
            }
        } else {
            if (liveTVmediaPlayer != null && liveTVmediaPlayer.mediaPlayer != null) {
                liveTVmediaPlayer.resumeMediaPlayer();
            } else if (playerManager != null) {
                playerManager.resumePlayer();
            }

        }
    }

    private void hideSystemUI() {
        setLanscapeView();
    }

    /**
     * Both helpers toggle the surrounding views. The FLAG_FULLSCREEN window flag is changed only
     * when an ExoPlayer manager exists.
     */
    private void showSystemUI() {
        setPortView();
        if (exoPlayerManager != null) {
            try {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In Evvolin landscape, back first leaves full screen. Otherwise it enters PiP, unless
        // audio mode is on.
        if (isInLandscape && playerManager != null) {
            // isInLandscape is cleared right away, so the next back press takes the
            // picture-in-picture or default path.
            playerManager.closeFullScreenMode(this, playerView, playerView.getOverlayFrameLayout());
            isInLandscape = false;
        } else {
            if (supportsPiPMode() && !isAudioEnabled) {
                enterPiPMode();
            } else {
                super.onBackPressed();
            }

        }
    }

    /**
     * Hides main_layout and moves playerView, at 4:3 full width, into pip_mode_layout. It then
     * resumes Evvolin, which losing window focus on the way into picture-in-picture pauses.
     */
    private void setPipFrame() {
        com.gardania.starnews.hin.util.Util.setPlayerHeightWidth4x3RatioFullWidth(playerView);
        main_layout.setVisibility(View.GONE);
        main_media_frame.removeAllViews();
        main_media_frameSmall.removeAllViews();
        pip_mode_layout.removeAllViews();
        pip_mode_layout.addView(playerView);
        if (playerManager != null) {
            playerManager.resumePlayer();
        }
    }

    /**
     * Landscape makes constraintLayout as tall as the display and hides the surrounding views.
     * Portrait restores the 28% height and shows them again. Any other orientation changes neither
     * branch. The audio layout and the top card are then resized for whichever orientation
     * arrived.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("PIP_TESTING", "||onConfigurationChanged||" + "newConfig = ||" + newConfig.orientation + "|| 1 = port |  2 = land|");
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) constraintLayout.getLayoutParams();
            DisplayMetrics displayMetrics = Util.getDisplayMetrics(this);
            layoutParams.height = displayMetrics.heightPixels;
            constraintLayout.setLayoutParams(layoutParams);

            com.gardania.starnews.hin.util.Util.setPlayerHeightWidth4x3RatioFullWidth(playerView);
            hideSystemUI();
            isInLandscape = true;
            if (playerManager != null) {
                playerManager.isInLandscape(true, false);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            setFullVideoPlayerHeight();
            if (playerManager != null) {
                playerManager.isInLandscape(false, false);
            }
            showSystemUI();
            isInLandscape = false;
        }

        if (liveTVmediaPlayer != null) {
            if (liveTVAudioLayout != null) {
                liveTVmediaPlayer.setAudioLayoutHeight(liveTVAudioLayout, newConfig.orientation);
            }

            if (liveTvTopCardView != null) {
                liveTVmediaPlayer.setCardViewParam(liveTvTopCardView, newConfig.orientation);
            }
        }

    }

    /**
     * Shows the views around the player again and restores the app bar scrolling behavior.
     */
    private void setPortView() {
        findViewById(R.id.ghantibajao_container).setVisibility(View.VISIBLE);
        appBarLayout.setVisibility(View.VISIBLE);
        watchingLiveLL.setVisibility(View.VISIBLE);
        relatedVideoRecyclerView.setVisibility(View.VISIBLE);
        bottomHeaderView.setVisibility(View.VISIBLE);
        showAppBar();
    }

    /**
     * Hides every view around the player area and removes the scrolling behavior.
     */
    private void setLanscapeView() {
        findViewById(R.id.ghantibajao_container).setVisibility(View.GONE);
        appBarLayout.setVisibility(View.GONE);
        watchingLiveLL.setVisibility(View.GONE);
        relatedVideoRecyclerView.setVisibility(View.GONE);
        bottomHeaderView.setVisibility(View.GONE);
        if (exoPlayerManager != null) {
            try {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } catch (Exception ignore) {
            }
        }
        hideAppbar();
    }

    /**
     * Without ScrollingViewBehavior the scroll view is no longer laid out below the app bar, so it
     * can take the full height.
     */
    private void hideAppbar() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) nestedScrollView.getLayoutParams();
        params.setBehavior(null);
        nestedScrollView.requestLayout();

    }

    /**
     * A new behavior is added only when none is set, so repeated calls keep a single one.
     */
    private void showAppBar() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) nestedScrollView.getLayoutParams();
        if (params.getBehavior() == null) {
            params.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        }
        nestedScrollView.requestLayout();
    }

    /**
     * The audio icon scrolls to the top, swaps the icons, shows the audio layout, locks portrait
     * and starts audio. The video icon reverses this: it stops audio, unlocks orientation and
     * resumes whichever video player exists.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.liveTvAudioPlayIcon:
                nestedScrollView.scrollTo(0, 0);
                liveTvAudioPlayIcon.setVisibility(View.GONE);
                liveTVVideoPlayIcon.setVisibility(View.VISIBLE);
                liveTVAudioLayout.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                trackEvents("Audio on");
                isAudioEnabled = true;
                playLiveTVAudioUrl();
                break;
            case R.id.liveTVVideoPlayIcon:
                isAudioEnabled = false;
                liveTvAudioPlayIcon.setVisibility(View.VISIBLE);
                liveTVVideoPlayIcon.setVisibility(View.GONE);
                liveTVmediaPlayer.stopAudioPlayer();
                liveTVAudioLayout.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                if (playerManager != null) {
                    playerManager.resumePlayer();
                }
                if (exoPlayerManager != null) {
                    exoPlayerManager.onResume();
                }
                trackEvents("Audio off");
                break;
            case R.id.shareImageView:
                shareLiveTV();
                break;
        }
    }

    /**
     * Both video players are paused before the audio stream starts. The screen view is tracked as
     * "Audio Live TV", with an empty origin and medium.
     */
    private void playLiveTVAudioUrl() {
        if (playerManager != null) {
            playerManager.pausePlayer();
        }
        if (exoPlayerManager != null) {
            exoPlayerManager.onPause();
        }

        String audioUrl = ABPLiveApiUrl.liveAudioPlayerUrl();
        trackScreenView(com.gardania.starnews.hin.util.Util.getConcatString("Audio Live TV", "", ""));
        liveTVmediaPlayer.implementAudioPlayer(liveTVAudioLayout, audioUrl);
    }

    /**
     * Shares only when the web URL is non-empty. Errors are printed and ignored.
     */
    private void shareLiveTV() {
        try {
            String url = ABPLiveApiUrl.abpLiveTvWebUrl();
            if (!TextUtils.isEmpty(url)) {
                shareNews("live tv", url, "ABPLive News Live TV");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call builds the adapter and attaches it with a wrap-content layout manager. Every
     * later call only signals a full data change on the existing adapter.
     */
    protected void notifiAdapter() {
        if (liveTVAdapter != null) {
            liveTVAdapter.notifyDataSetChanged();
        } else {
            liveTVAdapter = new LiveTVAdapter(this, newHomeUiModelArrayList, 0, ABPLiveApiUrl.abpLiveTvWebUrl());
            relatedVideoRecyclerView.setHasFixedSize(false);
            relatedVideoRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
            relatedVideoRecyclerView.setAdapter(liveTVAdapter);
        }
    }

    /**
     * Swaps in the fragment for the requested state; any other state leaves the container as it
     * is. Whatever the state, the scroll view returns to the top 300 ms later, posted on the
     * looper of the thread that called this method.
     */
    @Override
    public void showGhantiView(ViewState viewState) {

        if (viewState == ViewState.GHANTI_BUTTON_VIEW) {
            initGhantiBajaoView(GhantiButtonClickFragment.newInstance());
        } else if (viewState == ViewState.FORM_VIEW) {
            initGhantiBajaoView(GhantiBajaoFormFragment.newInstance());
        } else if (viewState == ViewState.THANKYOU_VIEW) {
            initGhantiBajaoView(ThankYouFragment_GB.newInstance("tag1", "tag2"));
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.scrollTo(0, 0);

            }
        }, 300);
    }


}
