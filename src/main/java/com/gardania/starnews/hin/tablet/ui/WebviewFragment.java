package com.gardania.starnews.hin.tablet.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseFragment;

/**
 * Shows a web page (a link of an article, a recommended story, engage or cricket) under the app's
 * header, which takes the given title.
 */
public class WebviewFragment extends BaseFragment {

    private static final String TITLE = "com.gardania.starnews.hin.webview_title";
    private static final String URL = "com.gardania.starnews.hin.webview_url";
    private static final String FROM_MENU = "com.gardania.starnews.hin.webview_from_menu";

    private WebView mWebView;
    private ProgressBar mProgressBar;

    public static WebviewFragment newInstance(String title, String url, boolean isFromMenu) {
        WebviewFragment fragment = new WebviewFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(URL, url);
        args.putBoolean(FROM_MENU, isFromMenu);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.webview_fragment, container, false);
        mWebView = (WebView) view.findViewById(R.id.webview);
        mProgressBar = (ProgressBar) view.findViewById(R.id.webview_progress);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (mActionBarIconListener != null) {
            mActionBarIconListener.setHeaderName(args.getString(TITLE));
            // Opened from the menu it is a top screen; otherwise it goes back to the story.
            mActionBarIconListener.changeBackBtn(!args.getBoolean(FROM_MENU));
        }
        if (savedInstanceState == null || mWebView.getUrl() == null) {
            mWebView.loadUrl(args.getString(URL));
        }
    }

    /** Stops the page and empties the view, so no sound or video goes on after leaving it. */
    public void clearWebView() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.loadUrl("about:blank");
        }
    }
}
