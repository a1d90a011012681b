/*
 * Screen with Facebook, Twitter and Google+ buttons that keeps at most one social login recorded
 * at a time. The recorded name ("Facebook", "Twitter" or "Google+") lives in PreferencesManager,
 * and every button handler reads it first. An empty name starts that service's login, the same
 * name signs out, and any other name shows an alert asking to sign out of that account.
 * onCreateView builds the views and the three listener objects. The helper singletons call these
 * listeners back to store the name and swap button backgrounds. onActivityCreated sets the initial
 * backgrounds from the stored name.
 */
package com.gardania.starnews.hin.share.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.CustomFBAudienceManager;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.share.util.FacebookHelper;
import com.gardania.starnews.hin.share.util.GooglePlusHelperNew;
import com.gardania.starnews.hin.share.util.TwitterHelper;
import com.gardania.starnews.hin.utils.Constans;

import java.text.MessageFormat;

import twitter4j.User;

public class LogInToAppFragment extends BaseFragment implements
		Constans.FragmentType, View.OnClickListener, Constans.SocialShare {

	private Button mTwitterBtn;
	private Button mGPlusBtn;
	private ImageButton mFBLoginBtn;
	private TwitterHelper.TwitterListeners mTwitterListener;
	private GooglePlusHelperNew.GooglePlusListeners mGooglePlusListener;
	private FacebookHelper.FacebookListener mFBListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.log_in_app, container, false);

		// Listeners are created here so they exist before any click handler passes them to a
		// helper.
		initViews(view);
		initTwitterListener();
		initGooglePlusListener();
		initFBListener();
		return view;
	}

	private void initViews(View view) {
		mTwitterBtn = (Button) view.findViewById(R.id.twitter_btn);
		mTwitterBtn.setOnClickListener(this);
		mGPlusBtn = (Button) view.findViewById(R.id.googleplus_button);
		mGPlusBtn.setOnClickListener(this);
		mFBLoginBtn = (ImageButton) view.findViewById(R.id.facebook_btn);
		mFBLoginBtn.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (null != mActionBarIconListener) {
			mActionBarIconListener.HandleIcons(1016);
			mActionBarIconListener.setHeaderName(getString(R.string.login_btn_text));
			mActionBarIconListener.changeBackBtn(false);
		}
		String loginAppName = PreferencesManager.getInstance(getActivity())
				.getUserLoginApp();

		// Initial backgrounds come from the stored name and need the buttons found in
		// onCreateView.
		setFaceBookButton(loginAppName);
		setTwitterBtn(loginAppName);
		setGooglePlusBtn(loginAppName);
		// The Facebook login callback is registered each time the activity is created, before any
		// tap can call logIn.
		FacebookHelper.getInstance(getActivity()).registerCallbackLogin(getActivity());

		String concatString = Utility.getConcatString(
				PreferencesManager
						.getInstance(getActivity().getApplicationContext())
						.getLanguageName(),
				getString(R.string.login_to_app_category), "", "", "");

		trackScreenView(concatString);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.facebook_btn:
			onFacebookBtnClick();
			break;

		case R.id.twitter_btn:
			onTwitterBtnClick();
			break;

		case R.id.googleplus_button:
			onGooglePlusBtnClick();
			break;
		default:
			break;
		}
	}

	private void setFaceboolLogOutBtn() {
        mFBLoginBtn.setBackgroundResource(R.drawable.btn_signout_fb);
	}

	private void setFaceboolLogInBtn() {
        mFBLoginBtn.setBackgroundResource(R.drawable.btn_signin_fb);
	}

	private void showAlertDialog(String socialLoginApp) {
		Utility.displayFBLoginAlert(getActivity(),
				MessageFormat.format(
						getString(R.string.sign_out_account_msg),
						socialLoginApp));
	}

	/**
	 * Name matching ignores case. For example, a stored "Twitter" formats "Twitter" into
	 * sign_out_account_msg and shows the alert, while a stored "facebook" signs out.
	 */
	private void onFacebookBtnClick() {
		String socialLoginApp = PreferencesManager.getInstance(getActivity())
				.getUserLoginApp();
		if (TextUtils.isEmpty(socialLoginApp)) {
			FacebookHelper.getInstance(getActivity()).logIn(mFBListener, getActivity());
		} else {
			if (!"Facebook".equalsIgnoreCase(socialLoginApp)) {
				showAlertDialog(socialLoginApp);
			} else {
				logOutFB();
			}
		}
		
	}

	/**
	 * Sign-out is done in place without a callback: it ends the SDK session, clears the stored
	 * name and Facebook id, and restores the sign-in background.
	 */
	private void logOutFB() {
		LoginManager.getInstance().logOut();
		PreferencesManager prfMgr = PreferencesManager.getInstance(getActivity());
		prfMgr.setUserLoginApp(null);
		prfMgr.setFBSnsId(null);
        setFaceboolLogInBtn();
	}

	private void onTwitterBtnClick() {
		String socialLoginApp = PreferencesManager.getInstance(getActivity())
				.getUserLoginApp();
		TwitterHelper twitterHelper = TwitterHelper.getInstance(getActivity());
		if (TextUtils.isEmpty(socialLoginApp)) {
			twitterHelper.login(getActivity(),mTwitterListener);
		} else {
			if (!"Twitter".equalsIgnoreCase(socialLoginApp)) {
				showAlertDialog(socialLoginApp);
			} else {
				// The sign-out result arrives through mTwitterListener.onTwitterLogOut, which
				// clears the stored name and the button state.
				twitterHelper.signOutTwitter(mTwitterListener);
			}
		}
		
	}

	private void onGooglePlusBtnClick() {
		String socialLoginApp = PreferencesManager.getInstance(getActivity())
				.getUserLoginApp();
		if (TextUtils.isEmpty(socialLoginApp)) {
			// The listener is attached before sign-in starts so the helper can report onSignedIn
			// back to this screen.
			GooglePlusHelperNew.getInstance(getActivity()).setOnSignedInListener(
					mGooglePlusListener);
			GooglePlusHelperNew.getInstance(getActivity()).googlePlusSignIn(getActivity());
		} else {
			if (!"Google+".equalsIgnoreCase(socialLoginApp)) {
				showAlertDialog(socialLoginApp);
			} else {
				GooglePlusHelperNew.getInstance(getActivity()).signOut(
						mGooglePlusListener);
			}
		}
		
	}

	/**
	 * Each callback checks getActivity() because it can arrive after the fragment has detached;
	 * while detached it changes neither preferences nor buttons.
	 */
	private void initTwitterListener() {
		this.mTwitterListener = new TwitterHelper.TwitterListeners() {

			@Override
			public void onTwitterLogOut() {
				if (null != getActivity()) {
					PreferencesManager.getInstance(getActivity())
							.setUserLoginApp(null);
                    mTwitterBtn.setBackgroundResource(R.drawable.btn_signin_twt);
				}
			}

			@Override
			public void onTwitterLogIn() {
				if (null != getActivity()) {
					// After login, the same listener is passed on to fetch user info;
					// OnUserInfoReceived ignores the result.
					TwitterHelper.getInstance(getActivity()).getUserInfoAtTwitter(
							getActivity(), mTwitterListener);
					PreferencesManager
							.getInstance(getActivity())
							.setUserLoginApp("Twitter");
                    mTwitterBtn.setBackgroundResource(R.drawable.btn_logout_twt);
				}
			}

			@Override
			public void OnUserInfoReceived(User user) {
			}

		};
	}

	private void initGooglePlusListener() {
		this.mGooglePlusListener = new GooglePlusHelperNew.GooglePlusListeners() {

			@Override
			public void onSignedOut() {
				if (null != getActivity()) {
					PreferencesManager.getInstance(getActivity()).setUserLoginApp(
							null);
					// The helper's listener is cleared on sign-out, so the singleton no longer
					// holds this fragment's listener.
					GooglePlusHelperNew.getInstance(getActivity())
							.setOnSignedInListener(null);
                    mGPlusBtn.setBackgroundResource(R.drawable.btn_signin_gplus);
				}
			}

			@Override
			public void onSignedIn() {
				if (null != getActivity()) {
					PreferencesManager
							.getInstance(getActivity())
							.setUserLoginApp("Google+");
                    mGPlusBtn.setBackgroundResource(R.drawable.btn_logout_gplus);
				}
			}
		};
	}

	private void initFBListener() {
		this.mFBListener = new FacebookHelper.FacebookListener() {

			@Override
			public void onSignedInSucess() {
				if (null != getActivity()) {
					PreferencesManager
							.getInstance(getActivity())
							.setUserLoginApp("Facebook");

					setFaceboolLogOutBtn();
				}
			}

			@Override
			public void onSignedInCancel() {
				if (null != getActivity()) {
					Toast.makeText(getActivity().getApplicationContext(), "cancel", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onSignedInError(String message) {
				if (null != getActivity()) {
					Toast.makeText(getActivity().getApplicationContext(), message,
							Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	/**
	 * The sign-out look needs both a stored "Facebook" and a live session. The session is checked
	 * through Utility when the Facebook app is installed, otherwise through a non-null current
	 * AccessToken. For example, a stored "Facebook" with no token shows the sign-in background.
	 */
	private void setFaceBookButton(String loginAppName) {
		boolean isAccess;
		if (Utility.isFbAppInstalled(getActivity())) {
			isAccess = Utility.isUserLogInFb(getActivity());
		} else {
			if (AccessToken.getCurrentAccessToken() != null) {
				isAccess = true;
			} else {
				isAccess = false;
			}
		}
		if ("Facebook".equalsIgnoreCase(loginAppName) && isAccess) {
			setFaceboolLogOutBtn();
		} else {
			setFaceboolLogInBtn();
		}
	}

	/**
	 * Twitter and Google+ backgrounds depend only on the stored name, with no session check.
	 */
	private void setTwitterBtn(String loginAppName) {
		if ("Twitter".equalsIgnoreCase(loginAppName)) {
            mTwitterBtn.setBackgroundResource(R.drawable.btn_logout_twt);
		} else {
            mTwitterBtn.setBackgroundResource(R.drawable.btn_signin_twt);
		}
	}

	private void setGooglePlusBtn(String loginAppName) {
		if ("Google+".equalsIgnoreCase(loginAppName)) {
            mGPlusBtn.setBackgroundResource(R.drawable.btn_logout_gplus);
		} else {
            mGPlusBtn.setBackgroundResource(R.drawable.btn_signin_gplus);
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onDetach() {
		// On phones, cleanup runs on every detach. On tablets it is skipped while
		// isChangingConfigurations() is true.
		super.onDetach();
		if (null != getActivity()) {
			if(!Utility.isTablet(getActivity())) {
				cleanUp();
			} else if(Utility.isTablet(getActivity()) && !getActivity().isChangingConfigurations()) {
				cleanUp();
			}
		}
	}
	
	/**
	 * Cancels pending Volley requests carrying the custom-audience request tag. mFBListener is left
	 * in place.
	 */
	private void cleanUp() {
		mTwitterListener = null;
		mGooglePlusListener = null;
		VolleyHelper.getInstance(getActivity().getApplicationContext()).cancelRequests(
				"com.gardania.starnews.hin.set_custom_audience_request");
		CustomFBAudienceManager.getInstance().cleanUp();
	}
}
