/*
 * Carries the many attributes of one feed entry, such as ids, text, URLs, flags and ad data, as a
 * serializable set of fields that other code fills and reads, nearly all through plain getters and
 * setters. Only a few accessors change values. getSection, getTitle and getContent clean the
 * stored text on each read and write it back, so text that reaches a field without going through
 * its setter is still cleaned, while setSection, setTitle and setContent clean it on write.
 * setTime reshapes a timestamp only when the search-data flag is already set, so setIsSearchData
 * has to be called before it. An entry can hold child entries in its sections list, and two
 * live-blog setters write one shared field.
 */
package com.gardania.starnews.hin.model;

import com.gardania.starnews.hin.AbpNewDesign.newhome.model.ABPLiveAdsModel;
import com.gardania.starnews.hin.util.Util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance succeeds only if every non-null, non-transient field's type is
 * serializable, so ABPLiveAdsModel, ColombiaAdIdModel and Tags must be serializable whenever those
 * fields are set; the nested entries in sections are FeaturedNews and already are.
 */
public class FeaturedNews implements Serializable {
	
	
	/**
	 * These five public fields start as "", so their getters return "" rather than null until
	 * something assigns them; code can also write the public fields directly, which bypasses the
	 * setters.
	 */
	public String parentSection="";
	public String keyword="";
	public String source_element="";
	public String position_in_list="";
	public String notification_id="";
	/**
	 * Unlike the fields above, description has no initial value, so getDescription returns null
	 * until it is set.
	 */
	public String description;
	
	/**
	 * A String rather than a boolean that starts as "false", so any check on it is a text
	 * comparison.
	 */
	public String is_sponsored="false";
	
	private String author;
	/**
	 * Both dates start as "" instead of null, unlike the other private strings here.
	 */
	private String date_published = "";
	private String date_modified = "";
	private String category;
	private String type;	
	/**
	 * This class has no setter for publish_time_gmt, so the field only gets a value through
	 * field-level population such as reflection-based JSON binding.
	 */
	public String getPublish_time_gmt() {
		return publish_time_gmt;
	}

	private String publish_time_gmt;
	private String slug_image;
	private String slug_image_new;
	private String app_banner_url;
	private String web_url;
	private String post_url;
	private String permalinks;
	private String banner_url;
	/**
	 * Two ad model objects, stored and returned as the same references; both are null until set.
	 */
	private ABPLiveAdsModel abpLiveAdsModel;
	private ColombiaAdIdModel colombiaAdIdModel;
	private String slug;
	private String section_url_new;
	private String news_type_new;
	private Tags tags;
	/**
	 * tagSlugs and tagsNames are lists, while tags_slug and tags_name further down are single
	 * strings; no code here keeps them in step.
	 */
	private ArrayList<String> tagSlugs;
	private String categoryLabel;
	private ArrayList<String> tagsNames;
	private String section_url_web;
	
	
	
	
	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDate_published() {
		return date_published;
	}

	public void setDate_published(String date_published) {
		this.date_published = date_published;
	}

	public String getDate_modified() {
		return date_modified;
	}

