/*
 * Plays a news video, or its audio track, above a scrolling list of related videos, and moves on
 * to the next list entry when playback ends. Loading starts on first sight. Either a detail
 * request (38) leads to a related list request (41), or a section list request (37) is used
 * instead, and getUpdatedRelatedVideoList turns either list into adapter rows. Choosing a row, by
 * tap, by the automatic first play or by playNextVideo, sends a detail request (35) and then a
 * stream URL request (36), whose response starts the ExoPlayerManager for video or a MediaPlayer
 * for audio. All responses come back through onResponse, keyed by those request numbers, and the
 * bundle sent with each request carries the audio marker and the duration from one step to the
 * next. The row position, the current detail and the visibility flag are shared by the request,
 * playback and lifecycle paths.
 */
package com.gardania.starnews.hin.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.android.volley.VolleyError;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.LiveTvAndShowActivity;
import com.gardania.starnews.hin.adapter.TabsVideosAdapter;
import com.gardania.starnews.hin.adapter.base.BaseNewsItemAdsAdapter;
import com.gardania.starnews.hin.db.AbpDB;
import com.gardania.starnews.hin.exo.ExoPlayerCallBack;
import com.gardania.starnews.hin.exo.ExoPlayerManager;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.ShowsLiveTvModel;
import com.gardania.starnews.hin.model.VideoDetailModel;
import com.gardania.starnews.hin.model.VideoDetailResponse;
import com.gardania.starnews.hin.net.JsonParsing;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;
import com.gardania.starnews.hin.view.SnappingLinerLayoutManager;

import java.util.ArrayList;

/**
 * Registered on the adapter as its row click listener, so the adapter's callbacks reach
 * onViewRowClicked or onViewRowAudioIconClicked with positions in relatedVideoList, which are row
 * positions, not list item numbers.
 */
public class VideosFragment extends BaseFragment implements BaseNewsItemAdsAdapter.OnRelatedVideoClickListener {

    private FrameLayout main_media_frame;
    private PlayerView player_view;
    private ProgressBar progressBar;
    private LinearLayout listLinearLayout;
    private TabsVideosAdapter showsVideosAdapter;
    private RecyclerView relatedVideoRecyclerView;
    /**
     * Only the presence of this key is tested: case 36 of onResponse reads it from the bundle
     * carried through requests 35 and 36 to choose between the audio player and the video player.
     */
    private String NOW_AUDIO_PLAYING = "nowAudioPlaying";
    private String NOW_VIDEO_PLAYING = "nowVideoPlaying";
    private VideoDetailResponse videoDetailResponse;
    /**
     * currentVideoUrl holds the last stream URL handed to initializeIMAPlayer, taken before any
     * audio rewrite, so the header audio and video icons can switch between the two forms of the
     * same stream.
     */
    private String campaignId, refferOrigin, refferMedium, currentVideoUrl;
    /**
     * comeFromCard picks the analytics label in googleAnalyticsForPlayerAction; it stays 0 when
     * the argument is absent, and 0 falls to the default labels.
     */
    private int refferIndex, comeFromCard;
    private String NOW_CATEGORY_LISTING = "nowCategoryListing";
    private String NOW_VIDEO_DETAIL = "nowVideoDetail";
    /**
     * Request URL for the detail (38) or section list (37) request, also stored on the first
     * adapter row; it is not the playable stream, which case 36 keeps in a local of the same name.
     */
    private String videoUrl = "";
    /**
     * Starts at 1 because row 0 is the type 2 header row and row 1 is the first playable type 0
     * row; smoothScrollToPosition stores each chosen row here and playNextVideo advances from it.
     */
    private int currentAudioVideoPosition = 1, LIST_START_INDEX = 0;
    /**
     * Section the user tapped; case 37 moves the section with the same URL to the front of the
     * list.
     */
    private FeaturedNews featuredNewsLiveTvSectionUrlTaped;
    /**
     * playLiveTvSectionUrl selects the section list path, where rows are played by their URL
     * rather than by a detail URL built from the wordpress id. isAudioComeFromLiveTV makes the
     * automatic first play use audio.
     */
    private boolean playLiveTvSectionUrl, isAudioComeFromLiveTV;
    /**
     * Holds adapter rows, not list items. Once an adapter exists, the list is cleared and refilled
     * in place and the adapter is notified, rather than a new list being assigned.
     */
    private ArrayList<ShowsLiveTvModel> relatedVideoList;
    private MediaPlayer audioPlayer;
    /**
     * Set only in onPrepared and cleared before each new player; it guards the start calls outside
     * onPrepared, since MediaPlayer.start is not allowed before preparation finishes.
     */
    private boolean audioPlayerPrepared;
    private SeekBar audioSeekBar;
    private ImageView audioPlayPauseIcon, audioIconImage;
    /**
     * Progress the user last touched. The polling loop in upDateAudioSeekBar ignores positions
     * below it, and stopAudioPlayer resets it to 0 for the next stream.
     */
    private int selectSeekBar;
    private ExoPlayerManager exoPlayerManager;
    private LinearLayout audioControlarLayout, publisherLinearLayout;
    /**
     * Lets playFirstVideoByDefault act only until a row is played. performPlayVideoAction clears
     * it and resetFragmentPlayLiveTvSectionVideos sets it again, so later list refreshes do not
     * restart playback.
     */
    private boolean videoFragmentDefaultPlaying = true;
    /**
     * One-shot switch: when false, the next callLorneNiaScreenEvent skips its event and turns it
     * back on.
     */
    private boolean newsTracker = true;
    /**
     * Set when the related list contains the current video's id; while true, neither case 41 path
     * prepends a row built from the current detail.
     */
    private boolean isCurrentVideoInfoLoaded = false;
    /**
     * The savedInstanceState from onViewCreated, handed on to ExoPlayerManager.onCreate; it is
     * separate from the argument bundle read by getArgumentData.
     */
    private Bundle bundle;
    /**
     * isShareLinkClick is set by the share icon and cleared in onResumeFragment; while it is set,
     * onBackPressed does not leave full screen. exoPlayerManagerIsPlay records whether video was
     * playing at the last pause, so onResumeFragment resumes video only then.
     */
    private boolean isShareLinkClick, exoPlayerManagerIsPlay;
    private ABPTextView totalAudioTime, audioCurrentTime;

    public VideosFragment() {
    }

