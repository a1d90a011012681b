/*
 * Shows a list of TV shows fetched from a URL given in the arguments and plays a chosen episode in
 * an ExoPlayer view above that list. onViewCreated reads the arguments, binds the views and sends
 * a GET request. onResponse parses the JSON into show models, and setData keeps only shows that
 * have videos and inserts a header entry of type 2 for the first episode at index 0. Choosing an
 * episode replaces that header and calls createImaPlayer, which logs analytics, releases any old
 * player and starts a new one through ExoPlayerManager. Lifecycle and visibility callbacks pause
 * and resume the player and remember whether it was playing.
 */
package com.gardania.starnews.hin.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.LiveTvAndShowActivity;
import com.gardania.starnews.hin.adapter.TabsTVShowAdapter;
import com.gardania.starnews.hin.exo.ExoPlayerCallBack;
import com.gardania.starnews.hin.exo.ExoPlayerManager;
import com.gardania.starnews.hin.model.TvShowsListModel;
import com.gardania.starnews.hin.model.TvShowsModel;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Util;

import java.util.ArrayList;
import java.util.List;

public class TVShowFragment extends BaseFragment implements TabsTVShowAdapter.OnShowsListener{
	/**
	 * Saved instance state from onViewCreated, later handed to ExoPlayerManager.onCreate.
	 */
	private Bundle bundle;
	private String campaignId;
	private FrameLayout main_media_frame;
	private PlayerView player_view;
	private ProgressBar progressBar;
	private String refferOrigin;
	private String refferMedium;
	private int refferIndex;
	private String videoUrl;
	/**
	 * Set to true by a share tap and cleared in onResumeFragment. While true, a back press in
	 * landscape returns true without leaving full screen.
	 */
	private boolean isShareLinkClick;
	private ExoPlayerManager exoPlayerManager;
	/**
	 * Play state captured in onPauseFragment, so that onResumeFragment restarts playback only if
	 * it was playing before the pause.
	 */
	private boolean exoPlayerManagerIsPlay;
	/**
	 * Set when the view is first seen and cleared by the first episode click. While it is true,
	 * loading data or becoming visible auto-plays group 1, child 0.
	 */
	private boolean nowTappedFirst=false;
	/**
	 * This same list instance is the adapter's data, so every change to it must be followed by a
	 * notify call through setAdapter. Once data loads, index 0 holds the header entry.
	 */
	private ArrayList<TvShowsModel> arrShowsModels ;
	private RecyclerView relatedRecyclerView;
	private TabsTVShowAdapter tabsTvShowAdapter;

	/**
	 * Arguments may carry campaignId, videoUrl, refferMedium, refferOrigin and refferIndexing.
	 */
	public static TVShowFragment newInstance(Bundle bundle) {
		TVShowFragment fragment = new TVShowFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Only keys that are present overwrite a field. A missing refferIndexing leaves refferIndex at
	 * 0, while getInt gives -1 only when the key exists but holds no int.
	 */
	private void getArgumentData(Bundle arg) {
		if (arg != null) {
			if (arg.containsKey("campaignId")) {
				campaignId = arg.getString("campaignId");
			}
			if (arg.containsKey("videoUrl")) {
				videoUrl = arg.getString("videoUrl");
			}
			if (arg.containsKey("refferMedium")) {
				refferMedium = arg.getString("refferMedium");
			}
			if (arg.containsKey("refferOrigin")) {
				refferOrigin = arg.getString("refferOrigin");
			}
			if (arg.containsKey("videoUrl")) {
				videoUrl = arg.getString("videoUrl");
			}
			if (arg.containsKey("videoUrl")) {
				videoUrl = arg.getString("videoUrl");
			}
			if (arg.containsKey("videoUrl")) {
				videoUrl = arg.getString("videoUrl");
			}
			if (arg.containsKey("refferIndexing")) {
				refferIndex = arg.getInt("refferIndexing", -1);
			}
		}
	}

	@Override
	protected void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState, LiveTvAndShowActivity liveTvAndShowActivity, Bundle intent) {
		// The list is created before the request goes out, so onResponse always has a list to
		// fill.
		this.bundle = savedInstanceState;
		arrShowsModels = new ArrayList<>();
		getArgumentData(intent);
		initView(view);
		executeTVShowsAPI();
	}

