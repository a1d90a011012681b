package com.gardania.starnews.hin.singleton;

import android.content.Intent;

import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.WebViewActivity;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;

/**
 * Opens the readers' forum (Manch). The tree holds the forum's network calls and models but none of its screens,
 * so the forum opens at its site in the in-app browser; a story's discussion opens with the story's link.
 */
public class MunchLoginSingleton {

    private static MunchLoginSingleton instance;

    public static synchronized MunchLoginSingleton getInstance() {
        if (instance == null) instance = new MunchLoginSingleton();
        return instance;
    }

    public void openMunchActivity(BaseActivity activity, String articleUrl, String topicId) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("extra_url", ABPLiveApiUrl.getManchBaseUrl());
        intent.putExtra("title", "Manch");
        if (articleUrl != null) intent.putExtra("articleUrl", articleUrl);
        if (topicId != null) intent.putExtra("topicId", topicId);
        activity.startActivity(intent);
    }
}
