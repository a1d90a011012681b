/*
 * Acts as one row object for the feed lists. Instead of a type for each kind of row, it has a
 * field for each kind, and newsType, with subNewsType for a variant, picks the fields a row uses.
 * The other fields keep their defaults (null for objects, 0 or false for primitives) unless set.
 * Rows built from parsed data carry lists of FeaturedNews. Ad rows carry live view objects, such
 * as a PublisherAdView or a native ad View, plus a flag saying whether that ad has been requested.
 * Every field except cardPosition has a plain getter and setter.
 */
package com.gardania.starnews.hin.model;

import android.view.View;

import com.gardania.starnews.hin.cricket.model.CricketModel;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.til.colombia.android.service.Item;
import com.til.colombia.android.service.ItemResponse;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A row of the middle generation's home and category feeds: newsType says which kind (a featured
 * story, a section's story, a gallery strip, a poll, live TV, an ad…) and the fields of that kind
 * are set; the row also knows its place in its group (positionInGroup, groupedBySection).
 */
public class HomeUIModel {
    private String adPositionInViewKey;
    /**
     * adUnitId and mustHeadAdUnitId are separate String fields that this class never reads, so
     * which one a row's ad uses is up to the code that reads the row.
     */
    private String adUnitId;
    /**
     * Every list field is stored and returned by reference. A list passed to a setter is not
     * copied, so later changes the caller makes to it show up in this row, and the reverse.
     */
    private ArrayList<FeaturedNews> arrCarouselView;
    private ArrayList<TempModel> arrTempModel;
    private ArrayList<FeaturedNews> blogs;
    private String campaignId;
    /**
     * When this model is present but its ids were never set, each id reads 0; when the field
     * itself is unset, it is null.
     */
    private ColombiaAdIdModel colombiaAdIdModel;
    private CricketModel cricket;
    private ArrayList<String> displayedSectionName;
    private ArrayList<ElectionEngage> electionEngage;
    private ArrayList<Engage> engage;
    /**
     * featuredNewsRow, homeBanner, iframe, moreNewsRow and sectionNewsRow each hold a single
     * FeaturedNews, apart from the list fields. Setting one does not touch the others.
     */
    private FeaturedNews featuredNewsRow;
    private ArrayList<FeaturedNews> groupedBySection;
    private HeadlinesNGlimpses headlinesNGlimpses;
    private FeaturedNews homeBanner;
    /**
     * A live Android View held in the model, so the row keeps the view, and its Context, for as
     * long as the row itself is kept.
     */
    private PublisherAdView homePublisherAdView;
    private String id;
    private FeaturedNews iframe;
    /**
     * The native ad service's items and the response they came in are kept side by side; nothing
     * here checks that the items belong to that response.
     */
    private ArrayList<Item> itemList;
    private ItemResponse itemResponse;
    private ArrayList<FeaturedNews> latest_news;
    private LiveTv livetv;
    private FeaturedNews moreNewsRow;
    private String mustHeadAdUnitId;
    /**
     * A View has only one parent at a time, so this row's nativeAdView must be detached from one
     * container before it is added to another.
     */
    private View nativeAdView;
    private ArrayList<FeaturedNews> newBreakingNews;
    /**
     * newsType (int) and news_type (String) are independent fields: setting one leaves the other
     * unchanged.
     */
    private int newsType;
    private String news_type;
    private Poll polls;
    /**
     * A plain int index with no bounds check against groupedBySection, so code that reads
     * groupedBySection.get(positionInGroup) must keep it between 0 and size − 1.
     */
    private int positionInGroup;
    /**
     * Starts false, and the class never changes it itself; setPublisherAdViewRequested is the only
     * way to record that the ad view's request has gone out.
     */
    private boolean publisherAdViewRequested;
    private ArrayList<FeaturedNews> sangesuman;
    /**
     * A count stored with the row, not derived from displayedSectionName or any list here, so it
     * holds whatever the caller set.
     */
    private int sectionKeysSize;
    private FeaturedNews sectionNewsRow;
    private ArrayList<FeaturedNews> section_news;
    /**
     * An index that reads 0 until set, which is the first item's position.
     */
    private int selectedSubCategoryItemPosition;
    /**
     * The raw org.json object is kept next to the parsed specialCategoryModel and
     * specialCategoryTabData; they are separate fields and nothing here keeps them in step.
     */
    private JSONObject specialCategoryJSONObject;
    private SpecialCategoryModel specialCategoryModel;
    private SpecialCategoryTabData specialCategoryTabData;
    /**
     * Like newsType and news_type, subNewsType and sub_news_type are set separately.
     */
    private int subNewsType;
    private String sub_news_type;
    private ArrayList<FeaturedNews> trendingNews;
    private String url;
    private String url_live_blog;
    private ArrayList<FeaturedNews> videos;
    /**
     * Declared as ArrayList<?> so one field can hold lists of different element types; the generic
     * getters cast the list to whatever T the caller asks for.
     */
    private ArrayList<?> fm_post;
    private ArrayList<?> photo_gallery;
    /**
     * With no setter, this field holds its default 0 unless a parser writes the field directly.
     */
    private int cardPosition;

