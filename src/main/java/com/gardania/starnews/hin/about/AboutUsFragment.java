/*
 * Loads the selected channel's about-us link into a WebView. onCreateView inflates the layout and
 * keeps the WebView. onActivityCreated, which runs after it, sets the header title and then loads
 * the link.
 */
package com.gardania.starnews.hin.about;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.config.model.Channel;

/**
 * The "about us" page of the chosen channel, from the link its configuration gives.
 */
public class AboutUsFragment extends BaseFragment {

    private WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about_us_layout, container, false);
        mWebView = (WebView) view.findViewById(R.id.about_us_webview);
        // With a WebViewClient set, links open inside this WebView instead of being handed to an
        // outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header title is set only when a listener is present.
        if (mActionBarIconListener != null) {
            mActionBarIconListener.setHeaderName(getString(R.string.about_us_txt));
        }
        Channel channel = Utility.getChannel(getActivity());
        // With no channel, or an empty about-us link, the WebView stays blank.
        if (channel != null && !TextUtils.isEmpty(channel.aboutus)) {
            mWebView.loadUrl(channel.aboutus);
        }
    }
}
