/*
 * Drives one ExoPlayer for a screen. onCreate checks its inputs and logs a "play_initiated" media
 * event. It then builds a player around a DefaultTrackSelector and prepares the content behind an
 * IMA ad through an AdsMediaSource. If the ad side reports a LOG event, the content is prepared on
 * its own, once. The quality icon opens a dialog of the video tracks, and the chosen row becomes a
 * selection override. The fullscreen button and autoRotate switch between a full-height layout and
 * a 16:9 one, change orientation and the window flag, and notify the ExoPlayerCallBack. onPause
 * stores the content position, the next prepare seeks back to it, and release tears down the ads
 * loader, player and media session.
 */
package com.gardania.starnews.hin.exo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.Activities.VideoDetailActivity;
import com.gardania.starnews.hin.AbpNewDesign.Interfaces.ImaAdsListner;
import com.gardania.starnews.hin.AbpNewDesign.livetv.ActivityLiveTv2;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.exo.TrackSelectionFiles.BitRateAdapter;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.gardania.starnews.hin.exo.TrackSelectionFiles.Track;
import com.gardania.starnews.hin.utils.ABPLogs;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

/**
 * Each onCreate call builds a new player and track selector and stores them in fields that the
 * other methods read. So the methods that touch the player check it for null, or catch their
 * exceptions, when called before onCreate has succeeded or after release.
 */
public class ExoPlayerManager {
    private final String TAG = "ExoPlayerManager-->>";
    /**
     * Looked up in the savedInstanceState Bundle passed to onCreate; when present, its value wins
     * over the resume position held in the field.
     */
    private final String STATE_RESUME_POSITION = "resumePosition";
    /**
     * Key for a content URL in the saved Bundle; when present it replaces the contentUrl argument
     * of onCreate before anything is built from it.
     */
    private final String CONTENT_URL = "contentUrl";

    /**
     * Built without a bandwidth meter; buildMediaSource uses it only to load SmoothStreaming and
     * DASH manifests.
     */
    private final DataSource.Factory manifestDataSourceFactory;
    /**
     * Built with a bandwidth meter, so loads through it feed bandwidth estimates; buildMediaSource
     * uses it for SS and DASH chunks and for HLS and progressive media.
     */
    private final DataSource.Factory mediaDataSourceFactory;
    private SimpleExoPlayer player;
    private DefaultDataSourceFactory dataSourceFactory;
    private DefaultBandwidthMeter defaultBandwidthMeter;
    private PlayerView simpleExoPlayerView;
    boolean showControler = true;
    private AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory;
    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    private TrackGroupArray trackGroupArray;
    private DefaultTrackNameProvider trackNameProvider;
    private DefaultTrackSelector.SelectionOverride override;
    private AdaptiveTrackSelection.Factory adaptiveTrackSelection;
    private ImaAdsLoader adsLoader;
    /**
     * "-1" marks the Auto row as chosen. A manual pick sets it to an empty string, and
     * onTracksChanged then overwrites it with the selected format's id. processQualityTracks marks
     * a row as selected only when this text equals the row's track index written as a string.
     */
    String selectedBitrate = "-1";
    Context playerContext;
    private MediaSessionConnector mediaSessionConnector;
    private MediaSessionCompat mediaSession;
    /**
     * -1 means no stored position. onPause and a restored Bundle set it, performPlayAction seeks
     * to it after each prepare, and release sets it back to -1.
     */
    private long mResumePosition = -1;
    /**
     * Chooses the branch taken by the fullscreen button and autoRotate: false opens fullscreen,
     * true closes it. openFullscreenDialog and closeFullscreenDialog flip it.
     */
    private boolean mExoPlayerFullscreen = false;
    private FrameLayout mFullScreenButton;
    private ImageView mFullScreenIcon;
    private FrameLayout mFullScreenDialog;
    private ImaAdsListner imaAdsListner;

    /**
     * Renderer index 0 is treated as the video renderer when reading mapped track groups, building
     * overrides and reading the current selection.
     */
    private static final int RENDER_INDEX_VIDEO = 0;
    private ExoPlayerCallBack exoPlayerCallBack;
    /**
     * Read by initFullScreenButton, which runs inside onCreate, so it must be set before onCreate
     * to hide the duration, time bar and position for live media.
     */
    private boolean isLiveMediaAction;
    /**
     * Makes the no-ad fallback in the LOG branch prepare the content only once. Only
     * setLiveMediaAction sets it back to false; onCreate and release leave it as it is.
     */
    private boolean isLoadedPreventFromMultipleCall = false;
    /**
     * Reset by onCreate. The first accepted playing report in trackPlayPauseEvent is sent as
     * "AutoPlay" and sets this flag.
     */
    private boolean autoPlayVideo;
    /**
     * Set by the second accepted playing report, which is sent as "Play Started"; later playing
     * reports are sent as "Play".
     */
    private boolean firstTimePlayVideo;
    private PlayerView pPlayerView;
    /**
     * Time in milliseconds of the last event trackPlayPauseEvent accepted. It starts at 0, so the
     * first call is never dropped by the 800 ms gap.
     */
    private long lastEventCalled;

