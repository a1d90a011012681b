/*
 * Turns a parsed home-page payload into the flat, ordered list of card descriptors that the home
 * screen renders. setHomeInfo clears the output list and walks the key order returned by
 * ABPLiveApiUrl.getHomeIndexingList. For each key, setView picks a builder that appends header,
 * story, ad or widget entries, each tagged with a numeric card type. The data comes from the
 * HomeModel, from lists cached in OneRequestSingleton, and from the application's channel config
 * and ad-id JSON. setView catches each key's failure, so later keys still build, and the order of
 * entries follows the order of keys.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome;

import android.text.TextUtils;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.ABPLiveAdsModel;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.ABPLiveNativeAdsModel;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.BreakingNewsModel;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.BreakingNewsObjectModel;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.EngageModel;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.NewHomeUiModel;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.jsonconfig.ChannelConfigModel;
import com.gardania.starnews.hin.model.DynamicSlate;
import com.gardania.starnews.hin.model.ElectionEngage;
import com.gardania.starnews.hin.model.Engage;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.HomeModel;
import com.gardania.starnews.hin.model.PhotoGallery;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Used as one shared instance. Its builders append to a list the caller owns, and a little state
 * lives between calls: the matched section ids, the last featured list and the video-widget index.
 */
public class HomeUiSingleton implements Constants.HomeFeaturedKeys,Constants.CardConstant {
    /**
     * Created on the first getInstance call and reused afterwards; creation takes no lock.
     */
    private static HomeUiSingleton _instance ;
    /**
     * Cleared at the start of each setHomeInfo run. sectionNewsAccordingId adds one entry per
     * matching story, so the same id repeats once for every story of that section.
     */
    private final ArrayList<String> sectionIdArrayList = new ArrayList<>();
    /**
     * Overwritten with the model's featured list each time setView runs, so after a build it holds
     * the last model's featured stories.
     */
    public ArrayList<FeaturedNews> mFeaturedStoriesList = new ArrayList<>();
    /**
     * Starts at -1, which never equals a loop index, so no video widget is placed until
     * addFeatureNews loads the configured position.
     */
    int videoWidgetInFeaturedIndex = -1;


    /**
     * Returns the shared instance, building it on first use.
     */
    public static HomeUiSingleton getInstance() {
        if(_instance==null){
            _instance = new HomeUiSingleton();
        }
        return _instance;
    }

    /**
     * Reads the section-engage entry from the selected channel config. It returns null when there
     * is no config or the config has no such entry, and callers treat null as "nothing to insert".
     */
    public static ElectionEngage getSectionEngageFromConfig()
    {
        ElectionEngage sectionEngage = null;
        ChannelConfigModel mConfigModelLocal;
        mConfigModelLocal=ABPLiveApplication.getInstance().selectedChannelConfig;
        if(mConfigModelLocal!=null && mConfigModelLocal.getSection_engage()!=null )
        {
            sectionEngage = ABPLiveApplication.getInstance().selectedChannelConfig.getSection_engage();
        }
          return sectionEngage;
    }

    /**
     * Entry point for a full rebuild: the output list and the singleton's section-id list are
     * emptied first, so calling it again replaces the previous build rather than appending to it.
     */
    protected void setHomeInfo(BaseActivity activity, JSONObject json, HomeModel model, ArrayList<NewHomeUiModel> newHomeUiModels) {
        newHomeUiModels.clear();
        getInstance().sectionIdArrayList.clear();
        // Stores the model's bell-topic object on the application object as a side effect of every
        // build.
        ABPLiveApplication.getInstance().mGhantiModel = model.ghantibajao_new; // the home's bell topic

        // The configured key order decides the on-screen order: each key appends its entries to
        // the end of the list in turn.
        List<String> homeIndexingData = ABPLiveApiUrl.getHomeIndexingList();
        for (int i=0; i< homeIndexingData.size(); i++) {
            // The loop index is passed along, but the shown builders do not read it.
            getInstance().setView(activity, homeIndexingData.get(i), model, newHomeUiModels, i);
        }

    }