    public String getAdPositionInViewKey() {
        return adPositionInViewKey;
    }

    public void setAdPositionInViewKey(String adPositionInViewKey) {
        this.adPositionInViewKey = adPositionInViewKey;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public ArrayList<FeaturedNews> getArrCarouselView() {
        return arrCarouselView;
    }

    public void setArrCarouselView(ArrayList<FeaturedNews> arrCarouselView) {
        this.arrCarouselView = arrCarouselView;
    }

    public ArrayList<TempModel> getArrTempModel() {
        return arrTempModel;
    }

    public void setArrTempModel(ArrayList<TempModel> arrTempModel) {
        this.arrTempModel = arrTempModel;
    }

    public ArrayList<FeaturedNews> getBlogs() {
        return blogs;
    }

    public void setBlogs(ArrayList<FeaturedNews> blogs) {
        this.blogs = blogs;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public ColombiaAdIdModel getColombiaAdIdModel() {
        return colombiaAdIdModel;
    }

    public void setColombiaAdIdModel(ColombiaAdIdModel colombiaAdIdModel) {
        this.colombiaAdIdModel = colombiaAdIdModel;
    }

    public CricketModel getCricket() {
        return cricket;
    }

    public void setCricket(CricketModel cricket) {
        this.cricket = cricket;
    }

    public ArrayList<String> getDisplayedSectionName() {
        return displayedSectionName;
    }

    public void setDisplayedSectionName(ArrayList<String> displayedSectionName) {
        this.displayedSectionName = displayedSectionName;
    }

    public ArrayList<ElectionEngage> getElectionEngage() {
        return electionEngage;
    }

    public void setElectionEngage(ArrayList<ElectionEngage> electionEngage) {
        this.electionEngage = electionEngage;
    }

    public ArrayList<Engage> getEngage() {
        return engage;
    }

    public void setEngage(ArrayList<Engage> engage) {
        this.engage = engage;
    }

    public FeaturedNews getFeaturedNewsRow() {
        return featuredNewsRow;
    }

    public void setFeaturedNewsRow(FeaturedNews featuredNewsRow) {
        this.featuredNewsRow = featuredNewsRow;
    }

    public ArrayList<FeaturedNews> getGroupedBySection() {
        return groupedBySection;
    }

    public void setGroupedBySection(ArrayList<FeaturedNews> groupedBySection) {
        this.groupedBySection = groupedBySection;
    }

    public HeadlinesNGlimpses getHeadlinesNGlimpses() {
        return headlinesNGlimpses;
    }

    public void setHeadlinesNGlimpses(HeadlinesNGlimpses headlinesNGlimpses) {
        this.headlinesNGlimpses = headlinesNGlimpses;
    }

    public FeaturedNews getHomeBanner() {
        return homeBanner;
    }

    public void setHomeBanner(FeaturedNews homeBanner) {
        this.homeBanner = homeBanner;
    }

    public PublisherAdView getHomePublisherAdView() {
        return homePublisherAdView;
    }

    public void setHomePublisherAdView(PublisherAdView homePublisherAdView) {
        this.homePublisherAdView = homePublisherAdView;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public FeaturedNews getIframe() {
        return iframe;
    }

    public void setIframe(FeaturedNews iframe) {
        this.iframe = iframe;
    }

    public ArrayList<Item> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<Item> itemList) {
        this.itemList = itemList;
    }

    public ItemResponse getItemResponse() {
        return itemResponse;
    }

    public void setItemResponse(ItemResponse itemResponse) {
        this.itemResponse = itemResponse;
    }

    public ArrayList<FeaturedNews> getLatest_news() {
        return latest_news;
    }

    public void setLatest_news(ArrayList<FeaturedNews> latest_news) {
        this.latest_news = latest_news;
    }

    public LiveTv getLivetv() {
        return livetv;
    }

    public void setLivetv(LiveTv livetv) {
        this.livetv = livetv;
    }

    public FeaturedNews getMoreNewsRow() {
        return moreNewsRow;
    }

    public void setMoreNewsRow(FeaturedNews moreNewsRow) {
        this.moreNewsRow = moreNewsRow;
    }

    public String getMustHeadAdUnitId() {
        return mustHeadAdUnitId;
    }

    public void setMustHeadAdUnitId(String mustHeadAdUnitId) {
        this.mustHeadAdUnitId = mustHeadAdUnitId;
    }

    public View getNativeAdView() {
        return nativeAdView;
    }

    public void setNativeAdView(View nativeAdView) {
        this.nativeAdView = nativeAdView;
    }

    public ArrayList<FeaturedNews> getNewBreakingNews() {
        return newBreakingNews;
    }

    public void setNewBreakingNews(ArrayList<FeaturedNews> newBreakingNews) {
        this.newBreakingNews = newBreakingNews;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public String getNews_type() {
        return news_type;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public Poll getPolls() {
        return polls;
    }

    public void setPolls(Poll polls) {
        this.polls = polls;
    }

    public int getPositionInGroup() {
        return positionInGroup;
    }

    public void setPositionInGroup(int positionInGroup) {
        this.positionInGroup = positionInGroup;
    }

    public boolean isPublisherAdViewRequested() {
        return publisherAdViewRequested;
    }

    public void setPublisherAdViewRequested(boolean publisherAdViewRequested) {
        this.publisherAdViewRequested = publisherAdViewRequested;
    }

    public ArrayList<FeaturedNews> getSangesuman() {
        return sangesuman;
    }

    public void setSangesuman(ArrayList<FeaturedNews> sangesuman) {
        this.sangesuman = sangesuman;
    }

    public int getSectionKeysSize() {
        return sectionKeysSize;
    }

    public void setSectionKeysSize(int sectionKeysSize) {
        this.sectionKeysSize = sectionKeysSize;
    }

    public FeaturedNews getSectionNewsRow() {
        return sectionNewsRow;
    }

    public void setSectionNewsRow(FeaturedNews sectionNewsRow) {
        this.sectionNewsRow = sectionNewsRow;
    }

    public ArrayList<FeaturedNews> getSection_news() {
        return section_news;
    }

    public void setSection_news(ArrayList<FeaturedNews> section_news) {
        this.section_news = section_news;
    }

    public int getSelectedSubCategoryItemPosition() {
        return selectedSubCategoryItemPosition;
    }

    public void setSelectedSubCategoryItemPosition(int selectedSubCategoryItemPosition) {
        this.selectedSubCategoryItemPosition = selectedSubCategoryItemPosition;
    }

    public JSONObject getSpecialCategoryJSONObject() {
        return specialCategoryJSONObject;
    }

    public void setSpecialCategoryJSONObject(JSONObject specialCategoryJSONObject) {
        this.specialCategoryJSONObject = specialCategoryJSONObject;
    }

    public SpecialCategoryModel getSpecialCategoryModel() {
        return specialCategoryModel;
    }

    public void setSpecialCategoryModel(SpecialCategoryModel specialCategoryModel) {
        this.specialCategoryModel = specialCategoryModel;
    }

    public SpecialCategoryTabData getSpecialCategoryTabData() {
        return specialCategoryTabData;
    }

    public void setSpecialCategoryTabData(SpecialCategoryTabData specialCategoryTabData) {
        this.specialCategoryTabData = specialCategoryTabData;
    }

    public int getSubNewsType() {
        return subNewsType;
    }

    public void setSubNewsType(int subNewsType) {
        this.subNewsType = subNewsType;
    }

    public String getSub_news_type() {
        return sub_news_type;
    }

    public void setSub_news_type(String sub_news_type) {
        this.sub_news_type = sub_news_type;
    }

    public ArrayList<FeaturedNews> getTrendingNews() {
        return trendingNews;
    }

    public void setTrendingNews(ArrayList<FeaturedNews> trendingNews) {
        this.trendingNews = trendingNews;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_live_blog() {
        return url_live_blog;
    }

    public void setUrl_live_blog(String url_live_blog) {
        this.url_live_blog = url_live_blog;
    }

    public ArrayList<FeaturedNews> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<FeaturedNews> videos) {
        this.videos = videos;
    }

    /** The film partner's stories of the row (FilmyMonkeyModel) or the stories standing in for them. */
    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> getFm_post() {
        // The cast is unchecked. It always succeeds, and a wrong element type fails only when an
        // element is used as T. For example, a list of FeaturedNews fetched as
        // ArrayList<FilmyMonkeyModel> is returned without error, and assigning get(0) to a
        // FilmyMonkeyModel then throws ClassCastException.
        return (ArrayList<T>) fm_post;
    }

    public void setFm_post(ArrayList<?> fm_post) {
        this.fm_post = fm_post;
    }

    /** The galleries of the row (PhotoGallery), or stories standing in for them. */
    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> getPhoto_gallery() {
        // Same unchecked cast as getFm_post; an unset field comes back as null, so callers must
        // check it before iterating.
        return (ArrayList<T>) photo_gallery;
    }

    public void setPhoto_gallery(ArrayList<?> photo_gallery) {
        this.photo_gallery = photo_gallery;
    }

    /** The row's place among the cards of its kind. */
    public int getCardPosition() {
        return cardPosition;
    }
}
