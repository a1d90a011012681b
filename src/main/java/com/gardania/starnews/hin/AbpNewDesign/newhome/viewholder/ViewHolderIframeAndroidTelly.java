/*
 * Shows a featured item's web page inside a home-list row. Each bind reports a one-time
 * impression. Then, with a network, it focuses the row's container and either keeps the page built
 * for the same item or inflates a new webview, loads the item's URL over https and attaches it.
 * Taps are watched only when the item has a landing URL; the touch listener then opens that URL
 * through loadWebViewUrl. MyWebViewClient cancels the page's own navigations and routes links only
 * for items without a landing URL. loadWebViewUrl either starts an IframeRepositoy request or
 * opens WebViewActivity.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.AbpNewDesign.newhome.model.NewHomeUiModel;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.WebViewActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.IframeRepositoy;
import com.gardania.starnews.hin.util.NonNullable;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.customwebviewviewpagerhorizntalscrolling.CustomWebView;

import java.util.HashMap;

public class ViewHolderIframeAndroidTelly extends RecyclerView.ViewHolder implements Constants.RecentNewFontStyleInfo, Constants.GAEventLabelName, Constants.MoreNewsFontStyleInfo, Constants.GAEventActionName, Constants, Constants.CommonNewsFontStyleInfo, Constants.CustomTextviewType {

    private static final String TAG ="ElectionIFrameVH" ;
    private final LinearLayout llIFrameWebView;
    private final int cardType;
    /**
     * Set after the first impression is sent, so a holder reports once, even when rebound to other
     * items.
     */
    private boolean appEventFlag;
    /** The item whose page the container shows. */
    private FeaturedNews shownNews;

    public ViewHolderIframeAndroidTelly(View itemView, int cardType) {
        super(itemView);
        llIFrameWebView = (LinearLayout) itemView.findViewById(R.id.llIFrameWebView);
        this.cardType = cardType;
    }

    /**
     * Any exception, from a null featured item to a failed view call, is printed and ends the
     * bind; without a network nothing happens and the container keeps its contents.
     */
    public void onBindViewHolder(final ViewHolderIframeAndroidTelly holder, NewHomeUiModel newsFeedModelIframe, final int position, BaseActivity baseActivity) {
        try {
            if (!appEventFlag) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("band_id","iframe");
                // The title goes in as returned, with no case change; a null title is stored as
                // null, which HashMap allows.
                params.put("band_title", newsFeedModelIframe.getFeaturedNews().getTitle());
                // 1-based: position 0 is sent as "1".
                params.put("position_in_list", String.valueOf(position+1));
                params.put("page_id", "home");
                Util.appEventCM("banner_impression", params);
                appEventFlag = true;
            }


            if (Util.isNetworkAvailables(baseActivity)) {
                if (holder.llIFrameWebView != null) {
                    // Focus is requested on every bind with a network, even when the early return
                    // below keeps the page.
                    holder.llIFrameWebView.setFocusableInTouchMode(true);
                    holder.llIFrameWebView.setFocusable(true);
                    holder.llIFrameWebView.requestFocus(View.FOCUS_DOWN);
                }
                // A child means the webview from an earlier bind of the same item is kept without
                // reloading; another item's page is dropped and this item's is built.
                if (holder.llIFrameWebView.getChildCount() > 0 && holder.shownNews == newsFeedModelIframe.getFeaturedNews())
                    return;
                holder.llIFrameWebView.removeAllViews();
                final FeaturedNews featuredNews = newsFeedModelIframe.getFeaturedNews();
                holder.shownNews = featuredNews;
                // Inflated without a parent so it is attached only once a URL is loaded.
                View view = LayoutInflater.from(baseActivity).inflate(R.layout.adapter_inflate_webview, null, false);
                CustomWebView webView = view.findViewById(R.id.iFrameWebView);
                boolean isLandingUrl = false;
                // Only items with a landing URL get a touch listener and isLandingUrl; without
                // one, touches go straight to the page and MyWebViewClient handles its links.
                if (!TextUtils.isEmpty(featuredNews.getLandingUrl())) {
                    // DOWN from RELEASED gives TOUCHED, and MOVE from TOUCHED or DRAGGING gives
                    // DRAGGING. Any other sequence gives UNDEFINED until UP or CANCEL resets it to
                    // RELEASED. DOWN, MOVE, UP therefore scrolls without opening anything.
                    webView.setOnTouchListener(new View.OnTouchListener() {
                        private static final int FINGER_RELEASED = 0;
                        private static final int FINGER_TOUCHED = 1;
                        private static final int FINGER_DRAGGING = 2;
                        private static final int FINGER_UNDEFINED = 3;
                        private int fingerState = FINGER_RELEASED;

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            // Re-reads the landing URL on each event; an empty one consumes the
                            // event so the webview does not get it.
                            if (TextUtils.isEmpty(featuredNews.getLandingUrl())) return true;
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    if (fingerState == FINGER_RELEASED) fingerState = FINGER_TOUCHED;
                                    else fingerState = FINGER_UNDEFINED;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    if (fingerState == FINGER_TOUCHED || fingerState == FINGER_DRAGGING)
                                        fingerState = FINGER_DRAGGING;
                                    else fingerState = FINGER_UNDEFINED;
                                    break;
                                case MotionEvent.ACTION_UP:
                                    // Only an ACTION_UP straight after ACTION_DOWN counts as a tap.
                                    if (fingerState == FINGER_TOUCHED) {
                                        fingerState = FINGER_RELEASED;
                                        // getAdapterPosition is read at tap time, so the referral
                                        // index matches the row's current place.
                                        loadWebViewUrl(baseActivity, NonNullable.getLandingUrl(featuredNews), getAdapterPosition());
                                    } else {
                                        fingerState = FINGER_RELEASED;
                                    }
                                    break;
                                case MotionEvent.ACTION_CANCEL:
                                    fingerState = FINGER_RELEASED;
                                    break;
                                default:
                                    fingerState = FINGER_UNDEFINED;
                            }
                            // Returning false passes every event on to the webview, so the page
                            // still scrolls and takes input.
                            return false;
                        }
                    });
                    isLandingUrl = true;
                }
                // The client keeps the adapter position from this bind. Its callback adds a
                // webview only while the container is empty, which is not so once the layout below
                // is attached.
                webView.setWebViewClient(new MyWebViewClient(baseActivity, isLandingUrl, featuredNews.getLandingUrl(), getAdapterPosition(), new MyWebViewClient.OnPageFinished() {
                    @Override
                    public void onPageFinished(WebView webView, String url) {
                        if (webView != null && holder.llIFrameWebView.getChildCount() <= 0) {
                            try {
                                // addView throws if the webview already has a parent; the
                                // exception is logged.
                                holder.llIFrameWebView.addView(webView);
                            } catch (Exception e) {
                                ABPLogs.getInstance().e(TAG, "onPageFinished: ", e);
                            }
                        }
                    }
                }));
                // Leaves the webview non-focusable and non-clickable; unlike the container, it
                // gets no focus request in this class.
                setWebViewDefaultSettings(webView);
                // With no webview URL nothing is attached, so the next bind of the item rebuilds.
                if (!TextUtils.isEmpty(featuredNews.getWebviewUrl())) {
                    String url = featuredNews.getWebviewUrl();
                    if (url != null)
                        url = url.replace("http://", "https://");
                    webView.loadUrl(url);
                    // Attaching here makes later binds of this item return at the child-count check.
                    holder.llIFrameWebView.addView(view);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An id the activity extracts from the URL turns the link into a news API request run by
     * IframeRepositoy. With no id, the URL opens in WebViewActivity with a 1-based referral index,
     * so adapter position 4 is sent as 5.
     */
    private static void loadWebViewUrl(BaseActivity mActivity, String url, int adapterPosition) {
        String newsId = mActivity.digitFromURL(url);
        if (!TextUtils.isEmpty(newsId)) {
            String newUrl = ABPLiveApiUrl.getNewsUrl(newsId);
            new IframeRepositoy(newUrl, mActivity, adapterPosition).executeGetRequest(newUrl, 44);
        } else {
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
    }

    /**
     * Skips a null webview; an exception while applying settings is logged and stops the remaining
     * settings. JavaScript and DOM storage are enabled, and of the two plugin states, ON_DEMAND is
     * set last and stays.
     */
    private void setWebViewDefaultSettings(WebView mWebView) {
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
                ABPLogs.getInstance().e(TAG, "setWebViewDefaultSettings: ", e);
            }
        }
    }


    /**
     * Cancels every in-page navigation by returning true. It redirects only when the card has no
     * landing URL; such a card's page loads in place what it moves to with no tap (a redirect, a
     * script).
     */
    public static class MyWebViewClient extends WebViewClient {
        private final BaseActivity baseActivity;
        private final String landingUrl;
        /**
         * True when the item has a landing URL; then nothing is routed and the request overload
         * cancels every load.
         */
        private final boolean isLandingUrl;
        /**
         * Adapter position taken at bind time; loadWebViewUrl turns it into the referral index.
         */
        private final int position;
        /**
         * May be null, in which case only the base onPageFinished runs.
         */
        private final OnPageFinished onPageFinished;

        MyWebViewClient(BaseActivity activity, boolean isLandingUrl, String landingUrl, int position, OnPageFinished onPageFinished) {
            this.baseActivity = activity;
            this.landingUrl = landingUrl;
            this.onPageFinished = onPageFinished;
            this.position = position;
            this.isLandingUrl = isLandingUrl;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!isLandingUrl && !TextUtils.isEmpty(url) && TextUtils.isEmpty(landingUrl))
                loadWebViewUrl(baseActivity, url, position);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (!isLandingUrl && !request.hasGesture())
                return false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isLandingUrl && !TextUtils.isEmpty(request.getUrl().toString()) && TextUtils.isEmpty(landingUrl))
                loadWebViewUrl(baseActivity, request.getUrl().toString(), position);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The holder's callback runs after the base handling, with the same webview and URL.
            super.onPageFinished(view, url);
            if (onPageFinished != null) onPageFinished.onPageFinished(view, url);
        }

        public interface OnPageFinished {
            void onPageFinished(WebView view, String url);
        }

    }

}
