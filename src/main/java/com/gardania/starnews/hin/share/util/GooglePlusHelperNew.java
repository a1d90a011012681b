/*
 * Manages a GoogleApiClient for Plus sign-in and Plus sharing through one shared instance.
 * buildGoogleApiClient has to run first, because every connect, share and status call checks for
 * the client. A failed connection stores its resolution intent, and the sign-in state decides
 * whether that intent is launched. The result comes back through onActivityResult with RC_SIGN_IN,
 * which sets the state and reconnects. On connect, a pending basic share is sent, the listener is
 * told and the current person is cached.
 */
package com.gardania.starnews.hin.share.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusShare;
import com.google.android.gms.plus.model.people.Person;
import com.gardania.starnews.hin.share.model.ShareItem;

public class GooglePlusHelperNew {

	// Logs
	private static final String TAG = "GooglePlusHelperNew";
	/**
	 * RC_SIGN_IN is the request code that launched resolutions return with, and the only code
	 * onActivityResult handles.
	 */
	public static final int RC_SIGN_IN = 0;
	public static final int DIALOG_PLAY_SERVICES_ERROR = 0;

	// Class objects
	private static GooglePlusHelperNew sInstance;

	// Google api client
	private GoogleApiClient mGoogleApiClient;

	// Progress states for resolving sign in errors.
	public static final int STATE_DEFAULT = 0;
	public static final int STATE_SIGN_IN = 1;
	public static final int STATE_IN_PROGRESS = 2;

	// Keys for saving current progress.
	public static final String SAVED_PROGRESS = "sign_in_progress";

	// Context
	private FragmentActivity mActivity;

	// Signed in progress
	private int mSignInProgress;

	// Pending Intent
	private PendingIntent mSignInIntent;

	// Code for Intent
	public int GOOGLE_PLUS_INTENT = 9999;
	public int GOOGLE_PLUS_ACCOUNT = 8888;

	// Compound values
	private boolean mIsBasicShare;

	// Share item
	private ShareItem mGpShareItem;

	private GooglePlusListeners mGooglePlusListener;

	// Current person logged into Google+
	private Person mCurrentPerson;

	public int getSignInProgress() {

		return mSignInProgress;
	}

	public void setSignInProgress(int p_SignInProgress) {

		mSignInProgress = p_SignInProgress;

	}

	private GooglePlusHelperNew(FragmentActivity p_Ctx) {

		mActivity = p_Ctx;

	}

	/**
	 * The activity matters only on the first call. Later calls return the existing instance with
	 * its stored activity, which basicShare and googlePlusSignIn can replace.
	 */
	public static synchronized GooglePlusHelperNew getInstance(
			FragmentActivity p_Ctx) {

		if (sInstance == null) {

			sInstance = new GooglePlusHelperNew(p_Ctx);

		}

		return sInstance;

	}

	// Google Api client
	public void buildGoogleApiClient(FragmentActivity p_Ctx) {

		// Only builds the client and starts no connection; onStart and the other methods connect
		// it.
		mGoogleApiClient = new GoogleApiClient.Builder(p_Ctx)
				.addConnectionCallbacks(mConnectionCallbacks)
				.addOnConnectionFailedListener(mOnConnectionFailedListener)
				.addApi(Plus.API, Plus.PlusOptions.builder().build())
				.addScope(Plus.SCOPE_PLUS_LOGIN).build();

	}

