package com.gardania.starnews.hin.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.Model.NewsDetailModel;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.ColombiaAdIdModel;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.ImageGalleryDetailModel;
import com.gardania.starnews.hin.prefs.SharedPreferenceAbp;
import com.gardania.starnews.hin.util.listener.VideoConstans;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Static helpers for sharing, localized section titles, night-mode icons and parsing. The only
 * mutable state is the flip handler and counter below, which every caller shares.
 */
public class Util implements Constants.CustomTextviewType, Constants.AllLanguageNameKeys, Constants.FirebaseConstant, DataLayerKeys,VideoConstans {


    /**
     * One handler for the whole app, so only one icon-flip loop can run at a time. Starting a new
     * flip cancels the previous one.
     */
    private static Handler mHandler;
    /**
     * Counts completed half-flips. Its parity picks which image is shown, so it is reset whenever
     * a new flip loop starts.
     */
    private static int flipCounter = 0;

    /**
     * method to check internet connection availability
     */

    public static boolean isNetworkAvailables(Context ctx) {
        try {
            ConnectivityManager mgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager is treated the same as having no active network.
            NetworkInfo activeNetwork = mgr != null ? mgr.getActiveNetworkInfo() : null;
            return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
        } catch (Exception e) {
            return false;
        }
    }