	/**
	 * A null or empty list does nothing. The first call creates the adapter on this same list
	 * object, and later calls only notify it: -1 refreshes every row, and any other value
	 * refreshes that single row.
	 */
	private void setAdapter(ArrayList<TvShowsModel> arrNews, int notiIndex) {
		if(arrNews!=null && arrNews.size()>0){
			if (tabsTvShowAdapter == null) {
				relatedRecyclerView.setHasFixedSize(false);
				relatedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
				relatedRecyclerView.setNestedScrollingEnabled(false);
				tabsTvShowAdapter = new TabsTVShowAdapter(pLiveTvAndShowActivity,arrNews);
				tabsTvShowAdapter.setOnShowsListener(this);
				relatedRecyclerView.setAdapter(tabsTvShowAdapter);
			} else if (notiIndex == -1) {
				tabsTvShowAdapter.notifyDataSetChanged();
			} else {
				tabsTvShowAdapter.notifyItemChanged(notiIndex);
			}
		}
	}

	private void executeTVShowsAPI(){
		// Request id 32 is the one that onResponse parses, and the request URL is the videoUrl
		// argument.
		executeGetRequestWithBundle(videoUrl, 32, getTvShowsBundle());
	}
	private Bundle getTvShowsBundle(){
		Bundle bundle = new Bundle();
		bundle.putBoolean("tvShows", true);
		return bundle;
	}

	@Override
	public boolean onResponse(int notificationId, String url, String json, Bundle resultBundle) {
		// The busy indicator stops for every id. Only id 32 is parsed, a parse failure is logged,
		// and true is returned in every case.
		pLiveTvAndShowActivity.stopBusy();
		if (notificationId == 32) {
			try {
				TvShowsListModel tvShowsListModel = (new Gson()).fromJson(json, TvShowsListModel.class);
				if (tvShowsListModel != null) {
					setData(tvShowsListModel.getTv_shows_data());
				}
			} catch (Exception e) {
				pLiveTvAndShowActivity.printException(e);
			}
		}
		return true;
	}

	/**
	 * A null or empty response leaves the current list untouched. Example: shows [A with 2 videos,
	 * B with none, C with 1] become [A, C], and then a header H for A's first video makes [H, A,
	 * C].
	 */
	private void setData(List<TvShowsModel> arrShowsModelsResp){
		try {
			if( arrShowsModelsResp!=null && arrShowsModelsResp.size()>0){
				arrShowsModels.clear();
				int dataSize = arrShowsModelsResp.size();
				for (int position = 0; position < dataSize; position++) {
					TvShowsModel tvShowsModel = arrShowsModelsResp.get(position);
					if(tvShowsModel!=null && tvShowsModel.getVideos()!=null && tvShowsModel.getVideos().size()>0) {
						tvShowsModel.setNewsType(0);
						arrShowsModels.add(tvShowsModel);
						setAdapter(arrShowsModels,position);
					}
				}

				// open Video first
				TvShowsModel tvShowsModel = arrShowsModels.isEmpty() ? null : arrShowsModels.get(0);
				if(tvShowsModel!=null && tvShowsModel.getVideos()!=null && tvShowsModel.getVideos().size()>0){
					TvShowsModel.Video video = tvShowsModel.getVideos().get(0);
					TvShowsModel newsNewsModel = new TvShowsModel();
					newsNewsModel.setNewsType(2);
					newsNewsModel.setShowName(tvShowsModel.getShowName());
					// set data
					newsNewsModel.setHeaderTitle(video.getEpisodeTitle());
					// A missing creation time becomes an empty date string, not "null".
					newsNewsModel.setHeaderDate(video.getCreated() == null ? "" : video.getCreated().toString());
					newsNewsModel.setWebsiteUrl(video.getWebsiteUrl());
					newsNewsModel.setVideo(video);
					arrShowsModels.add(0,newsNewsModel);
					setAdapter(arrShowsModels,0);
				}

				// A full refresh after the insert at index 0, since earlier notifies referred to
				// rows that have since shifted.
				setAdapter(arrShowsModels,-1);
				// Index 1 is the first real show because the header sits at 0, so child 0 is that
				// show's first episode.
				if(nowTappedFirst){
					onShowsItemClick(null,1,0);
				}
			}
		} catch (Exception e) {
			pLiveTvAndShowActivity.printException(e);
		}
	}

