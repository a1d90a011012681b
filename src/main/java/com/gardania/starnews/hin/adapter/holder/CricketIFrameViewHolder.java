/*
 * Shows a cricket ticker on the home list by loading a fixed iframe snippet into a WebView inside
 * this holder. The WebView is created and loaded only on a bind that finds its container empty, so
 * later binds keep the page already loaded. Its client catches every navigation the page tries and
 * opens that URL in a separate web view activity, with referral extras that include the holder's
 * position. A page-finished callback can add the WebView to the container if the container is
 * still empty then.
 */
package com.gardania.starnews.hin.adapter.holder;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.WebViewActivity;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.NonNullable;

public class CricketIFrameViewHolder extends BaseVH<CricketIFrameViewHolder> implements Constants.RecentNewFontStyleInfo, Constants.GAEventLabelName, Constants.MoreNewsFontStyleInfo, Constants.GAEventActionName, Constants, Constants.CommonNewsFontStyleInfo, Constants.CustomTextviewType {

    /**
     * The container whose child count tells whether the WebView has already been created for this
     * holder.
     */
    private LinearLayout llIFrameWebView;

    public CricketIFrameViewHolder(BaseActivity context, View view) {
        super(context, view);
        llIFrameWebView = (LinearLayout) view.findViewById(R.id.llIFrameWebView);


    }

    /**
     * Opens the URL in WebViewActivity. The referral index is the adapter position plus one, so
     * position 4 gives 5; a position of NO_POSITION (-1) gives 0.
     */
    private static void loadWebViewUrl(Activity context, String urlString, int adapterPosition) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("isComeFrom", 8);
        intent.putExtra("extra_url", urlString);
        intent.putExtra("engageTitle", NonNullable.getTitle(""));
        intent.putExtra("comeFromCard", 1021);
        intent.putExtra("refferIndexing", adapterPosition + 1);
        intent.putExtra("refferOrigin", "Home");
        intent.putExtra("refferMedium", "Home IFrame");
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(final CricketIFrameViewHolder holder, HomeUIModel model, int position) {
        try {

            // A container with children means the ticker is already loaded, so nothing is redone
            // on rebind.
            if (holder.llIFrameWebView.getChildCount() <= 0) {
                View iframeLayout = LayoutInflater.from(home).inflate(R.layout.adapter_inflate_webview, null, false);
                WebView iFrameWebView = (WebView) iframeLayout.findViewById(R.id.iFrameWebView);
                // The position is captured once, when the client is made. Later moves of this
                // holder do not change the index sent with clicks.
                iFrameWebView.setWebViewClient(new MyWebViewClient(home, getAdapterPosition(), new MyWebViewClient.OnPageFinished() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        if (view != null) {
                            if (holder.llIFrameWebView.getChildCount() <= 0) {
                                try {
                                    holder.llIFrameWebView.addView(view);
                                } catch (Exception e) {
                                    printException(e);
                                }
                            }
                        }
                    }
                }));
                // The holder's default settings are applied before the content loads.
                setWebViewDefaultSettings(iFrameWebView);
                // The line-space and font-size values are looked up by indexing arrays with
                // preference values. An index outside an array throws and is caught below.
                home.loadNewsDetailData("",
                        iFrameWebView,
                        "<iframe id=\"ticker_iframe\" frameborder=\"0\" scrolling=\"no\" width=\"320\" height=\"77\" style=\"min-width:100%;max-width:100%;margin:0;padding:0\" src=\"https://www.wahcricket.com/static-assets/cricket/abp-live-ticker-hi.html \"></iframe>",
                        "Day_theme",
                        Constants.NewsDetailFontStyleInfo.ALL_LINE_SPACE_ARRAY[PreferencesManager.getInstance().lineHeightName],
                        Constants.NewsDetailFontStyleInfo.ALL_FONT_SIZE_ARRAY[PreferencesManager.getInstance().fontSizeName]);
                holder.llIFrameWebView.addView(iframeLayout);
            }

        } catch (Exception e) {
            printException(e);
        }

    }

    /**
     * Each navigation the page starts is opened in WebViewActivity. Both overrides return true, so
     * the embedded WebView itself never leaves the ticker.
     */
    public static class MyWebViewClient extends WebViewClient {
        private Activity context;
        private int adapterPosition;
        private OnPageFinished onPageFinished;

        MyWebViewClient(Activity context, int adapterPosition, OnPageFinished onPageFinished) {
            this.context = context;
            this.adapterPosition = adapterPosition;
            this.onPageFinished = onPageFinished;
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            // This older String overload takes the same path as the request-based one.
            loadWebViewUrl(context, urlString, adapterPosition);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest rq) {
            // Below the version check nothing opens, but true is still returned, so the navigation
            // is simply dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                loadWebViewUrl(context, rq.getUrl().toString(), adapterPosition);
            }
            return true;
        }

        /**
         * The super call runs first, then the optional listener is told the page has finished.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (onPageFinished != null) {
                onPageFinished.onPageFinished(view, url);
            }
        }

        /**
         * Callback given to the client, so the holder can act when the page finishes loading.
         */
        public interface OnPageFinished {
            void onPageFinished(WebView view, String url);
        }
    }
}