	// Call backs for google api
	private GoogleApiClient.ConnectionCallbacks mConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {

		@Override
		public void onConnectionSuspended(int p_Code) {

			// A suspended connection is reconnected straight away.
			if (mGoogleApiClient != null) {

				mGoogleApiClient.connect();
			}

		}

		@Override
		public void onConnected(Bundle p_Bundle) {

			Log.i(TAG, "onConnected");

			// basicShare leaves mIsBasicShare true, so each later onConnected repeats the stored
			// share until clearBasicShare or googlePlusSignIn sets the flag to false.
			if (mIsBasicShare) {

				basicShare(mActivity, mGpShareItem);

			}

			if (mGooglePlusListener != null) {

				mGooglePlusListener.onSignedIn();

			}

			mSignInProgress = STATE_DEFAULT;
			// When the API returns null, any earlier cached person is kept.
			if (mGoogleApiClient != null
					&& (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient)) != null) {
				mCurrentPerson = Plus.PeopleApi
						.getCurrentPerson(mGoogleApiClient);
			}
		}
	};

	private GoogleApiClient.OnConnectionFailedListener mOnConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {

		@Override
		public void onConnectionFailed(ConnectionResult result) {

			Log.i(TAG, "onConnectionFailed: ConnectionResult.getErrorCode() = "
					+ result.getErrorCode());
			// When no resolution is running, the intent is stored, and it is launched only when
			// the state is already STATE_SIGN_IN. While a resolution is in progress, this result's
			// own resolution is started instead, and if sending it fails the client simply
			// reconnects.
			if (mSignInProgress != STATE_IN_PROGRESS) {
				mSignInIntent = result.getResolution();

				if (mSignInProgress == STATE_SIGN_IN) {

					resolveSignInError();

				}

			} else {
				if (result.hasResolution()) {
					try {

						result.startResolutionForResult(mActivity,
								RC_SIGN_IN);

					} catch (IntentSender.SendIntentException e) {

						if (mGoogleApiClient != null) {

							mGoogleApiClient.connect();

						}

					}

				}

			}

			// Every failure reports signed out, even when a resolution has just been started.
			onSignedOut();

		}
	};

	private void connect() {

		// Only launches a resolution stored by an earlier failed connection; with none stored,
		// nothing happens.
		resolveSignInError();

	}

	public void disconnect() {

		if (mGoogleApiClient != null) {

			mGoogleApiClient.disconnect();
			// Drops the connection and at once starts a new connection attempt.
			mGoogleApiClient.connect();
		}

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {

		case RC_SIGN_IN:
			// OK means the user resolved the problem, so STATE_SIGN_IN lets the next failure
			// launch a resolution again. Any other result returns to STATE_DEFAULT, and later
			// failures only store their intent.
			if (resultCode == Activity.RESULT_OK) {
				// If the error resolution was successful we should continue
				// processing errors.
				mSignInProgress = STATE_SIGN_IN;

			} else {
				// If the error resolution was not successul or the user
				// canceled,
				// we should stop processing errors.
				mSignInProgress = STATE_DEFAULT;
			}

			// Reconnects unless a connection attempt is already under way.
			if (mGoogleApiClient != null && !mGoogleApiClient.isConnecting()) {
				// If Google Play services resolved the issue with a dialog then
				// onStart is not called so we need to re-attempt connection
				// here.

				mGoogleApiClient.connect();

			}
			break;

		}

	}

	public void onStart() {

		if (mGoogleApiClient != null) {
			mGoogleApiClient.connect();
		}

	}

	public void onStop() {

		if (mGoogleApiClient != null) {

			if (mGoogleApiClient.isConnected()) {
				mGoogleApiClient.disconnect();
			}
		}
	}

	public String getName() {

		return mCurrentPerson != null ? mCurrentPerson.getDisplayName() : null;
	}

	public String getEmail() {

		// The email is read live and needs a connected client, while getName uses the person
		// cached at connect time.
		if (Plus.AccountApi != null && mGoogleApiClient != null
				&& mGoogleApiClient.isConnected()) {

			return Plus.AccountApi.getAccountName(mGoogleApiClient);

		}

		return null;

	}

	public void setOnSignedInListener(
			GooglePlusListeners p_SiginedInListener) {

		this.mGooglePlusListener = p_SiginedInListener;

	}

	private void onSignedOut() {

		if (mGooglePlusListener != null) {

			mGooglePlusListener.onSignedOut();
		}
	}

	private void resolveSignInError() {

		if (mSignInIntent != null) {

			try {

				// The state is set before launch, so a failure that arrives while the resolution
				// screen is open takes the in-progress branch.
				mSignInProgress = STATE_IN_PROGRESS;

				mActivity.startIntentSenderForResult(
						mSignInIntent.getIntentSender(), RC_SIGN_IN, null, 0, 0,
						0);

			} catch (IntentSender.SendIntentException p_Exception) {

				Log.i(TAG, "Sign in intent could not be sent: "
						+ p_Exception.getLocalizedMessage());

				// On a send failure, the state goes back to STATE_SIGN_IN and the client
				// reconnects, so the next failure retries with its new intent.
				mSignInProgress = STATE_SIGN_IN;

				if (mGoogleApiClient != null) {

					mGoogleApiClient.connect();
				}
			}
		}

	}

	public void clearBasicShare() {
		mIsBasicShare = false;
	}

	private Intent getBasicShareIntent(FragmentActivity p_Activity,
			ShareItem p_ShareItem) {

		Intent shareIntent = null;
		// An intent is built when there is no client or the client is connected. It stays null
		// when a client exists but is not connected.
		if (!(mGoogleApiClient != null && !mGoogleApiClient.isConnected())) {

			if (p_Activity != null) {

				PlusShare.Builder builder = new PlusShare.Builder(p_Activity);

				// Each field is set only when it is non-empty; a null item yields an intent with
				// no type, text or URL.
				if (p_ShareItem != null) {

					if (!TextUtils.isEmpty(p_ShareItem.contentType)) {

						builder.setType(p_ShareItem.contentType);
					}
					if (!TextUtils.isEmpty(p_ShareItem.title)) {

						builder.setText(p_ShareItem.title);
					}
					if (!TextUtils.isEmpty(p_ShareItem.link)) {

						Uri uri = Uri.parse(p_ShareItem.link);
						builder.setContentUrl(uri).getIntent();
					}

				}

				shareIntent = builder.getIntent();

			}
		}

		return shareIntent;
	}

	public void basicShare(FragmentActivity p_Activity, ShareItem p_ShareItem) {

		if (p_Activity != null) {

			mIsBasicShare = true;
			mActivity = p_Activity;

			// When connected, Play services availability is checked first: an error shows the
			// services dialog under GOOGLE_PLUS_INTENT, otherwise the share activity starts. When
			// not connected, the item is stored and connect is tried, and onConnected sends it
			// later.
			if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {

				Intent shareIntent = getBasicShareIntent(p_Activity,
						p_ShareItem);

				int errorCode = GooglePlayServicesUtil
						.isGooglePlayServicesAvailable(p_Activity);
				if (errorCode != ConnectionResult.SUCCESS) {

					Dialog dialog = GooglePlayServicesUtil.getErrorDialog(
							errorCode, p_Activity, GOOGLE_PLUS_INTENT);
					dialog.show();

				} else {

					try {

						p_Activity.startActivityForResult(shareIntent,
								GOOGLE_PLUS_INTENT);

					} catch (Exception p_Exception) {

						// A failure to start the share activity is only printed.
						p_Exception.printStackTrace();

					}
				}

			} else {
				mGpShareItem = p_ShareItem;
				connect();
			}

		}
	}

	public void googlePlusSignIn(FragmentActivity context) {

		this.mActivity = context;
		// Clears any pending share, so the connection made for sign-in does not post an old item.
		mIsBasicShare = false;
		connect();

	}

	public boolean isConncted() {

		return mGoogleApiClient != null && mGoogleApiClient.isConnected();
	}

	public void signOut(GooglePlusListeners p_SignedOutListener) {

		mGooglePlusListener = p_SignedOutListener;

		if (mGoogleApiClient != null) {

			if (mGoogleApiClient.isConnected()) {
				// The default account is cleared only when connected. After that, the client
				// always disconnects and starts a new connection.
				Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
			}
			mGoogleApiClient.disconnect();
			mGoogleApiClient.connect();

		}

	}

	public interface GooglePlusListeners {

		public void onSignedIn();

		public void onSignedOut();

	}

	public void clear() {

		// Drops the singleton, so the next getInstance builds a fresh helper with no client, and
		// buildGoogleApiClient has to run again.
		mOnConnectionFailedListener = null;
		sInstance = null;
		mActivity = null;

	}

}
