/*
 * Gathers the Facebook, Twitter and Google Plus helpers behind one shared instance and takes a
 * single user name and email from whichever network is logged in. getInstance replaces the stored
 * activity on every call, and initHelpers fetches the three helper singletons with it. setUserInfo
 * and isLoggedIn can be used only after initHelpers has run.
 */
package com.gardania.starnews.hin.share.util;

import androidx.fragment.app.FragmentActivity;

import twitter4j.User;

public class ShareHelper {

	private static ShareHelper sInstance;

	/**
	 * Context
	 */
	private FragmentActivity mCtx;

	/**
	 * Facebook helper class
	 */
	private FacebookHelper mFBHelper;

	/**
	 * Twitter helper class
	 */
	private TwitterHelper mTWHelper;

	/**
	 * GooglePlus Helper class
	 */
	private GooglePlusHelperNew mGPHelper;

	private String mName, mEmail;

	private ShareHelper(FragmentActivity pCtx) {

		this.mCtx = pCtx;

	}

	public static synchronized ShareHelper getInstance(
			FragmentActivity pCtx) {

		if (sInstance == null) {

			sInstance = new ShareHelper(pCtx);
		}

		sInstance.mCtx = pCtx;

		return sInstance;

	}

	/**
	 * Set user info
	 */
	public void setUserInfo() {

		// The order decides the source: Facebook first, then Twitter, then Google Plus, and only
		// the first logged-in one is read.
		if ((mFBHelper != null) && mFBHelper.isLoggedIn()) {
			mName = mFBHelper.getUserName();
			mEmail = mFBHelper.getUserEmail();
		}

		else if ((mTWHelper != null) && mTWHelper.isLoggedIn()) {

			// Twitter replies asynchronously, so the name and email are set later, when the
			// callback fires. The email is a fixed placeholder because this path supplies no
			// address.
			mTWHelper.getUserInfoAtTwitter(mCtx,
					new TwitterHelper.TwitterListeners() {

						@Override
						public void onTwitterLogOut() {
						}

						@Override
						public void onTwitterLogIn() {
						}

						@Override
						public void OnUserInfoReceived(User pUser) {
							mName = pUser.getName();
							mEmail = "unknown@unknown.com";
						}
					});

		}

		else if ((mGPHelper != null) && mGPHelper.isConncted()) {

			// The name is null when no person was cached at connect time.
			mName = mGPHelper.getName();
			mEmail = mGPHelper.getEmail();

		}

	}

	public void initHelpers() {

		// Each getInstance returns an existing singleton if there is one, so a helper keeps the
		// activity from its first creation, which need not be mCtx.
		mFBHelper = FacebookHelper.getInstance(mCtx);

		mTWHelper = TwitterHelper.getInstance(mCtx);

		mGPHelper = GooglePlusHelperNew.getInstance(mCtx);

	}

	public String getName() {

		return mName;

	}

	public String getEmail() {

		return mEmail;

	}

	public boolean isLoggedIn() {

		// Uses all three helpers without null checks, so initHelpers must have run first.
		return mFBHelper.isLoggedIn() || mTWHelper.isLoggedIn()
				|| mGPHelper.isConncted();

	}
}