	private void initView(View view) {
		relatedRecyclerView = view.findViewById(R.id.relatedRecyclerView);

		main_media_frame=(FrameLayout)view.findViewById(R.id.main_media_frame);
		player_view=(PlayerView)view.findViewById(R.id.player_view);
		progressBar=view.findViewById(R.id.progressBar);

		setPreRoll();

		Util.setPlayerHeightWidth169Ratio(main_media_frame);
	}

	public void createImaPlayer(String url,String screenTitle) {
		// The title is prefixed with "TV Shows:" for the screen-view event.
		pLiveTvAndShowActivity.trackScreenView(Util.getConcatString("TV Shows:"+screenTitle, "", ""));
		// The same argument slot of pageLoadEvent receives campaignId when it is non-empty,
		// otherwise refferMedium.
		if(!TextUtils.isEmpty(campaignId)){
			Util.pageLoadEvent("VideoPlay", screenTitle, "","Internal",refferOrigin, campaignId,refferIndex );
		}else{
			Util.pageLoadEvent("VideoPlay", screenTitle, "","Internal",refferOrigin, refferMedium,refferIndex );
		}

		ABPLogs.getInstance().i(FRAGMENT_TAG_NAME,"2--url--"+url);
		ABPLogs.getInstance().i(FRAGMENT_TAG_NAME,"2--preMidRoll--"+preMidRoll);


		// The previous playback is released before onCreate so that two streams never play at
		// once. The manager object itself is reused.
		releaseExoPlayer();

		setExoPlayerManagerInstance();
		if (exoPlayerManager != null) {
			exoPlayerManager.onCreate(getContext(),url,preMidRoll,main_media_frame,player_view,bundle);
		}

	}

