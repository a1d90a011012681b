/*
 * Plays a live TV stream or a related video in a fragment, either as video through an
 * ExoPlayerManager or as audio only through a MediaPlayer, and lists related videos below the
 * player. At first sight the live stream starts, and the section list is fetched as request 37,
 * turned into typed rows and shown by a TabsLiveTvAdapter whose clicks call back into this
 * fragment. In onResponse, request 35 parses an article detail and chains request 36, whose stream
 * URL goes to initializeIMAPlayer, which stops whichever player is running before starting one.
 * Ending media advances to the next plain row, and visibility, pause and resume callbacks pause or
 * restart both players.
 */
package com.gardania.starnews.hin.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.LiveTvAndShowActivity;
import com.gardania.starnews.hin.adapter.TabsLiveTvAdapter;
import com.gardania.starnews.hin.adapter.base.BaseNewsItemAdsAdapter;
import com.gardania.starnews.hin.db.AbpDB;
import com.gardania.starnews.hin.exo.ExoPlayerCallBack;
import com.gardania.starnews.hin.exo.ExoPlayerManager;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.ShowsLiveTvModel;
import com.gardania.starnews.hin.model.VideoDetailResponse;
import com.gardania.starnews.hin.net.JsonParsing;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;
import com.gardania.starnews.hin.view.SnappingLinerLayoutManager;

import java.util.ArrayList;

/**
 * Registered by setRelatedVideoAdapter as the adapter's row click listener; the adapter also gets
 * a direct reference for the header icons.
 */
public class LiveTVFragment extends BaseFragment implements BaseNewsItemAdsAdapter.OnRelatedVideoClickListener {

    private FrameLayout main_media_frame;
    private PlayerView player_view;
    /**
     * Last URL given to initializeIMAPlayer; the header audio and video icons reuse it to switch
     * the same item between audio and video.
     */
    private String currentVideoUrl;
    private String campaignId;
    /**
     * Holds the savedInstanceState passed to onViewCreated, not the arguments; it is forwarded to
     * exoPlayerManager.onCreate.
     */
    private Bundle bundle;
    private RecyclerView relatedVideoRecyclerView;
    private ArrayList<ShowsLiveTvModel> relatedVideoList;
    private TabsLiveTvAdapter tabsLiveTvAdapter;
    private ProgressBar progressBar;

    /**
     * Non-null only between playSimpleAudioFile and stopAudioPlayer; audioPlayerPrepared turns
     * true in onPrepared and gates the start() calls, because a MediaPlayer must be prepared
     * before it can start.
     */
    private MediaPlayer audioPlayer;
    private boolean audioPlayerPrepared;
    /**
     * Keys for the tag bundles sent with requests; onResponse only tests whether a key is present,
     * never its value.
     */
    private String NOW_AUDIO_PLAYING = "nowAudioPlaying";
    private String NOW_VIDEO_PLAYING = "nowVideoPlaying";
    private String NOW_CATEGORY_LISTING = "nowCategoryListing";

    private ImageView audioPlayPauseIcon;
    private SeekBar audioSeekBar;
    private boolean isLiveTv;
    /**
     * Seek position in milliseconds last picked on the seek bar; upDateAudioSeekBar skips progress
     * values below it, and stopAudioPlayer resets it to 0.
     */
    private int selectSeekBar;
    /**
     * Row index in relatedVideoList that playNextVideo advances from when media ends.
     */
    private int currentAudioVideoPosition = 1;
    /**
     * First index of the response list turned into rows, and the index playNextVideo wraps back
     * to.
     */
    private int LIST_START_INDEX = 1;
    /**
     * Set by the share icon and cleared in onResumeFragment; while set, onBackPressed in landscape
     * leaves the player's full screen state alone.
     */
    private boolean isShareLinkClick;
    private ABPTextView totalAudioTime;
    private ABPTextView audioCurrentTime;
    private ExoPlayerManager exoPlayerManager;
    /**
     * Whether the video player was playing at the last pause; onResumeFragment resumes it only
     * when true.
     */
    private boolean exoPlayerManagerIsPlay;
    private String liveTvUrl;
    private String liveTvVideoSectionUrl;
    /**
     * When false, the next play page-load event is skipped because the caller already logged its
     * own switch event; each analytics path sets it back to true.
     */
    private boolean newsTracker = false;
    private LinearLayout audioControlarLayout;
    private ImageView audioIconBgImage;
    /**
     * Original arguments kept so a tab click can reload the same live TV URLs.
     */
    private Bundle oldLiveTvBundleArgument;
    private boolean playLiveTvSectionUrl;
    private boolean isComeFromLiveTvStrip;

    public static LiveTVFragment newInstance(Bundle bundle) {
        LiveTVFragment fragment = new LiveTVFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds either the placeholder built by setLiveTvUrlAndDetail or the detail parsed from
     * request 35; analytics, sharing and the live row read its id, title and post URL.
     */
    public VideoDetailResponse videoDetailResponse;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_live_tv;
    }

