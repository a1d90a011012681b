package com.gardania.starnews.hin.util;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.elveto.cmsdk.managers.CMSDKManager;
import com.elveto.cmsdkCore.events.AppEvent;
import com.google.gson.Gson;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.Model.VideoAudioItemModel;
import com.gardania.starnews.hin.AbpNewDesign.abpAds.RewardedAdsManagerWebView;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.ABPLiveAdsModel;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.WebViewTambola;
import com.gardania.starnews.hin.model.DataLayer;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.NewsBriefStartModel;
import com.gardania.starnews.hin.model.Tambola.TambolaModel;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.imageloader.PicasoImageLoader;
import com.gardania.starnews.hin.util.listener.VideoConstans;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*Util Class for Application needs*/
public class Util implements Constants.CustomTextviewType, Constants.AllLanguageNameKeys, Constants.FirebaseConstant, DataLayerKeys, VideoConstans {

    public static String getInboxTime(String time)
    {
        // The trailing Z is matched as a literal, so the timestamp is read as IST wall time rather
        // than UTC. The output uses the device default zone. For a device in IST,
        // "2021-03-05T14:30:00Z" becomes "05-03-21 02:30 PM", with the AM/PM text following the
        // locale.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        inputFormat.setTimeZone(TimeZone.getTimeZone("IST"));

        String outputPattern = "dd-MM-yy hh:mm a";
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        Date date = null;
        String str = "";
        try
        {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
            return str;
        }
        catch (ParseException e) {
            // Unparseable input yields an empty string instead of an exception.
            e.printStackTrace();
        }
        return str;
    }

    /**
     * True only if the view is shown and its on-screen rectangle overlaps the full physical
     * display bounds. Note that intersect overwrites actualPosition.
     */
    public static boolean isVisible(final View view) {
        if (view == null) {
            return false;
        }
        if (!view.isShown()) {
            return false;
        }
        final Rect actualPosition = new Rect();
        view.getGlobalVisibleRect(actualPosition);
        final Rect screen = new Rect(0, 0, Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels);
        return actualPosition.intersect(screen);
    }

    /**
     * Converts at most the first 10 JSON items into podcast models and then appends cards in a
     * fixed order. The header card 10 is added only when bannerImage is non-empty. Then come
     * carousel card 13 and card 17, followed by ad card 6 when adSLot is non-null. Slug and banner
     * overrides are applied only when non-null, so an empty banner still reaches the items but
     * adds no header.
     */
    public static void addAudioPlayerItemToList(JSONArray jsonArray, String categoryLabel, ArrayList<VideoAudioItemModel>
            mList, String slug, boolean cardType, String bannerImage, Gson localGson, String adSLot, String adID) throws JSONException {
        ArrayList<FeaturedNews> mAudioItemModels = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            FeaturedNews mVideoListItemModel = localGson.fromJson(jsonArray.getJSONObject(i).toString(), FeaturedNews.class);
            mVideoListItemModel.setCategoryLabel(categoryLabel);
            if (slug != null) {
                mVideoListItemModel.setSlug(slug);
            }
            if (bannerImage != null) {
                mVideoListItemModel.setBanner_url(bannerImage);
            }
            mVideoListItemModel.setParentSection("podcast");
            mVideoListItemModel.setCardTypeNum(16);
            // Copies the item's own audio URL into the abpvodcms field.
            mVideoListItemModel.setAbpvodcms_audio_url(mVideoListItemModel.getAudio_url());
            mAudioItemModels.add(mVideoListItemModel);
            // Caps the carousel at 10 entries; an array of 25 yields 10.
            if (i == 9)
                break;
        }

        if(!TextUtils.isEmpty(bannerImage)) {
            if (mList != null) {
                VideoAudioItemModel mitem = new VideoAudioItemModel();
                mitem.setCardType(10);
                mitem.setHeaderImageUrl(bannerImage);
                mList.add(mitem);
            }
        }

        VideoAudioItemModel mitem = new VideoAudioItemModel();
        mitem.setCardType(13);
        mitem.setFeaturedNews(mAudioItemModels);
        mList.add(mitem);

        VideoAudioItemModel videoAudioItemModel1 = new VideoAudioItemModel();
        videoAudioItemModel1.setCardType(17);
        mList.add(videoAudioItemModel1);

