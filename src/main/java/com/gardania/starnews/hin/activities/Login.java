/*
 * Runs a sign-in screen with three social routes: Facebook through LoginManager and a Graph "me"
 * request, Twitter through twitter4j OAuth with WebViewActivity showing the authorization page,
 * and Google through GoogleApiClient with the Plus API. Each route fills the singleton UserModel
 * with values passed through Encryption.encryptMsg and then calls launchHome. launchHome saves
 * preferences, sets up Cognito credentials from the provider and token, and opens the next screen
 * chosen from the launch flags. onActivityResult sends each result by request code to the Twitter
 * token exchange, the Google reconnect, or the Facebook callback manager. When the screen is
 * opened for logout, onCreate clears stored Twitter tokens and connects Google only to clear its
 * default account.
 */
package com.gardania.starnews.hin.activities;

import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.cognito.CognitoSyncManager;
import com.amazonaws.regions.Regions;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.model.UserModel;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.Encryption;
import com.gardania.starnews.hin.util.Util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class Login extends BaseActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	
	/**
	 * Request code for WebViewActivity during Twitter authorization; onActivityResult handles it
	 * only together with RESULT_OK.
	 */
	public static final int WEBVIEW_REQUEST_CODE = 100;
	/**
	 * Passed to the Play services error dialog; no branch in onActivityResult matches it, so its
	 * result reaches the Facebook callback manager.
	 */
	private static final int ERROR_DIALOG_REQUEST_CODE = 11;
	/**
	 * Request code for a Google sign-in resolution started in processSignInError.
	 */
	private static final int SIGN_IN_REQUEST_CODE = 10;
	public static final String LOGIN_SUCCESS_MESSAGE="You have successfully logged in";

	private GoogleApiClient mGoogleApiClient;
	/**
	 * When true, onCreate clears stored Twitter tokens and onConnected clears the Google default
	 * account instead of reading a profile.
	 */
	private boolean isLogoutClick;
	private boolean isComeFromComment;
	private boolean isComeFromForCitinzenJournalism;
	private boolean isComeFromForHomeHeader;
	private String thumbnailUrl;
	private String time;
	/**
	 * Filled from the "id" extra by getNewsInfo; when it is non-empty and no other flag is set,
	 * launchHome bookmarks the article instead of opening a screen.
	 */
	private String article_id;
	private String section;
	private String newsType;
	private String url;
	private String urlLiveBlog;
	private String title;
	private String sectionUrl;
	private String comment;
	/**
	 * Separate from article_id: it comes from the "articleId" extra and is forwarded only to
	 * CommentsActivity.
	 */
	private String articleId;
	private String refferMedium;
	private String refferOrigin;

	/**
	 * Created in onCreate before socialFacebookSdkLogin registers its callback; onActivityResult
	 * passes unmatched request codes to it.
	 */
	private CallbackManager callbackManager;

	/**
	 * Last failed Google connection that has a resolution, stored by onConnectionFailed and used
	 * by processSignInError.
	 */
	private ConnectionResult mConnectionResult;
	
	 /**  Flag for storing information on whether the authentication step is in-progress or not*/
    private boolean mIntentInProgress = false;

    /**  Flag for storing information on whether the user has clicked on sign-in button by user*/
    private boolean mSignInClicked = false;

	// Twitter
	private static final String PREF_NAME = "sample_twitter_pref";
	/**
	 * These keys live in the PREF_NAME file; saveTwitterInfo writes all four, while
	 * logoutFromTwitter removes the first three and keeps the user name.
	 */
	private static final String PREF_KEY_OAUTH_TOKEN = "oauth_token";
	private static final String PREF_KEY_OAUTH_SECRET = "oauth_token_secret";
	private static final String PREF_KEY_TWITTER_LOGIN = "is_twitter_loggedin";
	private static final String PREF_USER_NAME = "twitter_user_name";

	private String consumerKey = null;
	private String consumerSecret = null;
	/**
	 * Holds a string resource used as the name of the extra or query parameter that carries the
	 * verifier, not the verifier itself.
	 */
	private String oAuthVerifier = null;
	/**
	 * Given to getOAuthRequestToken and compared against the launch intent's data URI as a prefix.
	 */
	private String callbackUrl = null;

	/**
	 * Static, so the client and request token created in loginToTwitter are still available when
	 * the verifier comes back in onActivityResult.
	 */
	private static Twitter twitter;
	private static RequestToken requestToken;
	private static SharedPreferences mSharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		// The Facebook SDK and callback manager must exist before socialFacebookSdkLogin registers
		// the login callback.
		FacebookSdk.sdkInitialize(getApplicationContext());
	    callbackManager = CallbackManager.Factory.create();
	    
		setContentView(R.layout.login);
		
		Intent intent=getIntent();
		
		// The extras are read before the setup calls below, because buildGoogleAPIClient and
		// socialTwitterSdkLogin both branch on isLogoutClick.
		isLogoutClick               =  intent.getBooleanExtra("isLogoutClick", false);
		isComeFromComment           =  intent.getBooleanExtra("isComeFromComment", false);
		isComeFromForCitinzenJournalism=intent.getBooleanExtra("isComeFromForCitinzenJournalism", false);
		isComeFromForHomeHeader=       intent.getBooleanExtra("isComeFromForHomeHeader", false);
		comment                     =  intent.getStringExtra("comment");
		articleId                   =  intent.getStringExtra("articleId");
		refferMedium                =  intent.getStringExtra("refferMedium");
		refferOrigin                =  intent.getStringExtra("refferOrigin");
		
		getNewsInfo();
		setHeaderInfo("Login");
		buildGoogleAPIClient();
		socialFacebookSdkLogin();
		socialTwitterSdkLogin();
		pABPBannerAdController.setBottomBannerInfoOrAdCriteoBannerAd(this, "restOfPageBottomBannerId");
		Util.screenTracker("Login",refferOrigin, refferMedium);
	}

	private void socialFacebookSdkLogin() {

		LinearLayout fbLayout=(LinearLayout)findViewById(R.id.fblayout);
		// onSuccess moves on to the profile request only when a current access token exists;
		// cancel and error show a toast and leave the user here.
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				if(AccessToken.getCurrentAccessToken()!=null){
					getRequestData();
				}
			}

			@Override
			public void onCancel() {
				showToastMessge("Login Cancel");
				
			}

			@Override
			public void onError(FacebookException exception) {
				printException(exception);
				showToastMessge(exception.getMessage());
				
			}
		});

		fbLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The login result comes back through onActivityResult, then callbackManager, then
				// the callback registered above.
				LoginManager.getInstance().logInWithReadPermissions(Login.this, Arrays.asList("public_profile", "user_friends", "email"));
			}
		});


		trackScreenView(Util.getConcatString("Login","",""));
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// A non-OK result with this code matches neither branch and falls through to
		// callbackManager.
		if (requestCode == WEBVIEW_REQUEST_CODE && responseCode == RESULT_OK) {
			if(intent!=null && intent.getExtras()!=null){
				String verifier = intent.getExtras().getString(oAuthVerifier);
				try {


					// Exchanges the stored request token and the verifier for an access token,
					// then fetches the user; both are blocking network calls on the main thread,
					// which the permitAll thread policy lets through.
					twitter4j.auth.AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);					
					long userID = accessToken.getUserId();
					User user = twitter.showUser(userID);


					String userId=String.valueOf(user.getId());
					String username = user.getName();		
					String userScreenName=user.getScreenName();
					String imgUrl=user.getMiniProfileImageURL();
					// The first name is the same full name as username.
					String userFirstname=user.getName();



					String encryptedLoginUserId=Encryption.encryptMsg(userId);
					String encryptedLoginUserName=Encryption.encryptMsg(username);
					String encryptedLoginUserScreen_Name=Encryption.encryptMsg(userScreenName);
					String encryptedLoginUserImageUrl=Encryption.encryptMsg(imgUrl);
					String encryptedFirstname=Encryption.encryptMsg(userFirstname);


					// saveTwitterInfo calls showUser again and writes the token, secret and name
					// to preferences.
					saveTwitterInfo(accessToken);

					UserModel um = UserModel.getInstance();
					um.userName = encryptedLoginUserName;
					um.userProfileImageUrl = encryptedLoginUserImageUrl;
					um.userTwitterScreenName=encryptedLoginUserScreen_Name;
					um.loginWith = "twitter";
					um.twitterId = encryptedLoginUserId;
					um.firstName = encryptedFirstname;
					// Stored as token and secret joined by ";", so token "abc" with secret "xyz"
					// gives "abc;xyz"; this is the value Cognito receives under api.twitter.com.
					um.token = accessToken.getToken()+";"+ accessToken.getTokenSecret();
					launchHome(um,LOGIN_SUCCESS_MESSAGE);


				}catch (Exception e) {
					// Any failure in the exchange or lookup is only logged, and the user stays on
					// this screen.
					printException(e);
				}
			}
		}
		else if(requestCode==SIGN_IN_REQUEST_CODE){
			 // After a cancelled resolution, onConnectionFailed stops starting new resolutions
			 // because it checks mSignInClicked.
			 if (responseCode != RESULT_OK) {
                 mSignInClicked = false;
             }
             mIntentInProgress = false;
             // Reconnects after the resolution so that a success ends in onConnected.
             if (!mGoogleApiClient.isConnecting()) {
                 mGoogleApiClient.connect();
             }
		}
		else{
			callbackManager.onActivityResult(requestCode, responseCode, intent);
		}
	}

	private void getRequestData(){

		GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),new GraphRequest.GraphJSONObjectCallback() {
			@Override
			public void onCompleted(JSONObject object,GraphResponse response) {
				JSONObject jsonResItem=response.getJSONObject();
				// A response without a JSON body, such as an error, is ignored without feedback.
				if(jsonResItem!=null){
					try{

						String userId=jsonResItem.getString("id");
						String username = jsonResItem.getString("name");
						// The "email" value goes to um.email; org.json's getString throws when the
						// field is absent, which ends this login in the catch.
						String firstname=jsonResItem.getString("email");
						// The picture URL is built from the user id rather than taken from the
						// "picture" field.
						String imgUrl="https://graph.facebook.com/" + userId + "/picture";


						String encryptedLoginUserId=Encryption.encryptMsg(userId);
						String encryptedLoginUserName=Encryption.encryptMsg(username);
						String encryptedLoginUserFirstName=Encryption.encryptMsg(firstname);
						String encryptedLoginUserImageUrl=Encryption.encryptMsg(imgUrl);


						UserModel um = UserModel.getInstance();
						um.userName = encryptedLoginUserName;
						um.userProfileImageUrl = encryptedLoginUserImageUrl;
						um.email=encryptedLoginUserFirstName;
						um.loginWith = "facebook";
						um.faceBookuserId = encryptedLoginUserId;
						// The token is kept as is because setCognitoInitiliaze passes it to
						// Cognito under graph.facebook.com.
						um.token = AccessToken.getCurrentAccessToken().getToken();
						launchHome(um,LOGIN_SUCCESS_MESSAGE);

					}
					catch (JSONException e) {
						printException(e);	
					}
				}
			}
		});
		Bundle parameters = new Bundle();
		// More fields are requested than the callback reads; only id, name and email are used.
		parameters.putString("fields", "id,name,email,picture,gender,locale,hometown,birthday,location");
		request.setParameters(parameters);
		request.executeAsync();
	}
	
	
	

	// TWITTER SDK LOGIN WORK
	private void socialTwitterSdkLogin(){
		LinearLayout twitterLayout=(LinearLayout)findViewById(R.id.twitterlayout);
		twitterLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				loginToTwitter();
			}
		});

		// Must run before callbackUrl and oAuthVerifier are used below and in loginToTwitter.
		initTwitterConfigs();
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// Mode 0 is MODE_PRIVATE; the static field is also used by saveTwitterInfo and
		// logoutFromTwitter.
		mSharedPreferences = getSharedPreferences(PREF_NAME, 0);
		boolean isLoggedIn = mSharedPreferences.getBoolean(PREF_KEY_TWITTER_LOGIN, false);

		// isLoggedIn was read before this logout, so a previously logged-in user still skips the
		// callback-URI branch below.
		if(isLogoutClick){
			logoutFromTwitter();
		}
		if (!isLoggedIn) {
			Uri uri = getIntent().getData();
			// Handles a launch whose data URI starts with the callback URL, exchanging the
			// verifier found in its query string.
			if (uri != null && uri.toString().startsWith(callbackUrl)) {
				String verifier = uri.getQueryParameter(oAuthVerifier);
				try {
					twitter4j.auth.AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);

					saveTwitterInfo(accessToken);
				} 
				catch (Exception e) {
					printException(e);
				}
			}
		}
	}

	/**
	 * Writes nothing if showUser throws; apply commits the edits asynchronously.
	 */
	private void saveTwitterInfo(twitter4j.auth.AccessToken accessToken) {
		long userID = accessToken.getUserId();
		User user;
		try {
			user = twitter.showUser(userID);
			String username = user.getName();
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putString(PREF_KEY_OAUTH_TOKEN, accessToken.getToken());
			editor.putString(PREF_KEY_OAUTH_SECRET, accessToken.getTokenSecret());
			editor.putBoolean(PREF_KEY_TWITTER_LOGIN, true);
			editor.putString(PREF_USER_NAME, username);
			editor.apply();
		} catch (TwitterException e) {
			printException(e);
		}
	}

	private void initTwitterConfigs() {
		consumerKey = getString(R.string.twitter_consumer_key);
		consumerSecret = getString(R.string.twitter_consumer_secret);
		callbackUrl = getString(R.string.twitter_callback);
		oAuthVerifier = getString(R.string.twitter_oauth_verifier);
	}

	/**
	 * Checks the network, clears any stored tokens, builds a new twitter4j client from the
	 * consumer key and secret, then opens WebViewActivity on the authentication URL for a result
	 * under WEBVIEW_REQUEST_CODE.
	 */
	private void loginToTwitter() {
		if(!Util.isNetworkAvailables(Login.this)){
			showToastMessge("You don't have internet connection");
			return;
		}
		logoutFromTwitter();
		ConfigurationBuilder builder = new ConfigurationBuilder();
		builder.setOAuthConsumerKey(consumerKey);
		builder.setOAuthConsumerSecret(consumerSecret);
		Configuration configuration = builder.build();

		TwitterFactory factory = new TwitterFactory(configuration);
		twitter = factory.getInstance();
		try {
			// The request token is bound to callbackUrl and kept statically for the later
			// exchange.
			requestToken = twitter.getOAuthRequestToken(callbackUrl);
			Intent intent = new Intent(Login.this, WebViewActivity.class);
			intent.putExtra("extra_url", requestToken.getAuthenticationURL());
			intent.putExtra("isComeFrom",3);
			intent.putExtra("refferOrigin", "Login");
			startActivityForResult(intent,WEBVIEW_REQUEST_CODE);
		} catch (TwitterException e) {
			printException(e);
		}
	}

	/**
	 * Saves and reloads user preferences, starts Cognito, opens the next screen, then finishes so
	 * that Login leaves the back stack.
	 */
	public void launchHome(UserModel user,String userMessage) {
		showToastMessge(userMessage);
		PreferencesManager.getInstance().saveUserPrefs(this, user);
		PreferencesManager.getInstance().loadUserInfoPrefs(this);
		
		setCognitoInitiliaze(user);

		Intent intent;
		// Only the first matching case runs, in this order: comment, citizen journalism, home
		// header, article bookmark, then Home as the default.
		if(isComeFromComment){
			this.getABPLiveApplication().isUserLoginBookmarkTime="true";
			intent = new Intent(this,CommentsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("comment", comment);
			intent.putExtra("articleId",articleId);
			intent.putExtra("isComeFromLogin", true);
			intent.putExtra("referOrigin", refferOrigin);
			startActivity(intent);

		}else if(isComeFromForCitinzenJournalism){
			intent = new Intent(this,CitizenJournalism.class);
			intent.putExtra("refferMedium", refferMedium);
			startActivity(intent);

		}else if(isComeFromForHomeHeader){
			intent = new Intent(this,BookMarkListActivity.class);
			intent.putExtra("headerName", "Bookmarks");
			startActivity(intent);
		}

		else if(article_id!=null && !article_id.equals("")){
			this.getABPLiveApplication().isUserLoginBookmarkTime="true";
			// This path starts no activity here; the bookmark is added with the news extras
			// collected by getNewsInfo.
			addBookMarks(article_id, title, thumbnailUrl, url, time, section, sectionUrl, newsType,urlLiveBlog);

		}else{
			intent = new Intent(this,Home.class);
			// CLEAR_TOP brings back an existing Home instance and removes the activities above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		
		Util.userEventForPistat(user);
		finish();
	}

	@Override
	public void onConnected(Bundle blundle) {
		 // In logout mode the client connected only to clear the default account, and stopBusy
		 // hides the indicator shown in buildGoogleAPIClient.
		 mSignInClicked = false;
	        if(isLogoutClick){
	        	isLogoutClick=false;
	    		Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
	    		mGoogleApiClient.disconnect();
	    		stopBusy();
	        }else{
	        	processUserInfoAndUpdateUI();	
	        }
	}

	@Override
	public void onConnectionSuspended(int i) {
		// Reconnects at once after any suspension.
		mGoogleApiClient.connect();
	}


	private void buildGoogleAPIClient(){
		LinearLayout googleLayout=(LinearLayout)findViewById(R.id.googlelayout);

		// The client is only built here; it connects when the Google row is clicked, or
		// immediately in logout mode.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
		.addConnectionCallbacks(this)
		.addOnConnectionFailedListener(this)
		.addApi(Plus.API, Plus.PlusOptions.builder().build())
		.addScope(Plus.SCOPE_PLUS_LOGIN)
		.addScope(Plus.SCOPE_PLUS_PROFILE)
		.build();
		
		if(isLogoutClick && !mGoogleApiClient.isConnecting()){
			mGoogleApiClient.connect();
			showBusy();
		}

		googleLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Set before the network check, so the flag stays true even when the click returns
				// early.
				mSignInClicked = true;
				if(!Util.isNetworkAvailables(Login.this)){
					showToastMessge("You don't have internet connection");
					return;
				}
				
				 if (!mGoogleApiClient.isConnecting()) {
	                    mGoogleApiClient.connect();
	                }
				
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Disconnects on stop; a new connection needs another click or a resolution result.
		if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
	}

	/**
     * on connection error occur then try to build a connection with default app handler and present error view to the user
     */
    private void processSignInError() {
        // mIntentInProgress stops onConnectionFailed from replacing mConnectionResult while the
        // resolution UI is open; if the intent cannot be sent, the flag is cleared and the
        // connection is retried.
        if (mConnectionResult != null && mConnectionResult.hasResolution()) {
            try {
                mIntentInProgress = true;
                mConnectionResult.startResolutionForResult(this, SIGN_IN_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
            	printException(e);
                mIntentInProgress = false;
                mGoogleApiClient.connect();
            }
        }
    }

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult result) {
		if (!result.hasResolution()) {
			// Errors without a resolution show the Play services error dialog and stop the sign-in
			// attempt.
			GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this, ERROR_DIALOG_REQUEST_CODE).show();
			return;
		}

		// A resolution is started only when none is running and the user clicked sign-in;
		// otherwise the result is only stored.
		if (!mIntentInProgress) {
			 mConnectionResult = result;

	            if (mSignInClicked) {
	                processSignInError();
	            }
		}	
	}

	private void processUserInfoAndUpdateUI(){
		// When no person is returned, nothing happens and the user stays on this screen.
		Person person = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
		if(person!=null){
			UserModel um = UserModel.getInstance();
			if (person.hasDisplayName()) {
				um.userName =Encryption.encryptMsg(person.getDisplayName());
			}

			// The Google account name is stored as the email.
			um.email = Encryption.encryptMsg(Plus.AccountApi.getAccountName(mGoogleApiClient));

			if (person.hasImage()) {
				String personPhotoUrl = person.getImage().getUrl();
				int personImageSize = 250;
				// Replaces the last two characters with the size, so a URL ending in "=50" becomes
				// one ending in "=250".
				personPhotoUrl = personPhotoUrl.substring(0,personPhotoUrl.length() - 2) + personImageSize;
				um.userProfileImageUrl = Encryption.encryptMsg(personPhotoUrl);
			}
			// No token is set on this path, so Cognito receives whatever um.token already holds
			// under accounts.google.com.
			um.loginWith = "google";
			launchHome(um,LOGIN_SUCCESS_MESSAGE);

		}
	}

	private void logoutFromTwitter() {
		// Leaves the stored user name and the static client and request token untouched.
		SharedPreferences.Editor e = mSharedPreferences.edit();
		e.remove(PREF_KEY_OAUTH_TOKEN);
		e.remove(PREF_KEY_OAUTH_SECRET);
		e.remove(PREF_KEY_TWITTER_LOGIN);
		e.apply();
	}



	/**
	 * Replaces the application's credentials provider and sync manager on each login, maps the
	 * provider domain to the user's token, then opens and syncs the dataset.
	 */
	private void setCognitoInitiliaze(UserModel userModel){
		String PROVIDER = "";
		try {
			if(getABPLiveApplication()!=null){
				Regions cognitoRegion = Regions.fromName("ap-south-1");
				getABPLiveApplication().credentialsProvider = new CognitoCachingCredentialsProvider(
						getApplicationContext(),"YOUR_COGNITO_IDENTITY_POOL_ID",cognitoRegion);

				getABPLiveApplication().syncClient = new CognitoSyncManager(
						getApplicationContext(),
						cognitoRegion,
						getABPLiveApplication().credentialsProvider);

				Map<String, String> logins = new HashMap<>();
				// An unmatched loginWith leaves logins empty; a null loginWith throws in the
				// switch and is caught below.
				switch (userModel.loginWith){
				case "facebook":
					PROVIDER = "graph.facebook.com";
					logins.put(PROVIDER, userModel.token);
					break;
				case "twitter":
					PROVIDER = "api.twitter.com";
					logins.put(PROVIDER, userModel.token);
					break;
				case "google":
					PROVIDER = "accounts.google.com";
					logins.put(PROVIDER, userModel.token);
					break;
				}
				PreferencesManager.getInstance().savePrefs(this);

				getABPLiveApplication().credentialsProvider.setLogins(logins);
				getABPLiveApplication().dataset = getABPLiveApplication().syncClient.openOrCreateDataset("AbpSocialDataset");

				//synchronize dataset
				getABPLiveApplication().synchronizeDataset(ABPLiveApplication.getInstance().dataset);}
		} catch (Exception e) {
			// Any Cognito failure is only logged; launchHome still opens the next screen.
			printException(e);	
		}
	}

	/**
	 * Collects the article extras that launchHome needs when it bookmarks after login; "id"
	 * decides whether that path is taken.
	 */
	private void getNewsInfo(){

		article_id=getIntent().getStringExtra("id");
		title=getIntent().getStringExtra("title");
		thumbnailUrl=getIntent().getStringExtra("thumbnailUrl");
		url=getIntent().getStringExtra("url");
		section=getIntent().getStringExtra("section");
		sectionUrl=getIntent().getStringExtra("sectionUrl");
		newsType=getIntent().getStringExtra("newsType");
		time=getIntent().getStringExtra("time");
		urlLiveBlog=getIntent().getStringExtra("url_live_blog");
	}

}
