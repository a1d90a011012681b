/*
 * Loads a featured item's webview URL into a webview found in the row's layout. The constructor
 * searches the item view depth-first for the first WebView. Each bind applies
 * setWebViewDefaultSettings, installs MyWebViewClient009 and loads the URL over https.
 * loadWebViewUrl opens a URL in WebViewActivity with home-iframe referral extras.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.AbpNewDesign.newhome.model.NewHomeUiModel;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.WebViewActivity;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.NonNullable;

/**
 * Row variant that loads the featured webview URL directly into webView using the default
 * WebViewClient behaviour.
 */
public class ViewHolderIframeTest extends RecyclerView.ViewHolder implements Constants.RecentNewFontStyleInfo, Constants.GAEventLabelName, Constants.MoreNewsFontStyleInfo, Constants.GAEventActionName, Constants, Constants.CommonNewsFontStyleInfo, Constants.CustomTextviewType {

    /**
     * Found once at construction; null when the item view holds no WebView.
     */
    WebView webView;


    public ViewHolderIframeTest(View itemView, int mComeFrom) {
        super(itemView);
        webView = findWebView(itemView);
    }

    /**
     * Checks the view itself, then each child in order, depth-first, returning the first WebView
     * met or null. For a layout holding a text view and then a frame containing a WebView, the
     * frame's WebView is returned.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }


    /**
     * refferIndexing is 1-based: adapter position 0 is sent as 1.
     */
    private static void loadWebViewUrl(Activity mActivity, String url, int adapterPosition) {
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("isComeFrom", 8);
        intent.putExtra("extra_url", url);
        intent.putExtra("engageTitle", NonNullable.getTitle(""));
        intent.putExtra("comeFromCard", 1021);
        intent.putExtra("refferIndexing", adapterPosition + 1);
        intent.putExtra("refferOrigin", "Home");
        intent.putExtra("refferMedium", "Home IFrame");
        mActivity.startActivity(intent);

    }

    /**
     * Works on the passed holder's webView, not this one's. A null featured item, webview URL or
     * webView throws; the catch prints it and no page is loaded.
     */
    public void onBindViewHolder(ViewHolderIframeTest test, NewHomeUiModel newsFeedModelIframe, int position, BaseActivity mActivity) {
        try {

            String Url= newsFeedModelIframe.getFeaturedNews().getWebviewUrl().replace("http://","https://");


            setWebViewDefaultSettings(test.webView);

            test.webView.setWebViewClient(new MyWebViewClient009());

            test.webView.loadUrl(Url);



        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Set webview default settings.
     */
    private void setWebViewDefaultSettings(WebView mWebView) {
        // A null webview is skipped; an exception stops the remaining settings and is printed.
        if (mWebView != null) {
            try {
                mWebView.setWebChromeClient(new WebChromeClient());
                mWebView.setFocusableInTouchMode(false);
                mWebView.setFocusable(false);
                mWebView.setClickable(false);
                WebSettings webSetting = mWebView.getSettings();
                webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                webSetting.setDefaultTextEncodingName("utf-8");
                webSetting.setLoadWithOverviewMode(false);
                webSetting.setBuiltInZoomControls(false);
                webSetting.setJavaScriptEnabled(true);
                webSetting.setPluginState(WebSettings.PluginState.ON);
                webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
                webSetting.setDomStorageEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }





    /**
     * Both overrides return WebViewClient's default result, false, so the webview loads every
     * navigation itself.
     */
    class MyWebViewClient009 extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

}
