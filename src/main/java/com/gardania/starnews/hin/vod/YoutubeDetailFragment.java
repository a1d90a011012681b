/*
 * Embeds a YouTube player for one video. The factory packs the video id and title into the
 * arguments, and when the host activity is created the fragment reads them back and adjusts the
 * header through the host's ActionBarIconListener. It then logs an analytics event and initialises
 * the player with the app's API key. A successful initialisation cues the video unless the player
 * restored itself. The orientation helpers let the host switch between sensor and portrait-only
 * rotation, depending on whether the device is a tablet.
 */
package com.gardania.starnews.hin.vod;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.analytics.GAmanager;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.utils.Constans;

public class YoutubeDetailFragment extends
		YouTubePlayerSupportFragment implements Constans.BundleKeys {

	private String mCurrentVideoID;
	private String mTitle;
	/**
	 * Assigned by casting the host activity in onAttach, so any host must implement
	 * ActionBarIconListener; onDetach sets it back to null.
	 */
	protected BaseFragment.ActionBarIconListener mActionBarIconListener;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActionBarIconListener = (BaseFragment.ActionBarIconListener) activity;
	}
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	// Reading the arguments first gives mTitle to the analytics call and mCurrentVideoID to
    	// init.
    	extractArguments();
		// On tablets the app header is hidden for the player and restored in onDetach; on phones
		// the header shows the live TV title with a back button.
		if(Utility.isTablet(getActivity().getApplicationContext())){
			mActionBarIconListener.hideTabletHeader();
		}else{
			mActionBarIconListener.HandleIcons(1030);
			mActionBarIconListener.setHeaderName(getString(R.string.live_tv_txt));
			mActionBarIconListener.changeBackBtn(true);
		}
		
		sendAnalytics(getString(R.string.video_on_demand_category), PreferencesManager.getInstance(getActivity().getApplicationContext()).getLanguageName(), mTitle);
    	init();
    }
    
    /**
	 * Sending Google analytics event
	 */
	private void sendAnalytics(String category, String eventName, String label) {
		GAmanager manager = GAmanager.getInstance(getActivity().getApplicationContext());
		manager.trackEvent(category, eventName, label);
	}
    
	private void extractArguments() {
		// These keys match the ones newInstance writes, so the fragment has to be built through
		// newInstance.
		mCurrentVideoID = getArguments().getString(
				"com.gardania.starnews.hin.youtube_video_id");
		mTitle = getArguments().getString("com.gardania.starnews.hin.video_title");
	}

	public static YoutubeDetailFragment newInstance(String youtubeId, String title) {

		YoutubeDetailFragment playerYouTubeFrag = new YoutubeDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("com.gardania.starnews.hin.youtube_video_id", youtubeId);
		bundle.putString("com.gardania.starnews.hin.video_title", title);
		playerYouTubeFrag.setArguments(bundle);
		return playerYouTubeFrag;
	}

	private YouTubePlayer activePlayer;

	private void init() {
		// The player reports back asynchronously through this listener once initialisation with
		// the resource API key finishes.
		initialize(getString(R.string.youtube_api_key),
				new YouTubePlayer.OnInitializedListener() {

					@Override
					public void onInitializationFailure(
							YouTubePlayer.Provider arg0,
							YouTubeInitializationResult result) {

					    // Initialisation failure is logged and reported to the user.
					    Log.d("TAG", result.toString());
					    // Both the dialog and the toast need a live activity, so neither is shown
					    // once the fragment has been detached.
					    if (getActivity() != null) {
					        if (result.isUserRecoverableError()) {
					            result.getErrorDialog(getActivity(), 1).show();
					        } else {
					            Toast.makeText(getActivity(), result.toString(), Toast.LENGTH_LONG).show();
					        }
					    }
					}

					@Override
					public void onInitializationSuccess(
							YouTubePlayer.Provider provider,
							YouTubePlayer player, boolean wasRestored) {
						activePlayer = player;
						activePlayer
								.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
						activePlayer.setFullscreenControlFlags(0x00000001);
						// A restored player already holds its video, so the id is cued only on a
						// fresh start; cueVideo readies the video without playing it.
						if (!wasRestored) {
							player.cueVideo(mCurrentVideoID);
						}
					}
				});
	}

	/**
	 * Returns false while detached, because the orientation comes from the host's resources.
	 */
	public boolean isLandScapeMode() {
		if(getActivity() != null){
			return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		}
		return false;
	}

	public void setPortraitOrientation(){
		if(getActivity() != null){
			if(Utility.isTablet(getActivity().getApplicationContext())){
				// Tablets follow the sensor in any orientation; phones stay in portrait, upright
				// or reversed.
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}else{
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
		}
	}	
	
	public void setSensorOrientation(){
		// Unlike setPortraitOrientation, this leaves phones unchanged and switches only tablets to
		// sensor rotation.
		if(getActivity() != null && Utility.isTablet(getActivity())){
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Brings back the tablet header hidden in onActivityCreated before the listener is
		// dropped.
		if(Utility.isTablet(getActivity().getApplicationContext())){
			mActionBarIconListener.showTabletHeader();
		}
		mActionBarIconListener = null;
	}
	
	
}