	public void setDate_modified(String date_modified) {
		this.date_modified = date_modified;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getApp_banner_url() {
		return app_banner_url;
	}

	public void setApp_banner_url(String app_banner_url) {
		this.app_banner_url = app_banner_url;
	}

	/**
	 * show_ad is declared further down and stays false until setShow_ad is called.
	 */
	public boolean isShow_ad() {
		return show_ad;
	}

	public void setShow_ad(boolean show_ad) {
		this.show_ad = show_ad;
	}

	private String abpvodcms_audio_url;
	private String abpvodcms_audio_hlsUrl;
	
	public String getAbpvodcms_audio_url() {
		return abpvodcms_audio_url;
	}

	public void setAbpvodcms_audio_url(String abpvodcms_audio_url) {
		this.abpvodcms_audio_url = abpvodcms_audio_url;
	}

	public String getAbpvodcms_audio_hlsUrl() {
		return abpvodcms_audio_hlsUrl;
	}

	public void setAbpvodcms_audio_hlsUrl(String abpvodcms_audio_hlsUrl) {
		this.abpvodcms_audio_hlsUrl = abpvodcms_audio_hlsUrl;
	}

	private boolean show_ad;

	public String getSlug_image() {
		return slug_image;
	}

	public void setSlug_image(String slug_image) {
		this.slug_image = slug_image;
	}
	
	public String getSlug_image_new() {
		return slug_image_new;
	}

	public void setSlug_image_new(String slug_image_new) {
		this.slug_image_new = slug_image_new;
	}
	
	public String getBanner_url() {
		return banner_url;
	}

	public void setBanner_url(String banner_url) {
		this.banner_url = banner_url;
	}


	public String getPost_url() {
		return post_url;
	}

	public void setPost_url(String post_url) {
		this.post_url = post_url;
	}

	public String getPermalinks() {
		return permalinks;
	}

	public void setPermalinks(String permalinks) {
		this.permalinks = permalinks;
	}

	/**
	 * Like getPublish_time_gmt, this getter has no matching setter, so web_url is only filled
	 * through field-level population.
	 */
	public String getWeb_url() {
		return web_url;
	}

	public ABPLiveAdsModel getAbpLiveAdsModel() {
		return abpLiveAdsModel;
	}

	public void setAbpLiveAdsModel(ABPLiveAdsModel abpLiveAdsModel) {
		this.abpLiveAdsModel = abpLiveAdsModel;
	}

	public ColombiaAdIdModel getColombiaAdIdModel() {
		return colombiaAdIdModel;
	}

	public void setColombiaAdIdModel(ColombiaAdIdModel colombiaAdIdModel) {
		this.colombiaAdIdModel = colombiaAdIdModel;
	}

	public String getSlug() {
		return slug;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public String getSection_url_new() {
		return section_url_new;
	}

	public void setSection_url_new(String section_url_new) {
		this.section_url_new = section_url_new;
	}

	public String getNews_type_new() {
		return news_type_new;
	}

	public void setNews_type_new(String news_type_new) {
		this.news_type_new = news_type_new;
	}

	private String audio_url;
	
	public String getAudio_url() {
		return audio_url;
	}

	public void setAudio_url(String audio_url) {
		this.audio_url = audio_url;
	}

	public Tags getTags() {
		return tags;
	}

	/**
	 * The only setter for tags; it stores the object that getTags later returns unchanged.
	 */
	public void setTa(Tags tags) {
		this.tags = tags;
	}

	/**
	 * Returns the list itself rather than a copy, so changes a caller makes to it are seen by this
	 * entry; null until set.
	 */
	public ArrayList<String> getTagSlugs() {
		return tagSlugs;
	}

	public void setTagSlugs(ArrayList<String> tagSlugs) {
		this.tagSlugs = tagSlugs;
	}

	public String getCategoryLabel() {
		return categoryLabel;
	}

	public void setCategoryLabel(String categoryLabel) {
		this.categoryLabel = categoryLabel;
	}

	public ArrayList<String> getTagsNames() {
		return tagsNames;
	}

	public void setTagsNames(ArrayList<String> tagsNames) {
		this.tagsNames = tagsNames;
	}

	public String getSection_url_web() {
		return section_url_web;
	}

	public void setSection_url_web(String section_url_web) {
		this.section_url_web = section_url_web;
	}

	public String getNotification_id() {
		return notification_id;
	}

	public void setNotification_id(String notification_id) {
		this.notification_id = notification_id;
	}

	public String getPosition_in_list() {
		return position_in_list;
	}

	public void setPosition_in_list(String position_in_list) {
		this.position_in_list = position_in_list;
	}

	public String getParentSection() {
		return parentSection;
	}

	public void setParentSection(String parentSection) {
		this.parentSection = parentSection;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getSource_element() {
		return source_element;
	}

	public void setSource_element(String source_element) {
		this.source_element = source_element;
	}

	/**
	 * cardTypeNum is an int declared below and stays 0 until set; cardType is a separate String
	 * field, and neither is derived from the other.
	 */
	public int getCardTypeNum() {
		return cardTypeNum;
	}

	public void setCardTypeNum(int cardTypeNum) {
		this.cardTypeNum = cardTypeNum;
	}

	private int cardTypeNum;
	/**
	 * Defaults to false; its setter is named setDigitContainInUrl, without the "Is".
	 */
	private boolean isDigitContainInUrl;
	 
	 
	public boolean isDigitContainInUrl() {
		return isDigitContainInUrl;
	}

	public void setDigitContainInUrl(boolean isDigitContainInUrl) {
		this.isDigitContainInUrl = isDigitContainInUrl;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}


	private String cardType;
	
	public String getSection_slug() {
		return section_slug;
	}

	public void setSection_slug(String section_slug) {
		this.section_slug = section_slug;
	}

	private String webviewUrl;
	public String getWebviewUrl() {
		return webviewUrl;
	}

	public void setWebviewUrl(String webviewUrl) {
		this.webviewUrl = webviewUrl;
	}

	private String landingUrl;
	public String getLandingUrl() {
		return landingUrl;
	}

	public void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
	}

	private String section_slug;
	private String duration;
    public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * Lets one entry hold a list of child entries of the same type, forming a tree; it stays null
	 * until setSections is called, so readers must check for null before iterating.
	 */
	private ArrayList<FeaturedNews> sections;
    public ArrayList<FeaturedNews> getSections() {
		return sections;
	}

	public void setSections(ArrayList<FeaturedNews> sections) {
		this.sections = sections;
	}

	private String catName;
	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	private String section_id;
	public String getWordpressId() {
		return wordpressId;
	}

	public void setWordpressId(String wordpressId) {
		this.wordpressId = wordpressId;
	}

	private String wordpressId;

	public String getSection_id() {
		return section_id;
	}

	public void setSection_id(String section_id) {
		this.section_id = section_id;
	}

	/**
	 * bookMarkKey and bookMarkTime, a long declared further down that starts at 0, are plain
	 * values; nothing in this class sets either on its own.
	 */
	private String bookMarkKey;

	public String getBookMarkKey() {
		return bookMarkKey;
	}

	public void setBookMarkKey(String bookMarkKey) {
		this.bookMarkKey = bookMarkKey;
	}

	private String adUnitId;

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Starts at 0 when unassigned, as do the other int fields here: cardTypeNum, noofimages,
	 * imagePosition and count.
	 */
	private int viewType;

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public String getSub_news_type() {
		return sub_news_type;
	}

	public void setSub_news_type(String sub_news_type) {
		this.sub_news_type = sub_news_type;
	}

	private String sub_news_type;

	public String getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	private String campaignId;

	public boolean isAnyCategoryDisable() {
		return isAnyCategoryDisable;
	}

	public void setIsAnyCategoryDisable(boolean isAnyCategoryDisable) {
		this.isAnyCategoryDisable = isAnyCategoryDisable;
	}

	private boolean isAnyCategoryDisable;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	private String url;

	public String getSection_name_english() {
		return section_name_english;
	}

	public void setSection_name_english(String section_name_english) {
		this.section_name_english = section_name_english;
	}

	private String section_name_english;
	/**
	 * Starts as false; its accessors are isSelected and setIsSelected.
	 */
	private boolean isSelected = false;
	private String news_type;
	public String getAuthor_name() {
		return author_name;
	}

	public void setAuthor_name(String author_name) {
		this.author_name = author_name;
	}

	private String id;
	private String author_name;
	private String section_url;
	private String section;
	private String title;
	private String content;
	private String time;
	private boolean isAdview;
	private int noofimages;

	private int imagePosition;
	public int getImagePosition() {
		return imagePosition;
	}

	public void setImagePosition(int imagePosition) {
		this.imagePosition = imagePosition;
	}

	private String thumbnail_image_url;
	
	public String getThumbnail_image_url() {
		return thumbnail_image_url;
	}

	public void setThumbnail_image_url(String thumbnail_image_url) {
		this.thumbnail_image_url = thumbnail_image_url;
	}
	/**
	 * Read by setTime, so its value at the moment setTime runs decides whether the timestamp is
	 * reshaped.
	 */
	private boolean isSearchData;
	private String refferMedium;
	private String refferOrigin;
	private String channelName;
	private String websiteUrl;
	private boolean ad_disable;


	private ArrayList<String> top_gallery_images;

	public boolean isSelected() {
		return isSelected;
	}
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public String getRefferMedium() {
		return refferMedium;
	}

	public void setRefferMedium(String refferMedium) {
		this.refferMedium = refferMedium;
	}

	public String getRefferOrigin() {
		return refferOrigin;
	}

	public void setRefferOrigin(String refferOrigin) {
		this.refferOrigin = refferOrigin;
	}
	public int getNoofimages() {
		return noofimages;
	}
	public void setNoofimages(int noofimages) {
		this.noofimages = noofimages;
	}
	public boolean isAdview() {
		return isAdview;
	}
	public void setIsAdview(boolean isAdview) {
		this.isAdview = isAdview;
	}

	/**
	 * Normalises on every read and writes the result back into the field. Null, or "UNCATEGORIZED"
	 * in any casing, is stored and returned as "". Anything else is stored upper-cased with the
	 * ampersand entity replaced, e.g. "Sports &amp; Fitness" is stored as "SPORTS & FITNESS".
	 */
	public String getSection() {
		// Upper-casing and the replacements are idempotent, so after the first read, later reads
		// leave the stored value unchanged.
		if(section!=null && !section.equalsIgnoreCase("UNCATEGORIZED")) {
			section=section.toUpperCase();
			section= section.replace("&amp;", "&");
			// Upper-casing has already turned "&amp;" into "&AMP;", so this is the form still
			// present at this point.
			section= section.replace("&AMP;", "&");
			// the stored value keeps its HTML; only the returned copy is decoded
			return Util.getHtmlFromHtml(section);
			
		}else
			section="";
		return section;
	}
	/**
	 * Upper-cases on write but leaves entities alone. For example, "Sports &amp; Fitness" is
	 * stored as "SPORTS &AMP; FITNESS" and only becomes "SPORTS & FITNESS" when getSection runs.
	 * Null and "uncategorized" in any casing are both stored as "".
	 */
	public void setSection(String section) {
		this.section = (section!=null && !section.equalsIgnoreCase("UNCATEGORIZED"))?section.toUpperCase():"";
	}

	public String getSection_url() {
		return section_url;
	}
	public void setSection_url(String section_url) {
		this.section_url = section_url;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * The pattern is a single escaped backslash, so every backslash is removed, e.g. It\'s becomes
	 * It's. The cleaned text is written back, so the field holds the cleaned form afterwards; this
	 * matters when the field was filled without setTitle.
	 */
	public String getTitle() {
		
		if(title!=null){
			String new_title = title.replaceAll("\\\\", "");
			title = new_title;			
		}	
		return title;
	}
	public void setTitle(String title) {
		
		// Applies the same backslash removal as getTitle; a null title is stored as null.
		if(title!=null){
			String new_title = title.replaceAll("\\\\", "");
			this.title=new_title;
		}else{
			this.title=title;
		}
	}
	

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		// Runs only for search data and non-null input. It drops the text from the first "+"
		// onward and turns each "T" into a space, so a value shaped like YYYY-MM-DDThh:mm:ss+05:30
		// becomes YYYY-MM-DD hh:mm:ss. For other entries the value is stored as given.
		if(isSearchData() && time!=null && time.length()>=0){
			if(time.contains("+")){
				time = time.substring(0, time.indexOf("+"));
			}
			time = time.replace("T", " ");
		}
		this.time = time;
	}
	
	public String getContent() {
		if(content != null){
		// The pattern matches a backslash followed by an apostrophe and keeps only the apostrophe,
		// e.g. don\'t becomes don't; unlike getTitle, it leaves every other backslash in place.
		String new_content = content.replaceAll("\\\\\'", "\'");
			content = new_content;
		}
		return content;
	}
	public void setContent(String content) {
		if(content != null){
			// Applies the same unescaping as getContent, but on write; null is stored as null.
			String new_content = content.replaceAll("\\\\\'", "\'");
			this.content=new_content;
		}else{
			this.content=content;
		}
	}
	
	public String getNews_type() {
		return news_type;
	}
	public void setNews_type(String news_type) {
		this.news_type = news_type;
	}
	public String getThumbnail_url() {
		return thumbnail_url;
	}
	public void setThumbnail_url(String thumbnail_url) {
		this.thumbnail_url = thumbnail_url;
	}
	private String thumbnail_url;
	
	public boolean isSearchData() {
		return isSearchData;
	}
	public void setIsSearchData(boolean isSearchData) {
		this.isSearchData = isSearchData;
	}
	
	public String getChannelName() {
		return channelName;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public String getWebsiteUrl() {
		return websiteUrl;
	}
	public void setWebsiteUrl(String websiteUrl) {
		this.websiteUrl = websiteUrl;
	}
	
	public String getClickUrl() {
		return clickUrl;
	}
	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}
	public String getMessageType() {
		return messageType;
	}
	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	public boolean isAd_disable() {
		return ad_disable;
	}
	public void setAd_disable(boolean ad_disable) {
		this.ad_disable = ad_disable;
	}
	private String clickUrl;
	private String messageType;
	private String thunnail_id;
	private String story_id;
	public String getStory_id() {
		return story_id;
	}
	public void setStory_id(String story_id) {
		this.story_id = story_id;
	}
	
	/**
	 * Stored as a long and 0 until set; this class gives it no unit or meaning.
	 */
	private long bookMarkTime;


	public long getBookMarkTime() {
		return bookMarkTime;
	}
	public void setBookMarkTime(long bookMarkTime) {
		this.bookMarkTime = bookMarkTime;
	}
	
	private String abp_liveblog_id;
	public String getAbp_liveblog_id() {
		return abp_liveblog_id;
	}

	public void setAbp_liveblog_id(String abp_liveblog_id) {
		this.abp_liveblog_id = abp_liveblog_id;
	}

	public String getStringImageType() {
		return stringImageType;
	}
	public void setStringImageType(String stringImageType) {
		this.stringImageType = stringImageType;
	}
	private String stringImageType;
	public String getThunnail_id() {
		return thunnail_id;
	}
	public void setThunnail_id(String thunnail_id) {
		this.thunnail_id = thunnail_id;
	}
	private int count;
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}

	public boolean isTopRelatedStory() {
		return topRelatedStory;
	}

	public void setTopRelatedStory(boolean topRelatedStory) {
		this.topRelatedStory = topRelatedStory;
	}

	private boolean topRelatedStory;

	public ArrayList<String> getTop_gallery_images() {
		return top_gallery_images;
	}

	public void setTop_gallery_images(ArrayList<String> top_gallery_images) {
		this.top_gallery_images = top_gallery_images;
	}

	public String getAuthor_image() {
		return author_image;
	}

	public void setAuthor_image(String author_image) {
		this.author_image = author_image;
	}

	private String author_image;

	/**
	 * isOpenVideoListingPage and isRecoStory start as false; their setters drop the "is" prefix
	 * from the field names.
	 */
	private boolean isOpenVideoListingPage;

	public boolean isOpenVideoListingPage() {
		return isOpenVideoListingPage;
	}

	public void setOpenVideoListingPage(boolean openVideoListingPage) {
		isOpenVideoListingPage = openVideoListingPage;
	}

	private boolean isRecoStory;

	public boolean isRecoStory() {
		return isRecoStory;
	}

	public void setRecoStory(boolean recoStory) {
		isRecoStory = recoStory;
	}

	public String getRail_name() {
		return rail_name;
	}

	public void setRail_name(String rail_name) {
		this.rail_name = rail_name;
	}

	private String rail_name;
	public String getTags_slug() {
		return tags_slug;
	}

	public void setTags_slug(String tags_slug) {
		this.tags_slug = tags_slug;
	}

	public String getTags_name() {
		return tags_name;
	}

	public void setTags_name(String tags_name) {
		this.tags_name = tags_name;
	}


	private String tags_slug;
	private String tags_name;

	public String getUrl_live_blog_new() {
		return url_live_blog_new;
	}

	public void setUrl_live_blog_new(String url_live_blog_new) {
		this.url_live_blog_new = url_live_blog_new;
	}

	/** The live blog's URL, which getUrl_live_blog_new reads. */
	public void setUrl_live_blog(String url_live_blog) {
		// Both this setter and setUrl_live_blog_new write url_live_blog_new, so whichever runs
		// last decides the value.
		this.url_live_blog_new = url_live_blog;
	}

	/**
	 * The one field behind both live-blog setters and getUrl_live_blog_new.
	 */
	private String url_live_blog_new;
}
