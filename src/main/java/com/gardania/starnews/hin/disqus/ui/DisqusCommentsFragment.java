/*
 * Shows a story's Disqus comment thread in a WebView. onCreateView inflates the layout and finds
 * the WebView. onActivityCreated then sets up the action bar, reads the story ID, web URL and
 * title from the arguments, and builds and loads the page. The page URL is the configured
 * disqus_API template with its placeholders replaced by the encoded story values. When a page that
 * marks a finished Disqus login loads, the comments URL is loaded again.
 */
package com.gardania.starnews.hin.disqus.ui;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Configuration;
import com.gardania.starnews.hin.utils.Constans;

public class DisqusCommentsFragment extends BaseFragment implements
        Constans.FragmentType, Constans.DisqusLoginSuccessUrls {

    /**
     * Placeholder tokens looked for in the disqus_API template; replacement is plain string
     * replacement, so a token absent from the template has no effect.
     */
    private static final String SHORTNAME = "@shortname";
    private static final String URL = "@url";
    private static final String TITLE = "@title";
    private static final String STORY_IDENTIFIER = "@storyIdentifier";
    private static final String MCCS_NEWS = "mccs-news";
    private WebView mDisqusWebview;
    private String mStoryId;
    private String mStoryWebUrl;
    private String mStoryTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.disqus_comments_layout, container, false);
        initviews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mActionBarIconListener != null) {
            mActionBarIconListener.HandleIcons(1021);
            mActionBarIconListener.setHeaderName(getString(R.string.comments));
            mActionBarIconListener.changeBackBtn(true);
        }

        // Without arguments the three story fields stay null, getFinalUrl returns an empty string
        // and nothing is loaded.
        if (getArguments() != null) {
            mStoryId = getArguments().getString("com.gardania.starnews.hin.story_id");
            mStoryWebUrl = getArguments().getString("com.gardania.starnews.hin.article_website_url");
            mStoryTitle = getArguments().getString("com.gardania.starnews.hin.story_title");
        }

        // This call must come after the fields above are read, since getFinalUrl uses them.
        loadWebview();
    }

    private void initviews(View view) {
        mDisqusWebview = (WebView) view.findViewById(R.id.disqus_webview);
    }

    /**
     * Loads the webview with respective url
     */
    private void loadWebview() {
        // The URL is computed once and captured by the client below, so the reload after login
        // uses this same value.
        String finalUrl = getFinalUrl();

        mDisqusWebview.setWebChromeClient(new WebChromeClient());
        mDisqusWebview.setHorizontalScrollBarEnabled(false);
        mDisqusWebview.setVerticalScrollBarEnabled(true);

        WebSettings webSettings = mDisqusWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);

        mDisqusWebview.requestFocusFromTouch();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);

        // setDisplayZoomControls exists only from API 11 (Honeycomb), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }

        mDisqusWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // After a Disqus login completes, reload the comments page
                String[] disqusLoginSuccessUrlList = new String[]{"disqus.com/next/login-success",
                        "disqus.com/_ax/google/complete", "disqus.com/_ax/twitter/complete",
                        "disqus.com/_ax/facebook/complete"};

                // Matching is by substring, so any URL that contains one of these paths, with any
                // host prefix or query, triggers the reload.
                if (url.contains(disqusLoginSuccessUrlList[0])
                        || url.contains(disqusLoginSuccessUrlList[1])
                        || url.contains(disqusLoginSuccessUrlList[2])
                        || url.contains(disqusLoginSuccessUrlList[3])) {
                    mDisqusWebview.loadUrl(finalUrl);
                }

            }
        });

        // An empty URL means the config or a story value was missing; the WebView then stays
        // blank, though the client above is still set.
        if (!TextUtils.isEmpty(finalUrl)) {
            mDisqusWebview.loadUrl(finalUrl);
        }
    }

    /**
     * Returns final formatted url
     */
    private String getFinalUrl() {
        String finalUrl = "";

        Configuration configuration = ConfigManager.getInstance().getConfig();
        // All four values must be non-empty; otherwise the empty string is returned.
        if (configuration != null && configuration.config != null
                && !TextUtils.isEmpty(configuration.config.disqus_API)
                && !TextUtils.isEmpty(mStoryWebUrl)
                && !TextUtils.isEmpty(mStoryTitle)
                && !TextUtils.isEmpty(mStoryId)) {
            String url = configuration.config.disqus_API;
            // Example: "s=@shortname&u=@url" becomes "s=mccs-news&u=" followed by the story URL;
            // each story value is URL-encoded before it goes in.
            String url1 = url.replace(SHORTNAME, MCCS_NEWS);
            String url2 = url1.replace(URL, Uri.encode(mStoryWebUrl));
            String url3 = url2.replace(TITLE, Uri.encode(mStoryTitle));
            finalUrl = url3.replace(STORY_IDENTIFIER, Uri.encode(mStoryId));
        }

        return finalUrl;
    }
}
