/*
 * Abstract base for fragments whose host activity is expected to implement the listener interfaces
 * declared here. The castTo helpers cast getActivity() on each call and, on a mismatch, rethrow
 * ClassCastException naming both the activity class and the missing interface. onActivityCreated
 * first binds the action bar listener and then asks the host for a banner ad, so a host must
 * implement both ActionBarIconListener and AdListener unless a subclass overrides
 * initialiseBannerAd. Shared helpers show the no-network dialog, send screen views, and lock
 * orientation differently on phones and tablets.
 */
package com.gardania.starnews.hin.common.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.widget.ListView;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.RoundedNetworkImageView;
import com.gardania.starnews.hin.analytics.GAmanager;
import com.gardania.starnews.hin.common.model.ContentSectionDetails;
import com.gardania.starnews.hin.common.model.Item;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.gcm.model.PushNotificationItem;
import com.gardania.starnews.hin.share.model.ShareItem;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;

import java.util.List;

/**
 * This is the base class, which is extended by all
 * fragments that are being attached to any activities.
 * this class will be responsible for handling all kinds of interactions
 * for all fragments
 * 
 * 
 */

public abstract class BaseFragment extends Fragment {

	/**
	 * Middle part of the error text built by the castTo helpers: the activity class name, then
	 * this, then the interface name.
	 */
	private final static String MUST_IMPLEMENT = " must implement ";
	
	public AdListener mAdListener;
	/**
	 * Set from the host activity in onActivityCreated; null before then.
	 */
	protected ActionBarIconListener mActionBarIconListener;
	public SlidingPaneListener mSlidingPaneListener;
	public ListView mListView;	
	/**
	 * Cleared in onDetach, so it must be set again after the fragment re-attaches.
	 */
	public ListItemClkListener mListItemClkListner;

	// interface for banner ads
	public interface AdListener {
		@SuppressWarnings("rawtypes")
		public void initBannerAd(String name);

		public void showInerstitialAd();

		public void removeBannerAd();

		public void onRefreshAd();
	}

	// interface for update actionBar
	public interface ActionBarIconListener {
		public void HandleIcons(int Index);

		public void changeBackBtn(boolean visibility);

		public void setHeaderName(String name);

		public void showRHideArticleDetailHeader(boolean visibility);

		public void hideTabletHeader();

		public void showOrHideNotificationButton(boolean visibility);

		public void showTabletHeader();
	}

	/**
	 * @ listener for sliding panel for tablets when you click on any item corresponding 
	 * panel will be swiped in or out	
	 */
	public interface SlidingPaneListener {
		public void shouldSwipe(boolean swipe);
	}

	/**
	 * @ listener for volley utility like fetching image from internet and 
	 * showing progress dialog during communication with server
	 */
	public interface UtilInterface {
		public void setImage(NetworkImageView imageView, String imgUrl);

		public void setImage(RoundedNetworkImageView imageView, String imgUrl);

		public void handleProssingQueue(boolean bool);

		public boolean isTrends();

		public void onTrendsSet(boolean bool);

		public void onDetailShareClick(ShareItem shareParams, boolean isNews);

		public void onDetailCommentClick(Item item, String url);
	}

	/**
	 * @ listener to start fetching the corresponding news item
	 * on clicking particular item
	 * 
	 */

	public interface ListItemClkListener {
		public void onHomeItemClick(int position, int clkDetailType,
				List<String> detailTitle, String detailSorce,
				List<SectionStory> stories);
		
		public void onEventSubSectionClicked(String mMatchId, String mSectionId2,
				boolean mIsNews);

		public void onAboutABPLiveItemClick(int clkDetailType);

		public void onsectionBtnClicked(String sectionTitle,
				String sectionId, boolean bIsLive,String subTitle,String storyID);

		public void onSectionItemClicked(int clkDetailType, String sectionId,
				boolean bIsLive, String sectionTitle);

		public void onSectionNewsItemClicked(int position, String clkTitle,
				List<String> detailTitle, String detailSorce,
				List<SectionStory> stories, String leadText, boolean bIsLive,
				String commentCount, String body);

		public void onTrendsTagClicked(String tagName);

		public void onYoutubeItemClicked(String url,String storyId);

		public void onHyperLinkVideoClicked(String url);

		public void onHyperLinkNativeVideoClicked(String url);

		public void onHyperLinkYoutybeVideoClicked(String url);

		public void onPhotoItemClicked(int position, String storyId);
		
		public void onVidfyVideoItemClick(String clickedVideoId, String title);

		public void onPhotoItemInTrendsClicked();
		
		public void onPhotoItemClicked(List<String> mPhotoList);

	}

	public interface VideoPlayBtnListener {
		public void onPLayClick(String videoId, boolean isVidfyStory,
				final String title, final String shareUrl);
	}

	// interface for banner ads
	public interface AdLoadListener {
		public void onAdLoaded();

		public void onAdLoadFailed();
	}

	public interface ScrollViewListener {
		public void onScrollChanged(ObservableScrollView scrollView, int l,
				int t, int oldl, int oldt);

	}

	public interface OnNewsClickListener {

		public void onHomeItemClick(int index);

		public void onCricketItemClick(int clkPosition);

		public void onEngageItemClick();

		public void onNewsExpressItemClick(int clkPosition);

		public void onCrossButtonClick();

	}

