/*
 * Shows one YouTube video inside a YouTubePlayerSupportFragment. newInstance stores the video id
 * and title in the arguments. Once the activity exists, onActivityCreated reads them back, adjusts
 * the host's header through the listener cast in onAttach, sends an analytics event and starts
 * player initialisation. On success the video is cued, not played, unless the player restored its
 * own state. The orientation helpers read or request orientation on the host activity and do
 * nothing while detached.
 */
package com.gardania.starnews.hin.vod;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class YouTubeFragment extends YouTubePlayerSupportFragment implements Constans.BundleKeys {

	private String mCurrentVideoID;
	/**
	 * Cast from the host in onAttach, so the host activity must implement ActionBarIconListener;
	 * onDetach clears it only while getActivity still returns an activity.
	 */
	protected BaseFragment.ActionBarIconListener mActionBarIconListener;
	private String mTitle;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActionBarIconListener = (BaseFragment.ActionBarIconListener) activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	// The arguments must be read first, because the analytics call uses mTitle and init cues
    	// mCurrentVideoID.
    	extractArguments();
		// Tablets hide their own header while the player shows; phones get the live TV title and a
		// back button in the header.
		if(Utility.isTablet(getActivity().getApplicationContext())){
			mActionBarIconListener.hideTabletHeader();
		}else{
			mActionBarIconListener.HandleIcons(1030);
			mActionBarIconListener.setHeaderName(getString(R.string.live_tv_txt));
			mActionBarIconListener.changeBackBtn(true);
		}
		
		sendAnalytics(getString(R.string.video_on_demand_category), PreferencesManager.getInstance(getActivity()).getLanguageName(), mTitle);
    	init();
    }
    
    /**
	 * Sending Google analytics event
	 */
	private void sendAnalytics(String category, String eventName, String label) {	
		GAmanager manager = GAmanager.getInstance(getActivity());
		manager.trackEvent(category, eventName, label);
	}
    
	private void extractArguments() {
		// These keys are the ones newInstance writes, so the fragment must be created through
		// newInstance.
		mCurrentVideoID = getArguments().getString(
				"com.gardania.starnews.hin.youtube_video_id");
		mTitle = getArguments().getString("com.gardania.starnews.hin.video_title");
	}
	
	public static YouTubeFragment newInstance(String youtubeId, String title) {
		YouTubeFragment playerYouTubeFrag = new YouTubeFragment();
		Bundle bundle = new Bundle();
		bundle.putString("com.gardania.starnews.hin.youtube_video_id", youtubeId);
		bundle.putString("com.gardania.starnews.hin.video_title", title);
		playerYouTubeFrag.setArguments(bundle);
		return playerYouTubeFrag;
	}

	private YouTubePlayer activePlayer;

	private void init() {
		// Initialisation runs asynchronously with the API key from a string resource, and the
		// outcome arrives in one of the two callbacks below.
		initialize(getString(R.string.youtube_api_key),
				new YouTubePlayer.OnInitializedListener() {

					@Override
					public void onInitializationFailure(
							YouTubePlayer.Provider arg0, YouTubeInitializationResult result) {
					    // Failure is logged and reported to the user.
					    Log.d("TAG", result.toString());
					    if (getActivity() != null) {
					        // Recoverable errors show the library's own error dialog; any other
					        // error text is shown as a long toast.
					        if (result.isUserRecoverableError()) {
					            result.getErrorDialog(getActivity(), 1).show();
					        } else {
					            Toast.makeText(getActivity(), result.toString(), Toast.LENGTH_LONG).show();
					        }
					    }
					}

					@Override
					public void onInitializationSuccess(
							YouTubePlayer.Provider provider, YouTubePlayer player,
							boolean wasRestored) {
						activePlayer = player;
						activePlayer
								.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
						activePlayer.setFullscreenControlFlags(0x00000001);
						// A restored player already holds its video and position, so the id is
						// cued only on a fresh start; cueVideo readies the video without starting
						// playback.
						if (!wasRestored) {
							player.cueVideo(mCurrentVideoID);
						}
					}
				});
	}

	/**
	 * Returns false while detached, because the orientation is read from the host's resources.
	 */
	public boolean isLandScapeMode() {
		if(getActivity() !=null){
			return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		}
		return false;
	}

	public boolean isPortraitMode() {
		if(getActivity() != null){
			return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		}
		return false;
	}
	
	public void setPortraitOrientation(){
		if(getActivity() != null){
			if(Utility.isTablet(getActivity().getApplicationContext())){
				// Tablets rotate freely with the sensor; phones stay in portrait, upright or
				// reversed.
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			}else{
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			}
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		if(getActivity() != null){
			if(Utility.isTablet(getActivity().getApplicationContext())){
				// Brings back the tablet header hidden in onActivityCreated.
				mActionBarIconListener.showTabletHeader();
			}
			mActionBarIconListener = null;
		}
	}
}