        if (adSLot != null) {
            VideoAudioItemModel videoAudioModel = new VideoAudioItemModel();
            // The millisecond timestamp is also part of the ad's custom tag, so ads added at
            // different moments get distinct tags.
            videoAudioModel.setTime(String.valueOf(new Date().getTime()));
            videoAudioModel.setCardType(6);
            videoAudioModel.setAbpLiveAdsModel(getBannerAdObject(adSLot, adID, videoAudioModel.getTime()));
            mList.add(videoAudioModel);
        }
    }

    /**
     * Reads newAdsIdJsonObj[adSlot][adID]. A missing slot or id, a missing key among adsId,
     * adsWidth, adsHeight and adsCode, or a non-numeric size throws JSONException. The custom tag
     * joins time, slot and id; time "123", slot "S" and id "A" give "123SA".
     */
    public static ABPLiveAdsModel getBannerAdObject(String adSlot, String adID, String time) throws JSONException {
        ABPLiveAdsModel adsModel = new ABPLiveAdsModel();
        JSONObject jsonObject = ABPLiveApplication.getInstance().newAdsIdJsonObj.getJSONObject(adSlot).getJSONObject(adID);
        adsModel.setAdsId(jsonObject.getString("adsId"));
        adsModel.setAdsWidth(jsonObject.getInt("adsWidth"));
        adsModel.setAdsHeight(jsonObject.getInt("adsHeight"));
        adsModel.setAdsCode(jsonObject.getString("adsCode"));
        adsModel.setCustomTag(time + adSlot + adID);
        return adsModel;
    }

    /**
     * In this variant adID names a string field directly under the slot that holds the ad id. Size
     * and code are left unset.
     */
    public static ABPLiveAdsModel getBannerAdObjectWVCenter(String adSlot, String adID, String time) throws JSONException {
        ABPLiveAdsModel adsModel = new ABPLiveAdsModel();
        JSONObject jsonObject = ABPLiveApplication.getInstance().newAdsIdJsonObj.getJSONObject(adSlot);
        adsModel.setAdsId(jsonObject.getString(adID));
        adsModel.setCustomTag(time + adSlot + adID);
        return adsModel;
    }

    /**
     * Same 10-item cap as above. Also copies the slug into section_slug. The list card is 15 when
     * cardType is true and 11 otherwise, and each item gets card type 19.
     */
    public static void addAudioItemToList(JSONArray jsonArray, String categoryLabel, ArrayList<VideoAudioItemModel>
            mList, String slug, boolean cardType, String bannerImage, Gson localGson, String adSlot, String adID) throws JSONException {
        ArrayList<FeaturedNews> mAudioItemModels = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            FeaturedNews mVideoListItemModel = localGson.fromJson(jsonArray.getJSONObject(i).toString(), FeaturedNews.class);
            mVideoListItemModel.setCategoryLabel(categoryLabel);
            if (slug != null) {
                mVideoListItemModel.setSection_slug(slug);
                mVideoListItemModel.setSlug(slug);
            }
            if (bannerImage != null) {
                mVideoListItemModel.setBanner_url(bannerImage);
            }
            mVideoListItemModel.setParentSection("podcast");
            mVideoListItemModel.setCardTypeNum(19);
            mAudioItemModels.add(mVideoListItemModel);
            if (i == 9)
                break;
        }
        VideoAudioItemModel mitem = new VideoAudioItemModel();
        if (cardType)
            mitem.setCardType(15);
        else
            mitem.setCardType(11);
        mitem.setFeaturedNews(mAudioItemModels);
        mList.add(mitem);

        if (adSlot != null) {
            VideoAudioItemModel videoAudioModel = new VideoAudioItemModel();
            videoAudioModel.setTime(String.valueOf(new Date().getTime()));
            videoAudioModel.setCardType(6);
            videoAudioModel.setAbpLiveAdsModel(getBannerAdObject(adSlot, adID, videoAudioModel.getTime()));
            mList.add(videoAudioModel);
        }
    }


    /**
     * Video variant: items are tagged "uncut" with card type 2. The list card is 9 when cardType
     * is true and 11 otherwise, and an ad card follows only when adSlot is non-null.
     */
    public static void addVideoItemToList(JSONArray jsonArray, String categoryLabel, ArrayList<VideoAudioItemModel>
            mList, String slug, boolean cardType, String bannerImage, Gson localGson, String adSlot, String adID) throws JSONException {
        ArrayList<FeaturedNews> mVideoItemModels = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            FeaturedNews mVideoListItemModel = localGson.fromJson(jsonArray.getJSONObject(i).toString(), FeaturedNews.class);
            mVideoListItemModel.setCategoryLabel(categoryLabel);
            if (slug != null) {
                mVideoListItemModel.setSlug(slug);
            }
            if (bannerImage != null) {
                mVideoListItemModel.setBanner_url(bannerImage);
            }
            mVideoListItemModel.setParentSection("uncut");
            mVideoListItemModel.setCardTypeNum(2);
            mVideoItemModels.add(mVideoListItemModel);
            if (i == 9)
                break;
        }
        VideoAudioItemModel mitem = new VideoAudioItemModel();
        if (cardType)
            mitem.setCardType(9);
        else
            mitem.setCardType(11);
        mitem.setFeaturedNews(mVideoItemModels);
        mList.add(mitem);

        if (adSlot != null) {
            VideoAudioItemModel videoAudioModel = new VideoAudioItemModel();
            videoAudioModel.setTime(String.valueOf(new Date().getTime()));
            videoAudioModel.setCardType(6);
            videoAudioModel.setAbpLiveAdsModel(getBannerAdObject(adSlot, adID, videoAudioModel.getTime()));
            mList.add(videoAudioModel);
        }
    }

    /**
     * Always adds an ad from the fixed VideoConsumptionPage slot, which throws JSONException if
     * that slot or key is absent. No parent section is set on the items.
     */
    public static void addVideoItemToVideoDetail(JSONArray jsonArray, String
            categoryLabel, ArrayList<VideoAudioItemModel> mList, String slug, boolean cardType, String bannerImage, Gson localGson) throws JSONException {
        ArrayList<FeaturedNews> mVideoItemModels = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            FeaturedNews mVideoListItemModel = localGson.fromJson(jsonArray.getJSONObject(i).toString(), FeaturedNews.class);
            mVideoListItemModel.setCategoryLabel(categoryLabel);
            if (slug != null) {
                mVideoListItemModel.setSlug(slug);
            }
            if (bannerImage != null) {
                mVideoListItemModel.setBanner_url(bannerImage);
            }
            mVideoListItemModel.setCardTypeNum(2);
            mVideoItemModels.add(mVideoListItemModel);
            if (i == 9)
                break;
        }
        VideoAudioItemModel mitem = new VideoAudioItemModel();
        if (cardType)
            mitem.setCardType(9);
        else
            mitem.setCardType(11);
        mitem.setFeaturedNews(mVideoItemModels);
        mList.add(mitem);

        VideoAudioItemModel videoAudioModel = new VideoAudioItemModel();
        videoAudioModel.setTime(String.valueOf(new Date().getTime()));
        videoAudioModel.setCardType(6);
        videoAudioModel.setAbpLiveAdsModel(getBannerAdObject("VideoConsumptionPage", "afterVideoPlayerBannerAd", videoAudioModel.getTime()));
        // Inserting at index 0 puts the ad ahead of every existing entry, including the carousel
        // just added.
        mList.add(0, videoAudioModel);
    }

    /**
     * Wraps the given list with no 10-item cap.
     */
    public static void addUncutCardsItemToList(ArrayList<FeaturedNews> mShowDetailModelList, ArrayList<VideoAudioItemModel>
            mList, String bannerImage) throws JSONException {
        VideoAudioItemModel mitem = new VideoAudioItemModel();
        mitem.setCardType(8);
        mitem.setHeaderImageUrl(bannerImage);
        mitem.setFeaturedNews(mShowDetailModelList);
        mList.add(mitem);
    }

    public static void addPodcastCardsItemToList(ArrayList<FeaturedNews> mShowDetailModelList, ArrayList<VideoAudioItemModel>
            mList, String bannerImage) throws JSONException {
        VideoAudioItemModel mitem = new VideoAudioItemModel();
        mitem.setCardType(14);
        mitem.setHeaderImageUrl(bannerImage);
        mitem.setFeaturedNews(mShowDetailModelList);
        mList.add(mitem);
    }


    /**
     * Returns true at most twice per calendar day and saves the state each time it returns true.
     * The first call of a new day returns true and sets the morning flag. After 18:00, one more
     * call returns true through the evening flag. Every other call that day returns false. If the
     * saved date cannot be parsed, it returns false and leaves the stored state unchanged.
     */
    public static boolean isTimeToShowNewsBrief(Context mCOntext) {
        SimpleDateFormat dmyFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        NewsBriefStartModel newsBriefStartModel = PreferencesManager.getInstance().getNBModel(mCOntext);
        try {
            String currentDateAsString = dmyFormat.format(new Date());
            // Formatting and then parsing back drops the time of day, so the equals checks below
            // compare calendar days only.
            Date currentDate = dmyFormat.parse(currentDateAsString);
            if (newsBriefStartModel != null) {
                Date dateTemp = dmyFormat.parse(newsBriefStartModel.savedDate);
                if (dateTemp.equals(currentDate) && !newsBriefStartModel.morningFlag) {
                    newsBriefStartModel.morningFlag = true;
                    newsBriefStartModel.savedDate = currentDateAsString;
                    newsBriefStartModel.eveningFlag = false;
                    PreferencesManager.getInstance().setNBModel(mCOntext, newsBriefStartModel);
                    return true;
                } else if (dateTemp.equals(currentDate) && !newsBriefStartModel.eveningFlag && isTimeWith_in_Interval()) {
                    newsBriefStartModel.morningFlag = true;
                    newsBriefStartModel.savedDate = currentDateAsString;
                    newsBriefStartModel.eveningFlag = true;
                    PreferencesManager.getInstance().setNBModel(mCOntext, newsBriefStartModel);
                    return true;
                } else if (dateTemp.equals(currentDate))
                    return false;
                else {
                    newsBriefStartModel.morningFlag = true;
                    newsBriefStartModel.savedDate = currentDateAsString;
                    newsBriefStartModel.eveningFlag = false;
                    PreferencesManager.getInstance().setNBModel(mCOntext, newsBriefStartModel);
                    return true;
                }
            } else {
                newsBriefStartModel = new NewsBriefStartModel();
                newsBriefStartModel.morningFlag = true;
                newsBriefStartModel.savedDate = currentDateAsString;
                newsBriefStartModel.eveningFlag = false;
                PreferencesManager.getInstance().setNBModel(mCOntext, newsBriefStartModel);
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * True only when the current minute is strictly after 18:00, so 18:00 itself is false and
     * 18:01 through 23:59 are true. Both sides parse onto the same base day, so only hour and
     * minute are compared.
     */
    public static boolean isTimeWith_in_Interval() {
        Calendar calendar = Calendar.getInstance();
        // 24-hour clock, to compare against the "HH:mm" bounds below
        Date startTime = parseDate(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
        Date endTime6 = parseDate("18:00");
        Date endTime11_59 = parseDate("23:59");
        if (startTime.after(endTime6))
            return true;
        else
            return false;
    }

    /**
     * On a parse failure this returns the epoch instant. In any zone that instant falls before
     * 18:00 of the base day, so a failed parse never counts as evening.
     */
    private static Date parseDate(String date) {
        final String inputFormat = "HH:mm";
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.getDefault());
        try {
            return inputParser.parse(date);
        } catch (java.text.ParseException e) {
            return new Date(0);
        }
    }

    public static void appEventCM(String name, HashMap params) {
        CMSDKManager.getInstance().reportEvent(new AppEvent(name, params));
    }


    /**
     * Maps a fully qualified activity class name to an analytics page id. Unknown names return an
     * empty string, and a null name throws NullPointerException from the string switch.
     */
    public static String getPageId(String s) {
        String mPageID = "";
        switch (s) {
            case "com.gardania.starnews.hin.AbpNewDesign.Activities.NewsArticleActivityDetail":
            case "com.gardania.starnews.hin.AbpNewDesign.Activities.NewsArticleActivityReco":
                mPageID = "article_story_details";
                break;
            case "com.gardania.starnews.hin.AbpNewDesign.Activities.ImageGalleryDetail":
                mPageID = "photo_story_detail";
                break;
            case "com.gardania.starnews.hin.activities.LiveBlogActivity":
                mPageID = "live_blog_story_detail";
                break;
            case "com.gardania.starnews.hin.AbpNewDesign.Activities.UncutActivity":
                mPageID = "uncut_show_details";
                break;
            case "com.gardania.starnews.hin.AbpNewDesign.livetv.ActivityLiveTv2":
                mPageID = "live_tv";
                break;
            case "com.gardania.starnews.hin.AbpNewDesign.Activities.VideoDetailActivity":
                mPageID = "video_story_detail";
                break;
            case "com.gardania.starnews.hin.AbpNewDesign.activity.TopicListActivity":
                mPageID = "topic_listing";
                break;
            case "com.gardania.starnews.hin.activities.NotificationInboxActivity":
            case "com.gardania.starnews.hin.activities.ActivityNotificationList":
                mPageID = "notification_inbox";
                break;
            case "com.gardania.starnews.hin.AbpNewDesign.Activities.ActivityHomeNewStory":
                mPageID = "news_story";
                break;
            case "com.gardania.starnews.hin.AbpNewDesign.Activities.NewBriefActivity":
                mPageID = "news_brief_story";
                break;
            case "com.gardania.starnews.hin.AbpNewDesign.newhome.NewHomeActivity":
                // Taken from the application object at call time, so it follows whatever home tab
                // is currently set there.
                mPageID = ABPLiveApplication.getInstance().homeTabPageID;
                break;
            case "com.gardania.starnews.hin.activities.ActivityForgotPassword":
                mPageID = "forgot_password";
                break;

            case "com.gardania.starnews.hin.activities.ActivityAbpUserProfile":
                mPageID = "profile";
                break;

            case "com.gardania.starnews.hin.activities.WebViewActivity":
            case "com.gardania.starnews.hin.activities.AboutUs":
                mPageID = "webview";
                break;

            case "com.gardania.starnews.hin.activities.Feedback":
                mPageID = "feedback";
                break;
            case "com.gardania.starnews.hin.AbpNewDesign.activity.MenuActivity":
                mPageID = "menu";
                break;
            case "com.gardania.starnews.hin.AbpNewDesign.activity.SearchListActivity":
                mPageID = "search_result_page";
                break;
            case "com.gardania.starnews.hin.activities.ActivityAbpFirebaseLogin":
                mPageID = "sign_in_email";
                break;
            case "com.gardania.starnews.hin.AbpNewDesign.Activities.VideoListingActivity":
                mPageID = "videos";
                break;

            case "com.gardania.starnews.hin.AbpNewDesign.activities.ActivityCategoryNews":
                mPageID = "category_listing";
                break;

            case "com.gardania.starnews.hin.QuateTo.QuateToActivity":
                mPageID = "abp_watch";
                break;


            case "com.gardania.starnews.hin.activities.ActivityImageGalleryList":
                // These listing screens share one page id read from the application object,
                // lower-cased.
                mPageID = ABPLiveApplication.getInstance().categoryNewsPageID.toLowerCase();
                break;

            case "com.gardania.starnews.hin.activities.ActivityCategoryNews":
                mPageID = ABPLiveApplication.getInstance().categoryNewsPageID.toLowerCase();
                break;
            case "com.gardania.starnews.hin.activities.ActivityVideoList":
                mPageID = ABPLiveApplication.getInstance().categoryNewsPageID.toLowerCase();
                break;

            case "com.gardania.starnews.hin.activities.MySectionListActivity":
                mPageID = ABPLiveApplication.getInstance().categoryNewsPageID.toLowerCase();
                break;
            case "com.gardania.starnews.hin..activities.ActivityChannelSelectionList":
                mPageID = "channelselction";
                break;

        }

        return mPageID;
    }

    /**
     * Does nothing when the model is null or has no thumbnail. The click opens the web view with
     * the model's url, ad flag, title and source. The listener sits on the container, so the whole
     * layout is clickable. Each call adds another row, and any exception is swallowed.
     */
    public static void addTambolaBanner(final BaseActivity activity, final Context mCOntext, LinearLayout homeBannerlayout, final TambolaModel tambolaModel, final String mSource) {
        try {
            if (tambolaModel != null && !TextUtils.isEmpty(tambolaModel.thumbnail_url)) {
                View v = LayoutInflater.from(mCOntext).inflate(R.layout.new_home_banner_row, null);
                ImageView newsImage = v.findViewById(R.id.homeBannerNewsImage);
                PicasoImageLoader.getInstance().loadBanerImage(newsImage, tambolaModel.thumbnail_url);
                homeBannerlayout.addView(v);
                homeBannerlayout.setVisibility(View.VISIBLE);
                homeBannerlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mCOntext, WebViewTambola.class);
                        intent.putExtra("extra_url", tambolaModel.url);
                        intent.putExtra("show_ad", tambolaModel.show_ad);
                        intent.putExtra("engageTitle", tambolaModel.title);
                        intent.putExtra("refferOrigin", mSource);
                        mCOntext.startActivity(intent);
                    }
                });
                // The rewarded ad starts loading when the banner is added, before any click.
                if (tambolaModel.show_ad)
                    RewardedAdsManagerWebView.getAdsManagerObject().loadRewardedAds(activity);

            }

        } catch (Exception ex) {

        }
    }

    /**
     * Does nothing for a null dataLayer. showName and pageName must be non-null because replaceAll
     * is called on them; the other fields pass through unchanged.
     */
    public static void addParamsToDatalayer(Bundle bundle, DataLayer dataLayer) {
        if (dataLayer != null) {
            bundle.putString("language", dataLayer.language);
            bundle.putString("screenCategory", dataLayer.category);
            bundle.putString("screenType", dataLayer.pageType);
            // Removes runs of the listed punctuation but keeps spaces; "Live: Match #1!" becomes
            // "Live Match 1".
            bundle.putString("showName", dataLayer.showName.replaceAll("[-\\[\\]^/,'*:.!><~@#$%+=?|\"\\\\()]+", ""));
            bundle.putString("articleName", dataLayer.pageName.replaceAll("[-\\[\\]^/,'*:.!><~@#$%+=?|\"\\\\()]+", ""));
            bundle.putString("articleID", dataLayer.articleID);
            bundle.putString("wordCount", dataLayer.articleWordCount);
            bundle.putString("articleType", dataLayer.articleType);
            bundle.putString("videoType", dataLayer.videoType);
            bundle.putString("streamType", dataLayer.streamType);
            bundle.putString("authorName", dataLayer.authorName);
            bundle.putString("hopCount", dataLayer.hopCount);
            bundle.putString("referral", dataLayer.referral);
            bundle.putString("articleTags", dataLayer.articleTags);
            bundle.putString("fixedAdUnits", dataLayer.fixedAdUnits);
            bundle.putString("publishedDate", dataLayer.articlePublishDate);
            bundle.putString("modifiedDate", dataLayer.articleModifiedDate);
        }
    }

    /**
     * Drops every non-letter, digits included, and upper-cases the letter that follows one. Other
     * letters keep their case, so "hello world-2x" becomes "helloWorldX". A null argument throws
     * NullPointerException.
     */
    public static String toCamelCase(String string) {
        StringBuilder ret = new StringBuilder();
        Boolean toUpper = false;
        for (int i = 0; i < string.length(); i++) {
            if (Character.isLetter(string.charAt(i))) {
                char c = string.charAt(i);
                if (toUpper)
                    c = Character.toUpperCase(c);
                toUpper = false;
                ret.append(c);
            } else {
                toUpper = true;
            }
        }
        return ret.toString();
    }

    /**
     * True only for 1, 2, 4, 7 and 11; every other value, listed or not, is false.
     */
    private static boolean checkNetworkType(int NetworkType) {
        switch (NetworkType) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return true;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
            default:
                return false;
        }
    }

    /**
     * Leading slash so the name can be appended directly to a base directory path.
     */
    public static String getCitizenJournalismDirectoryName() {
        String dirName = "/CitizenJournalismFiles";
        return dirName;
    }

    public static String getCitizenJournalismMediaFile() {
        String dirName = "/MediaFiles";
        return dirName;
    }

    public static String getNamePodcastShows() {
        String mName = "Podcast shows";
        return mName;
    }



    /**
     * Any code other than 0 to 3 keeps the undefined-error label.
     */
    public static String printErrorPublisherAdView(int errorcode) {

        String error = "ERROR_CODE_UNDEFINE_ERROR";

        // ad request error codes: 0 internal, 1 invalid request, 2 network, 3 no fill
        switch (errorcode) {
            case 0:
                error = "ERROR_CODE_INTERNAL_ERROR";
                break;
            case 1:
                error = "ERROR_CODE_INVALID_REQUEST";
                break;
            case 2:
                error = "ERROR_CODE_NETWORK_ERROR";
                break;
            case 3:
                error = "ERROR_CODE_NO_FILL";
                break;
        }

        return error;
    }


}
