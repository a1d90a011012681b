/*
 * Shows an embedded web page for an iframe item on the home feed, inside a LinearLayout container.
 * When a bind finds the container empty, it inflates a layout holding a WebView, applies default
 * settings, loads the item's webview URL and adds the inflated view. The holder remembers which
 * item it shows, so a rebind with a different item clears the old page first. When the item has a
 * landing URL, a plain tap on the page opens that URL in WebViewActivity. MyWebViewClient decides
 * what link navigation inside the page may do and reports finished pages back to the bind.
 */
package com.gardania.starnews.hin.adapter.holder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.WebViewActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.NonNullable;

public class IFrameViewHolder extends BaseVH<IFrameViewHolder> implements Constants.RecentNewFontStyleInfo, Constants.GAEventLabelName, Constants.MoreNewsFontStyleInfo, Constants.GAEventActionName, Constants, Constants.CommonNewsFontStyleInfo, Constants.CustomTextviewType {
    private LinearLayout llIFrameWebView;
    /** The item whose page the container shows. */
    private FeaturedNews shownIframe;

    public IFrameViewHolder(BaseActivity home, View itemView) {
        super(home, itemView);
        llIFrameWebView = (LinearLayout) itemView.findViewById(R.id.llIFrameWebView);

    }

    @Override
    public void onBindViewHolder(IFrameViewHolder holder, HomeUIModel homeUIModel, int position) {
        try {
            // Only an empty container is filled. Once a page is added, later binds of the same item
            // change nothing; a different item's page is removed first.
            if (holder.shownIframe != homeUIModel.getIframe()) {
                holder.llIFrameWebView.removeAllViews();
                holder.shownIframe = homeUIModel.getIframe();
            }
            if (holder.llIFrameWebView.getChildCount() <= 0) { // in case of multiple I-frames only add the first
                final FeaturedNews featuredNews = homeUIModel.getIframe();


                LayoutInflater inflater = LayoutInflater.from(home);
                View view = inflater.inflate(R.layout.adapter_inflate_webview, null, false);
                WebView webView = (WebView) view.findViewById(R.id.iFrameWebView);
                // This flag becomes true exactly when the item has a landing URL. MyWebViewClient
                // then returns true for every navigation, so nothing new loads in the page.
                boolean isWebViewClickEnabled = false;
                if (!TextUtils.isEmpty(featuredNews.getLandingUrl())) {
                    isWebViewClickEnabled = true;
                    // A touch counts as a tap only if it goes DOWN then UP with no MOVE or other
                    // action in between. DOWN, UP opens the landing URL, while DOWN, MOVE, UP only
                    // resets the state. The listener returns false, so the WebView still receives
                    // the events and can scroll.
                    webView.setOnTouchListener(new View.OnTouchListener() {
                        public static final int FINGER_DRAGGING = 2;
                        public static final int FINGER_RELEASED = 0;
                        public static final int FINGER_TOUCHED = 1;
                        public static final int FINGER_UNDEFINED = 3;
                        private int fingerState = FINGER_RELEASED;

                        @SuppressLint("ClickableViewAccessibility")
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // The landing URL is checked again at touch time. If it is empty, the
                            // event is consumed and the WebView does not see it.
                            if (TextUtils.isEmpty(featuredNews.getLandingUrl())) {
                                return true;
                            }
                            // getAction is not masked, so every multi-touch pointer action falls
                            // to the default case and marks the gesture undefined. The next UP
                            // then only resets the state without opening anything.
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    if (fingerState == FINGER_RELEASED) fingerState = FINGER_TOUCHED;
                                    else fingerState = FINGER_UNDEFINED;
                                    break;

                                case MotionEvent.ACTION_UP:
                                    if (fingerState == FINGER_TOUCHED) {
                                        fingerState = FINGER_RELEASED;

                                        // getAdapterPosition is read at tap time here. The
                                        // position given to MyWebViewClient below, by contrast, is
                                        // fixed at bind time.
                                        loadWebViewUrl(home, NonNullable.getLandingUrl(featuredNews), getAdapterPosition()); //Calling of web view landing url
                                    } else fingerState = FINGER_RELEASED;
                                    break;

                                case MotionEvent.ACTION_MOVE:
                                    if (fingerState == FINGER_TOUCHED || fingerState == FINGER_DRAGGING)
                                        fingerState = FINGER_DRAGGING;
                                    else fingerState = FINGER_UNDEFINED;
                                    break;

                                case MotionEvent.ACTION_CANCEL:
                                    fingerState = FINGER_RELEASED;
                                    break;

                                default:
                                    fingerState = FINGER_UNDEFINED;
                            }
                            return false;
                        }
                    });
                }
                // The callback adds the finished WebView only if the container is still empty. Any
                // exception from addView is caught and logged.
                webView.setWebViewClient(new MyWebViewClient(home, isWebViewClickEnabled, featuredNews.getLandingUrl(), getAdapterPosition(), new MyWebViewClient.OnPageFinished() {
                    @Override
                    public void onPageFinished(WebView webView, String url) {
                        if (webView != null) {
                            if (holder.llIFrameWebView.getChildCount() <= 0) {
                                try {
                                    holder.llIFrameWebView.addView(webView);
                                } catch (Exception e) {
                                    printException(e);
                                }
                            }
                        }
                    }
                }));
                // Settings are applied before loadUrl so they take effect for the first load.
                setWebViewDefaultSettings(webView);
                if (!TextUtils.isEmpty(featuredNews.getWebviewUrl())) { // in case there is no url (especially in case of landingurl added and no actual I-frame url) don't do anything
                    webView.loadUrl(featuredNews.getWebviewUrl());
                    // The inflated parent view, not the WebView alone, is added as soon as loading
                    // starts. The container is therefore already non-empty when the page-finished
                    // callback checks it.
                    holder.llIFrameWebView.addView(view);
                }
            }
        } catch (Exception e) {
            printException(e);
        }
    }

    /**
     * Opens a URL in WebViewActivity with the Home and Home IFrame referral extras. The referral
     * index is the given position plus one, so position 0 sends 1.
     */
    private static void loadWebViewUrl(Activity home, String extra_url, int position) {
        Intent browseInWebView = new Intent(home, WebViewActivity.class);
        browseInWebView.putExtra("isComeFrom", 8);
        browseInWebView.putExtra("extra_url", extra_url);
        browseInWebView.putExtra("engageTitle", NonNullable.getTitle(""));
        browseInWebView.putExtra("comeFromCard", 1021);
        browseInWebView.putExtra("refferIndexing", position + 1);
        browseInWebView.putExtra("refferOrigin", "Home");
        browseInWebView.putExtra("refferMedium", "Home IFrame");
        home.startActivity(browseInWebView);
    }

    /**
     * Never lets the embedded page navigate away by a tap. When there is no landing URL, tapped
     * links open in WebViewActivity instead, and what the page moves to with no tap (a redirect, a
     * script) loads in place.
     */
    public static class MyWebViewClient extends WebViewClient {
        private BaseActivity baseActivity;
        private String landingUrl;
        private OnPageFinished onPageFinished;
        /**
         * True when the item has a landing URL. In that case both navigation overrides return true
         * and load nothing in the page.
         */
        private boolean isLandingUrl;
        /**
         * The adapter position taken at bind time, used for the referral index of links opened
         * from the page.
         */
        private int position;


        MyWebViewClient(BaseActivity baseActivity, boolean isLandingUrl, String landingUrl, int position, OnPageFinished onPageFinished) {
            this.baseActivity = baseActivity;
            this.landingUrl = landingUrl;
            this.onPageFinished = onPageFinished;
            this.position = position;
            this.isLandingUrl = isLandingUrl;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This overload always returns true, so the page itself never loads the URL. Without a
            // landing URL, a non-empty URL opens in WebViewActivity instead.
            if (!isLandingUrl) {
                if (!TextUtils.isEmpty(url) && TextUtils.isEmpty(landingUrl)) {
                    //Disable Web-view click if any URL is detected and not landing page
                    loadWebViewUrl(baseActivity, url, position);
                }
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Below Lollipop this overload skips everything and returns true, so the load is
            // blocked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (!isLandingUrl) {
                    // A navigation without a user gesture returns false, so the WebView loads it
                    // in place.
                    if (!request.hasGesture()) {
                        return false;
                    }
                    if (!TextUtils.isEmpty(request.getUrl().toString()) && TextUtils.isEmpty(landingUrl)) {
                        //Disable Web-view click if any URL is detected and not landing page
                        loadWebViewUrl(baseActivity, request.getUrl().toString(), position);
                    }
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The superclass runs first, then the holder's callback if one was given.
            super.onPageFinished(view, url);

            if (onPageFinished != null) {
                onPageFinished.onPageFinished(view, url);
            }
        }

        public interface OnPageFinished {
            void onPageFinished(WebView webView, String url);
        }
    }
}