	/**
	 * this interface serves the puprose of listening for fragment which is only visible within viewpager.
	 * a user may or may not see fragment in view pager
	 * 
	 * 
	 */
	public interface OnViewScrollListener {
		public void onscroll(boolean isVisible);
	}

	public interface AtchmentDeletedListener {
		public void onAtchmentDeleted();
	}
	
	public interface NotificationFetchListener{
		public void onNotificationsFetched(List<PushNotificationItem> mItems);
	}
	
	public interface SectionBtnClickListener {
		public void onSectionBtnClick(ContentSectionDetails details);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
		// Unchecked cast: a host without ActionBarIconListener throws a plain ClassCastException
		// here, without the descriptive message the castTo helpers build.
		mActionBarIconListener = (ActionBarIconListener) getActivity();
		
		// Runs after the cast above, so the banner request never happens for a host that fails
		// that cast.
		initialiseBannerAd();

	}
	/**
	 * Subclasses can override this to skip the banner or pass their own name; the default always
	 * sends "BaseFragment", since it uses the class literal and not getClass().
	 */
	protected void initialiseBannerAd() {
		castToAdListener().initBannerAd(BaseFragment.class.getSimpleName());
	}
	
	/**
	 * Casting a null activity does not throw, so this and the other castTo helpers return null
	 * when the fragment is detached; callers must check for null.
	 */
	protected SlidingPaneListener castToSlideListener() {
		try {
			return (SlidingPaneListener) getActivity();
		} catch (ClassCastException e) {
			// The cast failed, so getActivity() is non-null here and its class name can be read.
			throw new ClassCastException(getActivity().getClass().getName()
					+ MUST_IMPLEMENT
					+ SlidingPaneListener.class.getName());
		}
	}

	/**
	 * Required by initialiseBannerAd; same null and failure rules as castToSlideListener.
	 */
	protected AdListener castToAdListener() {
		try {
			return (AdListener) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().getClass().getName()
					+ MUST_IMPLEMENT
					+ AdListener.class.getName());
		}
	}

	/**
	 * Nothing is cached by these helpers, so each call reads the current host activity again.
	 */
	protected UtilInterface castToUtilInterface() {
		try {
			return (UtilInterface) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().getClass().getName()
					+ MUST_IMPLEMENT
					+ UtilInterface.class.getName());
		}
	}

	protected ListItemClkListener castToListClkListner() {
		try {
			return (ListItemClkListener) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().getClass().getName()
					+ MUST_IMPLEMENT
					+ ListItemClkListener.class.getName());
		}
	}
	
	protected OnViewScrollListener castToViewScrollListener() {
		try {
			return (OnViewScrollListener) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().getClass().getName()
					+ MUST_IMPLEMENT+ OnViewScrollListener.class.getName());
		}
	}
	
	protected VideoPlayBtnListener castToPlayBtnListener() {
		try {
			return (VideoPlayBtnListener) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().getClass().getName()
					+ MUST_IMPLEMENT
					+ VideoPlayBtnListener.class.getName());
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Drops the click listener so a detached fragment holds no reference to its old host.
		if(mListItemClkListner!=null)
			mListItemClkListner=null;
	}
	
	/**
	 * Replaces any dialog already shown under the shared tag with a fresh one, so repeated calls
	 * do not stack dialogs.
	 */
	public void showNoNetworkDialogAndDismiss(){		
		if(getActivity() != null){			
			NoNetworkDialogFragment noNetworkDlg = (NoNetworkDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("com.gardania.starnews.hin.noNetworkDlg");
			// dismissAllowingStateLoss avoids an IllegalStateException when the host has already
			// saved its state.
			if(noNetworkDlg != null)noNetworkDlg.dismissAllowingStateLoss();
			noNetworkDlg = NoNetworkDialogFragment.newInstance(false);
			// A newly built dialog is not yet visible, so this shows it whenever newInstance
			// returns one and the fragment is still attached.
			if(noNetworkDlg != null &&
					!noNetworkDlg.isVisible() && getActivity()!=null)
					noNetworkDlg.show(getActivity().getSupportFragmentManager(), "com.gardania.starnews.hin.noNetworkDlg");				
		}	
	}

	/**
	 * Skipped when detached or when screenName is null or empty, so no blank screen name is
	 * reported.
	 */
	public void trackScreenView(String screenName) {
		if (getActivity() != null && !TextUtils.isEmpty(screenName)) {
			GAmanager trackEventHelper = GAmanager.getInstance(getActivity());
			trackEventHelper.screenView(screenName);
		}
	}

	/**
	 * The activity check comes first because getResources() on a fragment that is not attached
	 * throws; detached fragments report false.
	 */
	public boolean isLandScapeMode() {
		if (getActivity() != null) {
			int orientation = getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Phones only: locks to landscape while still allowing either landscape direction from the
	 * sensor; tablets are left as they are.
	 */
	public void setLandscapeOrientation(){
		if (getActivity() != null && ! Utility.isTablet(getActivity())) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}		
	}
	
	/**
	 * Phones only, like setLandscapeOrientation: locks to portrait in either upright direction.
	 */
	public void setPortraitOrientation(){
		if (getActivity() != null && ! Utility.isTablet(getActivity())) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}			
	}
	
	/**
	 * Tablets only: hands rotation back to the device sensor; on phones any current lock stays in
	 * place.
	 */
	public void setSensorOrientation(){
		if (getActivity() != null && Utility.isTablet(getActivity())) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}		
	}

}