    /**
     * Only the two data source factories are made here, with a user agent built from the app name;
     * the player, selector and views wait for onCreate.
     */
    public ExoPlayerManager(Context context) {
        manifestDataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(R.string.app_name)));
        mediaDataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(R.string.app_name)), new DefaultBandwidthMeter.Builder(context).build());
    }

    /** Plays contentUrl (after the ad of adContentUrl) at once, with the player's controls. */
    public void onCreate(Context context, String contentUrl, String adContentUrl, FrameLayout mainFrameLayout,
                         PlayerView playerView, Bundle savedInstanceState) {
        // Passes null for the resolution button and for totalLengthSec, so the play_initiated
        // event carries total_length "0" and empty ids and source.
        onCreate(context, contentUrl, adContentUrl, mainFrameLayout, playerView, savedInstanceState, true, null, true,
                "", null, "", "", "");
    }

    /**
     * Does nothing unless context, a non-empty contentUrl, mainFrameLayout and playerView are all
     * given. Any exception thrown during setup reaches setErrorCallBack. The later steps depend on
     * initExoPlayerFactory, which runs first because it is an argument of setMediaSourceWithAds.
     * It sets player, trackSelector and simpleExoPlayerView, and the quality and fullscreen setup
     * read them next.
     */
    public void onCreate(Context context, String contentUrl, String adContentUrl, FrameLayout mainFrameLayout,
                         PlayerView playerView, Bundle savedInstanceState, boolean isPlayWhenReady, View
                                 mResolutionButton, boolean showController, String contentId,
                         String totalLengthSec, String sourcePlay, String pGcmItemId, String pGcmSourceId) {
        this.showControler = showController;
        playerContext = context;
        // Both tracking flags are cleared, so the next playing report for this content counts as
        // AutoPlay again.
        autoPlayVideo = false;
        firstTimePlayVideo = false;
        ABPLogs.getInstance().e(TAG, "onCreate: adContentUrl :: " + adContentUrl);
        if (context != null && contentUrl != null && !contentUrl.isEmpty() && mainFrameLayout != null && playerView != null) {

            try {

                // Kept apart from simpleExoPlayerView, which release sets to null.
                // releaseAdsLoader clears the ad overlay of this view.
                pPlayerView = playerView;
                // A restored state replaces the resume position and the content URL passed in,
                // each only where it holds that key.
                if (savedInstanceState != null) {
                    mResumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION, mResumePosition);
                    contentUrl = savedInstanceState.getString(CONTENT_URL, contentUrl);
                }

                // Failures in building the event, such as a non-numeric totalLengthSec throwing
                // NumberFormatException, are printed and do not stop playback setup.
                try {
                    HashMap<String, Object> eventProps = new HashMap<>();
                    String totalAdUpdatedLengthSec = "0";
                    if (totalLengthSec != null) {
                        // Seconds are turned into milliseconds as a double. For example, "12.5"
                        // becomes 12500.0, whose text "12500.0" is then cut at the dot to "12500".
                        double totalLengthSecDouble = Double.parseDouble(totalLengthSec);
                        double totalLengthSecDoubleUpdated = totalLengthSecDouble * 1000;
                        totalAdUpdatedLengthSec = totalLengthSecDoubleUpdated + "";
                    }
                    // Removes the fractional part that the double's text always carries, so a null
                    // length stays "0" and 30 seconds gives "30000".
                    if (totalAdUpdatedLengthSec.contains(".")) {
                        totalAdUpdatedLengthSec = totalAdUpdatedLengthSec.substring(0, totalAdUpdatedLengthSec.indexOf("."));
                    }

                    eventProps.put("page_id", pGcmItemId);
                    eventProps.put("target_page_id", pGcmSourceId);
                    eventProps.put("content_id", contentId);
                    eventProps.put("total_length", totalAdUpdatedLengthSec);
                    eventProps.put("source_play", sourcePlay);
                    // Sent through the app's Util.mediaEventCM, keyed by contentId with the
                    // properties collected above.
                    com.gardania.starnews.hin.util.Util.mediaEventCM(contentId, "play_initiated", eventProps);
                } catch (Exception e) {
                    e.getMessage();
                    e.printStackTrace();
                }
                // Gives readable labels for the quality dialog rows built by processQualityTracks.
                trackNameProvider = new DefaultTrackNameProvider(context.getResources());
                setMediaSourceWithAds(context, initExoPlayerFactory(context, playerView), contentUrl, adContentUrl, playerView, isPlayWhenReady);
                // simpleExoPlayerView was assigned inside initExoPlayerFactory on the line above,
                // so the controller lookup depends on that call having run first.
                setUpQualityButton((PlayerControlView) simpleExoPlayerView.findViewById(R.id.exo_controller), context);
                initFullScreenButton(context, playerView, mainFrameLayout);
                // Called last; it only builds a match-parent FrameLayout and keeps it in
                // mFullScreenDialog.
                initFullScreenDialog(context);
            } catch (Exception e) {
                setErrorCallBack(e);
            }
        }
    }


     /**
      * Quality icon found inside the player's controller layout. If the layout has no such view,
      * no click listener is set and the dialog cannot be opened.
      */
     View mResolutionButton;
    void setUpQualityButton(PlayerControlView playerControlView, final Context context) {
        mResolutionButton = playerControlView.findViewById(R.id.stream_quality_icon);
        if (mResolutionButton != null) {
            mResolutionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    processQualityTracks(context);
                }
            });
        }
    }


    /**
     * Reads the selector's current mapping for renderer 0 and builds one "Auto" row per track
     * group, followed by a row for each track. With one group of three tracks the rows are Auto,
     * t0, t1 and t2, and list position 2 maps to track index 1 in applySelection. Before the
     * selector has mapped any tracks, the resulting exception is caught and printed and no dialog
     * appears.
     */
    void processQualityTracks(Context context) {
        try {
            mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            trackGroupArray = mappedTrackInfo.getTrackGroups(RENDER_INDEX_VIDEO);
            trackSelectorParameters = trackSelector.getParameters();
            ArrayList<String> trackNames = new ArrayList<>();
            ArrayList<Track> tracks = new ArrayList<>();

            for (int groupIndex = 0; groupIndex < trackGroupArray.length; groupIndex++) {
                TrackGroup trackGroup = trackGroupArray.get(groupIndex);
                Track auto = new Track(RENDER_INDEX_VIDEO, 0, "Auto");
                auto.setSelected("-1".equals(selectedBitrate) ? true : false);
                tracks.add(auto);
                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                    Track track = new Track(RENDER_INDEX_VIDEO, trackIndex, trackNameProvider.getTrackName(trackGroup.getFormat(trackIndex)));
                    track.setSelected(String.valueOf(trackIndex).equals(selectedBitrate) ? true : false);
                    // Converts bits per second to kbit/s with integer division: 1,500,000 gives
                    // 1500, and an unknown bitrate of -1 gives 0.
                    track.setBitrate(trackGroup.getFormat(trackIndex).bitrate / 1000);
                    // Label from the frame height; a 720-pixel-high format gives "720p".
                    track.setResolution(trackGroup.getFormat(trackIndex).height + "p");
                    tracks.add(track);
                    trackNames.add(trackNameProvider.getTrackName(trackGroup.getFormat(trackIndex)));
                }
            }
            showAlert(trackNames, context, tracks);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the rows in a bottom-aligned, full-width dialog. A tap applies the row's selection
     * through applySelection and closes the dialog. The window size and gravity are set after
     * show() on the dialog's window.
     */
    void showAlert(ArrayList<String> rates, Context context, ArrayList<Track> tracks) {
        final Dialog dialog = new Dialog(context, R.style.DialogThemeBitrate);
        dialog.setContentView(R.layout.bit_rate_dialog);
        dialog.setTitle("Title...");
        final ListView listView = (ListView) dialog.findViewById(R.id.list_rate);
        BitRateAdapter bitRateAdapter = new BitRateAdapter(context, tracks);
        listView.setAdapter(bitRateAdapter);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            applySelection(position, tracks);
            dialog.dismiss();
        });
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    private void applySelection(int pos, ArrayList<Track> tracks) {
        // Position 0 is the Auto row, which clears the override so the adaptive selection picks
        // among all the group's tracks. Any other position p maps to track index p - 1. Tapping the
        // track that is already selected returns without touching the selector.
        if (pos == 0) {
            selectedBitrate = "-1";
            trackSelector.setParameters(trackSelector.buildUponParameters().clearSelectionOverrides(RENDER_INDEX_VIDEO));
            return;
        } else {
            if (String.valueOf(pos - 1).equals(selectedBitrate)) {
                return;
            }
            // Empty text matches neither "-1" nor any index until onTracksChanged stores the newly
            // selected format's id.
            selectedBitrate = "";
            // RENDER_INDEX_VIDEO is passed here as the group index, so the override always picks
            // the single track pos - 1 within group 0.
            override = new DefaultTrackSelector.SelectionOverride(RENDER_INDEX_VIDEO, pos - 1);
        }
        // Uses trackGroupArray as cached by the last processQualityTracks call. Existing overrides
        // for renderer 0 are cleared before the new one is set, so only one override is in force.
        trackSelector.setParameters(trackSelector.buildUponParameters()
                .clearSelectionOverrides(RENDER_INDEX_VIDEO)
                .setSelectionOverride(RENDER_INDEX_VIDEO, trackGroupArray, override));
    }

    /**
     * Creates the selector with an adaptive selection factory and default parameters, then a
     * player built on that selector. The player is attached to the view, and the controller is
     * enabled according to showControler and shown at once.
     */
    private SimpleExoPlayer initExoPlayerFactory(Context context, PlayerView simpleExoPlayerView) {
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(context, videoTrackSelectionFactory);
        trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();
        trackSelector.setParameters(trackSelectorParameters);
        player = new SimpleExoPlayer.Builder(context)
                .setTrackSelector(trackSelector)
                .build();
        // Uses the "Exo2" user agent; it backs the ad media loaded through AdsMediaSource and the
        // HLS source in setMediaSourceWithAdsfine.
        dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "Exo2"), defaultBandwidthMeter);
        simpleExoPlayerView.setPlayer(player);
        this.simpleExoPlayerView = simpleExoPlayerView;
        this.simpleExoPlayerView.setUseController(showControler);
        this.simpleExoPlayerView.showController();
        return player;
    }

    /**
     * Makes a new loader on every call from the parsed ad tag URL; the previous loader is released
     * only through releaseAdsLoader.
     */
    private ImaAdsLoader getImaAdsLoader(Context context, String adContentUrl) {
        ABPLogs.getInstance().e(TAG, "getImaAdsLoader: adContentUrl :: " + adContentUrl);
        return new ImaAdsLoader(context, Uri.parse(adContentUrl));

    }

    /**
     * Prepares videoUrl as HLS with no ads, starting at position 0 and playing at once, whatever
     * the isPlayWhenReady argument says.
     */
    private void setMediaSourceWithAdsfine(Context context, SimpleExoPlayer player, String videoUrl, String adContentUrl, PlayerView simpleExoPlayerView, boolean isPlayWhenReady) {
        MediaSource videoSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUrl));
        player.seekTo(0);
        player.prepare(videoSource);
        player.setPlayWhenReady(true);
    }

    /**
     * Builds the content source from the URL's type and binds a new IMA loader to the player. It
     * wraps both in an AdsMediaSource, whose ad media is loaded through dataSourceFactory, and
     * prepares it. Ad callbacks arrive in the anonymous manager below. Exceptions are logged and
     * passed to setErrorCallBack.
     */
    private void setMediaSourceWithAds(Context context, SimpleExoPlayer player, String videoUrl, String adContentUrl,
                                       PlayerView playerView, boolean isPlayWhenReady) {
        try {
            MediaSource originalMediaSource = buildMediaSource(Uri.parse(videoUrl), null, null);
            adsLoader = getImaAdsLoader(context, adContentUrl);
            // Binds the loader to the player built by initExoPlayerFactory before the
            // AdsMediaSource that uses it is prepared below.
            adsLoader.setPlayer(this.player);
            adsLoader.setEventListenerCallBackToManager(new ImaAdsLoaderEventCallBackManager(context, videoUrl, adContentUrl, playerView) {
                @Override
                public void onAdLoadError(String message, String error, Context context, String videoUrl, String adContentUrl, PlayerView playerView) {
                    ABPLogs.getInstance().i(TAG, "onAdLoadError "
                            + "message " + message);
                    if (!TextUtils.isEmpty(error)) {
                        ABPLogs.getInstance().i(TAG, "onAdLoadError "
                                + "error " + error);
                    }
                    if (imaAdsListner != null)
                        imaAdsListner.onAdLoadError(message);
                }

                @Override
                public void onAdEvent(final AdEvent adEvent, final Context context, String videoUrl, String adContentUrl, PlayerView fullScreenPlayerView) {
                    try {
                        // LOG and AD_PROGRESS events are left out of this debug log; every event
                        // still goes through the switch below.
                        if (adEvent.getType() != AdEvent.AdEventType.LOG && adEvent.getType() != AdEvent.AdEventType.AD_PROGRESS) {
                            Log.d(TAG, "onAdEvent MANAGER: " + adEvent);
                        }

                        switch (adEvent.getType()) {
                            case LOADED:
                                try {
                                    // A loaded ad starts playback only when the caller asked for
                                    // play-when-ready. Any failure, such as a view without a
                                    // player, is ignored.
                                    if (isPlayWhenReady) {
                                        fullScreenPlayerView.getPlayer().setPlayWhenReady(true);
                                        Log.d(TAG, "onAdEvent: Ad loaded true");
                                    } else {
                                        Log.d(TAG, "onAdEvent: Ad loaded false");
                                    }
                                } catch (Exception ignored) {
                                }
                                break;
                            case CONTENT_PAUSE_REQUESTED:
                                Log.d(TAG, "content pause");
                                break;
                            case STARTED:
                                if (imaAdsListner != null) {
                                    // A content position of 0 or less means the ad plays before
                                    // the content, so it is reported as a start; any later
                                    // position is reported as a midroll.
                                    if (ExoPlayerManager.this.player.getContentPosition() <= 0) {
                                        imaAdsListner.onAdStarted(adEvent);
                                    } else
                                        imaAdsListner.onMidrollAdStarted(adEvent);
                                }
                                break;
                            case SKIPPED:
                                if (imaAdsListner != null)
                                    imaAdsListner.onAdSkipped();
                                break;
                            case LOG:
                                // A LOG event with no ad attached is reported to the listener as
                                // an ad load error. The content is then started without ads, from
                                // the source its URL type calls for.
                                if (adEvent.getAd() == null && imaAdsListner != null) {
                                    imaAdsListner.onAdLoadError(adEvent.getAdData().toString());
                                }
                                // Start the content only once when the ad fails to load
                                if (!isLoadedPreventFromMultipleCall) {
                                    ABPLogs.getInstance().i(TAG, "onAdEvent MANAGER: " + adEvent);
                                    isLoadedPreventFromMultipleCall = true;
                                    // A fresh content source without ads replaces the ad-wrapped
                                    // one. performPlayAction prepares it and seeks to any stored
                                    // resume position.
                                    MediaSource videoSource = buildMediaSource(Uri.parse(videoUrl), null, null);
                                    performPlayAction(context, videoSource, isPlayWhenReady);
                                }
                                break;
                            case COMPLETED:
                                if (imaAdsListner != null)
                                    imaAdsListner.onAdCompleted();
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        ABPLogs.getInstance().e(TAG, "onAdEvent: setMediaSourceWithAds: ", e);
                    }
                }
            });
            // The ad tag URL serves both as the ads DataSpec and as the ads id; the playerView
            // supplies the ad UI overlay.
            performPlayAction(context, new AdsMediaSource(originalMediaSource, new DataSpec(Uri.parse(adContentUrl)), adContentUrl,
                    new DefaultMediaSourceFactory(dataSourceFactory), adsLoader, playerView), isPlayWhenReady);
        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "setMediaSourceWithAds: ", e);
            setErrorCallBack(e);
        }
    }

    /**
     * Null before onCreate has built a player and after release.
     */
    public SimpleExoPlayer getPlayer() {
        return this.player;
    }

    /**
     * Does nothing if the source or the player is null. Otherwise it prepares, applies
     * playWhenReady, adds a listener that forwards loading, state and error changes to the
     * callback, and seeks to any stored resume position. It then creates and activates a
     * MediaSessionCompat connected to the player.
     */
    private void performPlayAction(Context context, MediaSource videoSource, boolean isPlayWhenReady) {
        ABPLogs.getInstance().e(TAG, "performPlayAction: isPlayWhenReady :: " + isPlayWhenReady);
        if (videoSource != null && player != null) {
            player.prepare(videoSource);
            player.setPlayWhenReady(isPlayWhenReady);

            player.addListener(new PlayerEventListener(TAG) {

                @Override
                public void onTracksChanged(final Tracks tracks) {
                    // Copies the format id of renderer 0's active selection into selectedBitrate,
                    // but only after a manual pick. Auto keeps "-1". A null selection fails the
                    // instanceof test and is skipped.
                    TrackSelectionArray trackSelections = player.getCurrentTrackSelections();
                    if (!selectedBitrate.equals("-1") && trackSelections.get(0) instanceof ExoTrackSelection)
                        selectedBitrate = ((ExoTrackSelection) trackSelections.get(0)).getSelectedFormat().id;
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                    ABPLogs.getInstance().e(TAG, "onLoadingChanged: isLoading :: " + isLoading);
                    if (getExoPlayerCallBack() != null)
                        getExoPlayerCallBack().onLoadingChanged(isLoading);
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    ABPLogs.getInstance().e(TAG, "onPlayerStateChanged: playWhenReady :: " + playWhenReady + " :: " +
                            "playbackState :: " + playbackState);
                    if (getExoPlayerCallBack() != null)
                        getExoPlayerCallBack().onPlayerStateChanged(playWhenReady, playbackState);
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    ABPLogs.getInstance().e(TAG, "onPlayerError: ", error);
                    if (getExoPlayerCallBack() != null)
                        getExoPlayerCallBack().onPlayerError(error);
                }
            });

            // -1 is the "no stored position" value, so a fresh start plays from the default
            // position.
            if (mResumePosition != -1L) {
                player.seekTo(mResumePosition);
            }

            // Connects the player to a media session so system media controls can drive it;
            // release deactivates and releases it.
            mediaSession = new MediaSessionCompat(context, "video player");
            mediaSessionConnector = new MediaSessionConnector(mediaSession);
            mediaSessionConnector.setPlayer(player);
            mediaSession.setActive(true);
        }
    }


    private MediaSource buildMediaSource(Uri uri, Handler handler,
                                         MediaSourceEventListener listener) {
        // The type comes from the URI, e.g. a ".m3u8" path gives HLS and an ".mpd" path gives
        // DASH. Anything unrecognised falls to the progressive (extractor) source.
        int type = Util.inferContentType(uri);
        ABPLogs.getInstance().e(ABPLogs.ABP_MESSAGES_TAG, "type " + type);
        MediaItem mediaItem = MediaItem.fromUri(uri);
        MediaSource source;
        // A type this switch does not handle throws IllegalStateException. setMediaSourceWithAds
        // catches it and reports it to setErrorCallBack, while in the LOG fallback the onAdEvent
        // catch only logs it.
        switch (type) {
            case C.CONTENT_TYPE_SS:
                source = new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory), manifestDataSourceFactory).
                        createMediaSource(mediaItem);
                break;
            case C.CONTENT_TYPE_DASH:
                source = new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory), manifestDataSourceFactory).
                        createMediaSource(mediaItem);
                break;
            case C.CONTENT_TYPE_HLS:
                source = new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem);
                break;
            case C.CONTENT_TYPE_OTHER:
                source = new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(mediaItem);
                break;
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
        // An event listener is added only when both a handler and a listener are given; every call
        // in this class passes null for both.
        if (handler != null && listener != null) {
            source.addEventListener(handler, listener);
        }
        return source;
    }

    /**
     * Returns the player's Player.STATE_* value, or -1 when there is no player.
     */
    public int getPlaybackState() {
        if(player != null){
            return player.getPlaybackState();
        }else
            return -1;
    }

    /**
     * Releases the ads loader first, then stops, clears and releases the player and sets it to
     * null. It then deactivates the media session and resets the view references and flags. Any
     * exception is printed to standard output with a "#####" prefix.
     */
    public void release() {
        try {
            releaseAdsLoader();
            if (player != null) {
                // The player is stopped and its media cleared before release.
                player.stop();
                player.clearMediaItems();
                player.release();
                player = null;
            }
            if (mediaSession != null) {
                mediaSession.setActive(false);
                mediaSession.release();
            }

            simpleExoPlayerView = null;
            mFullScreenIcon = null;
            mFullScreenDialog = null;
            // Cleared so the next prepare does not seek to the position saved for the old content.
            mResumePosition = -1L;
            mExoPlayerFullscreen = false;
            isLiveMediaAction = false;
            // With no callback left, later errors passed to setErrorCallBack are only printed.
            exoPlayerCallBack = null;
        } catch (Exception e) {
            String message = e.getMessage();
            System.out.println("##### " + message);
        }

    }

    private void releaseAdsLoader() {
        if (adsLoader != null) {
            // The loader is released and set to null, so a second call does nothing.
            adsLoader.release();
            adsLoader = null;
            try {
                // Removes the ad UI views the loader added to the player view's overlay frame.
                if (pPlayerView != null)
                    pPlayerView.getOverlayFrameLayout().removeAllViews();
            } catch (Exception e) {
                ABPLogs.getInstance().e(TAG, "releaseAdsLoader: ", e);
            }
        }
    }

    /**
     * Turns the controller back on even if onCreate was told to hide it, then resumes playback.
     * The player keeps its own position, so no seek happens here.
     */
    public void onResume() {
        if (player != null) {
            if (simpleExoPlayerView != null)
                simpleExoPlayerView.setUseController(true);
            player.setPlayWhenReady(true);
        }
    }

    public void onResumeLiveTv() {
        if (player != null) {
            if (simpleExoPlayerView != null)
                simpleExoPlayerView.setUseController(true);
            player.setPlayWhenReady(true);
            // Mutes the player, and the line below also mutes it through its audio component.
            player.setVolume(0f);
            player.getAudioComponent().setVolume(0f);
        }
    }

    public boolean isPlayingAd() {
        return player != null && player.isPlayingAd();
    }

    public void onPause() {
        if (player != null) {
            player.setPlayWhenReady(false);
            // Stores the content position, which leaves out any ad position, for performPlayAction
            // to seek to after the next prepare.
            mResumePosition = player.getContentPosition();

        }
    }

    private boolean isLiveMediaAction() {
        return isLiveMediaAction;
    }

    public void setLiveMediaAction(boolean isLiveMediaAction) {
        this.isLiveMediaAction = isLiveMediaAction;
        // Also re-arms the LOG fallback, so the content can be prepared once more without ads.
        isLoadedPreventFromMultipleCall = false;
    }

    public void setFullScreenOffButton() {
        // Simulates a tap, which toggles the mode. It leaves fullscreen when in it, and enters it
        // only if the player is set to play.
        if (mFullScreenButton != null)
            mFullScreenButton.performClick();
    }

    public void setFullScreenMode(boolean isChecked) {
        if (mFullScreenButton != null) {
            if (isChecked)
                mFullScreenButton.setVisibility(View.VISIBLE);
            else
                mFullScreenButton.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the fullscreen icon, duration, time bar, position and fullscreen button in the
     * controller. The scrub listener only logs positions. Any exception, for example from a layout
     * without these views, goes to setErrorCallBack.
     */
    private void initFullScreenButton(Context context, PlayerView playerView, FrameLayout mainFrameLayout) {

        try {

            PlayerControlView controlView = (PlayerControlView) simpleExoPlayerView.findViewById(R.id.exo_controller);
            mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
            TextView mDurationTimeTv = controlView.findViewById(R.id.exo_duration);
            DefaultTimeBar mTimeSeekbar = controlView.findViewById(R.id.exo_progress);
            mTimeSeekbar.addListener(new TimeBar.OnScrubListener() {
                @Override
                public void onScrubStart(TimeBar timeBar, long position) {
                    Log.d("VideoProgress1", String.valueOf(position));

                }

                @Override
                public void onScrubMove(TimeBar timeBar, long position) {
                    Log.d("VideoProgress2", String.valueOf(position));

                }

                @Override
                public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                    Log.d("VideoProgress3", String.valueOf(position));

                }
            });
            TextView mPlayTimeTv = controlView.findViewById(R.id.exo_position);
            mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_frameLayout);
            // Live media hides the duration, seek bar and position with INVISIBLE, which keeps
            // their space in the layout; other media shows them.
            if (isLiveMediaAction()) {
                if (mDurationTimeTv != null)
                    mDurationTimeTv.setVisibility(View.INVISIBLE);
                if (mTimeSeekbar != null)
                    mTimeSeekbar.setVisibility(View.INVISIBLE);
                if (mPlayTimeTv != null)
                    mPlayTimeTv.setVisibility(View.INVISIBLE);

            } else {
                if (mDurationTimeTv != null)
                    mDurationTimeTv.setVisibility(View.VISIBLE);
                if (mTimeSeekbar != null)
                    mTimeSeekbar.setVisibility(View.VISIBLE);
                if (mPlayTimeTv != null)
                    mPlayTimeTv.setVisibility(View.VISIBLE);
            }


            if (mFullScreenButton != null) {
                // A tap while windowed opens fullscreen only if the player is set to play; a tap
                // while fullscreen always closes it.
                mFullScreenButton.setOnClickListener(view -> {
                    if (!mExoPlayerFullscreen) {
                        if (isPlay()) {
                            openFullscreenDialog(context, mainFrameLayout, false);
                        }
                    } else {
                        closeFullscreenDialog(context, playerView, mainFrameLayout, false);
                    }
                });
            }

               // The button is always made visible here; setFullScreenMode(false) can hide it
               // later.
               setFullScreenMode(true);
            if (mFullScreenIcon != null)
                mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_full_screen));

        } catch (Exception e) {
            setErrorCallBack(e);
        }
    }

    /**
     * Does the same toggle as the button, with isAutoRotate true. Opening then adds no orientation
     * request, and closing notifies onPortrait only once the device is already portrait.
     */
    public void autoRotate(Context context, FrameLayout mainFrameLayout, PlayerView playerView) {
        if (!mExoPlayerFullscreen) {
            if (isPlay())
                openFullscreenDialog(context, mainFrameLayout, true);
        } else
            closeFullscreenDialog(context, playerView, mainFrameLayout, true);
    }

    /**
     * True when playWhenReady is set, which also holds while buffering.
     */
    public boolean isPlay() {
        return (player != null && player.getPlayWhenReady());
    }

    /**
     * context must be an Activity; a ClassCastException is caught and reported. In portrait from
     * the button, it requests landscape and calls onLandScape. In landscape it calls onLandScape
     * only. In portrait from autoRotate, it returns without changing anything.
     */
    private void openFullscreenDialog(Context context, FrameLayout mainFrameLayout, boolean isAutoRotate) {
        try {
            Activity activity = (Activity) context;
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !isAutoRotate) {
                ((Activity) context).setRequestedOrientation(SCREEN_ORIENTATION_LANDSCAPE);
                if (getExoPlayerCallBack() != null)
                    getExoPlayerCallBack().onLandScape(isAutoRotate);

            } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (getExoPlayerCallBack() != null)
                    getExoPlayerCallBack().onLandScape(isAutoRotate);
            } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && isAutoRotate) {
                return;
            }

            if (simpleExoPlayerView != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) simpleExoPlayerView.getLayoutParams();
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                // Both the player view and its container are given the full device height in
                // pixels and match the parent's width.
                params.height = getDeviceHeight(activity);
                simpleExoPlayerView.setLayoutParams(params);
            }

            if (mainFrameLayout != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainFrameLayout.getLayoutParams();
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                params.height = getDeviceHeight(activity);
                mainFrameLayout.setLayoutParams(params);
                mainFrameLayout.setVisibility(View.VISIBLE);
            }
            if (activity.getActionBar() != null)
                activity.getActionBar().hide();
            if (mFullScreenIcon != null)
                mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_action_return_from_full_screen));
            // Set before the window flag changes, so the next tap or autoRotate closes fullscreen.
            mExoPlayerFullscreen = true;
            setFullscreen(true, activity, isAutoRotate);
        } catch (Exception e) {
            setErrorCallBack(e);
        }
    }

    /**
     * From the button, it requests portrait and calls onPortrait. From autoRotate, it calls
     * onPortrait only when the device is already portrait. Both views are then restored to 16:9,
     * the action bar and the enter icon come back, and the window leaves fullscreen. Errors here
     * are only logged and never reach the callback.
     */
    private void closeFullscreenDialog(Context context, PlayerView playerView, FrameLayout mainFrameLayout, boolean isAutoRotate) {
        try {

            Activity activity = (Activity) context;
            if (!isAutoRotate) {
                ((Activity) context).setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                if (getExoPlayerCallBack() != null)
                    getExoPlayerCallBack().onPortrait(isAutoRotate);
            } else {
                if (activity.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT) {
                    if (getExoPlayerCallBack() != null)
                        getExoPlayerCallBack().onPortrait(isAutoRotate);
                }
            }

            // After release sets simpleExoPlayerView to null, the passed-in playerView is used so
            // the layout can still be restored.
            if (simpleExoPlayerView == null) {
                simpleExoPlayerView = playerView;
            }
            com.gardania.starnews.hin.util.Util.setPlayerHeightWidth169Ratio(simpleExoPlayerView);
            com.gardania.starnews.hin.util.Util.setPlayerHeightWidth169Ratio(mainFrameLayout);
            if (activity.getActionBar() != null)
                activity.getActionBar().show();
            mExoPlayerFullscreen = false;
            if (mFullScreenIcon != null)
                mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_action_full_screen));
            setFullscreen(false, activity, isAutoRotate);

        } catch (Exception e) {
            ABPLogs.getInstance().e(TAG, "closeFullscreenDialog: ", e);

        }
    }

    private synchronized ExoPlayerCallBack getExoPlayerCallBack() {
        return this.exoPlayerCallBack;
    }

    /**
     * Height of the display in pixels, from the app's Util.getDisplayMetrics.
     */
    private int getDeviceHeight(Activity activity) {
        DisplayMetrics displayMetrics = com.gardania.starnews.hin.util.Util.getDisplayMetrics(activity);
        return displayMetrics.heightPixels;
    }

    private void setFullscreen(boolean fullscreen, Activity activity, boolean isAutoRotate) {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        if (fullscreen) {
            // Adds or removes only FLAG_FULLSCREEN, keeping the window's other flags as they are.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        activity.getWindow().setAttributes(attrs);
    }

    private void setErrorCallBack(Exception e) {
        // Errors go to the callback when one is set and are otherwise printed to standard error.
        if (getExoPlayerCallBack() != null)
            getExoPlayerCallBack().onError(e);
        else
            e.printStackTrace();
    }

    public void setExoPlayerCallBack(ExoPlayerCallBack exoPlayerCallBack) {
        this.exoPlayerCallBack = exoPlayerCallBack;

    }

    public void setImaAdsCallBack(ImaAdsListner imaAdsListner) {
        this.imaAdsListner = imaAdsListner;
    }

    /**
     * Builds a FrameLayout that fills its parent and aligns to the top, and keeps it in
     * mFullScreenDialog; release sets the field back to null.
     */
    private void initFullScreenDialog(Context context) {
        mFullScreenDialog = new FrameLayout(context);
        FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP
        );
        if (mFullScreenDialog != null)
            mFullScreenDialog.setLayoutParams(frameLayout);

    }

    public void trackPlayPauseEvent(boolean isPlaying, VideoDetailActivity videoDetailActivity) {
        // An event passes if more than 800 ms have gone by since the last accepted one, or while
        // AutoPlay has not been sent yet. For example, AutoPlay goes at 0 ms, a play report at 500
        // ms is dropped, and one at 900 ms is sent as "Play Started".
        if ((new Date().getTime() - lastEventCalled) > 800 || !autoPlayVideo) {
            lastEventCalled = new Date().getTime();
            if (isPlaying) {
                if (!autoPlayVideo) {
                    autoPlayVideo = true;
                    videoDetailActivity.trackEventVideoAction("AutoPlay");
                } else {
                    if (!firstTimePlayVideo) {
                        firstTimePlayVideo = true;
                        videoDetailActivity.trackEventVideoAction("Play Started");
                    } else
                        videoDetailActivity.trackEventVideoAction("Play");
                }
            } else {
                // Not playing is always sent as "Pause". A pause does not set autoPlayVideo, so a
                // pause before any playing report is never throttled.
                videoDetailActivity.trackEventVideoAction("Pause");
            }
        }
    }

    /**
     * Uses the same flags and timestamp as the VideoDetailActivity overload but reports through
     * ActivityLiveTv2.trackEvents. Calls to either overload therefore throttle each other.
     */
    public void trackPlayPauseEvent(boolean isPlaying,ActivityLiveTv2 videoDetailActivity) {
        if ((new Date().getTime() - lastEventCalled) > 800 || !autoPlayVideo) {
            lastEventCalled = new Date().getTime();
            if (isPlaying) {
                if (!autoPlayVideo) {
                    autoPlayVideo = true;
                    videoDetailActivity.trackEvents("AutoPlay");
                } else {
                    if (!firstTimePlayVideo) {
                        firstTimePlayVideo = true;
                        videoDetailActivity.trackEvents("Play Started");
                    } else
                        videoDetailActivity.trackEvents("Play");
                }
            } else {
                videoDetailActivity.trackEvents("Pause");
            }
        }
    }

    public void trackEvents(String message,BaseActivity baseActivity) {
        Log.d("sendEvents:", message);
        // Sends the message with the application's current screen name and data layer. The second
        // argument is the current channel id with ":Live TV" appended, and the fourth is an empty
        // string.
        baseActivity.sendFirebaseEventsWithDataLayer(ABPLiveApplication.getInstance().screenName
                , com.gardania.starnews.hin.util.Util.getCurrentChannelId() + ":Live TV"
                , message, "", ABPLiveApplication.getInstance().currentDataLayer);
    }
}
