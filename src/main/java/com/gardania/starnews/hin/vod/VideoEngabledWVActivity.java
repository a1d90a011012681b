/*
 * Plays a video page in a WebView that can go full screen. The URL and title arrive as intent
 * extras, an analytics event is sent, and the page loads with JavaScript on inside a
 * VideoEnabledWebChromeClient that swaps between the normal layout and a video layout. A
 * fullscreen toggle from that client, or landscape orientation, hides the status bar and keeps the
 * screen on, while portrait re-registers the toggle callback. Back presses go to the chrome client
 * first, then to WebView history, and only then close the activity and blank the WebView. With an
 * empty URL only a toast is shown and mWebView stays null.
 */
package com.gardania.starnews.hin.vod;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.analytics.GAmanager;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.common.views.VideoWebView.VideoEnabledWebChromeClient;
import com.gardania.starnews.hin.common.views.VideoWebView.VideoEnabledWebView;

public class VideoEngabledWVActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * Null when no URL was given and again after clearWebView, so the pause, resume and back
	 * handlers check it before use.
	 */
	private VideoEnabledWebView mWebView;
	private VideoEnabledWebChromeClient mWebChromeClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.video_enabled_wv_activity);
		String url = getIntent().getStringExtra(
				"com.gardania.starnews.hin.video_url");
		String title = getIntent().getStringExtra("com.gardania.starnews.hin.video_title");
		// The analytics event is sent before the URL is checked, so it goes out even when no video
		// follows.
		sendAnalytics(getString(R.string.video_on_demand_category), PreferencesManager.getInstance(getApplicationContext()).getLanguageName(), title, url);

		if (!TextUtils.isEmpty(url)) {
			mWebView = (VideoEnabledWebView) findViewById(R.id.webView);
			View nonVideoLayout = findViewById(R.id.nonVideoLayout);
			ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
			// The loading view takes its layout parameters from videoLayout without being attached
			// to it; it is handed to the chrome client.
			View loadingView = getLayoutInflater().inflate(
					R.layout.view_loading_video, videoLayout, false);
			mWebView.getSettings().setJavaScriptEnabled(true); 
			mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
			
			mWebChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout,
					videoLayout, loadingView, mWebView) {
				// The empty body means page-load progress is ignored.
				@Override
				public void onProgressChanged(WebView view, int progress) {
				}
			};

			// swallow move events so the page cannot be scrolled
			mWebView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// Down and up events return false so taps still reach the page; only move
					// events are consumed.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:

						break;

					case MotionEvent.ACTION_UP:
						break;

					case MotionEvent.ACTION_MOVE:
						return true;
					}
					return false;
				}
			});

			showOrHideActionBar();

			mWebView.setWebChromeClient(mWebChromeClient);
			mWebView.setBackgroundColor(0x00000000);
			mWebView.setBackgroundColor(Color.parseColor("#000000"));
			// The cache is cleared before loading so the page is fetched fresh each time the
			// activity opens.
			mWebView.clearCache(true);
			mWebView.loadUrl(url);
			// Applies the starting orientation at once, because onConfigurationChanged only
			// reports later changes.
			handleOrientationInPhone(getResources().getConfiguration());
		} else {
			Toast.makeText(getApplicationContext(),
					getString(R.string.no_video_to_display), Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Sending Google analytics event
	 */
	private void sendAnalytics(String category, String eventName, String label, String url) {
		GAmanager manager = GAmanager.getInstance(getApplicationContext());
		manager.trackEvent(category, eventName, label);
	}

	private void showOrHideActionBar() {
		// Only installs the callback; the window itself changes when the client reports a
		// fullscreen toggle.
		mWebChromeClient
				.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {

					@Override
					public void toggledFullscreen(boolean fullscreen) {
						if (fullscreen) {
							hideActionBar();
						} else {
							showActionBar();
						}
					}
				});

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Runs only for configuration changes this activity handles itself; other changes recreate
		// it, and onCreate then applies the orientation.
		handleOrientationInPhone(newConfig);

	}

	private void handleOrientationInPhone(Configuration newConfig) {
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			hideActionBar();
		} else {
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				// Portrait does not bring the status bar back directly; that waits for the next
				// fullscreen toggle from the client.
				showOrHideActionBar();
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (mWebChromeClient != null && mWebView != null) {
			// Notify the VideoEnabledWebChromeClient, and if it leaves it to us to handle it, pass the
			// event
			if (!mWebChromeClient.onBackPressed()) {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					// With no history left the activity closes, the client is told again so it
					// leaves fullscreen, and the WebView is blanked so the video stops.
					super.onBackPressed();
					mWebChromeClient.onBackPressed();
					clearWebView();
				}
			}
		} else {
			super.onBackPressed();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		if (Utility.isHoneyCombAndAbove() && mWebView != null) {
			mWebView.onPause();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		if (Utility.isHoneyCombAndAbove() && mWebView != null) {
			mWebView.onResume();
		}
	}

	/**
	 * clear webview
	 */
	@SuppressLint("NewApi")
	private void clearWebView() {
		if (mWebView != null) {
			// Stopping, loading a blank page and clearing the cache halt any playing media before
			// the reference is dropped.
			mWebView.stopLoading();
			mWebView.loadUrl("about:blank");
			mWebView.reload();
			mWebView.clearCache(true);
			mWebView = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.arrow_image:
		case R.id.header_logo:
		case R.id.header_text:
			// The header back controls close the activity directly and skip WebView history.
			mWebChromeClient.onBackPressed();
			clearWebView();
			finish();
			break;
		}
	}

	@SuppressLint("NewApi")
	private void hideActionBar() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// Fullscreen hides the status bar and keep-screen-on stops the display from timing out
		// during playback; showActionBar clears the same two flags.
		attrs.flags = attrs.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
		attrs.flags = attrs.flags
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		getWindow().setAttributes(attrs);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Low-profile mode dims the system bars, and only API 14 and above get it.
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
	}

	@SuppressLint("NewApi")
	private void showActionBar() {

		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags = attrs.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		attrs.flags = attrs.flags
				& ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		getWindow().setAttributes(attrs);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
	}

}