    @Override
    protected void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState, LiveTvAndShowActivity liveTvAndShowActivity, Bundle bundle) {
        this.bundle = savedInstanceState;
        oldLiveTvBundleArgument = bundle;
        findViewId(view);
        getArgumentData(bundle);
        setPreRoll();
        setLiveTvUrlAndDetail();
        getCategoryNewsListRequest(getCategoryTagBundle());
        initGoogleAnalytics();
        setClickListener();
    }

    @Override
    public void onTabClickListener(TextView textView, TabLayout tabLayout, int position) {
        getArgumentData(oldLiveTvBundleArgument);
        setLiveTvUrlAndDetail();
        initializeIMAPlayer(liveTvUrl, true, false);
        tabsLiveTvAdapter = null;
        getCategoryNewsListRequest(getCategoryTagBundle());
        initGoogleAnalytics();
    }

    /**
     * Resets videoDetailResponse to a live TV placeholder; its post URL is set only when a channel
     * config exists and gives a non-empty site URL.
     */
    private void setLiveTvUrlAndDetail() {
        videoDetailResponse = new VideoDetailResponse();
        videoDetailResponse.setTitle("Watch the Northwind live TV");

        if (pLiveTvAndShowActivity.getChannelConfigModelInstance() != null && !getLiveTvWebSiteUrl().isEmpty()) {
            videoDetailResponse.setPost_url(getLiveTvWebSiteUrl());
        }
    }

    /**
     * Returns the channel config's live TV site URL, or an empty string when there is no config;
     * analytics use it as the page URL.
     */
    private String getABPS_C_C_GetLiveTvWebSiteUrl() {
        String newsUrl = "";
        if (pLiveTvAndShowActivity.getChannelConfigModelInstance() == null) {
            newsUrl = "";
        } else {
            newsUrl = pLiveTvAndShowActivity.getChannelConfigModelInstance().getLivetvwebsiteurl();
        }
        return newsUrl;
    }

    /**
     * Logs the page load with internal labels, or with push notification labels and the campaign
     * id when the arguments carried one, then arms newsTracker.
     */
    private void initGoogleAnalytics() {
        if (TextUtils.isEmpty(campaignId)) {
            Util.pageLoadEvent("Live Tv", getABPS_C_C_GetLiveTvWebSiteUrl(),
                    "Internal", "Home", null, -1);
        } else {
            Util.pageLoadEvent("Live Tv", getABPS_C_C_GetLiveTvWebSiteUrl(),
                    "lorneNia", "pushNotification", campaignId, -1);
        }

        newsTracker = true;
    }

    /**
     * Listeners act only while an audio player exists, so taps and drags before audio starts do
     * nothing.
     */
    private void setClickListener() {

        audioPlayPauseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioPlayer != null) {
                    setPlayAndPauseIcon();
                }
            }
        });

        // The touch listener runs before the SeekBar handles the event, so each seek uses the
        // progress left by the previous event; returning false lets the SeekBar still follow the
        // drag. Progress is in milliseconds because onPrepared sets the maximum to the duration.
        audioSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (audioPlayer != null) {
                    //update pos
                    selectSeekBar = audioSeekBar.getProgress();
                    audioPlayer.seekTo(selectSeekBar);
                }
                return false;
            }
        });

    }

    /**
     * Same campaign-based choice of labels as initGoogleAnalytics, but with the caller's channel,
     * title and URL.
     */
    private void trackScreenLorneNiaPlayAction(String channel, String title, String url) {
        if (TextUtils.isEmpty(campaignId)) {
            Util.pageLoadEvent(channel, title, url,
                    "Internal", "Home", null, -1);
        } else {
            Util.pageLoadEvent(channel, title, url,
                    "lorneNia", "pushNotification", campaignId, -1);
        }
    }

    /**
     * Switches the header row to audio, releasing video first so only one player runs. For the
     * live row the audio URL comes from the channel config, with a fixed fallback when it is
     * empty; other rows rewrite the current video URL. playSimpleAudioFile is called directly, so
     * currentVideoUrl and isLiveTv keep the values of the stream that was playing.
     */
    public void performLiveTvHeaderAudioIcon(int position) {

        if (exoPlayerManager != null) {
            exoPlayerManager.setFullScreenMode(false);
        }

        progressBar.setVisibility(View.VISIBLE);

        releaseVideoExoPlayer();

        String liveTvUrl;
        if (relatedVideoList.get(position).isLiveTvPlaying()) {
            trackScreenLorneNiaPlayAction("VideoToAudio", "Live Tv", getABPS_C_C_GetLiveTvWebSiteUrl());
            // Cleared so the next googleAnalyticsForPlayerAction or trackScreenLorneNia call skips
            // its page load event after this switch event.
            newsTracker = false;
            if (pLiveTvAndShowActivity.getChannelConfigModelInstance() == null) {
                liveTvUrl = "";
            } else {
                liveTvUrl = pLiveTvAndShowActivity.getChannelConfigModelInstance().getLiveTvAudioUrl();
            }
            liveTvUrl = TextUtils.isEmpty(liveTvUrl)
                    ? "http://stream.example/i/live_audio/index_80_a-p.m3u8?sd=10&rebase=on" : liveTvUrl;
            playSimpleAudioFile(liveTvUrl);
            pLiveTvAndShowActivity.trackScreenView(Util.getConcatString("Audio Header Live TV", "", ""));
        } else {
            if (currentVideoUrl != null) {
                trackScreenLorneNiaPlayAction("VideoToAudio", getVideoDetailResponseGetId(), null);
                newsTracker = false;
                // String.replace rewrites every "master" in the URL, so ".../master.m3u8" becomes
                // ".../index_2_a.m3u8".
                playSimpleAudioFile(currentVideoUrl.replace("master", "index_2_a"));
                pLiveTvAndShowActivity.trackScreenView(Util.getConcatString("Video Article Screen:" + getVideoDetailResponseGetId(), "Audio", ""));
            }
        }

    }

    /**
     * Empty string when there is no detail yet, so analytics labels never receive a null response.
     */
    private String getVideoDetailResponseGetId() {
        return videoDetailResponse == null ? "" : videoDetailResponse.getId();
    }

    /**
     * Switches the header row back to video. The live row replays its stored live URL as a live
     * stream; other rows replay currentVideoUrl as on-demand video, with newsTracker cleared so
     * only the switch event is logged.
     */
    public void performLiveTvHeaderVideoIcon(int position) {

        if (exoPlayerManager != null) {
            exoPlayerManager.setFullScreenMode(true);
        }

        if (relatedVideoList.get(position).isLiveTvPlaying()) {
            String liveTvUrl = relatedVideoList.get(position).getLiveTvUrl();
            trackScreenLorneNiaPlayAction("AudioToVideo", "Live Tv", getABPS_C_C_GetLiveTvWebSiteUrl());
            initializeIMAPlayer(liveTvUrl, true, false);
        } else {
            if (currentVideoUrl != null) {
                trackScreenLorneNiaPlayAction("AudioToVideo", getVideoDetailResponseGetId(), null);
                newsTracker = false;
                initializeIMAPlayer(currentVideoUrl, false, false);
            }
        }

    }

    /**
     * Shares the site URL and title stored in the live row, or the current detail's post URL and
     * title; nothing is shared when any of those detail values is null. The share flag stays set
     * until the next resume.
     */
    public void performLiveTvHeaderShareIcon(ImageView imageView, int position) {
        isShareLinkClick = true;

        ShowsLiveTvModel liveTvModel = relatedVideoList.get(position);

        if (liveTvModel.isLiveTvPlaying()) {
            pLiveTvAndShowActivity.shareNews(liveTvModel.getLiveTvWebSiteUrl(), liveTvModel.getLiveTvTitle(), null, null, null);
        } else {
            if (videoDetailResponse != null && videoDetailResponse.getPost_url() != null && videoDetailResponse.getTitle() != null) {
                pLiveTvAndShowActivity.shareNews(videoDetailResponse.getPost_url(), videoDetailResponse.getTitle(), null, null, null);
            }
        }
    }

    /**
     * Reads only keys that are present, so missing keys keep earlier values and a null bundle
     * changes nothing.
     */
    private void getArgumentData(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("campaignId")) {
                campaignId = bundle.getString("campaignId");
            }
            if (bundle.containsKey("liveTvUrl")) {
                liveTvUrl = bundle.getString("liveTvUrl");
            }
            if (bundle.containsKey("liveTvVideoSectionUrl")) {
                liveTvVideoSectionUrl = bundle.getString("liveTvVideoSectionUrl");
            }
            if (bundle.containsKey("isComeFromLiveTvStrip")) {
                isComeFromLiveTvStrip = bundle.getBoolean("isComeFromLiveTvStrip", false);
            }
            if (bundle.containsKey("playLiveTvSectionUrl")) {
                playLiveTvSectionUrl = bundle.getBoolean("playLiveTvSectionUrl", false);
            }
        }
    }

    /**
     * Binds views and sizes the media frame to 16:9 before any player is created.
     */
    private void findViewId(View view) {
        main_media_frame = view.findViewById(R.id.main_media_frame);
        player_view = view.findViewById(R.id.player_view);
        audioControlarLayout = view.findViewById(R.id.audioControlarLayout);
        audioPlayPauseIcon = view.findViewById(R.id.audioPlayPauseIcon);
        audioSeekBar = view.findViewById(R.id.audioSeekBar);
        progressBar = view.findViewById(R.id.progressBar);
        audioIconBgImage = view.findViewById(R.id.audioIconImage);
        relatedVideoRecyclerView = view.findViewById(R.id.relatedVideoRecyclerView);
        totalAudioTime = view.findViewById(R.id.totalAudioTime);
        audioCurrentTime = view.findViewById(R.id.audioCurrentTime);
        Util.setPlayerHeightWidth169Ratio(main_media_frame);
    }

    private String getLiveTvWebSiteUrl() {
        String newsUrl = "";
        if (pLiveTvAndShowActivity.getChannelConfigModelInstance() == null) {
            newsUrl = "";
        } else {
            newsUrl = pLiveTvAndShowActivity.getChannelConfigModelInstance().getLivetvwebsiteurl();
        }
        return newsUrl;
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseFragment();
    }

    /**
     * Clears the share flag so landscape back handling works again after returning from a share.
     */
    private void onResumeFragment() {
        isShareLinkClick = false;
        if (exoPlayerManager != null && exoPlayerManagerIsPlay) {
            exoPlayerManager.onResume();
        }

        // Audio is restarted whenever the fragment is visible and a prepared player exists, even
        // if the user had paused it.
        if (videoFragmentVisible && audioPlayer != null && audioPlayerPrepared) {
            audioPlayer.start();
            audioPlayPauseIcon.setImageResource(R.drawable.ic_action_pause);
        }
    }

    /**
     * Records whether video was playing before pausing it, so onResumeFragment tells a lifecycle
     * pause from a user pause. Audio is paused only when playing, and its icon then shows play.
     */
    private void onPauseFragment() {
        if (exoPlayerManager != null) {
            exoPlayerManagerIsPlay = exoPlayerManager.isPlay();
            exoPlayerManager.onPause();
        }

        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
                audioPlayPauseIcon.setImageResource(R.drawable.ic_action_play);
            }
        }
    }

    /**
     * Both players are released with the view; exceptions are logged so teardown does not throw
     * out of the lifecycle call.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            stopAudioPlayer();
            releaseVideoExoPlayer();
        } catch (Exception e) {
            pLiveTvAndShowActivity.printException(e);
        }
    }

    /**
     * In portrait returns true at once. In landscape with a video player and no share in progress
     * it turns off full screen and returns false; otherwise true.
     */
    @Override
    public boolean onBackPressed() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        } else {
            if (!isShareLinkClick && exoPlayerManager != null) {
                exoPlayerManager.setFullScreenOffButton();
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Marks the last and current rows in the adapter, stores the current row as the auto-advance
     * position and scrolls the list to it.
     */
    private void smoothScrollToPosition(int currentPosition, int lastPosition) {
        ABPLogs.getInstance().i(FRAGMENT_TAG_NAME, "currentPosition " + currentPosition);
        ABPLogs.getInstance().i(FRAGMENT_TAG_NAME, "lastPosition " + lastPosition);
        if (tabsLiveTvAdapter != null) {
            tabsLiveTvAdapter.updateLastPositionInAdapter(lastPosition);
            tabsLiveTvAdapter.updateCurrentPositionInAdapter(currentPosition);
        }
        currentAudioVideoPosition = currentPosition;
        if (relatedVideoRecyclerView != null) {
            relatedVideoRecyclerView.smoothScrollToPosition(currentPosition);
        }
    }

    /**
     * Tag bundles carried with requests so onResponse can tell which kind of action started them.
     */
    private Bundle getVideoTagBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(NOW_VIDEO_PLAYING, true);
        return bundle;
    }

    private Bundle getAudioTagBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(NOW_AUDIO_PLAYING, true);
        return bundle;
    }

    private Bundle getCategoryTagBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(NOW_CATEGORY_LISTING, true);
        return bundle;
    }

    /**
     * A row tap asks for full screen mode when a player exists, then plays the row as video.
     */
    @Override
    public void onViewRowClicked(View view, int position, int lastClickedPosition) {

        if (exoPlayerManager != null) {
            exoPlayerManager.setFullScreenMode(true);
        }

        performPlayVideoAction(false, position, lastClickedPosition, getVideoTagBundle());
    }

    @Override
    public void onViewRowAudioIconClicked(View view, int position, int lastClickedPosition) {
        performPlayVideoAction(true, position, lastClickedPosition, getAudioTagBundle());
    }

    /**
     * Checks bounds and row content, then hands the row's news and URL to the activity together
     * with whether audio was requested. The live TV row, null rows and rows without a URL are
     * ignored.
     */
    private void performPlayVideoAction(boolean isAudioAction, int position, int lastClickedPosition, Bundle tagBundle) {

        if (relatedVideoList != null && relatedVideoList.size() > 0) {
            if (position >= 0 && position < relatedVideoList.size()) {
                ShowsLiveTvModel shows = relatedVideoList.get(position);
                if (shows == null) {
                    return;
                }

                if (!shows.isLiveTvPlaying()) {
                    FeaturedNews news = shows.getFeaturedNews();
                    if (news != null && news.getUrl() != null && !news.getUrl().equals("")) {
                        pLiveTvAndShowActivity.playVideoInVideoTab(isAudioAction, news, news.getUrl(), playLiveTvSectionUrl);
                    }
                }
            }
        }
    }

    /**
     * Builds adapter rows from the response, skipping index 0. Index 1 gives a live TV row (type
     * 2) plus a type 0 row for the same item; each index divisible by 10 gives a type 1 row plus a
     * type 0 row; other indexes give one type 0 row. For 12 items: index 1 gives 2 rows, indexes 2
     * to 9 give 8, index 10 gives 2 and index 11 gives 1, so 13 rows. A one-item list yields no
     * rows.
     */
    private ArrayList<ShowsLiveTvModel> getUpdatedRelatedVideoList(ArrayList<FeaturedNews> videoList) {
        ArrayList<ShowsLiveTvModel> list = new ArrayList<>();

        for (int i = LIST_START_INDEX; i < videoList.size(); i++) {
            FeaturedNews featuredNewsData = videoList.get(i);

            if (i == LIST_START_INDEX) {
                ShowsLiveTvModel shows = new ShowsLiveTvModel();
                shows.setRowNewsType(2);
                shows.setFeaturedNews(featuredNewsData);
                shows.setLiveTvUrl(liveTvUrl);
                // The live row takes its site URL and title from whatever videoDetailResponse
                // holds when the list arrives.
                shows.setLiveTvWebSiteUrl(videoDetailResponse.getPost_url());
                shows.setLiveTvTitle(videoDetailResponse.getTitle());
                shows.setLiveTvPlaying(true);
                list.add(shows);

                ShowsLiveTvModel nativeAd = new ShowsLiveTvModel();
                nativeAd.setRowNewsType(0);
                nativeAd.setFeaturedNews(featuredNewsData);
                nativeAd.setLiveTvPlaying(false);
                list.add(nativeAd);

            } else {
                if (i % 10 == 0) {
                    ShowsLiveTvModel shows = new ShowsLiveTvModel();
                    shows.setRowNewsType(1);
                    shows.setFeaturedNews(featuredNewsData);
                    shows.setLiveTvPlaying(false);
                    // The row is appended after the rows for all earlier items.
                    list.add(shows);

                    ShowsLiveTvModel nativeAd = new ShowsLiveTvModel();
                    nativeAd.setRowNewsType(0);
                    nativeAd.setFeaturedNews(featuredNewsData);
                    nativeAd.setLiveTvPlaying(false);
                    list.add(nativeAd);

                } else {
                    ShowsLiveTvModel shows = new ShowsLiveTvModel();
                    shows.setRowNewsType(0);
                    shows.setFeaturedNews(featuredNewsData);
                    shows.setLiveTvPlaying(false);
                    list.add(shows);
                }
            }

        }
        return list;
    }

    /**
     * The first non-empty response creates the adapter and layout manager. Later responses refill
     * the existing list and notify the existing adapter.
     */
    public void setRelatedVideoAdapter(ArrayList<FeaturedNews> videoList) {
        // A null or empty response leaves the current rows untouched.
        if (videoList != null && videoList.size() > 0) {
            ArrayList<ShowsLiveTvModel> updatedList = getUpdatedRelatedVideoList(videoList);
            if (tabsLiveTvAdapter == null || relatedVideoList == null) {
                // The adapter receives this same list object, so the later clear and addAll change
                // what it shows before notifyDataSetChanged.
                relatedVideoList = updatedList;
                tabsLiveTvAdapter = new TabsLiveTvAdapter(pLiveTvAndShowActivity, relatedVideoList);

                relatedVideoRecyclerView.setHasFixedSize(false);
                SnappingLinerLayoutManager layoutManager = new SnappingLinerLayoutManager(getActivity(),
                        LinearLayoutManager.VERTICAL, false);
                relatedVideoRecyclerView.setLayoutManager(layoutManager);
                tabsLiveTvAdapter.setOnRelatedVideoClickListener(this);
                relatedVideoRecyclerView.setAdapter(tabsLiveTvAdapter);
                tabsLiveTvAdapter.setLiveTVFragment(this);
            } else {
                relatedVideoList.clear();
                relatedVideoList.addAll(updatedList);
                tabsLiveTvAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Toggles audio: a playing player is paused; a paused one starts only once prepared, so taps
     * during preparation do nothing.
     */
    public void setPlayAndPauseIcon() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
            audioPlayPauseIcon.setImageResource(R.drawable.ic_action_play);
        } else if (audioPlayer != null && audioPlayerPrepared) {
            audioPlayer.start();
            audioPlayPauseIcon.setImageResource(R.drawable.ic_action_pause);
        }
    }

    /**
     * Fetches the section list as request 37; onResponse passes the result to
     * setRelatedVideoAdapter.
     */
    private void getCategoryNewsListRequest(Bundle bundle) {
        executeGetRequestWithBundle(liveTvVideoSectionUrl, 37, false,
                bundle);
    }

    /**
     * Requests an article detail as request 35; onResponse then chains request 36 for the stream
     * URL.
     */
    private void getRelatedVideoDetailRequest(String url, Bundle tagBundle) {
        executeGetRequestWithBundle(url, 35,
                tagBundle);
    }

    /**
     * Asks for the stream URL as request 36; a null or empty id sends nothing, which ends the 35
     * to 36 chain.
     */
    private void getRelatedVideoUrlRequest(String articleId, Bundle tagBundle) {
        if (articleId != null && !articleId.isEmpty()) {
            executeGetRequestWithBundle(ABPLiveApiUrl.getVideoUrlRequest(articleId), 36,
                    tagBundle);
        }
    }

    @Override
    public boolean onResponse(int requestCode, String url, String response, Bundle tagBundle) {
        try {
            ABPLogs.getInstance().i("Northwind-TIME", "requestCode " + requestCode);
            ABPLogs.getInstance().i("Northwind-TIME", "url " + url);
            ABPLogs.getInstance().i("Northwind-TIME", "json " + response);
            switch (requestCode) {
                // related video detail
                case 35:
                    videoDetailResponse = JsonParsing.parseVideoDetail(response);
                    // A null detail or a missing video id becomes an empty id, so no URL request
                    // follows.
                    String vod_video_id = (videoDetailResponse == null || videoDetailResponse.getAbpvodcms_video_id() == null) ?
                            "" : videoDetailResponse.getAbpvodcms_video_id();
                    getRelatedVideoUrlRequest(vod_video_id, tagBundle);

                    pLiveTvAndShowActivity.stopBusy();
                    break;
                // related video url
                case 36:
                    boolean isAudioPlaying = false;
                    boolean isCategoryListing = false;
                    String videoUrl = JsonParsing.parseVideoUrlResponse(response);
                    if (videoUrl != null) {
                        if (tagBundle != null) {
                            // The audio key decides whether the URL plays as audio or video.
                            isAudioPlaying = tagBundle.containsKey(NOW_AUDIO_PLAYING);
                            isCategoryListing = tagBundle.containsKey(NOW_CATEGORY_LISTING);
                        }
                        initializeIMAPlayer(videoUrl, false, isAudioPlaying);
                    }

                    // Runs even when no URL was parsed, so the adapter then gets the detail with a
                    // null URL.
                    setVideoDetailInfo(videoDetailResponse, videoUrl, isAudioPlaying, isCategoryListing);
                    // Responses to 36 and 37 are stored in AbpDB under their request URL.
                    AbpDB.getInstance(pLiveTvAndShowActivity).addNetworkResponse(url, response);
                    pLiveTvAndShowActivity.stopBusy();
                    break;
                // related video list
                case 37:
                    // Inner catch, so a bad list response is logged and stopBusy below still runs.
                    try {
                        ArrayList<FeaturedNews> videoList = JsonParsing.categoryListJson(response).getSections();
                        setRelatedVideoAdapter(videoList);
                        AbpDB.getInstance(pLiveTvAndShowActivity).addNetworkResponse(url, response);
                    } catch (Exception e) {
                        pLiveTvAndShowActivity.printException(e);
                    }
                    pLiveTvAndShowActivity.stopBusy();
                    break;
                default:
                    pLiveTvAndShowActivity.stopBusy();
                    break;
            }
        } catch (Exception e) {
            pLiveTvAndShowActivity.printException(e);
        }
        pLiveTvAndShowActivity.stopBusy();
        return true;
    }

    private void setVideoDetailInfo(VideoDetailResponse videoResponse, String videoUrl, boolean isAudioPlaying, boolean isCategoryListing) {
        // Reaches the adapter only after request 37 has created it.
        if (tabsLiveTvAdapter != null) {
            tabsLiveTvAdapter.setMainVideoInfo(videoResponse, videoUrl, isAudioPlaying, isCategoryListing);
        }
    }

    /**
     * Skips the page load event once after newsTracker was cleared, then re-arms it.
     */
    private void trackScreenLorneNia() {
        if (newsTracker) {
            if (TextUtils.isEmpty(campaignId)) {
                Util.pageLoadEvent("Live Tv", getABPS_C_C_GetLiveTvWebSiteUrl(),
                        "Internal", "Home", null, -1);
            } else {
                Util.pageLoadEvent("Live Tv", getABPS_C_C_GetLiveTvWebSiteUrl(),
                        "lorneNia", "pushNotification", campaignId, -1);
            }
        }
        newsTracker = true;
    }

    /**
     * Central entry for starting playback. Analytics run first, reading videoDetailResponse and
     * newsTracker as they stand. Both players are stopped before either starts, so audio and video
     * never play together. Audio mode rewrites the URL the same way as the header audio icon;
     * exceptions from either start are logged.
     */
    private void initializeIMAPlayer(String videoUrl, boolean isLiveTv, boolean isAudio) {
        googleAnalyticsForPlayerAction(isLiveTv, isAudio);
        currentVideoUrl = videoUrl;
        this.isLiveTv = isLiveTv;
        stopAudioPlayer();
        releaseVideoExoPlayer();

        try {
            if (isAudio) {
                hideProgressBar();
                String trimTwoPercent = currentVideoUrl.replace("master", "index_2_a");
                playSimpleAudioFile(trimTwoPercent);
            } else {
                createImaPlayer(currentVideoUrl, isLiveTv);
            }
        } catch (Exception e) {
            pLiveTvAndShowActivity.printException(e);
        }
    }

    /**
     * Logs a screen view chosen by mode: live TV (strip or header), audio article or video
     * article. The article paths send a page load event only when newsTracker is set, and both
     * leave it set.
     */
    private void googleAnalyticsForPlayerAction(boolean isLiveTv, boolean isAudio) {
        if (isLiveTv) {
            if (isComeFromLiveTvStrip) {
                pLiveTvAndShowActivity.trackScreenView(Util.getConcatString("Live TV Strip", "", ""));
            } else {
                pLiveTvAndShowActivity.trackScreenView(Util.getConcatString("Header Live TV", "", ""));
            }
            trackScreenLorneNia();
        } else if (isAudio) {
            //Audio Article Screen + article_id - Audio
            pLiveTvAndShowActivity.trackScreenView(Util.getConcatString("Audio Article Screen:" + getVideoDetailResponseGetId(), "Audio", ""));
            //AudioPlay-article_id
            if (newsTracker) {
                if (TextUtils.isEmpty(campaignId)) {
                    Util.pageLoadEvent("AudioPlay", getVideoDetailResponseGetId(), "",
                            "Internal", "Home", null, -1);
                } else {
                    Util.pageLoadEvent("AudioPlay", getVideoDetailResponseGetId(), "",
                            "Internal", "Home", campaignId, -1);
                }
            }
            newsTracker = true;
        } else {
            //Video Article Screen + article_id - Video
            pLiveTvAndShowActivity.trackScreenView(Util.getConcatString("Video Article Screen:" +
                    getVideoDetailResponseGetId(), videoDetailResponse == null ? "" : videoDetailResponse.getSection_name_english(), ""));
            //VideoPlay-article_id
            if (newsTracker) {
                if (TextUtils.isEmpty(campaignId)) {
                    Util.pageLoadEvent("VideoPlay", getVideoDetailResponseGetId(), "",
                            "Internal", "Home", null, -1);
                } else {
                    Util.pageLoadEvent("VideoPlay", getVideoDetailResponseGetId(), "",
                            "Internal", "Home", campaignId, -1);
                }
            }
            newsTracker = true;
        }
    }

    /**
     * Releases any running video, reconfigures the shared manager for live or on-demand media and
     * starts it in main_media_frame with the preMidRoll value and the saved state bundle.
     */
    public void createImaPlayer(String VideoUrlTypeOne, boolean isLiveMedia) {

        ABPLogs.getInstance().i(FRAGMENT_TAG_NAME, "1--url--" + VideoUrlTypeOne);
        ABPLogs.getInstance().i(FRAGMENT_TAG_NAME, "1--preMidRoll--" + preMidRoll);
        releaseVideoExoPlayer();
        setExoPlayerManagerInstance(isLiveMedia);
        if (exoPlayerManager != null) {
            exoPlayerManager.onCreate(getContext(), VideoUrlTypeOne,
                    preMidRoll, main_media_frame, player_view, bundle);
        }

    }

    /**
     * The manager is created once and reused. A new callback is installed on every call, so
     * lastPlaybackState starts at STATE_IDLE for each new media.
     */
    private void setExoPlayerManagerInstance(boolean isLiveMedia) {
        if (exoPlayerManager == null) {
            exoPlayerManager = new ExoPlayerManager(pLiveTvAndShowActivity);
        }
        exoPlayerManager.setLiveMediaAction(isLiveMedia);
        exoPlayerManager.setExoPlayerCallBack(new ExoPlayerCallBack() {
            private int lastPlaybackState = Player.STATE_IDLE;

            @Override
            public void onLandScape() {

                if (pLiveTvAndShowActivity != null) {
                    pLiveTvAndShowActivity.setPagingEnabled(false);
                    pLiveTvAndShowActivity.flHeader.setVisibility(View.GONE);
                    pLiveTvAndShowActivity.flADViewBase.setVisibility(View.GONE);
                }

                if (relatedVideoRecyclerView != null) {
                    relatedVideoRecyclerView.setVisibility(View.GONE);
                }

                Util.setPlayerHeightWidth4x3RatioFullWidth(player_view);
                Util.setPlayerHeightWidth4x3RatioFullWidth(main_media_frame);
            }

            @SuppressLint("ResourceType")
            @Override
            public void onPortrait() {
                if (pLiveTvAndShowActivity != null) {
                    pLiveTvAndShowActivity.setPagingEnabled(true);
                    pLiveTvAndShowActivity.flHeader.setVisibility(View.VISIBLE);
                    pLiveTvAndShowActivity.flADViewBase.setVisibility(View.VISIBLE);
                }

                if (relatedVideoRecyclerView != null) {
                    relatedVideoRecyclerView.setVisibility(View.VISIBLE);
                }

                Util.setPlayerHeightWidth169Ratio(player_view);
                Util.setPlayerHeightWidth169Ratio(main_media_frame);
            }

            @Override
            public void onError(Exception ex) {
                if (pLiveTvAndShowActivity != null) {
                    pLiveTvAndShowActivity.printException(ex);
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // A pause or resume of an ended player reports its state again (and a pause comes with each tab change)
                boolean ended = playbackState == Player.STATE_ENDED && lastPlaybackState != Player.STATE_ENDED;
                lastPlaybackState = playbackState;
                switch (playbackState) {
                    case Player.STATE_IDLE:
                        ABPLogs.getInstance().i(FRAGMENT_TAG_NAME, "-1-STATE_IDLE--");
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                    case Player.STATE_BUFFERING:
                        ABPLogs.getInstance().i(FRAGMENT_TAG_NAME, "-1-STATE_BUFFERING--");
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                    case Player.STATE_READY:
                        ABPLogs.getInstance().i(FRAGMENT_TAG_NAME, "-1-STATE_READY--" + videoFragmentVisible);
                        // When playbackState is READY, it means current media is prepared.
                        progressBar.setVisibility(View.GONE);
                        // A stream that becomes ready while the fragment is hidden is paused at
                        // once, so it does not play behind another tab.
                        if (!videoFragmentVisible) {
                            exoPlayerManager.onPause();
                        }
                        break;
                    case Player.STATE_ENDED:
                        ABPLogs.getInstance().i(FRAGMENT_TAG_NAME, "-1-STATE_ENDED--");
                        progressBar.setVisibility(View.GONE);
                        // Auto-advances to the next row and plays it as video, once, when the media ends.
                        if (ended) playNextVideo(false);
                        break;
                    default:
                        ABPLogs.getInstance().i(FRAGMENT_TAG_NAME, "-1-default--");
                        break;
                }
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                // The progress bar shows only while the player is buffering and still loading; any
                // other combination hides it.
                if (exoPlayerManager != null &&
                        exoPlayerManager.getPlaybackState() == Player.STATE_BUFFERING && isLoading) {
                    ABPLogs.getInstance().i(FRAGMENT_TAG_NAME, "-1-onLoadingChanged-progressBar-VISIBLE-" + videoFragmentVisible);
                    progressBar.setVisibility(View.VISIBLE);
                    if (!videoFragmentVisible) {
                        exoPlayerManager.onPause();
                    }
                } else {
                    ABPLogs.getInstance().i(FRAGMENT_TAG_NAME, "-1-onLoadingChanged-progressBar-GONE-" + videoFragmentVisible);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                pLiveTvAndShowActivity.printException(error);
            }
        });
    }

    public void playSimpleAudioFile(String audioUrl) {
        showProgressBar();
        try {
            ABPLogs.getInstance().i(FRAGMENT_TAG_NAME, "Audio Url " + audioUrl);
            audioUrl = audioUrl.replace("https", "http");
            ABPLogs.getInstance().i(FRAGMENT_TAG_NAME, "after Audio Url " + audioUrl);
            stopAudioPlayer();
            // Cleared before the new player exists so no start() happens until onPrepared.
            audioPlayerPrepared = false;
            audioPlayer = new MediaPlayer();
            audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            audioPlayer.setDataSource(audioUrl);
            audioPlayer.setVolume(1.0f, 1.0f);
            // prepareAsync() returns at once and onPrepared starts playback when the stream is
            // ready. Failures from setDataSource land in the catch below.
            audioPlayer.prepareAsync();
            audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    audioPlayerPrepared = true;
                    // A fragment paused while the stream prepared starts it in onResumeFragment.
                    if (isResumed())
                        audioPlayer.start();
                    // The seek bar maximum is the duration in milliseconds, matching seekTo and
                    // the polled positions.
                    audioSeekBar.setMax(audioPlayer.getDuration());
                    rePaintUiPlayAudio();
                    hideProgressBar();
                }
            });
            // Returning false marks the error as unhandled, so MediaPlayer then calls the
            // completion listener, which moves on to the next row.
            audioPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    hideProgressBar();
                    return false;
                }
            });
            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Stops this player and advances to the next row in audio mode.
                    audioPlayer.stop();
                    playNextVideo(true);
                }
            });
        } catch (Exception e) {
            pLiveTvAndShowActivity.printException(e);
        }
    }

    /**
     * Advances currentAudioVideoPosition by one, wrapping to LIST_START_INDEX past the end, then
     * skips at most one row that is not type 0. With 13 rows where row 10 is type 1: from 9 it
     * moves to 10 and then 11; from 12 it moves to 13, wraps and plays row 1. The row is played
     * through the same path as a tap, and the adapter's shared lastClickedPosition is updated
     * afterwards.
     */
    private void playNextVideo(boolean isAudioPlaying) {

        if (currentAudioVideoPosition >= relatedVideoList.size()) {
            currentAudioVideoPosition = LIST_START_INDEX;
        } else {
            ++currentAudioVideoPosition;
            if (currentAudioVideoPosition >= relatedVideoList.size()) {
                currentAudioVideoPosition = LIST_START_INDEX;
            }
        }

        // skip rows that are not plain video rows
        if (relatedVideoList.get(currentAudioVideoPosition).getRowNewsType() != 0) {
            ++currentAudioVideoPosition;
            if (currentAudioVideoPosition >= relatedVideoList.size()) {
                currentAudioVideoPosition = LIST_START_INDEX;
            }
        }

        if (isAudioPlaying) {
            onViewRowAudioIconClicked(null, currentAudioVideoPosition, TabsLiveTvAdapter.lastClickedPosition);
        } else {
            onViewRowClicked(null, currentAudioVideoPosition, TabsLiveTvAdapter.lastClickedPosition);
        }

        TabsLiveTvAdapter.lastClickedPosition = currentAudioVideoPosition;
    }

    /**
     * Shows the audio controls. For live TV the times are blanked and the seek bar made invisible
     * while still taking its space; otherwise the seek bar polling starts and the total time is
     * shown.
     */
    private void rePaintUiPlayAudio() {
        audioControlarLayout.setVisibility(View.VISIBLE);
        audioIconBgImage.setVisibility(View.VISIBLE);

        if (isLiveTv) {
            totalAudioTime.setText("");
            audioCurrentTime.setText("");
            audioSeekBar.setVisibility(View.INVISIBLE);
        } else {
            upDateAudioSeekBar(audioPlayer.getCurrentPosition());
            totalAudioTime.setText("" + Util.getAudioTime(audioPlayer.getDuration()));
            audioSeekBar.setVisibility(View.VISIBLE);
        }

        if (audioPlayPauseIcon != null) {
            audioPlayPauseIcon.setImageResource(R.drawable.ic_action_pause);
        }
    }

    /**
     * Polls every 100 ms on the activity's handler while audioPlayer exists; the loop ends once
     * stopAudioPlayer sets it to null. Each tick draws the position read when it was scheduled,
     * and only while playing and not below selectSeekBar, so a stale tick does not pull the bar
     * back: after a seek to 60000 ms, a pending 12000 is not drawn.
     */
    private void upDateAudioSeekBar(final int progress) {
        pLiveTvAndShowActivity.h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (audioPlayer != null) {
                    if (audioPlayer.isPlaying()) {
                        if (progress >= selectSeekBar) {
                            audioSeekBar.setProgress(progress);
                            audioCurrentTime.setText(Util.getAudioTime(progress));
                        }
                    }
                    upDateAudioSeekBar(audioPlayer.getCurrentPosition());
                }
            }
        }, 100);
    }

    /**
     * Posted to the UI thread so player callbacks can call it from any thread.
     */
    public void hideProgressBar() {
        pLiveTvAndShowActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    public void showProgressBar() {
        pLiveTvAndShowActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Releases and forgets the audio player and hides its controls; the icon and time labels are
     * reset even when no player existed. Exceptions are logged.
     */
    public void stopAudioPlayer() {
        try {
            if (audioPlayer != null) {
                audioPlayer.release();
                audioPlayer = null;
                audioIconBgImage.setVisibility(View.GONE);
                audioControlarLayout.setVisibility(View.GONE);
                selectSeekBar = 0;
                if (audioSeekBar != null) {
                    audioSeekBar.setProgress(selectSeekBar);
                }
            }
            if (audioPlayPauseIcon != null) {
                audioPlayPauseIcon.setImageResource(R.drawable.ic_action_play);
            }
            audioCurrentTime.setText("00:00");
            totalAudioTime.setText("00:00");
        } catch (Exception e) {
            pLiveTvAndShowActivity.printException(e);
        }
    }

    /**
     * Releases the player but keeps the manager for reuse by setExoPlayerManagerInstance.
     */
    private void releaseVideoExoPlayer() {
        if (exoPlayerManager != null) {
            exoPlayerManager.release();
        }
    }

    @Override
    protected void onUserFirstSight(BaseFragment baseFragment) {
        ABPLogs.getInstance().i(FRAGMENT_TAG_NAME, "1--onUserFirstSight--" + baseFragment);
        if (getOnFragmentInteractionListener() != null) {
            getOnFragmentInteractionListener().onUserFirstSight(baseFragment);
        }
    }

    @Override
    protected void onViewCreatedFirstSight(BaseFragment baseFragment, View view) {
        ABPLogs.getInstance().i(FRAGMENT_TAG_NAME, "1--onViewCreatedFirstSight--" + baseFragment + " view " + view);
        if (getOnFragmentInteractionListener() != null) {
            getOnFragmentInteractionListener().onViewCreatedFirstSight(baseFragment, view);
        }
        initializeIMAPlayer(liveTvUrl, true, false);
    }

    @Override
    protected void onUserVisibleChanged(BaseFragment baseFragment, boolean visible) {
        ABPLogs.getInstance().i(FRAGMENT_TAG_NAME, "1--onUserVisibleChanged--visible " + visible + " -- " + baseFragment);
        videoFragmentVisible = visible;
        if (getOnFragmentInteractionListener() != null) {
            getOnFragmentInteractionListener().onUserVisibleChanged(baseFragment, visible);
        }

        if (visible) {
            if (tabsLiveTvAdapter == null || relatedVideoList.size() <= 0) {
                getCategoryNewsListRequest(getCategoryTagBundle());
            }

            if (isLiveTv || (exoPlayerManager != null && exoPlayerManager.isPlayingAd())) {
                exoPlayerManagerIsPlay = true;
                onResumeFragment();
            }
        } else {
            onPauseFragment();
        }
    }

}
