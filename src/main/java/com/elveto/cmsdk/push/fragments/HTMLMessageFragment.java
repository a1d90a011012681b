/*
 * Displays a rich push message in a WebView, rendering the message body as HTML or, when the body
 * is empty, loading the message's link URI. The WebView and progress bar are bound after the base
 * layout is inflated. The page is set up and loaded once in onActivityCreated, after the base
 * class has read the message. A private WebViewClient shows the progress bar while a page loads,
 * hides it when loading finishes and shows a short toast on load errors. The WebView is paused and
 * resumed along with the fragment.
 */
package com.elveto.cmsdk.push.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.gardania.starnews.hin.R;
import com.elveto.cmsdk.push.RichPushMessage;
import com.elveto.cmsdkCore.managers.util.ToastManager;

/**
 * Web message.
 */
public class HTMLMessageFragment extends BaseMessageFragment {

    private static final String TAG = "HTMLMessageFragment";
    /**
     * Encoding and MIME type passed with the inline body to loadDataWithBaseURL.
     */
    private static final String encoding = "utf-8";
    private static final String mime = "text/html";
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * The base class reads the message back from these arguments on attach and on each resume.
     */
    public static HTMLMessageFragment newInstance(RichPushMessage contentItem) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ITEM, contentItem);
        HTMLMessageFragment fragment = new HTMLMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base call inflates layoutToInflate and binds the action button; the web view and
        // progress bar are then found in the same root view.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        webView = (WebView) rootView.findViewById(R.id.html_box);
        progressBar = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        return rootView;
    }

    /**
     * Nothing to redo on resume; the page is loaded once in onActivityCreated.
     */
    @Override
    protected void onRefresh() {

    }

    @Override
    protected int layoutToInflate() {
        return R.layout.v3_message_html_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no message the web view is left unconfigured and nothing is loaded.
        if (contentItem == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        // Overview mode with a wide viewport makes a page wider than the screen open zoomed out to
        // fit.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new Client());
        // The body wins over the link: a body of "<p>Hi</p>" is rendered as markup with no base
        // URL, and only an empty or null body falls back to getLinkUri().
        if (!TextUtils.isEmpty(contentItem.getBody())) {
            webView.loadDataWithBaseURL(null, contentItem.getBody(), mime, encoding, null);
        } else {
            webView.loadUrl(contentItem.getLinkUri());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the web view, undoing the pause applied in onPause.
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the web view while the fragment is not in the foreground.
        webView.onPause();
    }

    private class Client extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown for each page load the web view starts and hidden again in onPageFinished.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // Every reported error shows the same short toast; the error code, description and URL
            // are not used.
            ToastManager.getInstance().displayShortToastMessage(R.string.browser_error);
        }
    }
}
