/*
 * Plays a live TV or on-demand video stream, with IMA pre-roll and mid-roll ads, in a full-screen
 * landscape fragment. Arguments give the stream URL, title and whether it is live. Once the
 * activity exists, a secure token is fetched and appended to the URL, and only then is the
 * VideoPlayerController built with the pre-roll ad URL and playback started. Each time the player
 * reports a completed interval, a task delayed by five minutes requests a mid-roll ad. onDetach
 * stops playback, drops the interval listener and cancels any pending mid-roll task.
 */
package com.gardania.starnews.hin.livetv;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.analytics.GAmanager;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Channel;
import com.gardania.starnews.hin.config.model.Configuration;
import com.gardania.starnews.hin.livetv.manager.VideoAnalyticsManager;
import com.gardania.starnews.hin.livetv.views.VideoPlayerController;
import com.gardania.starnews.hin.livetv.views.VideoPlayerWithAdPlayback;
import com.gardania.starnews.hin.utils.Constans;

public class ImaVideoPlayerFragment extends BaseFragment implements VideoPlayerWithAdPlayback.OnVideoIntervalCompleteListener
        ,Constans.ChannelIds, VideoPlayerController.OnLiveTvStartListener {


    private View mPlayPauseToggle;
    private VideoPlayerController mVideoPlayerController;
    private VideoPlayerWithAdPlayback mVideoPlayerWithAdPlayback;
    private ProgressBar mProgressBar;
    private boolean mIsFromLiveTV;
    private String mLiveTvUrl;
    /**
     * Delay before a mid-roll request, in milliseconds: 300000 ms is 5 minutes.
     */
    private static final int VIDEO_INTERVAL_TIME=300000; //5mint
    /**
     * Bound to the looper of the thread that constructs the fragment; it runs mUpdateTimeTask.
     */
    private Handler mHandler=new Handler();
    private Channel mChannelName;
    private String mTitle;

    /**
     * The controller exists only after this callback succeeds, so onPause, onResume, requestAd and
     * onDetach all check it for null.
     */
    private VideoAnalyticsManager.OnSecureApiDwnld mOnSecureApiDwnld= new VideoAnalyticsManager.OnSecureApiDwnld() {
        @Override
        public void onSuccess(String result) {
            // The reply can arrive after the fragment is detached, when getActivity would return
            // null.
            if(!isAdded()){
                return;
            }
            // The token is added as an hdnts query parameter, giving url + "?hdnts=" + token.
            mLiveTvUrl=mLiveTvUrl + "?hdnts=" + result;
            mVideoPlayerController=new VideoPlayerController(getActivity(), mVideoPlayerWithAdPlayback,
                    mPlayPauseToggle, getAdUrl(mIsFromLiveTV,true),mLiveTvUrl,ImaVideoPlayerFragment.this);
            playVideo();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.live_tv_video_player_fragment, container, false);
        initView(view);
        setLandscapeOrientation();
        Utility.hideActionBar(getActivity());
        return view;
    }

    private void initView(View view){
        // Arguments are read first because mChannelName and mIsFromLiveTV are needed later in
        // onActivityCreated and getAdUrl.
        extractArguments();
        mVideoPlayerWithAdPlayback =
                (VideoPlayerWithAdPlayback) view.findViewById(R.id.videoPlayerWithAdPlayback);
        mPlayPauseToggle = view.findViewById(R.id.videoOverlay);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress);
        // The progress bar stays visible until the controller calls hideProgressBar.
        mProgressBar.setVisibility(View.VISIBLE);
        mVideoPlayerWithAdPlayback.setOnVideoIntervalCompleteListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the token request; playback waits for mOnSecureApiDwnld.
        VideoAnalyticsManager.getInstance().getSecureresponseForVideo(getString(R.string.secure_video_api),getActivity(),mOnSecureApiDwnld);
        if(mIsFromLiveTV){
            // Live TV events carry a fixed label from resources, while on-demand events are
            // labelled with the video title.
            sendAnalytics(mChannelName.channel_ID, getString(R.string.live_tv_event), getString(R.string.live_tv_url_event));
        }
        else{
            if(Utility.isTablet(getActivity()))
            mActionBarIconListener.hideTabletHeader();
            sendAnalytics(mChannelName.channel_ID,getString(R.string.video_on_demand_category),mTitle);
        }

        // On phones, the sliding pane swipe is disabled while the player is shown.
        if(!Utility.isTablet(getActivity())) {
            mSlidingPaneListener = castToSlideListener();
            mSlidingPaneListener.shouldSwipe(false);
        }
    }

    private void sendAnalytics(String category,String eventName,String label){

        GAmanager gaManager=GAmanager.getInstance(getActivity());
        gaManager.trackEvent(category,eventName,label);
    }
    @Override
    public void onPause() {
        super.onPause();
        if (mVideoPlayerController != null) {
            // The position is saved here and restored in onResume; before the token arrives there
            // is no controller and nothing is saved.
            mVideoPlayerController.savePosition();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mVideoPlayerController != null) {
            mVideoPlayerController.restorePosition();
        }
    }

    @Override
    protected void initialiseBannerAd() {
        // Removes the banner instead of showing one on the player screen.
        castToAdListener().removeBannerAd();
    }

    /**
     * start playing
     */
    private void playVideo() {
        // Nothing plays when the URL is empty.
        if(!TextUtils.isEmpty(mLiveTvUrl))
        mVideoPlayerController.setContentVideo(mLiveTvUrl);
    }

    /**
     * extract data pass data.
     */
    private void extractArguments(){
        mLiveTvUrl=getArguments().getString("com.gardania.starnews.hin.video_url");
        mIsFromLiveTV=getArguments().getBoolean("com.gardania.starnews.hin.is_from_live_tv");
        mChannelName = Utility.getChannel(getActivity());
        mTitle=getArguments().getString("com.gardania.starnews.hin.video_title");
    }
    @Override
    public void onVideoIntervalComplete() {
        if(isAdded()){
            // Runs only while attached; each completed interval posts one more delayed request.
            startTimerForVideoInterval();
        }
    }
    /**
     * Start timer to fire mid roll ad after 5 mint.
     */
    public void startTimerForVideoInterval()
    {
        Log.i("Ima video player", "mid roll ads fire");
        mHandler.postDelayed(mUpdateTimeTask, VIDEO_INTERVAL_TIME);
    }
    /**
     * get Ad Url base on user selection
     */
    private String getAdUrl(boolean isFromLiveTv,boolean isPreRollAd){
        String url;
        if(isFromLiveTv) {
            if (isPreRollAd) {
                // Live TV reads the current channel's vast settings, while on demand reads the
                // global configuration.
                url = mChannelName.vast.android.preroll;
            } else {
                url = mChannelName.vast.android.midroll;
            }
        }
        else{
            url=getVodAdUrl(isPreRollAd);
        }
        return url;
    }
    /**
     * get VOD ad url from the configuration
     */
    private String getVodAdUrl(boolean isPreRollAd){
        // An empty string is returned when no configuration is loaded.
        String url="";
        Configuration configuration = ConfigManager.getInstance().getConfig();
        if (configuration != null&&configuration.config!=null) {
            if(isPreRollAd){
                url=configuration.config.vod.android.preroll;
            }
            else{
                url=configuration.config.vod.android.midroll;
            }
        }
        return url;
    }

    /**
     * Request mid roll ad
     */
    private void requestAd(){
        // The mid-roll URL is chosen the same way as the pre-roll one, with isPreRollAd set to
        // false.
        if(mVideoPlayerController!=null)
        mVideoPlayerController.requestAds(getAdUrl(mIsFromLiveTV,false));
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Timer for mid roll ad to fire ad that after 5 mint.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {

            requestAd();
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        if(getActivity()!=null) {
            // Shows the tablet header that onActivityCreated hid for on-demand video.
            if(!mIsFromLiveTV&&Utility.isTablet(getActivity())&& (mActionBarIconListener != null)) {
                mActionBarIconListener.showTabletHeader();
            }
            if(mVideoPlayerWithAdPlayback!=null) {
                mVideoPlayerWithAdPlayback.stopContentForAdPlayback();
                mVideoPlayerWithAdPlayback.setOnVideoIntervalCompleteListener(null);
            }
            if(mVideoPlayerController!=null) {
                mVideoPlayerController.onDetachOfImaFragment();
            }
            this.mVideoPlayerController=null;
            // Removing the pending task keeps a mid-roll request from firing after the fragment is
            // gone.
            mHandler.removeCallbacks(mUpdateTimeTask);
            Utility.showActionBar(getActivity());
        }

    }

}