    /**
     * The arguments are read later, in onViewCreated, through getArgumentData.
     */
    public static VideosFragment newInstance(Bundle bundle) {
        VideosFragment fragment = new VideosFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Arguments are parsed before views are bound, and views are bound before setPreRoll. No
     * request is sent here, because loading starts in onViewCreatedFirstSight.
     */
    @Override
    protected void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState, LiveTvAndShowActivity p, Bundle bundle) {
        FRAGMENT_TAG_NAME = "VIDEOS";
        this.bundle = savedInstanceState;
        getArgumentData(bundle);
        findViewId(view);
        setPreRoll();
    }

    /**
     * In portrait it returns true at once. In landscape it asks the player manager to leave full
     * screen and returns false, unless a share was just started or no manager exists, in which
     * case it returns true.
     */
    @Override
    public boolean onBackPressed() {

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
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
     * Releases the audio player and calls release on the ExoPlayer manager; the manager object
     * stays in its field, because releaseExoPlayer does not clear it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAudioPlayer();
        releaseExoPlayer();
    }

    /**
     * Each helper returns a fresh bundle holding one marker key. A fresh one matters because case
     * 38 writes "duration" into the bundle it receives and forwards that bundle to the next
     * request.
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

    private Bundle getVideoDetailTagBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(NOW_VIDEO_DETAIL, true);
        return bundle;
    }

    /**
     * Reloads the existing fragment for new arguments. Dropping the adapter makes the next list
     * create a new adapter and row list, and resetting the row to 1 and the default flag lets the
     * first item play again once the list arrives. Keys missing from the new bundle keep their
     * earlier values, since getArgumentData only overwrites the keys it finds.
     */
    public void resetFragmentPlayLiveTvSectionVideos(Bundle bundle, FeaturedNews featuredNewsLiveTvSectionUrlTaped) {

        getArgumentData(bundle);
        this.showsVideosAdapter = null;
        this.featuredNewsLiveTvSectionUrlTaped = featuredNewsLiveTvSectionUrlTaped;

        if (relatedVideoList != null) {
            relatedVideoList.clear();
        }

        currentAudioVideoPosition = 1;
        videoFragmentDefaultPlaying = true;
        showProgressBar();
        releaseExoPlayer();
        stopAudioPlayer();

        // Same choice as onViewCreatedFirstSight: the section list when playing a live TV section,
        // otherwise the single video detail.
        if (playLiveTvSectionUrl) {
            getCategoryNewsListUnderLiveTvRequest(getCategoryTagBundle());
        } else {
            getVideoDetailRequest(getVideoDetailTagBundle());
        }
    }

    /**
     * Each field changes only when its key is present. A missing key keeps the current value, or
     * the field default on the first call: comeFromCard 0, refferIndex 0, other strings null,
     * videoUrl empty.
     */
    private void getArgumentData(Bundle bundle) {
        if (bundle != null) {

            if (bundle.containsKey("comeFromCard")) {
                comeFromCard = bundle.getInt("comeFromCard", 0);
            }
            if (bundle.containsKey("videoUrl")) {
                videoUrl = bundle.getString("videoUrl");
            }
            if (bundle.containsKey("campaignId")) {
                campaignId = bundle.getString("campaignId");
            }
            if (bundle.containsKey("playLiveTvSectionUrl")) {
                playLiveTvSectionUrl = bundle.getBoolean("playLiveTvSectionUrl", false);
            }
            if (bundle.containsKey("isAudioComeFromLiveTV")) {
                isAudioComeFromLiveTV = bundle.getBoolean("isAudioComeFromLiveTV", false);
            }
            if (bundle.containsKey("refferMedium")) {
                refferMedium = bundle.getString("refferMedium");
            }
            if (bundle.containsKey("refferOrigin")) {
                refferOrigin = bundle.getString("refferOrigin");
            }
            if (bundle.containsKey("refferIndexing")) {
                refferIndex = bundle.getInt("refferIndexing", -1);
            }
            Log.i("COL-TEST", "videoUrl "+videoUrl);
        }
    }

