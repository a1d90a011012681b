/*
 * Handles Facebook login, profile fetch and link sharing through one shared instance. The
 * constructor creates a ShareDialog and a CallbackManager and registers both the share and the
 * login callbacks on that manager, so the host activity must forward its results to
 * onActivityResult for any callback to fire. A successful login first tells the listener, then
 * fetches the name, email and id asynchronously. The id goes to preferences and to the custom
 * audience manager, and the name and email are kept in fields. shareOnFacebook starts a login when
 * there is no access token and otherwise shows the link dialog.
 */
package com.gardania.starnews.hin.share.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.gardania.starnews.hin.common.CustomFBAudienceManager;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Configuration;
import com.gardania.starnews.hin.share.model.ShareItem;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookHelper {

	// Facebook Constants
	private static final String PROFILE_ID = "@profile_id";
	/**
	 * Placeholder tokens that are replaced in the configured audience URL; TOKEN_ID is replaced
	 * with the ANDROID value.
	 */
	private static final String TOKEN_ID = "@token_data";
	private static final String EMAIL = "email";
	private static final String ANDROID = "Android";
	private static final String ID = "id";

	// Share Dialog
	private ShareDialog mShareDialog;

	// Call Back Manager. Required for provoking onActivity Result
	private CallbackManager mCallbackManager;

	// Facebook Listeners
	private FacebookListener mFBListener;

	// Class Objects
	private static FacebookHelper sInstance;

	/**
	 * Filled by the profile request after login. Both stay null until that request completes, and
	 * the email stays null when the user declines it.
	 */
	private String mName, mEmail;

	// Facebook Listener definition
	public interface FacebookListener {

		public void onSignedInSucess();

		public void onSignedInError(String strError);

		public void onSignedInCancel();

	}

	private FacebookHelper(Activity p_Ctx) {

		mShareDialog = new ShareDialog(p_Ctx);
		mCallbackManager = CallbackManager.Factory.create();

		registerCallBackShare(p_Ctx);
		registerCallbackLogin(p_Ctx);

	}

	/**
	 * The Activity is used only when the first instance is built. Later calls return that instance
	 * unchanged, so the dialog and the share toasts keep the first Activity until clear runs.
	 */
	public static synchronized FacebookHelper getInstance(Activity p_Ctx) {

		if (sInstance == null) {

			sInstance = new FacebookHelper(p_Ctx);

		}

		return sInstance;

	}

	// OnActivity Result for Facebook
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// One manager serves both the login callback and the share callback registered in the
		// constructor.
		mCallbackManager.onActivityResult(requestCode, resultCode, data);
	}

	public void logIn(final FacebookListener p_Listener,
			final Activity activity) {

		// The listener stays set after this login and also receives the results of later logins
		// started by the one-argument logIn.
		mFBListener = p_Listener;

		LoginManager.getInstance().logInWithReadPermissions(activity,
				Arrays.asList("public_profile", EMAIL));

	}
	
	public void logIn(Activity activity) {

		// Leaves mFBListener as it was, so results go to whichever listener an earlier
		// two-argument call stored, or to none.
		LoginManager.getInstance().logInWithReadPermissions(activity,
				Arrays.asList("public_profile", EMAIL));

	}

	// Register callback for facebook login
	public void registerCallbackLogin(final Context ctx) {

		LoginManager.getInstance().registerCallback(getCallBackManager(),
				new FacebookCallback<LoginResult>() {

					@Override
					public void onSuccess(LoginResult p_Result) {

						if (mFBListener != null) {

							// The listener hears of success before the profile request runs, so
							// getUserName and getUserEmail can still return old or null values at
							// this point.
							mFBListener.onSignedInSucess();

						}

						GraphRequest request = GraphRequest.newMeRequest(
								p_Result.getAccessToken(),
								new GraphRequest.GraphJSONObjectCallback() {

									@Override
									public void onCompleted(JSONObject object,
											GraphResponse response) {

										if (object != null) {

											try {

												// Fields are stored in this order. The email is
												// optional, as the user may decline it. If getString
												// throws for another missing key, the steps after it
												// are skipped.
												PreferencesManager.getInstance(
														ctx).setFBSnsId(
														object.getString(ID));
												PreferencesManager.getInstance(
														ctx).setUserLoginApp(
														"Facebook");
												setCustomFbAudience(
														object.getString(ID),
														ctx);

												setUserEmail(object
														.optString(EMAIL, null));
												setUserName(object
														.getString("name"));

											} catch (JSONException p_Exception) {

												p_Exception.printStackTrace();

											}
										}
									}
								});

						Bundle parameters = new Bundle();
						// Asks only for these three fields; the callback reads id and name with
						// getString and email with optString.
						parameters.putString("fields", "name,email,id");
						request.setParameters(parameters);
						// Runs off the calling thread; the callback above fires when the response
						// arrives.
						request.executeAsync();

					}

					@Override
					public void onCancel() {

						if (mFBListener != null) {

							mFBListener.onSignedInCancel();

						}

					}

					@Override
					public void onError(FacebookException p_fException) {

						if (mFBListener != null) {

							// The message is "error " followed by the exception's toString text.
							mFBListener.onSignedInError("error " + p_fException);

						}

					}
				});
	}

	private void setCustomFbAudience(String id, Context ctx) {

		Configuration pConfig = ConfigManager.getInstance().getConfig();
		String fb_URL = "";
		String customAudienceUrl = "";

		if (pConfig != null && pConfig.config != null) {

			fb_URL = pConfig.config.fbApi;
		}
		if (!TextUtils.isEmpty(fb_URL)) {

			customAudienceUrl = fb_URL.replace(PROFILE_ID, id);
			customAudienceUrl = customAudienceUrl.replace(TOKEN_ID, ANDROID);
		}
		CustomFBAudienceManager.getInstance().setCustomAudience(customAudienceUrl, ctx,id,
				new CustomFBAudienceManager.CustomAudienceListener() {

					@Override
					public void onCustomAudeinceSet() {

					}

					@Override
					public void onCustomAudeinceFailed() {

					}
				});

	}

	// Get callback manager
	public CallbackManager getCallBackManager() {

		return mCallbackManager;

	}

	// Callback reigster for Facebook share
	private void registerCallBackShare(final Context p_Ctx) {

		mShareDialog.registerCallback(mCallbackManager,
				new FacebookCallback<Sharer.Result>() {

					@Override
					public void onSuccess(Sharer.Result p_Result) {

						// Toasts use the Context given when the instance was first built.
						Toast.makeText(p_Ctx, "share success",
								Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onCancel() {

						Toast.makeText(p_Ctx, "share cancel",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(FacebookException p_FBException) {

						Toast.makeText(p_Ctx,
								"share error " + p_FBException,
								Toast.LENGTH_SHORT).show();

					}

				});

	}

	// Clear all
	public void clear() {

		// Drops the singleton, so the next getInstance builds a new helper with fresh callbacks.
		// This object's callback manager is nulled, so calling onActivityResult on a kept
		// reference afterwards throws NullPointerException.
		sInstance = null;
		mCallbackManager = null;

	}

	public boolean isLoggedIn() {

		// Reads the SDK's current token, so a login made elsewhere in the app also counts.
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		return accessToken != null;

	}

	public void setUserName(String name) {

		this.mName = name;

	}

	public String getUserName() {

		return mName;
	}

	public void setUserEmail(String email) {

		this.mEmail = email;

	}

	public String getUserEmail() {

		return mEmail;

	}

	public void shareOnFacebook(ShareItem p_item, Activity activity) {

		if (AccessToken.getCurrentAccessToken() == null) {

			// Without a token, only the login starts and the item is not shared, so the caller has
			// to share again after login. When the dialog cannot show link content, nothing
			// happens.
			logIn(activity);

		} else if (ShareDialog.canShow(ShareLinkContent.class)) {

			FacebookSdk.getClientToken();

			final String finalFbTitle;
			// Titles longer than 96 characters keep their first 95. For example, a 120-character
			// title becomes 95 characters, while a title of exactly 96 is kept whole.
			if (p_item.title.length() > 96) {
				finalFbTitle = p_item.title.substring(0, 95);
			} else {
				finalFbTitle = p_item.title;
			}

			ShareLinkContent mShareLinkPost = new ShareLinkContent.Builder()
					.setContentTitle(finalFbTitle)
					.setContentDescription(p_item.descLinkedin)
					.setContentUrl(Uri.parse(p_item.link)).build();

			mShareDialog.show(mShareLinkPost);

		}

	}
}
