/*
 * Plays a video from a URL in a VideoEnabledWebView, and lets its chrome client move the video
 * into videoLayout while it is fullscreen. newInstance stores the URL in the arguments.
 * onCreateView inflates the views and calls setLandscapeOrientation, and onActivityCreated reads
 * the URL, hides the tablet header, then calls playVideo to set up and load the page. The action
 * bar is hidden in fullscreen and in landscape. onDetach shows the tablet header and action bar
 * again and calls setSensorOrientation.
 */
package com.gardania.starnews.hin.common;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.common.views.VideoWebView.VideoEnabledWebChromeClient;
import com.gardania.starnews.hin.common.views.VideoWebView.VideoEnabledWebView;

public class HyperLinkVideoPlayerFragment extends BaseFragment {

    private VideoEnabledWebView mWebView;
    private String mVideoUrl;
    private View mNonVideoLayout;
    private ViewGroup videoLayout;
    private View loadingView;
    private VideoEnabledWebChromeClient mWebChromeClient;

    public static HyperLinkVideoPlayerFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        // This key must match the one read in extractArguments.
        bundle.putString("com.gardania.starnews.hin.hyper_link_url", url);
        HyperLinkVideoPlayerFragment hyperLinkVideoPlayerFragment = new HyperLinkVideoPlayerFragment();
        hyperLinkVideoPlayerFragment.setArguments(bundle);
        return hyperLinkVideoPlayerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain webView, nonVideoLayout and videoLayout ids, which the casts
        // below depend on.
        View contentView = inflater.inflate(R.layout.live_tv_video_fragment, container, false);
        mWebView = (VideoEnabledWebView) contentView.findViewById(R.id.webView);
        mNonVideoLayout = contentView.findViewById(R.id.nonVideoLayout);
        videoLayout = (ViewGroup) contentView.findViewById(R.id.videoLayout);
        // Passing false means the loading view gets videoLayout's layout params but is not
        // attached; the chrome client is handed it instead.
        loadingView = inflater.inflate(R.layout.view_loading_video, videoLayout, false);
        setLandscapeOrientation();
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The URL must be read before playVideo, which does nothing for a null or empty URL.
        extractArguments();
        if (Utility.isTablet(getActivity())) {
            mActionBarIconListener.hideTabletHeader();
        }
        playVideo();
    }

    private void showOrHideActionBar() {
        // Needs mWebChromeClient, which only playVideo creates, and only for a non-empty URL. Each
        // call replaces the earlier callback.
        mWebChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {

            @Override
            public void toggledFullscreen(boolean fullscreen) {
                if (fullscreen) {
                    Utility.hideActionBar(getActivity());
                } else {
                    Utility.showActionBar(getActivity());
                }
            }
        });
    }

    private void playVideo() {
        if (!TextUtils.isEmpty(mVideoUrl)) {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

            mWebChromeClient = new VideoEnabledWebChromeClient(mNonVideoLayout, videoLayout, loadingView, mWebView) {

                // An empty body makes page-load progress updates do nothing here.
                @Override
                public void onProgressChanged(WebView view, int progress) {

                }
            };
            mWebView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true for ACTION_MOVE consumes drags, so the page does not scroll;
                    // taps and other events still reach the WebView.
                    return (event.getAction() == MotionEvent.ACTION_MOVE);
                }
            });
            mWebView.setWebChromeClient(mWebChromeClient);
            mWebView.setBackgroundColor(Color.TRANSPARENT);
            // This second call wins, so the background ends up black.
            mWebView.setBackgroundColor(Color.parseColor("#000000"));
            // true also clears cached disk files, so the page is loaded afresh.
            mWebView.clearCache(true);

            mWebView.loadUrl(mVideoUrl);
            showOrHideActionBar();
            // Applies the current orientation at once, since onConfigurationChanged only fires on
            // later changes.
            handleOrientationInPhone(getResources().getConfiguration());
        }
    }

    /**
     * Hide the action bar when orientation is set to landscape
     *
     * @param newConfig current configuration
     */
    private void handleOrientationInPhone(Configuration newConfig) {
        // Landscape hides the action bar even when not fullscreen. Portrait does not show it
        // directly; it only re-registers the fullscreen callback, so the bar stays hidden until
        // the fullscreen state changes.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Utility.hideActionBar(getActivity());
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showOrHideActionBar();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleOrientationInPhone(newConfig);
    }

    /**
     * Sets the webview state so that audio stops
     */
    @Override
    @SuppressLint("NewApi")
    public void onPause() {
        super.onPause();
        // WebView.onPause needs API 11, so the version is checked, along with a WebView cleared by
        // clearWebView.
        if (Utility.isHoneyCombAndAbove() && mWebView != null) {
            mWebView.onPause();
        }

    }

    /**
     * Sets the webview state
     */
    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        if (Utility.isHoneyCombAndAbove() && mWebView != null) {
            mWebView.onResume();
        }
    }

    /**
     * Stops loading and swaps in a blank page to unload the video, then drops the reference. After
     * this, onPause and onResume skip the WebView.
     */
    public void clearWebView() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.loadUrl("about:blank");
            mWebView.reload();
            mWebView.clearCache(true);
            mWebView = null;
        }
    }

    /**
     * Retrieves data from the arguments
     */
    private void extractArguments() {
        mVideoUrl = getArguments().getString("com.gardania.starnews.hin.hyper_link_url");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // getActivity can already be null during detach, in which case the header, action bar and
        // orientation are not restored.
        if (getActivity() != null) {
            if (Utility.isTablet(getActivity())) {
                mActionBarIconListener.showTabletHeader();
            }
            Utility.showActionBar(getActivity());
            setSensorOrientation();
        }
    }
}
