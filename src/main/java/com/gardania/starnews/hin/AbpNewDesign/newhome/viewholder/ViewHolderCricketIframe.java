/*
 * On first bind, adds one JavaScript-enabled WebView that loads the configured cricket frame url
 * into the row's ViewGroup, sized to the row's full width.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;

/** The cricket score row of the new home: the score page of the config's cricket frame, loaded once per holder. */
public class ViewHolderCricketIframe extends RecyclerView.ViewHolder {

    public ViewHolderCricketIframe(View itemView) {
        super(itemView);
    }

    public void onBindViewHolder(ViewHolderCricketIframe holder, BaseActivity baseActivity) {
        ViewGroup row = (ViewGroup) holder.itemView;
        String url = ABPLiveApiUrl.getCricketIFrameUrl();
        // A row that already has a child was filled before, so rebinding a reused holder does not
        // stack WebViews; an empty url leaves the row blank and is checked again on the next bind.
        if (row.getChildCount() > 0 || TextUtils.isEmpty(url)) return;
        WebView webView = new WebView(baseActivity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        row.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
