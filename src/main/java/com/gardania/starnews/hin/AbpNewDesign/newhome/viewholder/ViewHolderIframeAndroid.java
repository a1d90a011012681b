/*
 * Shows a featured item's web page inside a home-list row and sends taps on it elsewhere.
 * onBindViewHolder reports a one-time impression. Then, while a network is available, it inflates
 * a webview layout, wires a touch listener and a MyWebViewClient, applies
 * setWebViewDefaultSettings, loads the item's webview URL and attaches the layout to the row's
 * container. A tap on a card with a landing URL, or a link the page opens on a card without one,
 * goes through loadWebViewUrl. That method either starts an IframeRepositoy request or opens
 * WebViewActivity.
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

public class ViewHolderIframeAndroid extends RecyclerView.ViewHolder implements Constants.RecentNewFontStyleInfo, Constants.GAEventLabelName, Constants.MoreNewsFontStyleInfo, Constants.GAEventActionName, Constants, Constants.CommonNewsFontStyleInfo, Constants.CustomTextviewType {

    private static final String TAG ="ViewHolderIframeAndroid" ;
    private final LinearLayout llIFrameWebView;
    private int cardType;
    /**
     * Set after the first impression is sent, so each holder instance reports once, however many
     * items it is later bound to.
     */
    private boolean appEventFlag;
    private CustomWebView iFrameWebView;
    /** The item whose page the container shows. */
    private FeaturedNews shownNews;

    public ViewHolderIframeAndroid(View itemView, int cardType) {
        super(itemView);
        llIFrameWebView = (LinearLayout) itemView.findViewById(R.id.llIFrameWebView);
    }

   /**
    * Without a network nothing is touched and the container keeps what it had. Any exception, for
    * example from a null featured item, is logged and ends the bind.
    */
   public void onBindViewHolder(ViewHolderIframeAndroid holder, NewHomeUiModel newsFeedModelIframe, final int rowPosition, BaseActivity mActivity) {
    ABPLogs.getInstance().e(TAG, "onBindViewHolder: rowPosition :: "+ rowPosition);
    try {
        if (!appEventFlag) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("band_id","iframe");
            // A null title is sent as an empty string.
            String bandTitle = newsFeedModelIframe.getFeaturedNews().getTitle();
            params.put("band_title", bandTitle != null ? bandTitle.toLowerCase() : "");
            // Sent 1-based: rowPosition 0 becomes "1".
            params.put("position_in_list", String.valueOf(rowPosition+1));
            params.put("page_id", "home");
            Util.appEventCM("banner_impression", params);
            // Set only after the event call returns, so a bind that throws before this point
            // reports again next time.
            appEventFlag = true;
        }

        if (Util.isNetworkAvailables(mActivity)) {
            // A child means an earlier bind already attached a webview. Returning keeps that page
            // loaded instead of reloading it on every bind of the same item; another item's page
            // is dropped and this item's is built.
            if (holder.llIFrameWebView.getChildCount() >0 && holder.shownNews == newsFeedModelIframe.getFeaturedNews())
                return;
            // Drops the previous item's page so it is not shown beside the new one.
            holder.llIFrameWebView.removeAllViews();
            FeaturedNews featuredNews = newsFeedModelIframe.getFeaturedNews();
            holder.shownNews = featuredNews;
            // Inflated with no parent so it can be added to the container later, and only when
            // there is a URL to load.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.adapter_inflate_webview, null, false);
            iFrameWebView = view.findViewById(R.id.iFrameWebView);
            boolean isLandingUrl = false;
            if (!TextUtils.isEmpty(featuredNews.getLandingUrl()))
                isLandingUrl = true;
            // Tells a tap from a drag. DOWN moves RELEASED to TOUCHED, MOVE turns TOUCHED into
            // DRAGGING, and UP acts only from TOUCHED. DOWN then UP opens the landing URL; DOWN,
            // MOVE, UP only returns to RELEASED. A second DOWN before release, or any other
            // action, gives UNDEFINED until UP or CANCEL resets it.
            iFrameWebView.setOnTouchListener(new View.OnTouchListener() {
                private static final int FINGER_RELEASED = 0;
                private static final int FINGER_TOUCHED = 1;
                private static final int FINGER_DRAGGING = 2;
                private static final int FINGER_UNDEFINED = 3;
                private int fingerState = FINGER_RELEASED;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Each touch makes the webview focusable again, undoing the non-focusable
                    // setup in setWebViewDefaultSettings, so the page can take input once touched.
                    iFrameWebView.setFocusableInTouchMode(true);
                    iFrameWebView.setFocusable(true);
                    iFrameWebView.requestFocus(View.FOCUS_DOWN);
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
                            if (fingerState == FINGER_TOUCHED) {
                                fingerState = FINGER_RELEASED;
                                if (!TextUtils.isEmpty(featuredNews.getLandingUrl())) {
                                    // getAdapterPosition is read at tap time, so the referral
                                    // index follows the row's current place in the list.
                                    loadWebViewUrl(mActivity, NonNullable.getLandingUrl(featuredNews), getAdapterPosition());
                                }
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
                    // Returning false passes every event on to the webview, so scrolling and page
                    // input keep working alongside the tap check.
                    return false;
                }
            });
            // The client keeps the adapter position from this bind. Its callback adds a webview
            // only while the container is empty, which is not the case once the layout below is
            // attached; an addView that throws, such as for a view that already has a parent, is
            // logged.
            MyWebViewClient myWebViewClient = new MyWebViewClient(mActivity, isLandingUrl, featuredNews.getLandingUrl(), getAdapterPosition(), new MyWebViewClient.OnPageFinished() {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    ABPLogs.getInstance().e(TAG, "onPageFinished: ");
                    if (webView != null && holder.llIFrameWebView.getChildCount() <= 0) {
                        try {
                            holder.llIFrameWebView.addView(webView);
                        } catch (Exception e) {
                            ABPLogs.getInstance().e(TAG, "onPageFinished: ", e);
                        }
                    }
                }
            });
            iFrameWebView.setWebViewClient(myWebViewClient);
            // Runs after the touch listener is set, and that listener's focus calls at touch time
            // override the focus flags set here.
            setWebViewDefaultSettings(iFrameWebView);
            // An empty webview URL leaves the container empty, so the next bind rebuilds instead
            // of returning early.
            if (!TextUtils.isEmpty(featuredNews.getWebviewUrl())) {
                String url = featuredNews.getWebviewUrl();
                if (url != null)
                    url = url.replace("http://", "https://");
                iFrameWebView.loadUrl(url);
                // Attaching now makes any later bind of this item stop at the child-count check.
                holder.llIFrameWebView.addView(view);
            }
        }
    } catch (Exception e) {
        ABPLogs.getInstance().e(TAG, "onBindViewHolder: ", e);
    }
}


    /**
     * When the activity extracts an id from the URL, that id builds a news API URL that
     * IframeRepositoy fetches. Otherwise the URL opens in WebViewActivity with home-iframe
     * referral extras; refferIndexing is 1-based, so adapter position 2 is sent as 3.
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
     * Set webview default settings.
     */
    private void setWebViewDefaultSettings(WebView mWebView) {
        // A null webview is skipped; an exception while applying settings is logged and the
        // remaining settings are not applied.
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
                // Of the two plugin-state calls below, the later one wins, so the state ends as
                // ON_DEMAND.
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
     * Consumes every navigation, so the card's page never navigates itself, except a card without
     * a landing URL, whose page loads in place what it moves to with no tap (a redirect, a
     * script). A clicked link is routed through loadWebViewUrl only when the card has no landing
     * URL.
     */
    public static class MyWebViewClient extends WebViewClient {
        private final BaseActivity baseActivity;
        private final String landingUrl;
        /**
         * True when the card has a landing URL; then nothing is routed and the request overload
         * cancels every load.
         */
        private final boolean isLandingUrl;
        /**
         * Adapter position captured at bind time, used as the referral index in loadWebViewUrl.
         */
        private final int position;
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
            // The base handling runs first; the holder's callback, when present, then gets the
            // finished page.
            super.onPageFinished(view, url);
            if (onPageFinished != null) onPageFinished.onPageFinished(view,url);
        }

        public interface OnPageFinished {
            void onPageFinished(WebView view, String url);
        }
    }

}
