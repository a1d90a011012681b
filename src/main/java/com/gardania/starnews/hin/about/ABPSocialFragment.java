/*
 * Shows a grid of social-network buttons for six language channels, and each button opens that
 * channel's configured link and logs an analytics event. onCreateView inflates the layout, binds
 * eighteen image views, and registers this fragment as their single click listener. It then loads
 * one Channel per language from the ConfigManager singleton, looked up by language name.
 * onActivityCreated records screen views, shows the back button and refreshes the ad, while
 * onClick maps the tapped view id to a channel and network. onDetach drops the host listener
 * references, except on a tablet that is changing configuration.
 */
package com.gardania.starnews.hin.about;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.analytics.GAmanager;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Channel;
import com.gardania.starnews.hin.utils.Constans;

public class ABPSocialFragment extends BaseFragment implements
		View.OnClickListener, Constans.ChannelIds {

	/**
	 * Filled in onCreateView from ConfigManager, and onClick checks each channel field for null
	 * before reading its links.
	 */
	private Channel mHindi;

	private Channel mEnglish;

	/**
	 * Layout ids are not in channel order: English uses the suffix 1, Hindi 2, Marathi 3, Bengali
	 * 4, Punjabi 5 and Gujarati 6, so twitter2 belongs to Hindi.
	 */
	private ImageView mHindiFacebookImgView;

	private ImageView mHindiTwitterImgView;

	private ImageView mHindiGooglePlusImgView;

	private ImageView mEnglishFacebookImgView;

	private ImageView mEnglishTwitterImgView;

	private ImageView mEnglishGooglePlusImgView;

	private ImageView mMarathiFacebookImgView;

	private ImageView mMarathiTwitterImgView;

	private ImageView mMarathiGooglePlusImgView;

	private ImageView mBengaliFacebookImgView;

	private ImageView mBengaliTwitterImgView;

	private ImageView mBengaliGooglePlusImgView;

	private ImageView mPunjabiFacebookImgView;

	private ImageView mPunjabiTwitterImgView;

	private ImageView mPunjabiGooglePlusImgView;

	private ImageView mGujaratiFacebookImgView;

	private ImageView mGujaratiTwitterImgView;

	private ImageView mGujaratiGooglePlusImgView;

	private Channel mMarathi;

	private Channel mBengali;

	private Channel mPunjabi;

	private Channel mGujarati;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.social_layout, container, false);

		// initViews must run before initListeners, since the listeners are set on the fields that
		// initViews assigns and would hit null otherwise.
		initViews(view);
		initListeners();

		// Channels are loaded after the listeners are set, which is fine because no click can
		// arrive before this method returns the view.
		ConfigManager configMgr = ConfigManager.getInstance();
		mHindi = configMgr.getChannel("Hindi");
		mEnglish = configMgr.getChannel("English");
		mMarathi = configMgr.getChannel("Marathi");
		mBengali = configMgr.getChannel("Bengali");
		mPunjabi = configMgr.getChannel("Punjabi");
		mGujarati = configMgr.getChannel("Gujarati");

		return view;
	}

	private void initViews(View view){
		mHindiFacebookImgView = (ImageView) view.findViewById(R.id.facebook2);
		mHindiTwitterImgView = (ImageView) view.findViewById(R.id.twitter2);
		mHindiGooglePlusImgView = (ImageView) view.findViewById(R.id.google_plus2);

		mEnglishFacebookImgView = (ImageView) view.findViewById(R.id.facebook1);
		mEnglishTwitterImgView = (ImageView) view.findViewById(R.id.twitter1);
		mEnglishGooglePlusImgView = (ImageView) view.findViewById(R.id.google_plus1);

		mMarathiFacebookImgView = (ImageView) view.findViewById(R.id.facebook3);
		mMarathiTwitterImgView = (ImageView) view.findViewById(R.id.twitter3);
		mMarathiGooglePlusImgView = (ImageView) view.findViewById(R.id.google_plus3);

		mBengaliFacebookImgView = (ImageView) view.findViewById(R.id.facebook4);
		mBengaliTwitterImgView = (ImageView) view.findViewById(R.id.twitter4);
		mBengaliGooglePlusImgView = (ImageView) view.findViewById(R.id.google_plus4);

		mPunjabiFacebookImgView = (ImageView) view.findViewById(R.id.facebook5);
		mPunjabiTwitterImgView = (ImageView) view.findViewById(R.id.twitter5);
		mPunjabiGooglePlusImgView = (ImageView) view.findViewById(R.id.google_plus5);
		
		mGujaratiFacebookImgView = (ImageView) view.findViewById(R.id.facebook6);
		mGujaratiTwitterImgView = (ImageView) view.findViewById(R.id.twitter6);
		mGujaratiGooglePlusImgView = (ImageView) view.findViewById(R.id.google_plus6);
		
		// The Punjabi and Gujarati labels get Spannable text from Utility, which needs the
		// Activity. When the fragment is not attached, those labels keep the layout's text.
		if(getActivity() != null){
			Spannable punjabiText = Utility.getCustomPunjabiText(getActivity());
			Spannable gujaratiText = Utility.getCustomGujaratiText(getActivity());
			((StyledTextView) view.findViewById(R.id.chennal_name5)).setText(punjabiText);
			((StyledTextView) view.findViewById(R.id.chennal_name6)).setText(gujaratiText);
		}
	}
	/**
	 * Every button routes to the one onClick, which tells them apart by view id.
	 */
	private void initListeners() {
		mHindiFacebookImgView.setOnClickListener(this);
		mHindiTwitterImgView.setOnClickListener(this);
		mHindiGooglePlusImgView.setOnClickListener(this);

		mEnglishFacebookImgView.setOnClickListener(this);
		mEnglishTwitterImgView.setOnClickListener(this);
		mEnglishGooglePlusImgView.setOnClickListener(this);

		mMarathiFacebookImgView.setOnClickListener(this);
		mMarathiTwitterImgView.setOnClickListener(this);
		mMarathiGooglePlusImgView.setOnClickListener(this);

		mBengaliFacebookImgView.setOnClickListener(this);
		mBengaliTwitterImgView.setOnClickListener(this);
		mBengaliGooglePlusImgView.setOnClickListener(this);

		mPunjabiFacebookImgView.setOnClickListener(this);
		mPunjabiTwitterImgView.setOnClickListener(this);
		mPunjabiGooglePlusImgView.setOnClickListener(this);

		mGujaratiFacebookImgView.setOnClickListener(this);
		mGujaratiTwitterImgView.setOnClickListener(this);
		mGujaratiGooglePlusImgView.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getActivity() is dereferenced without a check here, so this relies on the fragment being
		// attached when onActivityCreated runs.
		PreferencesManager preMgr = PreferencesManager
				.getInstance(getActivity().getApplicationContext());
		// Two screen views are recorded: first language plus the social string, then language plus
		// the about category and the social category. Unused parts are passed as empty strings.
		trackScreenView(Utility.getConcatString(preMgr.getLanguageName(),
				getString(R.string.social), "", "", ""));
		// The back button is switched on only when the host supplied an action-bar listener.
		if (mActionBarIconListener != null) {
			mActionBarIconListener.changeBackBtn(true);
		}
		//Cast directly to the Interface.
		mAdListener = castToAdListener();
		// Asks the host, reached through castToAdListener, to reload its ad each time this screen
		// is set up.
		mAdListener.onRefreshAd();
		trackScreenView(Utility.getConcatString(preMgr.getLanguageName(),
				getString(R.string.about_abp_live_category),
				getString(R.string.abp_social_category), "",
				""));
	}

	@Override
	public void onClick(View v) {
		// One ACTION_VIEW intent is built per tap, and its data is set only in the matching case.
		// A missing channel or an empty link launches nothing and logs nothing.
		Intent browserIntent = new Intent(
				Intent.ACTION_VIEW);
		// Example: tapping twitter4 parses mBengali.Twitter into a Uri, starts the viewer, and
		// then sends that same link string as the analytics label.
		switch (v.getId()) {
		case R.id.facebook2:
			if (mHindi != null
					&& !TextUtils.isEmpty(mHindi.Facebook)) {
				browserIntent.setData(Uri
						.parse(mHindi.Facebook));
				// startActivity runs before sendAnalytics. If no app handles the Uri, Android
				// throws ActivityNotFoundException and the event is never logged.
				startActivity(browserIntent);
				sendAnalytics(mHindi.Facebook);
			}
			break;
		case R.id.twitter2:
			if (mHindi != null
					&& !TextUtils.isEmpty(mHindi.Twitter)) {
				browserIntent.setData(Uri
						.parse(mHindi.Twitter));
				startActivity(browserIntent);
				sendAnalytics(mHindi.Twitter);
			}
			break;
		case R.id.google_plus2:
			if (mHindi != null
					&& !TextUtils.isEmpty(mHindi.Google_plus)) {
				browserIntent.setData(Uri
						.parse(mHindi.Google_plus));
				startActivity(browserIntent);
				sendAnalytics(mHindi.Google_plus);
			}
			break;
		case R.id.facebook1:
			if (mEnglish != null
					&& !TextUtils.isEmpty(mEnglish.Facebook)) {
				browserIntent.setData(Uri
						.parse(mEnglish.Facebook));
				startActivity(browserIntent);
				sendAnalytics(mEnglish.Facebook);
			}
			break;
		case R.id.twitter1:
			if (mEnglish != null
					&& !TextUtils.isEmpty(mEnglish.Twitter)) {
				browserIntent.setData(Uri
						.parse(mEnglish.Twitter));
				startActivity(browserIntent);
				sendAnalytics(mEnglish.Twitter);
			}
			break;
		case R.id.google_plus1:
			if (mEnglish != null
					&& !TextUtils.isEmpty(mEnglish.Google_plus)) {
				browserIntent.setData(Uri
						.parse(mEnglish.Google_plus));
				startActivity(browserIntent);
				sendAnalytics(mEnglish.Google_plus);
			}
			break;
		case R.id.facebook3:
			if (mMarathi != null
					&& !TextUtils
							.isEmpty(mMarathi.Facebook)) {
				browserIntent.setData(Uri
						.parse(mMarathi.Facebook));
				startActivity(browserIntent);
				sendAnalytics(mMarathi.Facebook);
			}
			break;
		case R.id.twitter3:
			if (mMarathi != null
					&& !TextUtils
							.isEmpty(mMarathi.Twitter)) {
				browserIntent.setData(Uri
						.parse(mMarathi.Twitter));
				startActivity(browserIntent);
				sendAnalytics(mMarathi.Twitter);
			}
			break;
		case R.id.google_plus3:
			if (mMarathi != null
					&& !TextUtils
							.isEmpty(mMarathi.Google_plus)) {
				browserIntent.setData(Uri
						.parse(mMarathi.Google_plus));
				startActivity(browserIntent);
				sendAnalytics(mMarathi.Google_plus);
			}
			break;
		case R.id.facebook4:
			if (mBengali != null
					&& !TextUtils
							.isEmpty(mBengali.Facebook)) {
				browserIntent.setData(Uri
						.parse(mBengali.Facebook));
				startActivity(browserIntent);
				sendAnalytics(mBengali.Facebook);
			}
			break;
		case R.id.twitter4:
			if (mBengali != null
					&& !TextUtils
							.isEmpty(mBengali.Twitter)) {
				browserIntent.setData(Uri
						.parse(mBengali.Twitter));
				startActivity(browserIntent);
				sendAnalytics(mBengali.Twitter);
			}
			break;
		case R.id.google_plus4:
			if (mBengali != null
					&& !TextUtils
							.isEmpty(mBengali.Google_plus)) {
				browserIntent.setData(Uri
						.parse(mBengali.Google_plus));
				startActivity(browserIntent);
				sendAnalytics(mBengali.Google_plus);
			}
			break;
		case R.id.facebook5:
			if (mPunjabi != null
					&& !TextUtils
							.isEmpty(mPunjabi.Facebook)) {
				browserIntent.setData(Uri
						.parse(mPunjabi.Facebook));
				startActivity(browserIntent);
				sendAnalytics(mPunjabi.Facebook);
			}
			break;
		case R.id.twitter5:
			if (mPunjabi != null
					&& !TextUtils
							.isEmpty(mPunjabi.Twitter)) {
				browserIntent.setData(Uri
						.parse(mPunjabi.Twitter));
				startActivity(browserIntent);
				sendAnalytics(mPunjabi.Twitter);
			}
			break;
		case R.id.google_plus5:
			if (mPunjabi != null
					&& !TextUtils
							.isEmpty(mPunjabi.Google_plus)) {
				browserIntent.setData(Uri
						.parse(mPunjabi.Google_plus));
				startActivity(browserIntent);
				sendAnalytics(mPunjabi.Google_plus);
			}
			break;
			case R.id.facebook6:
				if (mGujarati != null
						&& !TextUtils
								.isEmpty(mGujarati.Facebook)) {
					browserIntent.setData(Uri
							.parse(mGujarati.Facebook));
					startActivity(browserIntent);
					sendAnalytics(mGujarati.Facebook);
				}
				break;
			case R.id.twitter6:
				if (mGujarati != null
						&& !TextUtils
								.isEmpty(mGujarati.Twitter)) {
					browserIntent.setData(Uri
							.parse(mGujarati.Twitter));
					startActivity(browserIntent);
					sendAnalytics(mGujarati.Twitter);
				}
				break;
			case R.id.google_plus6:
				if (mGujarati != null
						&& !TextUtils
								.isEmpty(mGujarati.Google_plus)) {
					browserIntent.setData(Uri
							.parse(mGujarati.Google_plus));
					startActivity(browserIntent);
					sendAnalytics(mGujarati.Google_plus);
				}
				break;
		// Any other view id that reaches this listener is ignored.
		default:
			break;
		}

	}
	/**
	 * Method to send analytics of the visited site
	 * @param link
	 */
	private void sendAnalytics(final String link) {
		// Logs nothing when detached. The event category combines the stored language name with
		// the abp_social string, the action is social_site_visited, and the label is the opened
		// link.
		if(getActivity() != null){
			GAmanager gaManager = GAmanager.getInstance(getActivity());
			String category = Utility.getConcatString(
					PreferencesManager.getInstance(getActivity()
							.getApplicationContext()).getLanguageName(),
							getString(R.string.abp_social), "", "", "");
			gaManager.trackEvent(category, getString(R.string.social_site_visited), link);
		}
	}
	@SuppressLint("NewApi")
	@Override
	public void onDetach() {
		super.onDetach();
		// On phones cleanup happens on every detach. On tablets it is skipped during a
		// configuration change, so the listeners survive rotation. If getActivity() already
		// returns null, nothing is cleared.
		if (getActivity() != null) {
			if(!Utility.isTablet(getActivity())){
				cleanUp();
			}else if(Utility.isTablet(getActivity()) && !getActivity().isChangingConfigurations()){
				cleanUp();
			}
		}
	}

	/**
	 * Method set listener to null.
	 */
	private void cleanUp(){
		// Releases the host callbacks inherited from BaseFragment, so the detached fragment no
		// longer holds the activity through them.
		mActionBarIconListener = null;
		mAdListener = null;
	}

}