	/**
	 * The manager is created only once, but the callback is replaced on every call, and live media
	 * action is switched off.
	 */
	private void setExoPlayerManagerInstance() {
		if(exoPlayerManager==null){
			exoPlayerManager = new ExoPlayerManager(pLiveTvAndShowActivity);
		}
		exoPlayerManager.setLiveMediaAction(false);
		exoPlayerManager.setExoPlayerCallBack(new ExoPlayerCallBack() {
			@Override
			public void onLandScape() {
				// Landscape hides the activity header, the ad container and the list, and disables
				// paging. onPortrait undoes each of these.
				if (pLiveTvAndShowActivity != null) {
					pLiveTvAndShowActivity.setPagingEnabled(false);
					pLiveTvAndShowActivity.flHeader.setVisibility(View.GONE);
					pLiveTvAndShowActivity.flADViewBase.setVisibility(View.GONE);
				}
				if (relatedRecyclerView != null) {
					relatedRecyclerView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPortrait() {
				if (pLiveTvAndShowActivity != null) {
					pLiveTvAndShowActivity.setPagingEnabled(true);
					pLiveTvAndShowActivity.flHeader.setVisibility(View.VISIBLE);
					pLiveTvAndShowActivity.flADViewBase.setVisibility(View.VISIBLE);
				}
				if (relatedRecyclerView != null) {
					relatedRecyclerView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onError(Exception e) {
				if(pLiveTvAndShowActivity!=null) {
					pLiveTvAndShowActivity.printException(e);
				}
			}

			@Override
			public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
				switch (playbackState) {
					case Player.STATE_BUFFERING:
						progressBar.setVisibility(View.VISIBLE);
						break;

					case Player.STATE_READY:
						progressBar.setVisibility(View.GONE);
						// If the fragment is not the visible page when the stream becomes ready,
						// playback is paused straight away so a hidden page does not keep playing.
						if(!videoFragmentVisible){
							exoPlayerManager.onPause();
						}
						break;
					case Player.STATE_ENDED:
						progressBar.setVisibility(View.GONE);
						playNextVideo();
						break;
					case Player.STATE_IDLE:
						progressBar.setVisibility(View.GONE);
						break;
				}
			}

			@Override
			public void onLoadingChanged(boolean isLoading) {
				// The spinner shows only when the player is buffering and also loading. Every
				// other combination hides it.
				if(exoPlayerManager!=null && exoPlayerManager.getPlaybackState()==Player.STATE_BUFFERING && isLoading){
					progressBar.setVisibility(View.VISIBLE);
					if(!videoFragmentVisible){
						exoPlayerManager.onPause();
					}
				} else {
					progressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPlayerError(ExoPlaybackException error) {
				pLiveTvAndShowActivity.printException(error);
			}

		});
	}

	private void releaseExoPlayer() {
		if(exoPlayerManager!=null) {
			exoPlayerManager.release();
		}
	}
	private void playNextVideo() {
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



	private void onResumeFragment() {
		// Cleared on return from the share sheet, so the back button behaves normally again.
		isShareLinkClick=false;
		if(exoPlayerManager!=null && exoPlayerManagerIsPlay){
			exoPlayerManager.onResume();
		}
	}
	private void onPauseFragment() {
		if(exoPlayerManager!=null) {
			// Read before onPause, so the saved flag reflects the state from before pausing.
			exoPlayerManagerIsPlay = exoPlayerManager.isPlay();
			exoPlayerManager.onPause();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// Frees the player when the view goes away. Any failure is only logged.
			releaseExoPlayer();
		} catch (Exception e) {
			pLiveTvAndShowActivity.printException(e);
		}
	}

	@Override
	public boolean onBackPressed() {
		// In portrait this returns true. In landscape without a pending share, it turns full
		// screen off and returns false.
		int orientation = getResources().getConfiguration().orientation;
		if(orientation== Configuration.ORIENTATION_PORTRAIT){
			return true;
		}else {
			if(!isShareLinkClick && exoPlayerManager!=null) {
				exoPlayerManager.setFullScreenOffButton();
				return false;
			} else {
				return true;
			}
		}
	}

	@Override
	public void onShowsItemClick(View v, int groupPosition, int childPosition) {
		// groupPosition is bounds-checked against the list, which includes the header at 0.
		// Example: with [H, A, C], C's episode arrives as group 2.
		if (arrShowsModels != null && arrShowsModels.size() > 0 && groupPosition>=0 && groupPosition<arrShowsModels.size()) {
			TvShowsModel tvShowsModel = arrShowsModels.get(groupPosition);
			if(tvShowsModel!=null){
				List<TvShowsModel.Video> videos = tvShowsModel.getVideos();
				if(videos!=null && videos.size()>0){
					TvShowsModel.Video video = videos.get(childPosition);
					if(video!=null){
						// Cleared here, so the automatic first play from setData or
						// onUserVisibleChanged happens only once.
						nowTappedFirst=false;
						String websiteUrl = video.getWebsiteUrl() == null ? "" : video.getWebsiteUrl();
						String channelId = tvShowsModel.getShowName() == null ? "" : tvShowsModel.getShowName();
						String showId = video.getEpisodeTitle() == null ? "" : video.getEpisodeTitle();
						String headerDate = video.getCreated() == null ? "" : video.getCreated().toString();

						// Index 0 is assumed to be the old header. It is removed and a new header
						// for the chosen video is put back at 0, so [H, A, C] becomes [H', A, C].
						arrShowsModels.remove(0);
						setAdapter(arrShowsModels,0);
						TvShowsModel newsNewsModel = new TvShowsModel();
						newsNewsModel.setNewsType(2);
						newsNewsModel.setShowName(channelId);
						newsNewsModel.setHeaderDate(headerDate);
						newsNewsModel.setHeaderTitle(showId);
						newsNewsModel.setChannelId(showId);
						newsNewsModel.setShowId(showId);
						newsNewsModel.setWebsiteUrl(websiteUrl);
						newsNewsModel.setVideo(video);
						arrShowsModels.add(0,newsNewsModel);
						setAdapter(arrShowsModels,0);

						String hlsUrl = video.getHlsUrl();
						// The analytics title has the form "showName:episodeTitle", with the show
						// name treated as empty when it is missing.
						String screenTitle = channelId + ":" + video.getEpisodeTitle();
						createImaPlayer(hlsUrl,screenTitle);
					}
				}
			}
		}
	}

	@Override
	public void onShareShowsClick(View v, int groupPosition) {
		// Share taps read the entry's video link and header title, which only the type-2 header
		// entry sets. The flag is set even when nothing is shared because a value is empty.
		TvShowsModel newsModel = arrShowsModels.get(groupPosition);
		String headerTitle = newsModel.getHeaderTitle();
		String websiteUrl = newsModel.getVideo().getWebsiteUrl();
		isShareLinkClick=true;
		if(websiteUrl!=null && headerTitle!=null && !websiteUrl.isEmpty() && !headerTitle.isEmpty()) {
			pLiveTvAndShowActivity.shareNews(websiteUrl,headerTitle, null, null, null);
		}
	}

	@Override
	protected int getFragmentLayout() {
		return R.layout.fragment_tv_show;
	}


	@Override
	protected void onUserFirstSight(BaseFragment baseFragment) {
		ABPLogs.getInstance().i(FRAGMENT_TAG_NAME,"2--onUserFirstSight--"+baseFragment);
		if (getOnFragmentInteractionListener() != null) {
			getOnFragmentInteractionListener().onUserFirstSight(baseFragment);
		}
	}

	@Override
	protected void onViewCreatedFirstSight(BaseFragment baseFragment, View view) {
		ABPLogs.getInstance().i(FRAGMENT_TAG_NAME,"2--onViewCreatedFirstSight--"+baseFragment+" view "+view);
		if (getOnFragmentInteractionListener() != null) {
			getOnFragmentInteractionListener().onViewCreatedFirstSight(baseFragment, view);
		}
		// Marks that the first visible episode should start automatically once the data and the
		// view are ready.
		nowTappedFirst=true;
	}


	@Override
	protected void onUserVisibleChanged(BaseFragment baseFragmentDetails, boolean isVisible) {
		ABPLogs.getInstance().i(FRAGMENT_TAG_NAME,"2--onUserVisibleChanged--visible "+isVisible+" -- "+baseFragmentDetails);
		// This flag is read by the player callbacks to pause playback whenever the page is hidden.
		this.videoFragmentVisible = isVisible;
		if (getOnFragmentInteractionListener() != null) {
			getOnFragmentInteractionListener().onUserVisibleChanged(baseFragmentDetails, isVisible);
		}
		if (isVisible) {
			// If shows are already loaded, the rows are refreshed and a pending first play starts.
			// Otherwise the request is sent again.
			if(tabsTvShowAdapter!=null && arrShowsModels.size()>0){
				tabsTvShowAdapter.notifyDataSetChanged();
				if(nowTappedFirst) {
					ABPLogs.getInstance().i(FRAGMENT_TAG_NAME,"2-onUserVisibleChanged-onShowsItemClick-call-visible "+isVisible +"  nowTappedFirst "+nowTappedFirst+" baseFragment "+baseFragmentDetails);
					onShowsItemClick(null, 1, 0);
				}
			} else {
				executeTVShowsAPI();
			}
			if (exoPlayerManager != null) {
				// When an ad is playing, the saved flag is forced to true so that onResumeFragment
				// resumes playback.
				if(exoPlayerManager.isPlayingAd()){
					exoPlayerManagerIsPlay=true;
					onResumeFragment();
				}
			}
		} else {
			// Hiding the page pauses the player and records whether it was playing.
			onPauseFragment();
		}
	}


}
