package com.gardania.starnews.hin.AbpNewDesign.newhome;

import android.content.Intent;
import android.os.Bundle;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.jsonconfig.ChannelConfigModel;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.net.JsonParsing;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;

import java.util.ArrayList;

/**
 * The middle generation's home screen (Welcome opens it): the chosen channel's home feed in its one tab, and the
 * story a shared link or a push asked for opened over it. A row that asks for another tab (the uncut shows' view-all) gets the
 * feed's tab, the only one it has.
 */
public class NewHomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_home_activity);
        getCurrentChannelConfig();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.new_home_container, new NewHomeFragment()).commit();
            Intent intent = getIntent();
            if (intent.getBooleanExtra("isComeFromAppLinkShareClick", false)) {
                openAppLink(intent.getStringExtra("fullPostUrl"), intent.getStringExtra("shareNewsType"),
                        intent.getBooleanExtra("isDigitNotContain", false));
            } else if (intent.getBooleanExtra("isLaunchNotification", false) && intent.getStringExtra("storyId") != null) {
                // A push's story (Welcome hands on its id), opened as the home opens a Firebase push's.
                openAppLink(com.gardania.starnews.hin.util.Util.getPostUrl(intent.getStringExtra("storyId"), this, getChannelSelection()),
                        intent.getStringExtra("newsType"), false);
            }
        }
    }

    /** The selected channel's config (as Home finds it, in the config Welcome kept), whose URLs the feed reads. */
    private void getCurrentChannelConfig() {
        if (getConfigResponseInstance() == null) {
            String configApi = getDataAvailableForUrl(ABPLiveApiUrl.getAppConfigRequestUrl());
            if (!configApi.equals("")) setConfigResponseInstance(JsonParsing.parseAppConfigJson(configApi));
        }
        if (getChannelSelection() == null || getConfigResponseInstance() == null || getConfigResponseInstance().getChannels() == null) {
            return;
        }
        for (ChannelConfigModel channelConfigModel : getConfigResponseInstance().getChannels()) {
            if (channelConfigModel != null && getChannelSelection().equalsIgnoreCase(channelConfigModel.getChannelID())) {
                setChannelConfigModelInstance(channelConfigModel);
                break;
            }
        }
    }

    /** Opens a shared link's story as Home does: a link without the story's number in the in-app browser. */
    private void openAppLink(String fullPostUrl, String newsType, boolean isDigitNotContain) {
        if (isDigitNotContain) {
            performAppLinkWebViewActivity(fullPostUrl, PreferencesManager.getInstance().actionBarTitle);
            return;
        }
        FeaturedNews model = new FeaturedNews();
        model.setUrl(fullPostUrl);
        model.setNews_type(newsType);
        if ("quote".equalsIgnoreCase(newsType)) {
            model.setSub_news_type(newsType);
            model.setUrl_live_blog(fullPostUrl);
        }
        ArrayList<String> attachedApplink = new ArrayList<>();
        attachedApplink.add(fullPostUrl);
        getABPLiveApplication().urlListForDetail = attachedApplink;
        performNewsSelection(model, 0, getABPLiveApplication().comeFrom, 1000, "Home", "More News");
    }

    /** Selects the tab at position; the feed is the only tab, which stays shown. */
    public void moveTabToPosition(int position) {
    }
}