    /**
     * Views are looked up once per view creation, and the media frame is sized before playback can
     * start. The play and pause icon toggles through setPlayAndPauseIcon.
     */
    private void findViewId(View view) {

        main_media_frame = (FrameLayout) view.findViewById(R.id.main_media_frame);
        player_view = (PlayerView) view.findViewById(R.id.player_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        listLinearLayout = (LinearLayout) view.findViewById(R.id.listLinearLayout);
        relatedVideoRecyclerView = (RecyclerView) view.findViewById(R.id.relatedVideoRecyclerView);
        publisherLinearLayout = (LinearLayout) view.findViewById(R.id.publisherLinearLayout);

        audioControlarLayout = (LinearLayout) view.findViewById(R.id.audioControlarLayout);
        audioPlayPauseIcon = (ImageView) view.findViewById(R.id.audioPlayPauseIcon);
        audioIconImage = (ImageView) view.findViewById(R.id.audioIconImage);
        audioSeekBar = (SeekBar) view.findViewById(R.id.audioSeekBar);
        totalAudioTime = (ABPTextView) view.findViewById(R.id.totalAudioTime);
        audioCurrentTime = (ABPTextView) view.findViewById(R.id.audioCurrentTime);

        Util.setPlayerHeightWidth169Ratio(main_media_frame);

        this.audioPlayPauseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPlayAndPauseIcon();
            }
        });

        // Runs for every touch event before the SeekBar handles it, seeking to the current
        // progress and recording that progress in selectSeekBar. Returning false leaves the
        // SeekBar free to track the drag. Nothing happens when there is no audio player.
        this.audioSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (audioPlayer != null) {
                    selectSeekBar = audioSeekBar.getProgress();
                    audioPlayer.seekTo(selectSeekBar);
                }
                return false;
            }
        });
    }

    /**
     * Returns "" rather than null before any detail is parsed, so the trackers and the equals
     * check in case 41 can use the result directly.
     */
    private String getVideoDetailResponseGetId() {
        return videoDetailResponse == null ? "" : videoDetailResponse.getId();
    }

    /**
     * Drops the video and, when a stream URL is known, plays its audio form. The audio URL is made
     * by replacing every "master" in the URL with "index_2_a", as initializeIMAPlayer does. This
     * path sends its own screen view and event and bypasses googleAnalyticsForPlayerAction, so no
     * AudioPlay event follows.
     */
    public void performLiveTvHeaderAudioIcon(int position) {

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        releaseExoPlayer();
        // With no current URL, the video is still released and the progress bar stays visible.
        if(currentVideoUrl != null){
            String videoUrl = currentVideoUrl.replace("master", "index_2_a");

            pLiveTvAndShowActivity.trackScreenView(Util.getConcatString("Audio Article Screen:" + getVideoDetailResponseGetId(), "Audio", ""));
            trackScreenLorneNiaPlayAction("VideoToAudio", getVideoDetailResponseGetId());
            playSimpleAudioFile(videoUrl);
        }
    }

    /**
     * Clearing newsTracker suppresses the VideoPlay event that initializeIMAPlayer triggers,
     * because the AudioToVideo event has just been sent. currentVideoUrl is the unmodified URL, so
     * video plays from the original stream.
     */
    public void performLiveTvHeaderVideoIcon(int position) {
        releaseExoPlayer();
        if(currentVideoUrl !=null){
            trackScreenLorneNiaPlayAction("AudioToVideo", getVideoDetailResponseGetId());
            newsTracker = false;
            initializeIMAPlayer(currentVideoUrl, false);
        }
    }

    /**
     * The flag is set even when nothing is shared, so onBackPressed skips the full screen exit
     * until onResumeFragment clears it.
     */
    public void performLiveTvHeaderShareIcon(ImageView shareIconImage, int position) {
        isShareLinkClick = true;
        if (videoDetailResponse != null && videoDetailResponse.getPost_url() != null && videoDetailResponse.getTitle() != null) {
            pLiveTvAndShowActivity.shareNews(videoDetailResponse.getPost_url(), videoDetailResponse.getTitle(), null, null, null);
        }
    }

    /**
     * Works as a one-shot suppression: when newsTracker is false the event is skipped, and either
     * way the flag is re-armed, so only the next call is affected. An empty or null campaign is
     * sent as "".
     */
    private void callLorneNiaScreenEvent(String urlAction) {
        if (newsTracker) {
            if(TextUtils.isEmpty(campaignId)){
                Util.newsTracker(urlAction, getVideoDetailResponseGetId(), refferOrigin, refferMedium, refferIndex, "");
            }else {
                Util.newsTracker(urlAction, getVideoDetailResponseGetId(), refferOrigin, refferMedium, refferIndex, campaignId);
            }
        }
        newsTracker = true;
    }

    /**
     * Sends campaignId as it is, null included, unlike callLorneNiaScreenEvent.
     */
    private void trackScreenLorneNiaPlayAction(String action, String id) {
        Util.newsTracker(action, id, refferOrigin, refferMedium, refferIndex, campaignId);
    }

    /**
     * Sends a screen view labelled by comeFromCard, then an AudioPlay or VideoPlay event through
     * callLorneNiaScreenEvent. Cases 1016 and 1017 share one label, and any other value, including
     * 0 for a missing argument, takes the default. The audio default uses the fixed label "Audio",
     * while the video default uses the English section name, or "" before a detail exists.
     */
    private void googleAnalyticsForPlayerAction(boolean isAudioPlay) {
        if (isAudioPlay) {

            switch (comeFromCard) {
                case 1016:
                case 1017:
                    pLiveTvAndShowActivity.trackScreenView(Util.getConcatString("Audio:Video Article Screen:" + getVideoDetailResponseGetId(), refferMedium + ":Latest News Card " + refferIndex, Util.getCardName("", comeFromCard, refferIndex)));
                    break;
                case 1018:
                    pLiveTvAndShowActivity.trackScreenView(Util.getConcatString("Audio:Video Article Screen:" + getVideoDetailResponseGetId(), refferMedium + ":Sangesuman:Video Card " + refferIndex, Util.getCardName("", comeFromCard, refferIndex)));
                    break;
                case 1019:
                    pLiveTvAndShowActivity.trackScreenView(Util.getConcatString("Audio:Video Article Screen:" + getVideoDetailResponseGetId(), refferMedium, Util.getCardName("", comeFromCard, refferIndex)));
                    break;
                default:
                    pLiveTvAndShowActivity.trackScreenView(Util.getConcatString("Audio Article Screen:" + getVideoDetailResponseGetId(), "Audio", ""));
                    break;
            }

            callLorneNiaScreenEvent("AudioPlay");
        } else {

            switch (comeFromCard) {
                case 1016:
                case 1017:
                    pLiveTvAndShowActivity.trackScreenView(Util.getConcatString("Videos:Video Article Screen:" + getVideoDetailResponseGetId(), refferMedium + ":Latest News Card " + refferIndex, Util.getCardName("", comeFromCard, refferIndex)));
                    break;
                case 1018:
                    pLiveTvAndShowActivity.trackScreenView(Util.getConcatString("Videos:Video Article Screen:" + getVideoDetailResponseGetId(), refferMedium + ":Sangesuman:Video Card " + refferIndex, Util.getCardName("", comeFromCard, refferIndex)));
                    break;
                case 1019:
                    pLiveTvAndShowActivity.trackScreenView(Util.getConcatString("Videos:Video Article Screen:" + getVideoDetailResponseGetId(), refferMedium, Util.getCardName("", comeFromCard, refferIndex)));
                    break;
                default:
                    String sectionName = (videoDetailResponse == null) ? "" : videoDetailResponse.getSection_name_english();
                    pLiveTvAndShowActivity.trackScreenView(Util.getConcatString("Video Article Screen:" + getVideoDetailResponseGetId(), sectionName, ""));
                    break;
            }
            callLorneNiaScreenEvent("VideoPlay");
        }
    }

    /**
     * The number passed with each request is the identifier that onResponse and onErrorResponse
     * switch on. The response to 35 is parsed as a video detail and then used to ask for its
     * stream URL.
     */
    private void getRelatedVideoDetailRequest(String videoUrl, Bundle bundle) {
        executeGetRequestWithBundle(videoUrl, 35, bundle);
    }

    /**
     * With a null or empty id no request is sent, so case 36 never runs and nothing starts playing
     * for that row.
     */
    private void getRelatedVideoUrlRequest(String abpvodcmsVideoId, Bundle bundle) {
        if(abpvodcmsVideoId != null && !abpvodcmsVideoId.isEmpty()) {
            String apiUrl = ABPLiveApiUrl.getVideoUrlRequest(abpvodcmsVideoId);
            executeGetRequestWithBundle(apiUrl, 36, bundle);
        }
    }

    /**
     * Request 38 uses the argument URL; its response asks for the related list of the video's
     * first category.
     */
    private void getVideoDetailRequest(Bundle bundle) {
        executeGetRequestWithBundle(videoUrl, 38, bundle);
    }

    /**
     * Request 37 loads the section list straight from the argument URL; the extra false is passed
     * on to the base request method.
     */
    private void getCategoryNewsListUnderLiveTvRequest(Bundle bundle) {
        executeGetRequestWithBundle(videoUrl, 37, false, bundle);
    }

    /**
     * Request 41 loads the related videos for a category id from the URL built by ABPLiveApiUrl.
     */
    private void getCategoryNewsListUnderVideoRequest(String categoryId, Bundle bundle) {
        String apiUrl = ABPLiveApiUrl.getRelatedVideoListRequest(categoryId);
        executeGetRequestWithBundle(apiUrl, 41, false, bundle);
    }

    /**
     * Only a failed related list (41) is handled. A one-row list is built from the current detail
     * so the player row still appears, using the duration that case 38 put into the bundle, or 0
     * without a bundle. Any exception here is printed, and then no row is set.
     */
    @Override
    public void onErrorResponse(int identifier, String url, VolleyError error, Bundle bundle) {
        super.onErrorResponse(identifier, url, error, bundle);
        switch (identifier) {

            case 41:
                try {
                    ArrayList<FeaturedNews> list = new ArrayList<>();

                    // When an earlier list already contained the current video, the list stays
                    // empty and setRelatedVideoAdapter ignores it.
                    if (!isCurrentVideoInfoLoaded) {

                        FeaturedNews f = new FeaturedNews();

                        if (bundle != null) {
                            f.setDuration(String.valueOf(bundle.getInt("duration", 0)));
                        }

                        f.setTitle((videoDetailResponse.getTitle() != null) ? videoDetailResponse.getTitle() : "");
                        f.setThumbnail_url((videoDetailResponse.getThumbnail() != null) ? videoDetailResponse.getThumbnail() : "");
                        f.setTime((videoDetailResponse.getTime() != null) ? videoDetailResponse.getTime() : "");
                        f.setWebsiteUrl((videoDetailResponse.getWebsite_url() != null) ? videoDetailResponse.getWebsite_url() : "");
                        f.setWordpressId((videoDetailResponse.getId() != null) ? videoDetailResponse.getId() : "");
                        list.add(0, f);
                    }

                    setRelatedVideoAdapter(list);
                } catch (Exception e) {
                    pLiveTvAndShowActivity.printException(e);
                }
                break;
        }
    }

    /**
     * Dispatches by request identifier. Every case ends with stopBusy, which is called once more
     * after the switch, and the method returns true even when parsing throws.
     */
    @Override
    public boolean onResponse(int identifier, String url, String json, Bundle bundle) {
        try {
            ABPLogs.getInstance().d(FRAGMENT_TAG_NAME, "-----------------------------------");
            switch (identifier) {

                // Detail for a chosen row. It replaces videoDetailResponse and forwards the same
                // bundle, so an audio marker set by the row click reaches case 36.
                case 35:
                    ABPLogs.getInstance().d(FRAGMENT_TAG_NAME, "3 1 RELATED_VIDEO_DETAILS_REQUEST_BUNDLE " + identifier + " url " + url);
                    ABPLogs.getInstance().d(FRAGMENT_TAG_NAME, "3 1 url " + url);
                    ABPLogs.getInstance().d(FRAGMENT_TAG_NAME, "3 1 json " + json);

                    videoDetailResponse = JsonParsing.parseVideoDetail(json);

                    String abpvodcmsVideoId = (videoDetailResponse != null && videoDetailResponse.getAbpvodcms_video_id() != null) ? videoDetailResponse.getAbpvodcms_video_id() : "";
                    ABPLogs.getInstance().d(FRAGMENT_TAG_NAME, "3 1 abpvodcmsVideoId " + abpvodcmsVideoId);
                    getRelatedVideoUrlRequest(abpvodcmsVideoId, bundle);

                    pLiveTvAndShowActivity.stopBusy();
                    break;
                // The local videoUrl here shadows the field, which keeps the request URL. If the
                // stream URL cannot be parsed nothing plays, but the adapter still receives the
                // detail with a null URL. The response is stored in AbpDB under its request URL.
                case 36:
                    ABPLogs.getInstance().d(FRAGMENT_TAG_NAME, "3 2 RELATED_VIDEO_URL_REQUEST_BUNDLE " + identifier + " url " + url);
                    ABPLogs.getInstance().d(FRAGMENT_TAG_NAME, "3 2 url " + url);
                    ABPLogs.getInstance().d(FRAGMENT_TAG_NAME, "3 2 json " + json);
                    String videoUrl = JsonParsing.parseVideoUrlResponse(json);

                    boolean isAudioPlay = false;
                    if (videoUrl != null) {
                        if (bundle != null){
                            isAudioPlay = bundle.containsKey(NOW_AUDIO_PLAYING);
                        }
                        initializeIMAPlayer(videoUrl, isAudioPlay);
                    }
                    setVideoDetailInfo(videoDetailResponse, videoUrl, isAudioPlay);
                    AbpDB.getInstance(pLiveTvAndShowActivity).addNetworkResponse(url, json);

                    pLiveTvAndShowActivity.stopBusy();
                    break;
                // Sections are copied in order, except that a section whose URL equals the tapped
                // one is inserted at index 0. For sections A, B, C with B tapped, the rows come
                // from B, A, C; if several sections match, the last match ends up first. An empty
                // list sets no rows.
                case 37:
                    ABPLogs.getInstance().d(FRAGMENT_TAG_NAME, "3 3 CATEGORY_NEWS_LIST_REQUEST_UNDER_LIVE_TV_BUNDLE " + identifier + " url " + url);
                    ABPLogs.getInstance().d(FRAGMENT_TAG_NAME, "3 3 url " + url);
                    ABPLogs.getInstance().d(FRAGMENT_TAG_NAME, "3 3 json " + json);

                    try {

                        FeaturedNews featuredNews = JsonParsing.categoryListJson(json);
                        ArrayList<FeaturedNews> list = featuredNews.getSections();

                        if (list != null && list.size() > 0) {

                            ArrayList<FeaturedNews> reSet = new ArrayList<>();
                            FeaturedNews f;
                            for (int i = 0; i < list.size(); i++) {
                                f = list.get(i);
                                if (featuredNewsLiveTvSectionUrlTaped != null && f != null) {

                                    if (f.getUrl().equals(featuredNewsLiveTvSectionUrlTaped.getUrl())) {
                                        reSet.add(0, f);
                                    } else {
                                        reSet.add(f);
                                    }
                                } else {
                                    reSet.add(f);
                                }
                            }
                            setRelatedVideoAdapter(reSet);
                        }
                        AbpDB.getInstance(pLiveTvAndShowActivity).addNetworkResponse(url, json);
                    } catch (Exception e) {
                        pLiveTvAndShowActivity.printException(e);
                    }
                    pLiveTvAndShowActivity.stopBusy();
                    break;
                // A successful detail sends a tracker event and clears newsTracker, so the next
                // AudioPlay or VideoPlay event is skipped. The duration rides in the bundle to
                // request 41 for use by onErrorResponse. With no category, no list is requested,
                // so no rows appear and nothing plays automatically.
                case 38:

                    ABPLogs.getInstance().d(FRAGMENT_TAG_NAME, "3 4 VIDEO_MAIN_REQUEST_BUNDLE " + identifier + " url " + url);
                    ABPLogs.getInstance().d(FRAGMENT_TAG_NAME, "3 4 url " + url);
                    ABPLogs.getInstance().d(FRAGMENT_TAG_NAME, "3 4 json " + json);
                    videoDetailResponse = JsonParsing.parseVideoDetail(json);

                    if (videoDetailResponse != null) {


                        Util.newsTracker(getVideoDetailResponseGetId(), refferOrigin, refferMedium, refferIndex, campaignId);
                        newsTracker = false;

                        if (videoDetailResponse.getCatId() != null && videoDetailResponse.getCatId().size() > 0) {
                            bundle.putInt("duration", videoDetailResponse.getDuration());
                            getCategoryNewsListUnderVideoRequest(videoDetailResponse.getCatId().get(0), bundle);
                        }
                    }
                    pLiveTvAndShowActivity.stopBusy();
                    break;

                // Maps each related video onto a FeaturedNews. If the current video's id appears,
                // that entry moves to index 0, so for ids X, C, Y with C current the rows come
                // from C, X, Y.
                case 41:

                    ABPLogs.getInstance().d(FRAGMENT_TAG_NAME, "3 5 CATEGORY_NEWS_LIST_REQUEST_UNDER_VIDEOS_BUNDLE " + identifier + " url " + url);
                    ABPLogs.getInstance().d(FRAGMENT_TAG_NAME, "3 5 url " + url);
                    ABPLogs.getInstance().d(FRAGMENT_TAG_NAME, "3 5 json " + json);

                    try {

                        ArrayList<VideoDetailModel> list = JsonParsing.parseRelatedVideoList(json);
                        ArrayList<FeaturedNews> reSet = new ArrayList<>();
                        //List are here created & then set data from VideoDetail to FeaturedNews to get reused in common Video layout.
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {

                                VideoDetailModel videoDetailModel = list.get(i);

                                FeaturedNews featuredNewsModel = new FeaturedNews();
                                featuredNewsModel.setTitle(videoDetailModel.getMetaTitle());
                                featuredNewsModel.setThumbnail_url(videoDetailModel.getThumb150_100());
                                featuredNewsModel.setTime(videoDetailModel.getCreated());
                                featuredNewsModel.setWebsiteUrl(videoDetailModel.getWebsiteUrl());
                                featuredNewsModel.setCatName(videoDetailModel.getCatName());
                                featuredNewsModel.setWordpressId(videoDetailModel.getWordpressId());
                                featuredNewsModel.setDuration(videoDetailModel.getDuration());

                                /**
                                 * List order as per Current Index i.e :
                                 * A) In case Id of current video is included in response JSON of related video List, then current video (Index:0) will & Other follow.
                                 * B) In case Id of current video is not included in response JSON of related video List, then simply related videos will be added 1 by 1.
                                 * */
                                if (getVideoDetailResponseGetId().equals(videoDetailModel.getWordpressId())) {
                                    reSet.add(0, featuredNewsModel);
                                    isCurrentVideoInfoLoaded = true;
                                } else {
                                    reSet.add(featuredNewsModel);
                                }
                            }
                        }


                        // Without a match, a row built from the current detail goes first; for
                        // related videos X and Y, the rows come from the current video, X, Y.
                        if (!isCurrentVideoInfoLoaded) {

                            FeaturedNews f = new FeaturedNews();
                            f.setTitle((videoDetailResponse.getTitle() != null) ? videoDetailResponse.getTitle() : "");
                            f.setThumbnail_url((videoDetailResponse.getThumbnail() != null) ? videoDetailResponse.getThumbnail() : "");
                            f.setTime((videoDetailResponse.getTime() != null) ? videoDetailResponse.getTime() : "");
                            f.setWebsiteUrl((videoDetailResponse.getWebsite_url() != null) ? videoDetailResponse.getWebsite_url() : "");
                            f.setWordpressId((videoDetailResponse.getId() != null) ? videoDetailResponse.getId() : "");
                            f.setDuration(String.valueOf(videoDetailResponse.getDuration()));

                            reSet.add(0, f);
                        }

                        setRelatedVideoAdapter(reSet);
                        AbpDB.getInstance(pLiveTvAndShowActivity).addNetworkResponse(url, json);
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

    /**
     * Passes the detail and stream URL to the adapter through setMainVideoInfo; before the adapter
     * exists, nothing is passed.
     */
    private void setVideoDetailInfo(VideoDetailResponse videoDetailResponse, String videoUrl, boolean isAudio) {
        if (showsVideosAdapter != null) {
            showsVideosAdapter.setMainVideoInfo(videoDetailResponse, videoUrl, isAudio);
        }
    }

    /**
     * Turns items into adapter rows. Item 0 gives two rows: a type 2 row carrying videoUrl, then
     * its type 0 row. Row numbers therefore run one ahead of item numbers; for example, 3 items
     * give rows 0 to 3. Items 10, 20 and so on also get a type 1 row appended just before their
     * type 0 row. An empty list gives no rows.
     */
    private ArrayList<ShowsLiveTvModel> getUpdatedRelatedVideoList(ArrayList<FeaturedNews> list) {
        ArrayList<ShowsLiveTvModel> newsInfoList = new ArrayList<>();
        FeaturedNews featuredNews;

        for (int i = LIST_START_INDEX; i < list.size(); i++) {
            featuredNews = list.get(i);

            if (i == LIST_START_INDEX) {

                ShowsLiveTvModel showsLiveTvModel = new ShowsLiveTvModel();
                showsLiveTvModel.setRowNewsType(2);
                showsLiveTvModel.setFeaturedNews(featuredNews);
                // The header row and the first type 0 row share the same FeaturedNews object.
                showsLiveTvModel.setLiveTvUrl(videoUrl);
                showsLiveTvModel.setLiveTvPlaying(false);

                newsInfoList.add(showsLiveTvModel);

                ShowsLiveTvModel showsLiveTvModel1 = new ShowsLiveTvModel();
                showsLiveTvModel1.setRowNewsType(0);
                showsLiveTvModel1.setFeaturedNews(featuredNews);
                showsLiveTvModel1.setLiveTvPlaying(false);

                newsInfoList.add(showsLiveTvModel1);

            } else if (i % 10 == 0) {

                // Item 10 lands on rows 11 (type 1) and 12 (type 0), and item 20 on rows 22 and
                // 23, because the header and each earlier type 1 row add one row each.
                ShowsLiveTvModel showsLiveTvModel = new ShowsLiveTvModel();
                showsLiveTvModel.setRowNewsType(1);
                showsLiveTvModel.setFeaturedNews(featuredNews);
                showsLiveTvModel.setLiveTvPlaying(false);
                newsInfoList.add(showsLiveTvModel);

                ShowsLiveTvModel showsLiveTvModel1 = new ShowsLiveTvModel();
                showsLiveTvModel1.setRowNewsType(0);
                showsLiveTvModel1.setFeaturedNews(featuredNews);
                showsLiveTvModel1.setLiveTvPlaying(false);
                newsInfoList.add(showsLiveTvModel1);

            } else {

                ShowsLiveTvModel showsLiveTvModel = new ShowsLiveTvModel();
                showsLiveTvModel.setRowNewsType(0);
                showsLiveTvModel.setFeaturedNews(featuredNews);
                showsLiveTvModel.setLiveTvPlaying(false);
                newsInfoList.add(showsLiveTvModel);
            }
        }
        return newsInfoList;
    }

    /**
     * A null or empty list changes nothing: the old rows stay and no playback starts. With an
     * adapter already present, the same list object is refilled before notifyDataSetChanged.
     */
    public void setRelatedVideoAdapter(ArrayList<FeaturedNews> list) {
        if (list != null && list.size() > 0) {
            if (showsVideosAdapter == null || relatedVideoList == null) {
                relatedVideoList = getUpdatedRelatedVideoList(list);
            } else {
                relatedVideoList.clear();
                relatedVideoList.addAll(getUpdatedRelatedVideoList(list));
            }
            setRelatedVideoAdapterAndNotify();
            playFirstVideoByDefault();
        }
    }

    /**
     * The adapter and layout manager are created once, with this fragment set as the adapter's
     * click listener and owner; later calls only notify.
     */
    private void setRelatedVideoAdapterAndNotify() {
        if (showsVideosAdapter == null) {

            showsVideosAdapter = new TabsVideosAdapter(pLiveTvAndShowActivity, relatedVideoList);
            showsVideosAdapter.setOnRelatedVideoClickListener(this);
            RecyclerView.LayoutManager mLayoutManager = new SnappingLinerLayoutManager(pLiveTvAndShowActivity, LinearLayoutManager.VERTICAL, false);
            relatedVideoRecyclerView.setLayoutManager(mLayoutManager);
            relatedVideoRecyclerView.setHasFixedSize(false);
            relatedVideoRecyclerView.setAdapter(showsVideosAdapter);
            showsVideosAdapter.setVideosFragment(this);
        } else {
            showsVideosAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Plays row 1, the first item's playable row, as audio or video depending on the launch
     * argument. It acts only while the fragment is visible and before any row has been played.
     */
    private void playFirstVideoByDefault() {
        if (videoFragmentVisible && videoFragmentDefaultPlaying) {
            if (isAudioComeFromLiveTV)
                onViewRowAudioIconClicked(null, 1, 1);
            else
                onViewRowClicked(null, 1, 1);
        }
    }

    /**
     * Video path: passes true to setFullScreenMode, then requests the row's detail with the video
     * marker.
     */
    @Override
    public void onViewRowClicked(View v, int newIndex, int oldPosition) {
        if (exoPlayerManager != null)
            exoPlayerManager.setFullScreenMode(true);
        performPlayVideoAction(newIndex, oldPosition, getVideoTagBundle());
    }

    /**
     * Audio path: passes false to setFullScreenMode and tags the request with NOW_AUDIO_PLAYING,
     * which case 36 reads to start the audio player.
     */
    @Override
    public void onViewRowAudioIconClicked(View v, int newIndex, int oldPosition) {
        if (exoPlayerManager != null)
            exoPlayerManager.setFullScreenMode(false);
        performPlayVideoAction(newIndex, oldPosition, getAudioTagBundle());
    }

    /**
     * Ignores negative or out-of-range rows and rows without a FeaturedNews. For a valid row it
     * marks the default play as done, scrolls, then sends request 35 and stops both players;
     * playback resumes only when cases 35 and 36 answer. A row without a usable URL or id is
     * scrolled to but not played, and the current playback keeps running.
     */
    private void performPlayVideoAction(int newIndex, int oldPosition, Bundle bundle) {
        if (relatedVideoList != null && relatedVideoList.size() > 0 && newIndex >= 0) {

            try {

                if (newIndex < relatedVideoList.size()) {

                    FeaturedNews featuredNews = relatedVideoList.get(newIndex).getFeaturedNews();
                    if (featuredNews == null) {
                        return;
                    }
                    videoFragmentDefaultPlaying = false;
                    smoothScrollToPosition(newIndex, oldPosition);

                    if (playLiveTvSectionUrl) {
                        if (featuredNews.getUrl() != null && !featuredNews.getUrl().equals("")) {

                            getRelatedVideoDetailRequest(featuredNews.getUrl(), bundle);
                            showProgressBar();
                            releaseExoPlayer();
                            stopAudioPlayer();
                        }
                    } else {
                        if (featuredNews.getWordpressId() != null && !featuredNews.getWordpressId().equals("") && pLiveTvAndShowActivity.getChannelConfigModelInstance() != null) {
                            String fullPostUrl = pLiveTvAndShowActivity.getChannelConfigModelInstance().getFullpostsurl();

                            // The configured post URL is a template in which every "newsId" is
                            // replaced by the item's wordpress id, so a template ending in /newsId
                            // with id 123 becomes one ending in /123.
                            if (fullPostUrl != null && !fullPostUrl.equals("")) {
                                //Single Video Detail
                                getRelatedVideoDetailRequest(fullPostUrl.replace("newsId", featuredNews.getWordpressId()), bundle);
                                showProgressBar();
                                releaseExoPlayer();
                                stopAudioPlayer();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                pLiveTvAndShowActivity.printException(e);
            }
        }
    }

    /**
     * Tells the adapter the old and new rows before scrolling, and stores the new row in
     * currentAudioVideoPosition for playNextVideo to advance from.
     */
    private void smoothScrollToPosition(final int newIndex, final int lastPosition) {
        if (showsVideosAdapter != null) {
            showsVideosAdapter.updateLastPositionInAdapter(lastPosition);
            showsVideosAdapter.updateCurrentPositionInAdapter(newIndex);
        }

        currentAudioVideoPosition = newIndex;
        if (relatedVideoRecyclerView != null) {
            relatedVideoRecyclerView.smoothScrollToPosition(newIndex);
        }
    }

    /**
     * Analytics run first. The original URL is then kept in currentVideoUrl before the audio
     * rewrite, so the header icons can switch forms later. The audio branch hides the progress
     * bar, but playSimpleAudioFile shows it again until preparation ends.
     */
    private void initializeIMAPlayer(String videoUrl, boolean isAudioPlay) {
        googleAnalyticsForPlayerAction(isAudioPlay);

        currentVideoUrl = videoUrl;
        if (isAudioPlay) {
            hideProgressBar();
            videoUrl = videoUrl.replace("master", "index_2_a");
            playSimpleAudioFile(videoUrl);
        } else {
            stopAudioPlayer();

            createImaPlayer(videoUrl);
        }
    }

    /**
     * Hides and releases any previous player, then reuses or creates the manager with fresh
     * callbacks. It then hands the manager the stream, the preMidRoll value from the base
     * fragment, the frame, the view and the saved state.
     */
    public void createImaPlayer(String videoUrl) {
        releaseExoPlayer();
        if (player_view != null) {
            player_view.setVisibility(View.VISIBLE);
        }
        setExoPlayerManagerInstance();

        if (exoPlayerManager != null) {
            exoPlayerManager.onCreate(getContext(), videoUrl, preMidRoll, main_media_frame, player_view, bundle);
        }
    }

    /**
     * The manager is created once and kept across plays, but its callback is replaced on every
     * call.
     */
    private void setExoPlayerManagerInstance() {
        if (exoPlayerManager == null) {
            exoPlayerManager = new ExoPlayerManager(pLiveTvAndShowActivity);
        }

        exoPlayerManager.setLiveMediaAction(false);
        exoPlayerManager.setExoPlayerCallBack(new ExoPlayerCallBack() {
            // Landscape hides the activity header and ad frame, the list and the publisher area,
            // and disables paging; onPortrait restores all of them.
            @Override
            public void onLandScape() {
                if (pLiveTvAndShowActivity != null) {
                    pLiveTvAndShowActivity.setPagingEnabled(false);
                    pLiveTvAndShowActivity.flHeader.setVisibility(View.GONE);
                    pLiveTvAndShowActivity.flADViewBase.setVisibility(View.GONE);
                }

                if (listLinearLayout != null) {
                    listLinearLayout.setVisibility(View.GONE);
                }
                if (publisherLinearLayout != null) {
                    publisherLinearLayout.setVisibility(View.GONE);
                }
            }

            @Override
            @SuppressLint("ResourceType")
            public void onPortrait() {
                if (pLiveTvAndShowActivity != null) {
                    pLiveTvAndShowActivity.setPagingEnabled(true);
                    pLiveTvAndShowActivity.flHeader.setVisibility(View.VISIBLE);
                    pLiveTvAndShowActivity.flADViewBase.setVisibility(View.VISIBLE);
                }

                if (listLinearLayout != null) {
                    listLinearLayout.setVisibility(View.VISIBLE);
                }
                if (publisherLinearLayout != null) {
                    publisherLinearLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Exception ex) {

                if (pLiveTvAndShowActivity != null) {
                    pLiveTvAndShowActivity.printException(ex);
                }
            }

            // A finished video triggers playNextVideo(false), so playback continues down the list.
            // If the player becomes ready while the fragment is hidden, it is paused at once.
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                    case Player.STATE_ENDED:
                        progressBar.setVisibility(View.GONE);
                        playNextVideo(false);
                        break;
                    case Player.STATE_IDLE:
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                    case Player.STATE_READY:
                        progressBar.setVisibility(View.GONE);
                        if (!videoFragmentVisible)
                            exoPlayerManager.onPause();
                        break;
                    default:
                        break;
                }
            }

            // The spinner shows only while the player is buffering and still loading; any other
            // state hides it.
            @Override
            public void onLoadingChanged(boolean isLoading) {
                if (exoPlayerManager != null && exoPlayerManager.getPlaybackState() == Player.STATE_BUFFERING && isLoading) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException ex) {
                pLiveTvAndShowActivity.printException(ex);
            }
        });
    }

    /**
     * Advances one row, wrapping to 0 past the end, then skips one row that is not type 0. One
     * skip is enough because every type 1 and type 2 row is followed by a type 0 row. With 12
     * items, row 10 holds item 9, so the next row, 11, is item 10's type 1 row and play moves to
     * row 12. From the last row the index wraps to 0, the header, and becomes 1. The static
     * lastClickedPosition is passed as the old row and then updated.
     */
    private void playNextVideo(boolean isAudioPlay) {
        if (currentAudioVideoPosition >= relatedVideoList.size()) {
            currentAudioVideoPosition = LIST_START_INDEX;
        } else {
            currentAudioVideoPosition++;
            if (currentAudioVideoPosition >= relatedVideoList.size()) {
                currentAudioVideoPosition = LIST_START_INDEX;
            }
        }

        // Skip rows that are not plain related videos
        if (relatedVideoList.get(currentAudioVideoPosition).getRowNewsType() != 0) {
            currentAudioVideoPosition++;
            if (currentAudioVideoPosition >= relatedVideoList.size()) {
                currentAudioVideoPosition = LIST_START_INDEX;
            }
        }

        if (isAudioPlay)
            onViewRowAudioIconClicked(null, currentAudioVideoPosition, TabsVideosAdapter.lastClickedPosition);
        else
            onViewRowClicked(null, currentAudioVideoPosition, TabsVideosAdapter.lastClickedPosition);

        TabsVideosAdapter.lastClickedPosition = currentAudioVideoPosition;
    }

    /**
     * Everything playing is stopped first. The stream is prepared in the background and started
     * from onPrepared. Errors from setDataSource or prepareAsync are only printed.
     */
    private void playSimpleAudioFile(String audioUrl) {
        try {
            showProgressBar();
            releaseExoPlayer();
            stopAudioPlayer();
            audioPlayerPrepared = false;
            audioPlayer = new MediaPlayer();
            audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            audioPlayer.setDataSource(audioUrl);
            audioPlayer.setVolume(1, 1);
            audioPlayer.prepareAsync();
            audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only while the fragment is visible; otherwise
                    // onResumeFragment starts it later, because the prepared flag is now set. The
                    // seek bar maximum is the duration in milliseconds, the same unit used by
                    // seekTo and getCurrentPosition.
                    audioPlayerPrepared = true;
                    if (videoFragmentVisible)
                        audioPlayer.start();
                    audioSeekBar.setMax(audioPlayer.getDuration());
                    rePaintUiPlayAudio();
                    hideProgressBar();
                }
            });
            audioPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer call the completion listener, so a failed
                    // stream also moves on to the next row.
                    hideProgressBar();
                    return false;
                }
            });
            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After stopping, playNextVideo(true) plays the next row as audio. For a
                    // playable row, that path releases this player through stopAudioPlayer.
                    audioPlayer.stop();
                    playNextVideo(true);
                }
            });

        } catch (Exception e) {
            pLiveTvAndShowActivity.printException(e);
        }
    }

    /**
     * Hides the view and calls release on the manager but keeps the manager object, which
     * createImaPlayer reuses.
     */
    private void releaseExoPlayer() {
        if (player_view != null) {
            player_view.setVisibility(View.GONE);
        }
        if (exoPlayerManager != null) {
            exoPlayerManager.release();
        }
    }

    /**
     * Shows the audio controls and starts the seek bar polling loop from the current position.
     */
    private void rePaintUiPlayAudio() {
        audioControlarLayout.setVisibility(View.VISIBLE);
        audioIconImage.setVisibility(View.VISIBLE);
        upDateAudioSeekBar(audioPlayer.getCurrentPosition());
        totalAudioTime.setText("" + Util.getAudioTime(audioPlayer.getDuration()));
        audioSeekBar.setVisibility(View.VISIBLE);

        if (audioPlayPauseIcon != null)
            audioPlayPauseIcon.setImageResource(R.drawable.ic_action_pause);
    }

    /**
     * Both progress helpers post their change through runOnUiThread, so they can be called from
     * any thread.
     */
    public void hideProgressBar() {
        pLiveTvAndShowActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
        });
    }

    public void showProgressBar() {
        pLiveTvAndShowActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null)
                    progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Releases and clears the player, hides the audio controls and resets the seek state; the icon
     * and time texts reset even when there is no player. Setting audioPlayer to null also ends the
     * polling loop in upDateAudioSeekBar.
     */
    public void stopAudioPlayer() {

        try {
            if (audioPlayer != null) {
                audioPlayer.release();
                audioPlayer = null;
                audioIconImage.setVisibility(View.GONE);
                audioControlarLayout.setVisibility(View.GONE);
                selectSeekBar = 0;
                if (audioSeekBar != null)
                    audioSeekBar.setProgress(0);
            }

            if (audioPlayPauseIcon != null)
                audioPlayPauseIcon.setImageResource(R.drawable.ic_action_play);
            audioCurrentTime.setText("00:00");
            totalAudioTime.setText("00:00");

        } catch (Exception e) {
            pLiveTvAndShowActivity.printException(e);
        }
    }

    /**
     * Toggles between pause and play; a tap before preparation finishes does nothing.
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
     * Polls every 100 ms on the activity handler h. Each run shows the position captured at the
     * previous run and schedules the next run with the current position, so the display lags by
     * one tick. Positions below selectSeekBar are dropped: after a seek forward to 90000 ms, a
     * tick captured at 60000 ms before the seek is ignored rather than pulling the bar back. The
     * loop ends once audioPlayer becomes null; while paused, it keeps polling without updating.
     */
    private void upDateAudioSeekBar(final int progress) {
        pLiveTvAndShowActivity.h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (audioPlayer != null) {
                    if (audioPlayer.isPlaying() && progress >= selectSeekBar) {
                        audioSeekBar.setProgress(progress);
                        audioCurrentTime.setText(Util.getAudioTime(progress));
                    }
                    upDateAudioSeekBar(audioPlayer.getCurrentPosition());
                }
            }
        }, 100);
    }

    /**
     * Video resumes only if it was playing when paused. Audio has no saved state: any prepared
     * player is started while visible.
     */
    private void onResumeFragment() {

        if (exoPlayerManager != null) {
            if (exoPlayerManagerIsPlay) {
                exoPlayerManager.onResume();
            }
        }

        if (videoFragmentVisible) {
            if (audioPlayer != null && audioPlayerPrepared) {
                audioPlayer.start();
                audioPlayPauseIcon.setImageResource(R.drawable.ic_action_pause);
            }
        }
        // Clearing the flag here lets back press leave full screen again after any resume.
        isShareLinkClick = false;
    }

    /**
     * Records whether the video was playing before pausing it, so onResumeFragment resumes video
     * only in that case; audio is paused and its icon set to play.
     */
    private void onPauseFragment() {

        if (exoPlayerManager != null) {
            exoPlayerManagerIsPlay = exoPlayerManager.isPlay();
            exoPlayerManager.onPause();
        }
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
            audioPlayPauseIcon.setImageResource(R.drawable.ic_action_play);
        }
    }

    /**
     * Forwarded to the interaction listener when one is set.
     */
    @Override
    protected void onUserFirstSight(BaseFragment baseFragment) {
        if (getOnFragmentInteractionListener() != null) {
            getOnFragmentInteractionListener().onUserFirstSight(baseFragment);
        }
    }

    /**
     * If rows already exist, the adapter is only refreshed. Otherwise loading begins here, by
     * section list or by video detail, the same choice resetFragmentPlayLiveTvSectionVideos makes.
     */
    @Override
    protected void onViewCreatedFirstSight(BaseFragment baseFragment, View view) {
        if (getOnFragmentInteractionListener() != null) {
            getOnFragmentInteractionListener().onViewCreatedFirstSight(baseFragment, view);
        }

        if (showsVideosAdapter != null && relatedVideoList.size() > 0) {
            showsVideosAdapter.notifyDataSetChanged();
        } else {
            if (playLiveTvSectionUrl) {
                getCategoryNewsListUnderLiveTvRequest(getCategoryTagBundle());
            } else {
                getVideoDetailRequest(getVideoDetailTagBundle());
            }
        }
    }

    /**
     * Stores visibility before anything else, because playFirstVideoByDefault, onPrepared and the
     * ready-state callback read it. Becoming visible resumes only while the manager reports an ad
     * playing, forcing the resume flag to true; becoming hidden pauses both players through
     * onPauseFragment.
     */
    @Override
    protected void onUserVisibleChanged(BaseFragment baseFragment, boolean visible) {
        this.videoFragmentVisible = visible;
        if (getOnFragmentInteractionListener() != null) {
            getOnFragmentInteractionListener().onUserVisibleChanged(baseFragment, visible);
        }
        if (visible) {
            if (exoPlayerManager != null && exoPlayerManager.isPlayingAd()) {
                exoPlayerManagerIsPlay = true;
                onResumeFragment();
            }
        } else {
            onPauseFragment();
        }
    }

    /**
     * Supplies the layout whose views findViewId binds.
     */
    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_videos;
    }
}