    public static void shareWhatsapp(Object object, Activity ctx, String parentId, String eventId) {
        try {
            HashMap<String,String> newHashMap = new HashMap<>();
            newHashMap.put("content_id",eventId);
            newHashMap.put("page_id", parentId);
            newHashMap.put("share_to","whatsapp");
            newHashMap.put("language_selected", getCurrentChannelId());
            // The share analytics event is sent before the URL is resolved, so it is logged even
            // when the share itself fails.
            mediaEventCM(eventId,"share_item",newHashMap);
            // If the object is none of the three known types, URL and title stay empty strings and
            // are still passed on.
            String URL = "";
            String title = "";
            if (object instanceof NewsDetailModel) {
                URL = ((NewsDetailModel) object).getWebsite_url();
                title = nulltoConvertString(((NewsDetailModel) object).getTitle());
            }
            if (object instanceof ImageGalleryDetailModel) {
                URL = ((ImageGalleryDetailModel) object).getWebsite_url();
                title = nulltoConvertString(((ImageGalleryDetailModel) object).getTitle());
            }
            if (object instanceof FeaturedNews) {
                // FeaturedNews falls back to its permalink when no website URL is set.
                URL = ((FeaturedNews) object).getWebsiteUrl() != null ? ((FeaturedNews) object).getWebsiteUrl() : ((FeaturedNews) object).getPermalinks();
                title = nulltoConvertString(((FeaturedNews) object).getTitle());
            }
            // The three share methods pass a different int here (1 here, 2 in shareFacebook, 0 in
            // shareNews). The target is chosen by that value alone.
            getShortDynamicLink(URL, ctx, 1, title);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(ctx.getApplicationContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareFacebook(Object object, Activity ctx, String parentId, String eventId) {
        HashMap<String,String> newHashMap = new HashMap<>();
        newHashMap.put("content_id",eventId);
        newHashMap.put("page_id", parentId);
        newHashMap.put("share_to","facebook");
        newHashMap.put("language_selected", getCurrentChannelId());
        mediaEventCM(eventId,"share_item",newHashMap);
        String URL = "";
        if (object instanceof NewsDetailModel) {
            URL = ((NewsDetailModel) object).getWebsite_url();
        }
        if (object instanceof ImageGalleryDetailModel) {
            URL = ((ImageGalleryDetailModel) object).getWebsite_url();
        }
        if (object instanceof FeaturedNews) {
            URL = ((FeaturedNews) object).getWebsiteUrl() != null ? ((FeaturedNews) object).getWebsiteUrl() : ((FeaturedNews) object).getPermalinks();
        }
        // No title is passed for this share, unlike the other two share methods.
        getShortDynamicLink(URL, ctx, 2, null);
    }

    public static void shareNews(String category, Object object, Activity ctx, String parentId, String eventId) {
        try {
            HashMap<String,String> newHashMap = new HashMap<>();
            newHashMap.put("content_id",eventId);
            newHashMap.put("page_id", parentId);
            newHashMap.put("share_to","others");
            newHashMap.put("language_selected", getCurrentChannelId());
            mediaEventCM(eventId,"share_item",newHashMap);
            String URL = "";
            String title = "";
            BaseActivity baseActivity = null;
            // Firebase events are sent only when the caller is a BaseActivity. Sharing still
            // proceeds otherwise.
            if (ctx instanceof BaseActivity) {
                baseActivity = (BaseActivity) ctx;
            }
            if (object instanceof NewsDetailModel) {
                URL = ((NewsDetailModel) object).getWebsite_url();
                title = nulltoConvertString(((NewsDetailModel) object).getTitle());
                if (baseActivity != null)
                    baseActivity.sendFirebaseEvents(getCurrentChannelId() + ":" + category, "Share", ((NewsDetailModel) object).getId());
            }
            if (object instanceof ImageGalleryDetailModel) {
                URL = ((ImageGalleryDetailModel) object).getWebsite_url();
                title = nulltoConvertString(((ImageGalleryDetailModel) object).getTitle());
                if (baseActivity != null)
                    baseActivity.sendFirebaseEvents(getCurrentChannelId() + ":" + category, "Share", ((ImageGalleryDetailModel) object).getId());
            }
            if (object instanceof FeaturedNews) {
                URL = ((FeaturedNews) object).getWebsiteUrl() != null ? ((FeaturedNews) object).getWebsiteUrl() : ((FeaturedNews) object).getPermalinks();
                title = nulltoConvertString(((FeaturedNews) object).getTitle());
                if (baseActivity != null)
                    baseActivity.sendFirebaseEvents(getCurrentChannelId() + ":" + category, "Share", ((FeaturedNews) object).getId());
            }
            getShortDynamicLink(URL, ctx, 0, title);
        } catch (ActivityNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getNameAbpOriginals() {
        String name = "ABP Originals";
        // Channels not listed here fall back to the English name.
        switch (Util.getCurrentChannelId()) {
            case "marathi":
                name = "ABP \u0913\u0930\u093f\u091c\u0928\u0932\u094d\u0938";
                break;
            case "hindi":
            case "abpganga":
                name = "ABP \u0913\u0930\u093f\u091c\u0928\u0932\u094d\u0938";
                break;
            case "english":
                name = "ABP Originals";
                break;
            case "bengali":
                name = "ABP \u0985\u09b0\u09bf\u099c\u09bf\u09a8\u09cd\u09af\u09be\u09b2\u09b8";
                break;
            case "punjabi":
                name = "ABP \u0a13\u0a30\u0a40\u0a1c\u0a3c\u0a28\u0a32";
                break;
            case "gujarati":
                name = "ABP \u0a93\u0ab0\u0ac0\u0a9c\u0aa8\u0ab2";
                break;
            default:
                name = "ABP Originals";
        }
        return name;
    }

    public static String getNameTVShows() {
        String name = "TV Shows";
        switch (Util.getCurrentChannelId()) {
            case "marathi":
                name = "\u091f\u0940\u0935\u094d\u0939\u0940 \u0936\u094b";
                break;
            case "hindi":
                name = "\u091f\u0940\u0935\u0940 \u0936\u094b";
                break;
            case "english":
                name = "TV shows";
                break;
            case "bengali":
                name = "\u099f\u09bf\u09ad\u09bf \u09b6\u09c7\u09be";
                break;
            case "punjabi":
                name = "\u0a1f\u0a40\u0a35\u0a40 \u0a36\u0a4b\u0a05\u0a5b";
                break;
            case "gujarati":
                name = "\u0a9f\u0ac0\u0ab5\u0ac0 \u0ab6\u0acb";
                break;
            case "abpganga":
                name = "\u091f\u0940\u0935\u0940 \u0936\u094b";
                break;
            default:
                name = "TV Shows";
        }
        return name;
    }

    public static String getNameVideos() {
        String name = "Videos";
        switch (Util.getCurrentChannelId()) {
            case "marathi":
                name = "\u0935\u094d\u0939\u093f\u0921\u0940\u0913";
                break;
            case "hindi":
                name = "\u0935\u0940\u0921\u093f\u092f\u094b";
                break;
            case "english":
                name = "Videos";
                break;
            case "bengali":
                name = "\u09ad\u09bf\u09a1\u09bf\u0993";
                break;
            case "punjabi":
                name = "\u0a35\u0a40\u0a21\u0a3f\u0a13\u0a5b";
                break;
            case "gujarati":
                name = "\u0ab5\u0ac0\u0aa1\u0abf\u0aaf\u0acb";
                break;
            case "abpganga":
                name = "\u0935\u0940\u0921\u093f\u092f\u094b";
                break;
            default:
                name = "Videos";
        }
        return name;
    }

    /**
     * Only "hindi" gets a localized title. Every other channel, including unknown ones, gets
     * "Podcast".
     */
    public static String getNamePodcast() {
        String uploadContent = "Podcast";
        switch (Util.getCurrentChannelId()) {
            case "hindi":
                uploadContent = "\u092a\u0949\u0921\u0915\u093e\u0938\u094d\u091f";
                break;
            case "english":
                uploadContent = "Podcast";
                break;
        }
        return uploadContent;
    }

    public static String getBarcID(){
        String barcId = "765529";

        // Unknown channels get the same id as "english" and "hindi".
        switch (getCurrentChannelId()) {
            case "bengali":
                barcId = "765530";
                break;
            case "english":
                barcId = "765529";
                break;
            case "hindi":
                barcId = "765529";
                break;
            case "marathi":
                barcId = "765531";
                break;
            case "punjabi":
                barcId = "765533";
                break;
            case "abpganga":
                barcId = "796944";
                break;
            case "gujarati":
                barcId = "765532";
                break;

        }
        return barcId;
    }

    public static String getBarcLanguage(){
        String language = "LIVE";
        // Unknown channels get "LIVE", the same value as "english" and "hindi".
        switch (getCurrentChannelId()) {
            case "bengali":
                language = "ANANDA";
                break;
            case "english":
                language = "LIVE";
                break;
            case "hindi":
                language = "LIVE";
                break;
            case "marathi":
                language = "MAJHA";
                break;
            case "abpganga":
                language = "GANGA";
                break;
            case "gujarati":
                language = "ASMITA";
                break;
            case "punjabi":
                language = "SANJHA";
                break;

        }
        return language;
    }
    public static ColombiaAdIdModel getColumbiaAdsObject(String langId,String CategoryId){

        try {
            ColombiaAdIdModel mColombiaAdModel = new ColombiaAdIdModel();
            ABPLiveApplication.getInstance().newAdsIdJsonObj.getJSONObject(langId);
            mColombiaAdModel.setCategoryPageContentOrCarouselAdId(0L);
            mColombiaAdModel.setColombiaSectionId("");
            mColombiaAdModel.setDetailPageContentAdId(0L);
            mColombiaAdModel.setHomeContentOrCarouselAdId(0L);
            return mColombiaAdModel;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static String getNameMustWatch() {
        // Same upper-case title for every channel. No localization here.
        return "Must watch".toUpperCase();
    }

    public static String getNameUncutShows(){
        String nameUncutShows = "SHOWS";
        return nameUncutShows.toUpperCase();
    }

    public static String getNameRecentUpload() {
        // The default applies to any channel not listed, and is already upper-cased to match the
        // "english" case.
        String uploadContent = "Recently uploaded".toUpperCase();
        switch (Util.getCurrentChannelId()) {
            case "hindi":
                uploadContent = "\u0924\u0941\u0930\u0902\u0924 \u0905\u092a\u0932\u094b\u0921 \u0939\u0941\u0906";
                break;
            case "abpganga":
                uploadContent = "\u0924\u0941\u0930\u0902\u0924 \u0905\u092a\u0932\u094b\u0921 \u0939\u0941\u0906";
                break;
            case "english":
                uploadContent = "Recently uploaded".toUpperCase();
                break;
            case "bengali":
                uploadContent = "\u09b8\u09ae\u09cd\u09aa\u09cd\u09b0\u09a4\u09bf \u0986\u09aa\u09b2\u09c7\u09be\u09a1 \u09b9\u0993\u09df\u09be";
                break;
            case "punjabi":
                uploadContent = "\u0a39\u0a41\u0a23\u0a47 \u0a05\u0a2a\u0a32\u0a4b\u0a21 \u0a15\u0a40\u0a24\u0a3e";
                break;
            case "gujarati":
                uploadContent = "\u0ab9\u0abe\u0ab2\u0aae\u0abe\u0a82 \u0a9c \u0a85\u0aaa\u0ab2\u0acb\u0aa1 \u0a95\u0ab0\u0ac7\u0ab2";
                break;
            case "marathi":
                uploadContent = "\u0928\u0941\u0915\u0924\u0947\u091a \u0905\u092a\u0932\u094b\u0921 \u0915\u0947\u0932\u0947\u0932\u0947";
                break;
        }
        return uploadContent;
    }
    public static String getNameAllEpisodes() {
        String episodes = "All Episodes".toUpperCase();
        switch (Util.getCurrentChannelId()) {
            case "hindi":
                episodes = "\u0938\u092d\u0940 \u090f\u092a\u093f\u0938\u094b\u0921";
                break;
            case "abpganga":
                episodes = "\u0938\u092d\u0940 \u090f\u092a\u093f\u0938\u094b\u0921";
                break;
            case "marathi":
                episodes = "\u0938\u0930\u094d\u0935 \u092d\u093e\u0917";
                break;
            case "english":
                episodes = "All Episodes".toUpperCase();
                break;
            case "bengali":
                episodes = "\u09b8\u09ac \u098f\u09aa\u09bf\u09b8\u09c7\u09be\u09a1";
                break;
            case "punjabi":
                episodes = "\u0a38\u0a3e\u0a30\u0a47 \u0a10\u0a2a\u0a40\u0a38\u0a4b\u0a21";
                break;
            case "gujarati":
                episodes = "\u0aa4\u0aae\u0abe\u0aae \u0a8f\u0aaa\u0abf\u0ab8\u0acb\u0aa1\u0acd\u0ab8";
                break;
        }
        return episodes;
    }

    public static ArrayList<String> clearHighlights(String[] array) {
        ArrayList<String> highlightList = new ArrayList<>();
        // A null array or a null element throws a NullPointerException. Neither is skipped.
        for (String res : array) {
            // Strips carriage returns and line feeds anywhere in the entry, then drops entries
            // left empty. For example, {"a\r\n", "\n", "b"} gives ["a", "b"].
            String tempResult = res.replaceAll("\\r", "");
            tempResult = tempResult.replaceAll("\\n", "");
            if (!TextUtils.isEmpty(tempResult)) {
                highlightList.add(tempResult);
            }
        }
        return highlightList;
    }

    /**
     * method to for icon language flipping
     */
    public static void makeIconFlip(final ImageView imageView, final Context ctx) {
        // A null view is ignored before any handler or counter state is touched, so a running loop
        // keeps going.
        if (imageView == null)
            return;
        try {
            // Resetting to 0 means the first flip always lands on the english_flip image.
            flipCounter = 0;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    final ObjectAnimator oa1 = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 0f);
                    final ObjectAnimator oa2 = ObjectAnimator.ofFloat(imageView, "scaleY", 0f, 1f);
                    oa1.setInterpolator(new DecelerateInterpolator());
                    oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                    oa1.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            flipCounter++;
                            // The image is swapped while scaleY is 0, so the change is never
                            // visible mid-frame. Odd counts show english_flip and even counts show
                            // the channel icon, alternating each cycle.
                            if (flipCounter % 2 != 0) {
                                imageView.setImageResource(R.drawable.english_flip);
                            } else {
                                imageView.setImageBitmap(ABPLiveApplication.getInstance().channelIconImage);
                            }
                            // The reopening animation starts only after the swap, so the icon
                            // grows back with the new image.
                            oa2.start();
                        }
                    });
                    oa1.start();
                    // The runnable reposts itself every 5 seconds. It stops only when initHandler
                    // clears the handler on the next makeIconFlip call.
                    mHandler.postDelayed(this, 5 * 1000);
                }
            };
            // This must run before posting, so that callbacks from an earlier loop are removed
            // first and two loops never interleave on the shared counter.
            initHandler();
            mHandler.post(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Handler initHandler() {
        if (mHandler != null) {
            // Passing null removes every pending callback and message on this handler, not just
            // the flip runnable.
            mHandler.removeCallbacksAndMessages(null);
            return mHandler;
        } else {
            // The no-arg Handler binds to the calling thread's Looper, so the first call must come
            // from a thread that has one, normally the main thread.
            mHandler = new Handler();
            return mHandler;
        }
    }

    /**
     * Returns the flip icon for the current channel.
     */
    private static int getImageResourceforChannelSelection(Context ctx) {
        // Unknown channels fall back to the English flip icon.
        switch (getCurrentChannelId()) {
            case "hindi":
                return R.drawable.hindi_flip;
            case "marathi":
                return R.drawable.marathi_flip;
            case "abpganga":
                return R.drawable.ganga_flip;
            case "english":
                return R.drawable.english_flip;
            case "bengali":
                return R.drawable.bengali_flip;
            case "gujarati":
                return R.drawable.gujrati_flip;
            case "punjabi":
                return R.drawable.punjabi_flip;
        }
        return R.drawable.english_flip;
    }

    public static <T>ArrayList<T> convertJsonArrayToArray(JSONArray jsonArray, Type type){
        // A null input returns null, not an empty list. Callers must check for it.
        if(null == jsonArray) return null;
        Gson gson = new Gson();
        // The type should describe a list, for example one built with a Gson TypeToken. The result
        // is cast unchecked to ArrayList<T>, so a mismatched type fails only when elements are
        // used.
        return gson.fromJson(jsonArray.toString(),type);
    }

    public static void changeColor (ImageView imageView, Context context){
        // Outside night mode the view is left untouched. An existing color filter is not cleared,
        // so switching back to day mode needs its own reset.
        if(!SharedPreferenceAbp.getBooolean("NIGHTMODE",context)){
            return;
        }
        int color = context.getResources().getColor(R.color.black);
        PorterDuff.Mode mode=PorterDuff.Mode.SRC_ATOP;
        imageView.setColorFilter(color,mode);
    }
    public static void setBottomNightModeIcon(BottomNavigationView bottomNavigationView,Context context){
        if(!SharedPreferenceAbp.getBooolean("NIGHTMODE",context)){
            return;
        }

        Menu menu=bottomNavigationView.getMenu();
        // Items whose id matches none of the cases keep their current icon.
        for (int i=0; i<menu.size(); i++) {
            MenuItem mi= menu.getItem(i);
            switch (mi.getItemId()){
                case R.id.menu_home:
                    mi.setIcon(R.drawable.bottom_home_night_new);
                    break;
                case R.id.menu_livetv:
                    mi.setIcon(R.drawable.bottom_live_night_new);
                    break;
                case R.id.menu_video:
                    mi.setIcon(R.drawable.bottom_video_night_new);
                    break;
                case R.id.menu_podcast:
                    mi.setIcon(R.drawable.podcast_dark);
                    break;
                case R.id.menu_menu:
                    mi.setIcon(R.drawable.bottom_menu_night_new);
                    break;

            }

        }
    }
    public static void setNightModeIcon(ImageView imageView,Context context){
        if(!SharedPreferenceAbp.getBooolean("NIGHTMODE",context)){
            return;
        }
        // Views with other ids are left unchanged even in night mode.
        switch (imageView.getId()){
            case R.id.abplogoNameIcon:
                imageView.setImageResource(R.drawable.abp_with_arrow_nightmode);
                break;
            case R.id.liveTvIcon:
                imageView.setImageResource(R.drawable.top_livetv_night_new);
                break;
            case R.id.notificationImageView:
                imageView.setImageResource(R.drawable.top_notification_night_new);
                break;

        }


    }

    public static void changeColorInArticleDetailFontIcon(ImageView imageView,Context context,boolean isFontIconSelected){
        if(!SharedPreferenceAbp.getBooolean("NIGHTMODE",context)){
            return;
        }
        int color = context.getResources().getColor(R.color.black);
        // The selected color overrides the default black. Both apply only in night mode.
        if(isFontIconSelected){
            color =context.getResources().getColor(R.color.font_icon_selected_color);
        }
        PorterDuff.Mode mode=PorterDuff.Mode.SRC_ATOP;
        imageView.setColorFilter(color,mode);
    }
    public static String getSlugFromUrl(String url){
        String slug="";
        try {
            // Drops everything from the last "/" on, then keeps what follows the new last "/". For
            // example, "/news/story-1/amp" becomes "/news/story-1" and then "story-1". With a
            // trailing slash, "/news/story-1/" also gives "story-1".
            url = url.substring(0,url.lastIndexOf("/"));
            slug = url.substring(url.lastIndexOf("/")+1);
        }catch (Exception e){
            // A null url, or one with no "/" at all (substring(0, -1) throws), returns null
            // instead of an empty slug.
            return null;
        }
        return slug;
    }

}
