package com.gardania.starnews.hin.adapter.holder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.view.ABPTextView;

import org.json.JSONObject;

/**
 * A row of the middle generation's home feeds: it binds its HomeUIModel, and gets the screen
 * (home) it shows on, the results of the requests it made, and the helpers its horizontal card
 * lists share.
 */
public abstract class BaseVH<T extends BaseVH<T>> extends RecyclerView.ViewHolder {

    protected static final String TAG = "BaseVH-->>";
    protected final BaseActivity home;

    public BaseVH(BaseActivity home, View itemView) {
        super(itemView);
        this.home = home;
    }

    public abstract void onBindViewHolder(T holder, HomeUIModel homeUIModel, int position);

    /** The result of a request this row made (see PollVH); rows that make none ignore it. */
    public void onResponse(BaseActivity home, RecyclerView.ViewHolder viewHolder, int responseCode, String url, JSONObject response) {
    }

    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    }

    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    }

    protected void printException(Exception e) {
        ABPLogs.getInstance().e(TAG, String.valueOf(e.getMessage()), e);
    }

    protected void printLog(String message) {
        ABPLogs.getInstance().d(TAG, message);
    }

    protected LinearLayoutManager getLinearLayoutManager() {
        return new LinearLayoutManager(home, LinearLayoutManager.HORIZONTAL, false);
    }

    /** Lays a card list out horizontally. */
    protected void setLayoutAndParams(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(getLinearLayoutManager());
        recyclerView.setHasFixedSize(true);
    }

    /** Centres a list that holds a single card. */
    protected void setLayoutCenterHorizontal(RecyclerView recyclerView) {
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;
        }
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        recyclerView.setLayoutParams(params);
    }

    /** Gives a list that setLayoutCenterHorizontal narrowed its full width back. */
    protected void setLayoutFullWidth(RecyclerView recyclerView) {
        recyclerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.requestLayout();
    }

    /** Shows text with its lead-in (up to the first ':') in bold red, as the blogs' titles. */
    protected void setStyleSpanColorToTextView(ABPTextView textView, String text) {
        SpannableString spannable = new SpannableString(text);
        int end = text.indexOf(':');
        if (end > 0) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#c10b0a")), 0, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }

    /** Lets a row's web view run the embedded card's scripts and fit the page to its width. */
    protected void setWebViewDefaultSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }
}
