package com.gardania.starnews.hin.singleton;

import com.gardania.starnews.hin.model.DataLayer;
import com.gardania.starnews.hin.model.LiveBlogModel;
import com.gardania.starnews.hin.model.TvShowsModel;
import com.gardania.starnews.hin.prefs.PreferencesManager;

/** Builds what a screen view reports about its screen (see DataLayer), in the selected channel's language. */
public class DataLayerManager {

    private static final DataLayerManager INSTANCE = new DataLayerManager();

    public static DataLayerManager getInstance() {
        return INSTANCE;
    }

    private static DataLayer base(String pageType, String category) {
        DataLayer dataLayer = new DataLayer();
        dataLayer.pageType = pageType == null ? "" : pageType;
        dataLayer.category = category == null ? "" : category;
        String language = PreferencesManager.getInstance().channelSelection;
        dataLayer.language = language == null ? "" : language;
        return dataLayer;
    }

    /** A listing or plain screen: its type and category. */
    public DataLayer getDataLayer(String pageType, String category) {
        return base(pageType, category);
    }

    /** A listing screen with a name of its own. */
    public DataLayer getDataLayer(String pageType, String category, String pageName) {
        DataLayer dataLayer = base(pageType, category);
        dataLayer.pageName = pageName == null ? "" : pageName;
        return dataLayer;
    }

    /** A video screen: the video, its show, whether it is playing, and its kind (2 a video, 3 a show's episode). */
    public DataLayer getDataLayer(TvShowsModel.Video video, String category, String showName, boolean isPlaying, int videoType) {
        DataLayer dataLayer = base("Video", category);
        dataLayer.streamType = isPlaying ? "Play" : "Pause";
        dataLayer.showName = showName == null ? "" : showName;
        dataLayer.videoType = videoType == 3 ? "TV Show" : "Video";
        if (video != null) {
            dataLayer.articleID = video.getId() == null ? "" : video.getId();
            dataLayer.pageName = video.getTitle() == null ? "" : video.getTitle();
        }
        return dataLayer;
    }

    /** A game page opened from a banner (its origin) at url. */
    public DataLayer getDataLayerGame(String origin, String url) {
        DataLayer dataLayer = base("Game", origin);
        dataLayer.pageName = url == null ? "" : url;
        return dataLayer;
    }

    /** The live TV screen, with the player that plays it. */
    public DataLayer getDataLayerLiveTv(String pageType, String playerName) {
        DataLayer dataLayer = base(pageType, "Live TV");
        dataLayer.streamType = playerName == null ? "" : playerName;
        return dataLayer;
    }

    /** A live blog's screen: the blog's id and title (pageKind is the screen's kind, 5 for a live blog). */
    public DataLayer getDataLayer(LiveBlogModel liveBlogModel, int pageKind) {
        DataLayer dataLayer = base("Live Blog", "");
        if (liveBlogModel != null && liveBlogModel.getLbDetails() != null) {
            LiveBlogModel.LbDetails details = liveBlogModel.getLbDetails();
            dataLayer.articleID = details.getLbId() == null ? "" : details.getLbId();
            dataLayer.pageName = details.getLbTitle() == null ? "" : details.getLbTitle();
        }
        return dataLayer;
    }
}
