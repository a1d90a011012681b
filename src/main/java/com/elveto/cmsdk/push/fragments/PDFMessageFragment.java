/*
 * Shows a rich push message whose link points to a PDF by loading it in a WebView through a URL
 * prefix from Configuration. After the base class has read the message, onActivityCreated
 * configures the web view and loads the prefix joined to the link URI. A private WebViewClient
 * shows the progress bar while a page loads, hides it when loading finishes and shows a short
 * toast on errors. It reuses the HTML message layout.
 */
package com.elveto.cmsdk.push.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.managers.util.ToastManager;

/**
 * Web message.
 */
public class PDFMessageFragment extends BaseMessageFragment {

    private static final String TAG = "PDFMessageFragment";
    private WebView webView;
    private ProgressBar progressBar;


    /**
     * The base class reads the message back from these arguments on attach and on each resume.
     */
    public static PDFMessageFragment newInstance(RichPushMessage contentItem) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ITEM, contentItem);
        PDFMessageFragment fragment = new PDFMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // html_box and loading_progress come from the shared HTML message layout.
        webView = (WebView) rootView.findViewById(R.id.html_box);
        progressBar = (ProgressBar) rootView.findViewById(R.id.loading_progress);
        return rootView;
    }

    /**
     * Nothing to redo on resume; the document is loaded once in onActivityCreated.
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
        // Same settings as the HTML message: JavaScript, built-in zoom, and a wide viewport in
        // overview mode so wide content opens zoomed out.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new Client());
        // Plain concatenation: a prefix "P" and a link "L" load "PL", with no separator or
        // encoding added here.
        webView.loadUrl(Configuration.getPDFUrlWorkaround() + contentItem.getLinkUri());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