    /**
     * Dispatches one layout key to its builder. Each builder appends zero or more entries to
     * newHomeUiModels.
     */
    private void setView(BaseActivity activity, String key, HomeModel model, ArrayList<NewHomeUiModel> newHomeUiModels, int i) {
        // Refreshes the public featured-list field before any builder runs, whatever the key is.
        mFeaturedStoriesList = model.getFeatured_news();
        try {
            // Checked with contains, not a prefix test, and the tag check runs first. A key
            // holding both "tags_" and "section_" is therefore built as tag news.
            if (key.contains("tags_")) {
                addTagsNews(key, model, newHomeUiModels);
            }else if (key.contains("section_")){
                addSectionNewsSpliteSection(key, model, newHomeUiModels);
            }else {
                switch (key){
                    // When live TV is turned off the method returns at once, which also skips the
                    // log line below; every other key falls through to the log.
                    case "live_tv":
                        if (ABPLiveApiUrl.isShowLiveTvOnHome()) {
                            addLiveTvOnHome(newHomeUiModels, activity);
                        }else {
                            return;
                        }
                        break;
                    case "topThreeBreakingNews":
                        addBreakingNews(newHomeUiModels);
                        break;
                    case "amp_stories":
                        addAmpStories(newHomeUiModels);
                        break;

                    case "iframe_android":
                        addIfarameAndroid(model.getIframe_android(), newHomeUiModels);
                        break;
                    case "iframe_tally_android":
                        addIfarameTalleyAndroid(model.getIframe_tally_android(), newHomeUiModels);
                        break;
                    case "engage":
                        addEngageNews(model.getEngage(), newHomeUiModels);
                        break;

                    case "engage2":
                        addEngage2News(model.getElectionEngage(), newHomeUiModels, true);
                        break;

                    case "engage3":
                        addEngage2News(model.getEngage3(), newHomeUiModels, false);
                        break;

                    case "dynamic_slate":
                        addDynamicSection(newHomeUiModels);
                        break;
                    case "originals_sections":
                        addUncut(newHomeUiModels);
                        break;
                    case "abp_watch":
                        addQuateTo(newHomeUiModels);
                        break;
                    // Some keys add nothing here: hp_masthead, section, cricket, polls, the
                    // special-category keys and the TV-show keys. Unknown keys reach default and
                    // add nothing too.
                    case "hp_masthead":
                        break;
                    case "homebanner":
                        addHomeBanner(model, newHomeUiModels);
                        break;
                    case "home_banner_new":
                        addHomeBannerNew(activity,model, newHomeUiModels);
                        break;
                    case "latest_news":
                        addLatestNews(activity,  model, newHomeUiModels);
                        break;
                    case "featured_news":
                        addFeatureNews(model, newHomeUiModels);
                        break;
                    case "photo_gallery":
                        addPhotoSectionNews(activity, model.getPhoto_gallery(),newHomeUiModels);
                        break;
                    case "section":
                        break;
                    case "videos":
                        addSectionNews(model.getVideos(), newHomeUiModels,null);
                        break;
                    case "blogs":
                        addBlogOrOpinion(activity, model, newHomeUiModels);
                        break;
                    case "trendingNews":
                        addTreadingTopics(activity,newHomeUiModels);
                        break;
                    case "cricket_iframe":
                        addCricketIframe(newHomeUiModels);
                        break;
                    case "suggestForYou":
                        // The recommendation list is read from the shared OneRequestSingleton
                        // rather than from the model, so it must be filled before this key is
                        // reached.
                        addSuggestRecoNews(activity,OneRequestSingleton.getInstance().featuredRecoArrayList,newHomeUiModels);
                        break;
                    case "cricket":
                        break;
                    case "polls":
                        break;
                    case "popularTvShow":
                        addPouplarTvShow(activity,newHomeUiModels);
                        break;
                    case "special_categories":
                        break;
                    case "tv_shows_new":
                        break;
                    case "specialcategories":
                        break;
                    case "tvshowsnew":
                        break;
                    case "bannerAdsAfterReco":
                        // Builds a sized banner from the "home" object's
                        // "bannerAdAfterReccomended" entry with index 0, giving the custom tag
                        // "0homebannerAdAfterReccomended".
                        addMultiSizeBannerAds(newHomeUiModels,"home","bannerAdAfterReccomended",0);
                        break;
                    case "nativeAds1":
                        // Adds a native ad only when the "home" ad config has a non-empty id under
                        // this key.
                        addGoogleNativeAds(newHomeUiModels,0,"home","afterOpinionNativeAd");
                        break;
                    case "newsStory":
                        addHomeNewsStory(activity,newHomeUiModels);
                        break;
                    case "movie_review":
                        addHomeMovieReviewStory(activity,newHomeUiModels);
                        break;
                    case "news_brief":
                        addNewsBrief(activity,newHomeUiModels);
                        break;
                    case "caraouselads1":
                        add_CARAOUSEL_ADS(model.getCaraouselads1(),newHomeUiModels);
                        break;
                    case "caraouselads2":
                        add_CARAOUSEL_ADS(model.getCaraouselads2(),newHomeUiModels);
                        break;
                    case "podcast":
                        addPodcastWidgetonHome(model.podcast_home, newHomeUiModels, activity);
                        break;

                    case "homeBannerAdsAfterSection":
                        // Builds a fixed 320X250 banner; with index 1 its custom tag becomes
                        // "1homeafterBollywoodAds".
                        add320X250BannerAds(newHomeUiModels, "home", "afterBollywoodAds",1);
                        break;
                    default:
                        break;
                }
            }
            ABPLogs.getInstance().homeFragmentLogger("update ArrayList");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds two entries: a header whose section text is the live-TV string resource, then a player
     * card with no story data.
     */
    private void addLiveTvOnHome(ArrayList<NewHomeUiModel> newHomeUiModels, BaseActivity activity) {
        FeaturedNews item = new FeaturedNews();
        item.setSection(activity.getResources().getString(R.string.live_tv_txt));
        NewHomeUiModel headerUiModel = new NewHomeUiModel();
        headerUiModel.setCardType(10058);
        headerUiModel.setFeaturedNews(item);
        newHomeUiModels.add(headerUiModel);

        NewHomeUiModel playerUiModel = new NewHomeUiModel();
        // The live-TV channel config's playertoUse value picks the player card: 1 gives one card
        // type and any other value gives the other.
        if (ABPLiveApplication.getInstance().mSelectedChannelConfigLiveTV.playertoUse == 1) {
            playerUiModel.setCardType(10064);
        } else {
            playerUiModel.setCardType(10057);
        }
        newHomeUiModels.add(playerUiModel);
    }
    /**
     * Looks up a sized banner definition and adds a banner entry when one is found. A missing or
     * malformed definition yields null, and nothing is added.
     */
    public void addMultiSizeBannerAds(ArrayList<NewHomeUiModel> newHomeUiModels, String screen, String keyName, int index) {
        try {
            ABPLiveAdsModel tmpAbpLiveAdsModel = getMultiSizeBannerAdsModel(index,screen,keyName);
            if(tmpAbpLiveAdsModel!=null) {
                addGoogleBannerAds(newHomeUiModels, tmpAbpLiveAdsModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a fixed-size 320X250 ad from the string id at newAdsIdJsonObj[screen][key]. It
     * returns null when the screen object or key is missing, because getJSONObject and getString
     * throw and the catch falls through.
     */
    public ABPLiveAdsModel getSimpleAdsModel320X250(int index, String screen, String key) {
        try {
            ABPLiveAdsModel abpLiveAdsModel = new ABPLiveAdsModel();
            abpLiveAdsModel.setAdsId(ABPLiveApplication.getInstance().newAdsIdJsonObj.getJSONObject(screen).getString(key));
            abpLiveAdsModel.setAdsCode("320X250");
            // The tag is index, screen and key joined with no separator, for example 0, "home",
            // "x" gives "0homex".
            abpLiveAdsModel.setCustomTag(index +""+ screen+""+key);
            return abpLiveAdsModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Wraps an already-built ad model in a banner card entry; callers check for null first.
     */
    private void addGoogleBannerAds(ArrayList<NewHomeUiModel> newHomeUiModels,ABPLiveAdsModel abpLiveAdsModel) {
            NewHomeUiModel uiModel = new NewHomeUiModel();
            uiModel.setCardType(10034);
            uiModel.setAbpLiveAdsModel(abpLiveAdsModel);
            newHomeUiModels.add(uiModel);
    }

    /**
     * Same flow as addMultiSizeBannerAds, but the ad size is fixed at 320X250 instead of read from
     * config.
     */
    public void add320X250BannerAds(ArrayList<NewHomeUiModel> newHomeUiModels, String screen, String keyName, int index) {
        try {
            ABPLiveAdsModel tmpAbpLiveAdsModel = getSimpleAdsModel320X250(index,screen,keyName);
            if(tmpAbpLiveAdsModel!=null) {
                addGoogleBannerAds(newHomeUiModels, tmpAbpLiveAdsModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Expects newAdsIdJsonObj[screen][key] to be an object with adsId, adsWidth, adsHeight and
     * adsCode. If any of these is missing or has the wrong type, the method returns null rather
     * than a partly filled model.
     */
    public ABPLiveAdsModel getMultiSizeBannerAdsModel(int index, String screen, String key) {
        try {
            ABPLiveAdsModel abpLiveAdsModel = new ABPLiveAdsModel();
            // Throws into the catch below if newAdsIdJsonObj is null, the screen object is absent,
            // or the key holds a plain string instead of an object.
            JSONObject adsIdObj = ABPLiveApplication.getInstance().newAdsIdJsonObj.getJSONObject(screen).getJSONObject(key);
            abpLiveAdsModel.setAdsId(adsIdObj.getString("adsId"));
            abpLiveAdsModel.setAdsWidth(adsIdObj.getInt("adsWidth"));
            abpLiveAdsModel.setAdsHeight(adsIdObj.getInt("adsHeight"));
            abpLiveAdsModel.setAdsCode(adsIdObj.getString("adsCode"));
            abpLiveAdsModel.setCustomTag(index +""+ screen+""+key);
            return abpLiveAdsModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the configured sticky ad id for screen and key. On any failure (missing object,
     * missing key or null config) it keeps the built-in default id. The subscription argument is
     * not read.
     */
    public String getStickyAdsId(final int homePageSubscription, String screen, String key) {
        String adsId = "App_Hindi_HP_Sticky_Android";
        try {
            adsId=ABPLiveApplication.getInstance().newAdsIdJsonObj.getJSONObject(screen).getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adsId;
    }

    /**
     * Same lookup as getStickyAdsId, with a different built-in default id for the menu.
     */
    public String getStickyAdsIdMenu(String screen, String key) {
        String adsId = "/2599136/App_Hindi_Menu_320x50_Android";
        try {

            adsId=ABPLiveApplication.getInstance().newAdsIdJsonObj.getJSONObject(screen).getString(key);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return adsId;
    }

    /**
     * Never returns null. A missing key gives an empty id. A missing screen object or a null
     * config throws before the id is set, and the model keeps whatever id it was built with.
     */
    public ABPLiveNativeAdsModel getNativeAdsModel(int pos, String screenName, String key) {
        ABPLiveNativeAdsModel abpLiveNativeAdsModel = new ABPLiveNativeAdsModel();
        try {
            JSONObject tmp = ABPLiveApplication.getInstance().newAdsIdJsonObj.getJSONObject(screenName);
            // has() is checked first so that an absent key becomes an empty string instead of a
            // JSONException.
            abpLiveNativeAdsModel.setAdsId(tmp.has(key) ? tmp.getString(key) : "");
            // Tag is the position, screen and key concatenated, for example 0, "home",
            // "afterOpinionNativeAd" gives "0homeafterOpinionNativeAd".
            abpLiveNativeAdsModel.setCustomTag("" + pos + screenName+key);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return abpLiveNativeAdsModel;
    }

    /**
     * add google native ads to newHomeUiModels
     *
     * @param newHomeUiModels
     */
    private void addGoogleNativeAds(ArrayList<NewHomeUiModel> newHomeUiModels, int pos,String screenName, String key) {
        // The model is built with position 0 whatever pos is passed in.
        ABPLiveNativeAdsModel abpLiveNativeAdsModel = getNativeAdsModel(0, screenName,key);
        // An empty or missing id suppresses the ad entry entirely, so a key absent from the ad
        // config produces no card.
        if (abpLiveNativeAdsModel != null && !TextUtils.isEmpty(abpLiveNativeAdsModel.getAdsId())) {
            NewHomeUiModel uiModel = new NewHomeUiModel();
            uiModel.setCardType(10035);
            uiModel.setAbpLiveNativeAdsModel(abpLiveNativeAdsModel);
            newHomeUiModels.add(uiModel);
        }
    }

    /**
     * Adds the banner entry without a null check, so a missing banner still yields a card whose
     * story is null.
     */
    private void addHomeBanner(HomeModel model, ArrayList<NewHomeUiModel> newHomeUiModels ) {
        FeaturedNews homeBanner = model.getHomeBanner();

        NewHomeUiModel uiModel = new NewHomeUiModel();
        uiModel.setCardType(10021);
        uiModel.setFeaturedNews(homeBanner);
        newHomeUiModels.add(uiModel);

    }

    /**
     * Same shape as addHomeBanner, using the newer banner field and its own card type; the
     * activity is not read.
     */
    public void addHomeBannerNew(BaseActivity activity, HomeModel model, ArrayList<NewHomeUiModel> newHomeUiModels) {
        FeaturedNews homeBanner = model.getHome_banner_new();

        NewHomeUiModel uiModel = new NewHomeUiModel();
        uiModel.setCardType(10059);
        uiModel.setFeaturedNews(homeBanner);
        newHomeUiModels.add(uiModel);
    }
    /**
     * add featured to newHomeUiModels
     *
     * @param model
     * @param newHomeUiModels
     */

    private void addFeatureNews(HomeModel model, ArrayList<NewHomeUiModel> newHomeUiModels) {


        //checking for null and empty data
        ArrayList<FeaturedNews> mFeaturedStoriesList = model.getFeatured_news();
        // Returns without adding anything, including the banner ad and the video widget, when
        // there are no featured stories.
        if (mFeaturedStoriesList == null || mFeaturedStoriesList.size() == 0) {
            return;
        }
        // The configured index is compared to the loop index before each story's card, so the
        // video strip appears just ahead of the story at that index.
        videoWidgetInFeaturedIndex = ABPLiveApiUrl.getvideoWidgetInFeaturedIndex();

        //adding to main list
        int size = mFeaturedStoriesList.size();
        for (int i = 0; i < size; i++) {
            // Because the pairing step below moves i from 1 to 2 inside the loop, this check never
            // sees i == 2 when there are three or more stories.
            if (i==videoWidgetInFeaturedIndex) {
                addVideoBetweenFeatured(model.getLatest_news(), newHomeUiModels,null);
            }

            NewHomeUiModel uiModel;
            // The first story always gets its own card and is marked with parent section "home";
            // the later single stories are not re-marked here.
            if (i == 0) {

                FeaturedNews item = mFeaturedStoriesList.get(i);
                item.setParentSection("home");
                uiModel = new NewHomeUiModel();
                uiModel.setCardType(getCardType(item));
                uiModel.setFeaturedNews(item);
                newHomeUiModels.add(uiModel);

            } else if(i==1 && mFeaturedStoriesList.size() > 2){

                // With at least three stories, stories at indexes 1 and 2 are copied into one
                // combined card and i is advanced past index 2. With exactly two stories, index 1
                // falls to the single-card branch instead.
                List<FeaturedNews> subArrayList = mFeaturedStoriesList.subList(1, 3);
                ArrayList<FeaturedNews> items = new ArrayList<>(subArrayList);
                // the second and third stories share one card
                i++;
                uiModel = new NewHomeUiModel();
                uiModel.setCardType(1002);
                uiModel.setFeaturedNewsArrayList(items);
                newHomeUiModels.add(uiModel);

            } else {
                FeaturedNews item = mFeaturedStoriesList.get(i);
                uiModel = new NewHomeUiModel();
                uiModel.setCardType(getCardType(item));
                uiModel.setFeaturedNews(item);
                newHomeUiModels.add(uiModel);

            }

            // i reaches 2 here only right after the pairing step, so the after-featured banner is
            // added once, directly after the combined card. Example with 5 stories and video index
            // 3: single 0, pair 1–2, banner, video strip, single 3, single 4.
            if (i==2){
                addMultiSizeBannerAds(newHomeUiModels, "home", "bannerAdAfterFeatureNews",i);
            }

        }
    }

    /**
     * Builds the latest-news section as one header and one strip holding every story, and also
     * caches the stories in OneRequestSingleton.homeLatestNews.
     */
    private void addLatestNews(BaseActivity activity, HomeModel model, ArrayList<NewHomeUiModel> newHomeUiModels) {

        NewHomeUiModel uiModel;

        //checking for null and empty data
        ArrayList<FeaturedNews> mLatestStoriesLis = model.getLatest_news();
        if (mLatestStoriesLis == null || mLatestStoriesLis.size() == 0) {
            return;
        }

        // Marks each latest story as belonging to "home". set() writes the same object back, so
        // the change is made on the model's own items.
        for (int k = 0; k < mLatestStoriesLis.size(); k++) {
            FeaturedNews item = mLatestStoriesLis.get(k);
            item.setParentSection("home");
            mLatestStoriesLis.set(k, item);
        }
        // The shared cache is cleared before addAll, so it mirrors only this build's latest
        // stories instead of growing across rebuilds.
        OneRequestSingleton.getInstance().homeLatestNews.clear();
        OneRequestSingleton.getInstance().homeLatestNews.addAll(mLatestStoriesLis);
        //adding to main list
        String title = "Top Videos";
        // Falls back to the built-in English title when there is no activity or resources, so this
        // section can still build without a screen context.
        if (activity != null && activity.getResources() != null)
            title = activity.getResources().getString(R.string.top_videos);
        addHeaderView(title, newHomeUiModels, 10010);


        // subList over the full range is copied into a new ArrayList. The card gets its own list,
        // and later changes to the model's list do not resize it.
        List<FeaturedNews> subArrayList = mLatestStoriesLis.subList(0, mLatestStoriesLis.size());
        ArrayList<FeaturedNews> items = new ArrayList<>(subArrayList);
        uiModel = new NewHomeUiModel();
        uiModel.setCardType(1004);
        uiModel.setFeaturedNewsArrayList(items);
        newHomeUiModels.add(uiModel);




    }
    /**
     * Builds the trending section from the shared OneRequestSingleton list and adds nothing when
     * that list is null or empty.
     */
    private void addTreadingTopics(BaseActivity activity, ArrayList<NewHomeUiModel> newHomeUiModels) {
        NewHomeUiModel uiModel;

        ArrayList<FeaturedNews> treadingTopics = OneRequestSingleton.getInstance().treadingNews;
        if (treadingTopics==null || treadingTopics.size()==0){
            return;
        }
        String title = "Trending Topic";
        if (activity != null && activity.getResources() != null)
            title = activity.getResources().getString(R.string.treading_topic);

        // Parent section is set on the shared items themselves, so the change is visible to every
        // other holder of these objects.
        for (int k=0;k<treadingTopics.size();k++){
            FeaturedNews item = treadingTopics.get(k);
            item.setParentSection("home");
            treadingTopics.set(k, item);
        }
        addHeaderView(title, newHomeUiModels, 10010);

        uiModel = new NewHomeUiModel();
        uiModel.setCardType(1005);
        // The card receives the shared list object itself, not a copy, so later changes to
        // treadingNews show through in this card.
        uiModel.setFeaturedNewsArrayList(treadingTopics);
        newHomeUiModels.add(uiModel);
    }

    /**
     * Adds a header made from a synthetic story flagged to open the video listing page, then one
     * card holding the shared popular-show list.
     */
    private void addPouplarTvShow(BaseActivity activity,ArrayList<NewHomeUiModel> newHomeUiModels){
        NewHomeUiModel uiModel;
        ArrayList<FeaturedNews> populerTvShow = OneRequestSingleton.getInstance().populerTVShow;
        if (populerTvShow==null || populerTvShow.size()==0){
            return;
        }

        String title = "Tv Show";
        if (activity != null && activity.getResources() != null)
            title = activity.getResources().getString(R.string.popular_tvshow_text);

        // The header story uses the title both as its title and as its section text, and is marked
        // as a "home" item.
        FeaturedNews tempFeaturedNews = new FeaturedNews();
        tempFeaturedNews.setOpenVideoListingPage(true);
        tempFeaturedNews.setTitle(title);
        tempFeaturedNews.setSection(title);
        tempFeaturedNews.setParentSection("home");

        addHeaderView(tempFeaturedNews, newHomeUiModels);


        uiModel = new NewHomeUiModel();
        uiModel.setCardType(10026);
        // Passes the shared OneRequestSingleton list directly; no copy is made.
        uiModel.setFeaturedNewsArrayList(populerTvShow);
        newHomeUiModels.add(uiModel);
    }

    /**
     * Adds one card with the cached originals list and no header. Nothing is added when the list
     * is null or empty.
     */
    private void addUncut(ArrayList<NewHomeUiModel> newHomeUiModels) {
        ArrayList<FeaturedNews> list = OneRequestSingleton.getInstance().abpUncutHomeList;
        if (list == null || list.size() == 0) {
            return;
        }

        int size = list.size();
        for (int i = 0; i < size; i++) {
            FeaturedNews featuredNews = list.get(i);
            // These items are marked with parent section "uncut" rather than "home", unlike most
            // home sections.
            featuredNews.setParentSection("uncut");
            list.set(i, featuredNews);
        }


        NewHomeUiModel uiModel = new NewHomeUiModel();
        uiModel.setCardType(10047);
        // The shared list object itself is handed to the card.
        uiModel.setFeaturedNewsArrayList(list);
        newHomeUiModels.add(uiModel);

    }

    /**
     * add movie review card to newHomeUiModels
     *
     * @param newHomeUiModels
     */
    private void addHomeMovieReviewStory(BaseActivity activity,ArrayList<NewHomeUiModel> newHomeUiModels) {
        String title;
        // The list is checked only to decide whether to show the section; the card itself carries
        // no list. The activity has no null guard here, so it must be non-null.
        if (OneRequestSingleton.getInstance().movieReviewStoryList!=null && OneRequestSingleton.getInstance().movieReviewStoryList.size() > 0) {
            title = activity.getResources().getString(R.string.movie_reviews);
            FeaturedNews tempFeaturedNews = new FeaturedNews();
            tempFeaturedNews.setTitle(title);
            tempFeaturedNews.setSection(title);
            addHeaderView(tempFeaturedNews, newHomeUiModels);

            NewHomeUiModel uiModel = new NewHomeUiModel();
            uiModel.setCardType(10049);
            newHomeUiModels.add(uiModel);
        }

    }

    /**
     * add News Brief card for home view
     *
     * @param newHomeUiModels
     */
    private void addNewsBrief(BaseActivity activity,ArrayList<NewHomeUiModel> newHomeUiModels) {
        // A placeholder card with no data is added only when a news-brief URL is configured; an
        // empty or null URL adds nothing.
        if (!TextUtils.isEmpty(ABPLiveApiUrl.getNewsBriefUrl())) {
            NewHomeUiModel uiModel = new NewHomeUiModel();
            uiModel.setCardType(10050);
            newHomeUiModels.add(uiModel);
        }
    }

    /**
     * add carousel ads to newHomeUiModels
     *
     * @param model
     * @param newHomeUiModels
     */
    private void add_CARAOUSEL_ADS(ArrayList<ElectionEngage> model, ArrayList<NewHomeUiModel> newHomeUiModels){

        // Null or empty input adds nothing.
        if (model==null || model.size()==0)
            return;

        //adding engage ads in new list
        ArrayList<EngageModel> engageModelArrayList = new ArrayList<>();
        // Only URL and thumbnail are copied into each EngageModel; unlike the engage builders, the
        // title is not carried over.
        for (ElectionEngage engage : model) {
            EngageModel engageModel = new EngageModel();
            engageModel.setUrl(engage.getUrl());
            engageModel.setThumbnail_url(engage.getThumbnail_url());
            engageModelArrayList.add(engageModel);
        }
        NewHomeUiModel uiModel = new NewHomeUiModel();
        uiModel.setCardType(10062);
        uiModel.setEngageModelArrayList(engageModelArrayList);
        newHomeUiModels.add(uiModel);
    }

    /**
     * Adds a data-less card only when the quote URL from ABPLiveApiUrl is non-empty.
     */
    private void addQuateTo(ArrayList<NewHomeUiModel> newHomeUiModels) {
        if (!TextUtils.isEmpty(ABPLiveApiUrl.getQuateToUrl())) {
            NewHomeUiModel uiModel = new NewHomeUiModel();
            uiModel.setCardType(10052);
            newHomeUiModels.add(uiModel);
        }
    }

    /**
     * Adds a header with the stories title (with an English fallback when there is no activity),
     * then one card holding the shared story list.
     */
    private void addHomeNewsStory(BaseActivity activity,ArrayList<NewHomeUiModel> newHomeUiModels){
        ArrayList<FeaturedNews> homeNewsStory = OneRequestSingleton.getInstance().homeNewsStory;
        if (homeNewsStory == null || homeNewsStory.size()==0){
            return;
        }

        String title = "STORIES";
        if (activity != null && activity.getResources() != null)
            title = activity.getResources().getString(R.string.stories_text);

        FeaturedNews tempFeaturedNews = new FeaturedNews();
        tempFeaturedNews.setTitle(title);
        tempFeaturedNews.setSection(title);

        addHeaderView(tempFeaturedNews, newHomeUiModels);


        NewHomeUiModel uiModel = new NewHomeUiModel();
        uiModel.setCardType(10042);
        // The card holds the same list object as OneRequestSingleton.homeNewsStory.
        uiModel.setFeaturedNewsArrayList(homeNewsStory);
        newHomeUiModels.add(uiModel);
    }

    /**
     * add Blog or opinion for home view
     *
     * @param activity
     * @param model
     * @param newHomeUiModels
     */
    private void addBlogOrOpinion(BaseActivity activity, HomeModel model, ArrayList<NewHomeUiModel> newHomeUiModels) {
        // Adds nothing when the model has no blogs.
        ArrayList<FeaturedNews> mTempList = model.getBlogs();
        if (mTempList == null || mTempList.size() == 0) {
            return;
        }

        // The first blog item doubles as the header's data source and is also shown again as the
        // first blog card below.
        FeaturedNews opinionSection = mTempList.get(0);
        addHeaderView(opinionSection, newHomeUiModels);

        int totalSize = mTempList.size();
        // Each blog gets its own card of the same type, with no limit on how many are added.
        for (int i = 0; i < totalSize; i++) {

            FeaturedNews item = mTempList.get(i);
            NewHomeUiModel uiModel = new NewHomeUiModel();
            uiModel.setCardType(1007);
            uiModel.setFeaturedNews(item);
            newHomeUiModels.add(uiModel);

        }

    }

    /**
     * add All types contents.
     * Note :: This data is fixed specific to section id.
     */
    private void addSectionNewsSpliteSection(String key, HomeModel model, ArrayList<NewHomeUiModel> newHomeUiModels) {
        // Builds a section block for a "section_…" key, using the model's section news filtered by
        // the id taken from the key.
        try {
            ArrayList<FeaturedNews> list;
            // Takes the second "_"-separated token: "section_12" gives "12", and "section_a_b"
            // gives "a". A key with nothing after the underscore has no token 1 and throws into
            // the catch.
            String tagName = key.split("_")[1];
            list = sectionNewsAccordingId(model, tagName);
            addSectionNews(list, newHomeUiModels, model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * add All types contents.
     * Note :: This data is fixed specific to tag.
     */
    private void addTagsNews(String key, HomeModel model, ArrayList<NewHomeUiModel> newHomeUiModels) {
        // Builds a tag block for a "tags_…" key, using the model's tag news filtered by the slug
        // taken from the key.
        try {
            ArrayList<FeaturedNews> list;
            // Same split rule as for sections: "tags_cricket" gives "cricket".
            String tagName = key.split("_")[1];
            list = sectionNewsAccordingTags(model, tagName);
            addTagNewstoHomeUI(list, newHomeUiModels, model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Add Video listing items betwen featured
     *
     * @param mTempList
     * @param newHomeUiModels
     */
    private void addVideoBetweenFeatured(ArrayList<FeaturedNews> mTempList, ArrayList<NewHomeUiModel> newHomeUiModels, HomeModel model) {
        NewHomeUiModel uiModel;

        if (mTempList == null || mTempList.size() == 0)
            return;

        // The shown count is the configured story limit, or the list size when that is smaller.
        int size = ABPLiveApiUrl.getHomeStoryLimit();
        if (mTempList.size() <= size) {
            size = mTempList.size();
        }

        // The loop body runs once: the first pass copies items 0..size-1 into one strip and sets j
        // to size, and the step then makes j 2·size, which ends the loop. The result is a single
        // strip card.
        for (int j = 0; j < size; j += size) {
            List<FeaturedNews> subArrayList = mTempList.subList(j, size);
            ArrayList<FeaturedNews> items = new ArrayList<>(subArrayList);
            j = subArrayList.size();
            uiModel = new NewHomeUiModel();
            uiModel.setCardType(1004);
            uiModel.setFeaturedNewsArrayList(items);
            newHomeUiModels.add(uiModel);
        }

    }

    /**
     * Lays out a section with a header and then the stories up to the story limit. An optional
     * config engage item can be inserted, and the choice between single cards and one grouped card
     * depends on that item and on the count.
     */
    private void addSectionNews(ArrayList<FeaturedNews> mTempList, ArrayList<NewHomeUiModel> newHomeUiModels, HomeModel model) {
        NewHomeUiModel uiModel;

        if (mTempList == null || mTempList.size() == 0) {
            return;
        }

        // size is fixed here, before any engage insertion, so an inserted item pushes the last
        // story out of the shown range.
        int size = ABPLiveApiUrl.getHomeStoryLimit();
        if (mTempList.size() <= size) {
            size = mTempList.size();
        }

        // The first story supplies the header's data.
        if (size > 0) {
            FeaturedNews opinionSection = mTempList.get(0);
            addHeaderView(opinionSection, newHomeUiModels);
        }


        // A section engage from the channel config is inserted only when its section id matches
        // the first story's section id (compared as strings, ignoring case) and its position is 0,
        // 1 or 2.
        boolean isAddedBecauseSectionsConfig = false;
        try {
            ElectionEngage sectionEnageMdl = getSectionEngageFromConfig();
            if (sectionEnageMdl != null && String.valueOf(sectionEnageMdl.getSection_id()).equalsIgnoreCase(mTempList.get(0).getSection_id())&&sectionEnageMdl.getPosition()<3)
                isAddedBecauseSectionsConfig = true;

            if (isAddedBecauseSectionsConfig) {
                FeaturedNews featuredNews = new FeaturedNews();
                featuredNews.setThumbnail_url(sectionEnageMdl.getThumbnail_url());
                featuredNews.setUrl(sectionEnageMdl.getUrl());
                featuredNews.setTitle(sectionEnageMdl.getTitle());
                featuredNews.setNews_type("sectionEngage");
                featuredNews.setParentSection("home");
                // Inserts into the list passed in, so the caller's list gains this synthetic item.
                // Its "sectionEngage" type makes getCardType return its own card type.
                mTempList.add(sectionEnageMdl.getPosition(), featuredNews);
            }
        } catch (Exception e) {
            // If anything above throws (for example, a position beyond the list size), the section
            // is laid out as though no engage item was inserted.
            isAddedBecauseSectionsConfig = false;
        }


        // Without an engage item, stories 0 and 1 get single cards and the rest go into one
        // grouped card. With size 3, all three are single. Example: limit 5 and 6 stories gives
        // single, single, then one group of stories 2–4.
        for (int j = 0; j < size; j++) {
            // With an engage item inserted, indexes 0–2 are single and the rest are grouped. If
            // size is 4, all four are single.
            if (isAddedBecauseSectionsConfig && (j == 0 || j == 1 || j == 2 || size==4)) {
                FeaturedNews item = mTempList.get(j);
                item.setParentSection("home");
                uiModel = new NewHomeUiModel();
                uiModel.setCardType(getCardType(item));
                uiModel.setFeaturedNews(item);
                newHomeUiModels.add(uiModel);
            } else if (j == 0 || j == 1 || size ==3) {
                FeaturedNews item = mTempList.get(j);
                item.setParentSection("home");
                uiModel = new NewHomeUiModel();
                uiModel.setCardType(getCardType(item));
                uiModel.setFeaturedNews(item);
                newHomeUiModels.add(uiModel);
            }
            else  {
                // Copies the rest of the shown range into one grouped card and sets j to size, so
                // the loop ends after this entry.
                List<FeaturedNews> subArrayList = mTempList.subList(j, size);
                ArrayList<FeaturedNews> items = new ArrayList<>(subArrayList);
                j = size;
                uiModel = new NewHomeUiModel();
                uiModel.setCardType(1009);
                uiModel.setFeaturedNewsArrayList(items);
                newHomeUiModels.add(uiModel);
            }
        }
    }

    /**
     * Lays out a tag block: one header, then one single card per story up to the story limit, with
     * no grouped card.
     */
    private void addTagNewstoHomeUI(ArrayList<FeaturedNews> mTempList, ArrayList<NewHomeUiModel> newHomeUiModels, HomeModel model) {
        NewHomeUiModel uiModel;

        if (mTempList == null || mTempList.size() == 0) {
            return;
        }

        // The count is the configured story limit, or the list size when that is smaller.
        int size = ABPLiveApiUrl.getHomeStoryLimit();
        if (mTempList.size() <= size) {
            size = mTempList.size();
        }

        if (size > 0) {
            FeaturedNews opinionSection = mTempList.get(0);
            // The header reuses the first story object and overwrites its section with the tag
            // name. The same object is the first story card, so that card shows the tag name as
            // its section too.
            opinionSection.setSection(opinionSection.getTags_name());
            addHeaderView(opinionSection, newHomeUiModels);
        }


        // Each story gets a single card typed by getCardType. Parent section was already set to
        // "home" while filtering.
        for (int j = 0; j < size; j++) {
            FeaturedNews item = mTempList.get(j);
            uiModel = new NewHomeUiModel();
            uiModel.setCardType(getCardType(item));
            uiModel.setFeaturedNews(item);
            newHomeUiModels.add(uiModel);
        }
    }

    /**
     * Adds a web-stories header of its own card type, then one card holding the shared stories
     * list. Nothing is added when the list is null or empty.
     */
    private void addAmpStories(ArrayList<NewHomeUiModel> newHomeUiModels) {

        ArrayList<FeaturedNews> ampStories = OneRequestSingleton.getInstance().ampStories;
        if (ampStories == null || ampStories.size() == 0)
            return;

        FeaturedNews tempFeaturedNews = new FeaturedNews();
        tempFeaturedNews.setTitle("Web Stories");
        tempFeaturedNews.setSection("Web Stories");
        // The header borrows the news type and section fields of the first story so that tapping
        // it can resolve like that story's section.
        tempFeaturedNews.setNews_type(ampStories.get(0).getNews_type());
        tempFeaturedNews.setSection_url(ampStories.get(0).getSection_url());
        tempFeaturedNews.setSection_url_web(ampStories.get(0).getSection_url_web());
        tempFeaturedNews.setSection_name_english(ampStories.get(0).getSection_name_english());
        tempFeaturedNews.setSection_slug(ampStories.get(0).getSection_slug());
        // This second section-URL call replaces the value copied from the first story, so the
        // header always points at the configured stories URL.
        tempFeaturedNews.setSection_url(ABPLiveApiUrl.getAMPStoriesUrl());
        addHeaderView(tempFeaturedNews, newHomeUiModels, 10054);


        int size = ampStories.size();
        for (int i = 0; i < size; i++) {
            FeaturedNews item = ampStories.get(i);
            // Marks every shared item with parent section "ampStories" before the list is handed
            // to the card.
            item.setParentSection("ampStories");
            ampStories.set(i, item);
        }

        NewHomeUiModel uiModel = new NewHomeUiModel();
        uiModel.setCardType(10053);
        uiModel.setFeaturedNewsArrayList(ampStories);
        newHomeUiModels.add(uiModel);

    }

    /**
     * add Dynamic Section.
     *
     * @param newHomeUiModels
     */
    private void addDynamicSection(ArrayList<NewHomeUiModel> newHomeUiModels) {
        // Needs a slate with at least one post; otherwise nothing is added, not even the header.
        DynamicSlate dynamicSlate = OneRequestSingleton.getInstance().dynamicSlate;
        if (dynamicSlate == null || dynamicSlate.getPosts() == null || dynamicSlate.getPosts().size() <= 0)
            return;

        FeaturedNews featuredNews = new FeaturedNews();
        featuredNews.setTitle(dynamicSlate.getTitle());
        featuredNews.setUrl(dynamicSlate.getLink());
        featuredNews.setSection_slug(dynamicSlate.getTag_slug());
        featuredNews.setParentSection("home");
        if (!TextUtils.isEmpty(dynamicSlate.getTag_slug())) {
            ArrayList<String> tmpTagsList = new ArrayList<>();
            tmpTagsList.add(dynamicSlate.getTag_slug());
            featuredNews.setTagSlugs(tmpTagsList);
        }
        NewHomeUiModel uiModel = new NewHomeUiModel();
        uiModel.setCardType(10044);
        uiModel.setFeaturedNews(featuredNews);
        newHomeUiModels.add(uiModel);

        // The count is taken from the posts alone, before any banner item is put at the front.
        int size = dynamicSlate.getPosts().size();

        ArrayList<FeaturedNews> tmpSectionNewsItems = new ArrayList<>();
        tmpSectionNewsItems.addAll(dynamicSlate.getPosts());


        boolean isEngageAdded = false;
        // A mobile banner URL adds a synthetic "sectionEngage" item at index 0, so every post
        // moves one index later in the working list.
        if (!TextUtils.isEmpty(dynamicSlate.getBanner_url_mob())) {
            isEngageAdded = true;
            FeaturedNews tmpFeaturedNews = new FeaturedNews();
            tmpFeaturedNews.setTitle(dynamicSlate.getTitle());
            tmpFeaturedNews.setThumbnail_url(dynamicSlate.getBanner_url_mob());
            tmpFeaturedNews.setUrl(dynamicSlate.getLink());
            tmpFeaturedNews.setNews_type("sectionEngage");
            tmpFeaturedNews.setSection_slug(dynamicSlate.getTag_slug());
            // Inserted into the copied working list, so the slate's own posts list is left
            // unchanged.
            tmpSectionNewsItems.add(0, tmpFeaturedNews);
        }

        int currentPos = 0;
        // j and currentPos advance together. With a banner, indexes 0–2 (or all when size is 4)
        // are single and the rest are grouped. Without one, 0 and 1 (or all when size is 3) are
        // single, with a fixed card type, and the rest are grouped.
        for (int j = 0; j < size; j++, currentPos++) {
            if (isEngageAdded && (currentPos == 0 || currentPos == 1 || currentPos == 2  || size==4)) {
                FeaturedNews item = tmpSectionNewsItems.get(j);
                uiModel = new NewHomeUiModel();
                uiModel.setCardType(getCardType(item));
                uiModel.setFeaturedNews(item);
                newHomeUiModels.add(uiModel);
            } else if (currentPos == 0 || currentPos == 1 || size ==3) {
                FeaturedNews item = tmpSectionNewsItems.get(j);
                uiModel = new NewHomeUiModel();
                uiModel.setCardType(1001);
                uiModel.setFeaturedNews(item);
                newHomeUiModels.add(uiModel);
            } else {
                List<FeaturedNews> subArrayList = tmpSectionNewsItems.subList(j, size);
                ArrayList<FeaturedNews> items = new ArrayList<>(subArrayList);
                j = size;
                uiModel = new NewHomeUiModel();
                uiModel.setCardType(1009);
                uiModel.setFeaturedNewsArrayList(items);
                newHomeUiModels.add(uiModel);
            }
        }
    }

    /**
     * Turns each gallery into a story-shaped item. The first item also serves as the section
     * header, added just before its own card. The activity must be non-null for the section
     * string.
     */
    private void addPhotoSectionNews(BaseActivity activity, ArrayList<PhotoGallery> photoGalleryArrayList, ArrayList<NewHomeUiModel> newHomeUiModels) {

        NewHomeUiModel uiModel;
        if (photoGalleryArrayList == null || photoGalleryArrayList.size() == 0) {
            return;
        }

        int size = photoGalleryArrayList.size();
        for (int i = 0; i < size; i++) {
            PhotoGallery photoGallery = photoGalleryArrayList.get(i);
            FeaturedNews item = new FeaturedNews();
            item.setId(photoGallery.getId());
            item.setThumbnail_url(photoGallery.getThumbnail_image_url());
            item.setThumbnail_image_url(photoGallery.getThumbnail_image_url());
            item.setTitle(photoGallery.getTitle());
            item.setSection(activity.getResources().getString(R.string.photo_gallery_capital));
            item.setSection_url(photoGallery.getSection_url());
            item.setNoofimages(photoGallery.getNoofimages());
            item.setUrl(photoGallery.getUrl());

            item.setTop_gallery_images(photoGallery.getTop_gallery_images());

            // A missing or empty news type defaults to "gallery", so getCardType-style routing
            // treats these items as galleries.
            String news_type = photoGallery.getNews_type();
            if (TextUtils.isEmpty(news_type)) {
                news_type = "gallery";
            }

            item.setNews_type(news_type);

            item.setParentSection("home");
            uiModel = new NewHomeUiModel();
            // The card type depends only on how many top images the gallery has; see
            // getPhotoGalleryCardType.
            uiModel.setCardType(getPhotoGalleryCardType(photoGallery.getTop_gallery_images()));
            uiModel.setFeaturedNews(item);
            // The header is added before the first gallery card, so the section starts with a
            // header followed by that item.
            if (i == 0) {
                addHeaderView(item, newHomeUiModels);
            }

            newHomeUiModels.add(uiModel);
        }
    }

    /**
     * Chooses a gallery card layout from the image count: exactly 3 and exactly 2 have their own
     * types, and every other count, including 0, 1, 4 and more, uses the default type.
     */
    public int getPhotoGalleryCardType(ArrayList<String> top_gallery_images) {

        // A null list is treated like any other unsupported count and gets the default type.
        if (top_gallery_images == null) {
            return 10017;
        }

        int totalImages = top_gallery_images.size();
        if (totalImages == 3)
            return 10019;
        else if (totalImages == 2)
            return 10018;
        else
            return 10017;
    }

    /**
     * Adds a section header with the default header card type, using the given story as its data.
     */
    private void addHeaderView(FeaturedNews mTempList, ArrayList<NewHomeUiModel> newHomeUiModels) {
        NewHomeUiModel uiModel = new NewHomeUiModel();
        uiModel.setCardType(10010);
        uiModel.setFeaturedNews(mTempList);
        newHomeUiModels.add(uiModel);
    }

    /**
     * This is used for header of all section.
     *
     * @param mTempList
     * @param newHomeUiModels
     * @param card_type
     */
    private void addHeaderView(FeaturedNews mTempList, ArrayList<NewHomeUiModel> newHomeUiModels, int card_type) {
        NewHomeUiModel uiModel = new NewHomeUiModel();
        uiModel.setCardType(card_type);
        uiModel.setFeaturedNews(mTempList);
        newHomeUiModels.add(uiModel);
    }

    /**
     * Builds a synthetic story whose title and section both equal the given text, then adds it as
     * a header of the given card type.
     */
    private void addHeaderView(String title, ArrayList<NewHomeUiModel> newHomeUiModels, int card_type) {

        FeaturedNews tempFeaturedNews = new FeaturedNews();
        tempFeaturedNews.setTitle(title);
        tempFeaturedNews.setSection(title);
        NewHomeUiModel uiModel = new NewHomeUiModel();
        uiModel.setCardType(card_type);
        uiModel.setFeaturedNews(tempFeaturedNews);
        newHomeUiModels.add(uiModel);
    }

    /**
     * Note : The data is get follwing the same section id.
     *
     * @param model
     * @param SectionId
     * @return
     */
    private ArrayList<FeaturedNews> sectionNewsAccordingId(HomeModel model, String SectionId) {
        // Always returns a new list, empty when the model has no section news, so callers can rely
        // on a non-null result.
        ArrayList<FeaturedNews> newsArrayList = new ArrayList<>();
        if (model.getSection_news() == null || model.getSection_news().size() == 0) {
            return newsArrayList;
        } else {

            for (FeaturedNews news : model.getSection_news()) {

                // The id from the layout key is compared to each story's section id ignoring case;
                // every matching story is kept in model order.
                if (SectionId.equalsIgnoreCase(news.getSection_id())) {
                    news.setParentSection("home");
                    newsArrayList.add(news);
                    // Records the id once per matching story, so one section id can appear several
                    // times.
                    sectionIdArrayList.add(SectionId);
                }
            }
        }
        return newsArrayList;
    }
    /**
     * Note : The data is get follwing the same tag.
     *
     * @param model
     * @param TagId
     * @return
     */
    private ArrayList<FeaturedNews> sectionNewsAccordingTags(HomeModel model, String TagId) {
        // Same filtering as sectionNewsAccordingId, but on the model's tag news matched by tag
        // slug, and no id is recorded.
        ArrayList<FeaturedNews> tagsArrayList = new ArrayList<>();
        if (model.getTags_News() == null || model.getTags_News().size() == 0) {
            return tagsArrayList;
        } else {

            for (FeaturedNews news : model.getTags_News()) {

                // Case-insensitive comparison; each matching story is re-marked as a "home" item.
                if (TagId.equalsIgnoreCase(news.getTags_slug())) {
                    news.setParentSection("home");
                    tagsArrayList.add(news);
                }
            }
        }
        return tagsArrayList;
    }

    /**
     * add engage news to newHomeUiModels
     *
     * @param model
     * @param newHomeUiModels
     */
    private void addEngageNews(ArrayList<Engage> model, ArrayList<NewHomeUiModel> newHomeUiModels) {

        // Null or empty input adds nothing.
        if (model == null || model.size() == 0)
            return;

        //adding engage ads in new list
        ArrayList<EngageModel> engageModelArrayList = new ArrayList<>();
        for (Engage engage : model) {
            EngageModel engageModel = new EngageModel();
            engageModel.setUrl(engage.getUrl());
            engageModel.setThumbnail_url(engage.getThumbnail_url());
            // Title is copied along with URL and thumbnail, unlike the carousel builder.
            engageModel.setTitle(engage.getTitle());
            engageModelArrayList.add(engageModel);
        }

        NewHomeUiModel uiModel = new NewHomeUiModel();
        uiModel.setCardType(10040);
        uiModel.setEngageModelArrayList(engageModelArrayList);
        newHomeUiModels.add(uiModel);
    }

    /**
     * add engage2 news to newHomeUiModels
     *
     * @param model
     * @param newHomeUiModels
     * @param isElection
     */
    private void addEngage2News(ArrayList<ElectionEngage> model, ArrayList<NewHomeUiModel> newHomeUiModels, boolean isElection) {

        if (model == null || model.size() == 0)
            return;

        //adding engage ads in new list
        ArrayList<EngageModel> engageModelArrayList = new ArrayList<>();
        for (ElectionEngage engage : model) {
            EngageModel engageModel = new EngageModel();
            engageModel.setUrl(engage.getUrl());
            engageModel.setThumbnail_url(engage.getThumbnail_url());
            engageModel.setTitle(engage.getTitle());
            engageModelArrayList.add(engageModel);
        }

        NewHomeUiModel uiModel = new NewHomeUiModel();
        // The flag only selects the card type; the engage items are built the same way in both
        // cases.
        if (isElection) {
            uiModel.setCardType(10041);
        }else {
            uiModel.setCardType(10043);

        }
        uiModel.setEngageModelArrayList(engageModelArrayList);
        newHomeUiModels.add(uiModel);
    }

    /**
     * add iframeAndroid  to newHomeUiModels
     *
     * @param model
     * @param newHomeUiModels
     */
    private void addIfarameAndroid(FeaturedNews model, ArrayList<NewHomeUiModel> newHomeUiModels) {

        // Adds the iframe card only when the model supplies the iframe item.
        if (model == null)
            return;
        NewHomeUiModel uiModel = new NewHomeUiModel();
        uiModel.setCardType(10023);
        uiModel.setFeaturedNews(model);
        newHomeUiModels.add(uiModel);
    }

    /**
     * add iframe Talley Android to newHomeUiModels
     *
     * @param model
     * @param newHomeUiModels
     */
    private void addIfarameTalleyAndroid(FeaturedNews model, ArrayList<NewHomeUiModel> newHomeUiModels) {

        // Same as addIfarameAndroid, with its own source field and card type.
        if (model == null)
            return;
        NewHomeUiModel uiModel = new NewHomeUiModel();
        uiModel.setCardType(10024);
        uiModel.setFeaturedNews(model);
        newHomeUiModels.add(uiModel);
    }

    /**
     * Adds a data-less card every time the key appears, with no config check.
     */
    private void addCricketIframe(ArrayList<NewHomeUiModel> newHomeUiModels){

        NewHomeUiModel uiModel = new NewHomeUiModel();
        uiModel.setCardType(10025);
        newHomeUiModels.add(uiModel);
    }


    /**
     * Maps a story's news type, ignoring case, to a card type: galleries by image count, "engage"
     * and "sectionEngage" to their own types, and "video", unknown or null types to the default
     * story card.
     */
    private int getCardType(FeaturedNews featuredNews) {
        int posIndex;

        // Calling equalsIgnoreCase on the literal keeps a null news type from throwing; it just
        // fails every test and gets the default.
        if ("gallery".equalsIgnoreCase(featuredNews.getNews_type())) {
            posIndex = HomeUiSingleton.getInstance().getPhotoGalleryCardType(featuredNews.getTop_gallery_images());
        } else if ("video".equalsIgnoreCase(featuredNews.getNews_type())) {
            posIndex = 1001;
        } else if ("engage".equalsIgnoreCase(featuredNews.getNews_type())) {
            posIndex = 10043;
        } else if ("sectionEngage".equalsIgnoreCase(featuredNews.getNews_type())) {
            posIndex = 10051;
        } else {
            posIndex = 1001;
        }
        return posIndex;

    }

    /**
     * Adds up to three breaking-news blocks in a fixed order (big, second, third). Each block is
     * added only when its slot is non-null and enabled with value 1.
     */
    private void addBreakingNews(ArrayList<NewHomeUiModel> newHomeUiModels) {

        //checking if data is null or not
        BreakingNewsModel breakingNewsModel = OneRequestSingleton.getInstance().breakingNews;
        if (breakingNewsModel == null) {
            return;
        }

        BreakingNewsObjectModel big_breaking_news = breakingNewsModel.getBig_breaking_news();
        BreakingNewsObjectModel breaking_news_2 = breakingNewsModel.getBreaking_news_2();
        BreakingNewsObjectModel breaking_news_3 = breakingNewsModel.getBreaking_news_3();

        // The big slot becomes a main card followed by one card per related story.
        if (big_breaking_news!=null&&big_breaking_news.getEnable()==1) {

            FeaturedNews breakingNews1 = convertBreakingNewsModelToFeatueNews(big_breaking_news);
            ArrayList<FeaturedNews> rel_stories = big_breaking_news.getRel_stories();

            addBreakingNews1(breakingNews1, rel_stories, newHomeUiModels);

        }

        // The second slot becomes a main card plus an optional single card carrying all related
        // stories.
        if (breaking_news_2!=null&&breaking_news_2.getEnable()==1) {

            FeaturedNews breakingNews2 = convertBreakingNewsModelToFeatueNews(breaking_news_2);
            ArrayList<FeaturedNews> rel_stories2 = breaking_news_2.getRel_stories();
            addBreakingNews2(breakingNews2, rel_stories2, newHomeUiModels);

        }

        // The third slot becomes a single card whose list starts with the main story, followed by
        // any related stories.
        if (breaking_news_3!=null&&breaking_news_3.getEnable()==1) {

            FeaturedNews breakingNews3 = convertBreakingNewsModelToFeatueNews(breaking_news_3);
            ArrayList<FeaturedNews> rel_stories3 = breaking_news_3.getRel_stories();

            ArrayList<FeaturedNews> breakingNewsList = new ArrayList<>();

            breakingNewsList.add(breakingNews3);

            // A null related list leaves the card with just the main story.
            if (rel_stories3!=null) {
                breakingNewsList.addAll(rel_stories3);
            }

            addBreakingNews3(breakingNewsList, newHomeUiModels);

        }

    }

    /**
     * Copies the display fields of a breaking-news slot into a new story marked as "home". The
     * live-blog URL goes into the story's newer live-blog field.
     */
    private FeaturedNews convertBreakingNewsModelToFeatueNews(BreakingNewsObjectModel breakingNewsObjectModel) {

        FeaturedNews featuredNews = new FeaturedNews();
        featuredNews.setId(breakingNewsObjectModel.getId());
        featuredNews.setTitle(breakingNewsObjectModel.getTitle());
        featuredNews.setThumbnail_url(breakingNewsObjectModel.getThumbnail_url());
        featuredNews.setUrl(breakingNewsObjectModel.getUrl());
        featuredNews.setNews_type(breakingNewsObjectModel.getNews_type());
        featuredNews.setUrl_live_blog_new(breakingNewsObjectModel.getUrl_live_blog());
        featuredNews.setSub_news_type(breakingNewsObjectModel.getSub_news_type());
        featuredNews.setParentSection("home");

        return featuredNews;
    }

    /**
     * Adds the main card, then one card per related story. Each related story is marked "home",
     * and only the first is flagged as the top related story.
     */
    private void addBreakingNews1(FeaturedNews breakingNews1, ArrayList<FeaturedNews> relatedNews, ArrayList<NewHomeUiModel> newHomeUiModels) {
        NewHomeUiModel uiModel = new NewHomeUiModel();
        uiModel.setCardType(10011);
        uiModel.setFeaturedNews(breakingNews1);
        newHomeUiModels.add(uiModel);

        if (relatedNews != null && relatedNews.size() > 0) {
            int size = relatedNews.size();
            for (int i = 0; i < size; i++) {
                FeaturedNews featuredNews = relatedNews.get(i);
                featuredNews.setParentSection("home");
                if (i == 0) {
                    featuredNews.setTopRelatedStory(true);
                }
                uiModel = new NewHomeUiModel();
                uiModel.setCardType(10012);
                uiModel.setFeaturedNews(featuredNews);
                newHomeUiModels.add(uiModel);
            }
        }
    }

    private void addBreakingNews2(FeaturedNews breakingNews2, ArrayList<FeaturedNews> relatedItems, ArrayList<NewHomeUiModel> newHomeUiModels) {
        NewHomeUiModel uiModel = new NewHomeUiModel();
        uiModel.setCardType(10013);
        uiModel.setFeaturedNews(breakingNews2);
        newHomeUiModels.add(uiModel);

        // The related card is added only when there are two or more related items, so a single
        // related item is not shown.
        if (relatedItems != null && relatedItems.size() > 1) {
            uiModel = new NewHomeUiModel();
            uiModel.setCardType(10014);
            uiModel.setFeaturedNewsArrayList(relatedItems);
            newHomeUiModels.add(uiModel);
        }


    }

    /**
     * Wraps the combined main-plus-related list in one card.
     */
    private void addBreakingNews3(ArrayList<FeaturedNews> news3, ArrayList<NewHomeUiModel> newHomeUiModels) {
        NewHomeUiModel uiModel = new NewHomeUiModel();
        uiModel.setCardType(10015);
        uiModel.setFeaturedNewsArrayList(news3);
        newHomeUiModels.add(uiModel);

    }


    /**
     * Adds a header (with an English fallback title when there is no activity), then the
     * recommendations. Nothing is added when the list is null or empty.
     */
    private void addSuggestRecoNews(BaseActivity activity, ArrayList<FeaturedNews> list, ArrayList<NewHomeUiModel> newHomeUiModels) {

        NewHomeUiModel uiModel;

        if (list == null || list.size() == 0) {
            return;
        }

        String title = "Aap ke liye";
        if (activity != null && activity.getResources() != null)
            title = activity.getResources().getString(R.string.aap_ke_liye);
        addHeaderView(title, newHomeUiModels, 10010);

        int size = list.size();

        for (int j = 0; j < size; j++) {
            // The first item is always single, and the second is single only when there are
            // exactly two. Example: 5 items give one single card and one grouped card of items
            // 1–4.
            if ((j == 0 || (j==1 && size==2))) {
                FeaturedNews item = list.get(j);
                uiModel = new NewHomeUiModel();
                uiModel.setCardType(getCardType(item));
                uiModel.setFeaturedNews(item);
                newHomeUiModels.add(uiModel);
            }  else {
                // The remaining items are copied into one grouped card. Setting j to the list size
                // ends the loop.
                List<FeaturedNews> subArrayList = list.subList(j, size);
                ArrayList<FeaturedNews> items = new ArrayList<>(subArrayList);
                j = list.size();
                uiModel = new NewHomeUiModel();
                uiModel.setCardType(1009);
                uiModel.setFeaturedNewsArrayList(items);
                newHomeUiModels.add(uiModel);
            }
        }

    }


    /**
     * Adds a podcast header and one card holding the given list, only when the list is non-empty.
     * The activity has no null guard here.
     */
    private void addPodcastWidgetonHome(ArrayList<FeaturedNews> podcast_home,ArrayList<NewHomeUiModel> newHomeUiModels, BaseActivity baseActivity){
        if (podcast_home!=null && podcast_home.size()>0){
            String title = baseActivity.getString(R.string.podcast_text);
            FeaturedNews tempFeaturedNews = new FeaturedNews();
            tempFeaturedNews.setTitle(title);
            tempFeaturedNews.setSection(title);
            // The header's section URL and news type are fixed literals rather than values from
            // the data.
            tempFeaturedNews.setSection_url("podcasturl");
            tempFeaturedNews.setNews_type("podcast");


            addHeaderView(tempFeaturedNews,newHomeUiModels);

            NewHomeUiModel uiModel = new NewHomeUiModel();
            uiModel.setCardType(10063);
            // The card holds the model's podcast list object itself, not a copy.
            uiModel.setFeaturedNewsArrayList(podcast_home);
            newHomeUiModels.add(uiModel);


        }
    }

}
