package com.gardania.starnews.hin.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.Activities.NewsArticleActivityDetail;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.util.listener.VideoConstans;
import com.gardania.starnews.hin.view.CircularTextView;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for parsing news URLs, choosing language and channel labels, and sizing views by
 * aspect ratio.
 */
public class Util implements Constants.CustomTextviewType, Constants.AllLanguageNameKeys, Constants.FirebaseConstant,
        DataLayerKeys, VideoConstans {

    /*This method check url digit and return web id and digit or not boolean*/
    public static FeaturedNews isDigitContainInNewsDetailUrlDetails(Context context, String url) {
        ABPLogs.getInstance().i("Util-->>", "isDigitContainInNewsDetailUrlDetails: websiteUrl :: " + url);
        FeaturedNews featuredNews = new FeaturedNews();
        try {
            String channel;
            // A url with no '/' returns an empty FeaturedNews with no id, url or digit flag set.
            if(!url.contains("/")) {
                return featuredNews;
            }
            channel = ABPLiveApiUrl.getChannelNameFromWebsiteUrl(url);
            // A url that names no known channel is resolved against the channel currently selected
            // in the app.
            if (channel.isEmpty()) {
                channel = getCurrentChannelId();
            }
            // The id is cut out around the last '/' and the last '-'. For "a/b-123/", '/' is at 7
            // and '-' at 3, so the id is "123". For "a/b-123", '-' comes last, so the id is the
            // tail "123".
            int index = url.lastIndexOf("/");
            int index2 = url.lastIndexOf("-");
            if (index > index2) {
                // With no '-' at all, index2 is -1, so this branch takes everything before the
                // last '/' as the id.
                String idString = url.substring(index2 + 1, index);
                boolean isDigitin = isDigitContainInUrl(idString);
                featuredNews.setId(idString);
                featuredNews.setDigitContainInUrl(isDigitin);
                String fullUrl = ABPLiveApiUrl.getFullPostUrl(context, url, idString, isDigitin, channel);
                featuredNews.setUrl(fullUrl);
            } else if (index2 > index) {
                try {
                    String idString = url.substring(index2 + 1);
                    boolean isDigitin = isDigitContainInUrl(idString);
                    featuredNews.setId(idString);
                    featuredNews.setDigitContainInUrl(isDigitin);
                    String fullUrl = ABPLiveApiUrl.getFullPostUrl(context, url, idString, isDigitin, channel);
                    featuredNews.setUrl(fullUrl);
                } catch (Exception e) {
                    ABPLogs.getInstance().e("Util-->>", "isDigitContainInNewsDetailUrlDetails: ", e);

                    // Fall back to the segment between the last '/' and the '-' before it
                    StringBuffer keyRev = new StringBuffer();
                    // Walks back from just before the last '/' and stops at the first '-'. Index 0
                    // is never read.
                    for (int i = index - 1; i > 0; i--) {
                        char ch = url.charAt(i);
                        if (ch == '-') {
                            break;
                        }
                        keyRev.append(ch);
                    }
                    // Characters were collected right to left, so they are reversed to restore the
                    // id's order.
                    keyRev = keyRev.reverse();
                    boolean isDigitin = isDigitContainInUrl(keyRev.toString());
                    featuredNews.setId(keyRev.toString());
                    featuredNews.setDigitContainInUrl(isDigitin);
                    String fullUrl = ABPLiveApiUrl.getFullPostUrl(context, url, keyRev.toString(), isDigitin, channel);
                    featuredNews.setUrl(fullUrl);
                }
            }
        } catch (Exception e) {
            ABPLogs.getInstance().e("Util-->>", "isDigitContainInNewsDetailUrlDetails: ", e);
        }
        return featuredNews;
    }
    /*This method check url contain digit*/
    public static boolean isDigitContainInUrl(String str) {
        try {
            // find() matches any single digit anywhere, so "abc1" counts. A null string makes
            // matcher() throw, which is caught and reported as false.
            Pattern p = Pattern.compile("[0-9]");
            Matcher m = p.matcher(str);
            return m.find();
        }catch (Exception e){
            return false;
        }
    }
    /**
     * This requests indefinite focus on the music stream, so other apps playing audio lose focus
     * and pause or stop. The request result is not checked.
     */
    public static void stopBGMusic(Context context,AudioManager.OnAudioFocusChangeListener afChangeListener){
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
// Request audio focus for playback
        audioManager.requestAudioFocus(afChangeListener,
// Use the music stream.
                AudioManager.STREAM_MUSIC,
// Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
    }
    /***
     * update SSL/TLS
     * */
    public static void updateAndroidSecurityProvider(Activity callingActivity) {
        try {
            ProviderInstaller.installIfNeeded(callingActivity);
        } catch (GooglePlayServicesRepairableException e) {
            // Thrown when Google Play Services is not installed, up-to-date, or enabled
            // Show dialog to allow users to install, update, or otherwise enable Google Play services.
            GoogleApiAvailability.getInstance().getErrorDialog(callingActivity, 100, 9000).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            // When Play Services is unavailable, this is only logged, and the device keeps its
            // existing security provider.
            ABPLogs.getInstance().i("SecurityException", "Google Play Services not available.");
        }
    }
    public static String getHomeTabNameForSelectedChannel()
    {
        // A null channel id gives null. Any unlisted channel falls back to the English label.
        if (getCurrentChannelId() != null)
        {
            switch (getCurrentChannelId())
            {

                case "hindi": return "होम";

                case "english": return "Home";

                case "marathi": return  "होम";

                case "bengali": return "হোম";

                case "gujarati": return "હોમ";

                case "punjabi": return  "ਹੋਮ";

                case "abpganga": return "होम";

                default: return "Home";


            }}
        else
        {
            return null;
        }
    }
    /***if string has devanagari word then we will return true***/
    public static boolean checkForDevanagari(String heading) {
        boolean containsHindiWords = false;
        // Only the Devanagari block counts. Bengali, Gujarati and Gurmukhi letters sit in their
        // own Unicode blocks and give false. A null heading throws.
        for (char ch : heading.toCharArray()) {
            if (Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.DEVANAGARI) {
                containsHindiWords = true;
                break;
            }
        }
     return containsHindiWords;
    }

    /***
     * 16:9 Ratio
     * */
    public static int getHeight169Ratio(View v) {
        int deviceWidth = ABPLiveApplication.getInstance().deviceWidth;
        // Integer division truncates. A width of 1080 gives 9720 / 16 = 607. The view must already
        // have layout params, or this throws.
        int deviceHeight = (deviceWidth * 9) / 16;
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.height = deviceHeight;
        v.setLayoutParams(layoutParams);
        return deviceHeight;
    }
    /***
     * widget full width
     * To get full width using view object
     * */
    public static int getFullWidth(View v){
        int deviceWidth = ABPLiveApplication.getInstance().deviceWidth;
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = deviceWidth;
        v.setLayoutParams(layoutParams);
        return deviceWidth;

    }
    /**** set text with circuler background  for circuler textview*/
    public static void setTextWithCirculerBg(String textValue, CircularTextView circularTextView){
        // Text of 2 characters or fewer hides the view. Longer text shows only its first
        // character. This method only ever sets GONE, never VISIBLE.
        if (TextUtils.isEmpty(textValue)||textValue.length()<=2){
            circularTextView.setVisibility(View.GONE);
        }else {
            circularTextView.setText(textValue.substring(0,1));
            // Views inside the article detail screen get a different fill color than everywhere
            // else.
            if (!(circularTextView.getContext() instanceof NewsArticleActivityDetail)){
                circularTextView.setSolidColor("#444444");
            }else {
                circularTextView.setSolidColor("#C10B0A");
            }
            circularTextView.setStrokeWidth(0);
        }
    }
/***get  constant which will use for this app **/
    public static  String getJoinTheDiscussion(){
        if (getCurrentChannelId() != null)
        {
            switch (getCurrentChannelId())
            {
                case "marathi": return "चर्चेत सहभागी व्हा";

                case "bengali": return "আলোচনায় যোগ দিন";

                case "gujarati": return "ચર્ચામાં સામેલ થાવ";

                case "punjabi": return "ਚਰਚਾ ਵਿੱਚ ਸ਼ਾਮਲ ਹੋਵੋ";

                // Hindi and abpganga share one label. English falls through to the same text as
                // any unknown channel.
                case "hindi":
                case "abpganga": return "चर्चा में शामिल हों";

                case "english":
                default: return "JOIN THE DISCUSSION";
            }
        }
        else {
            return null;
        }
    }
    private static String getRandomColorCode() {
        // Math.random() is in [0, 1), so i is in [0, 100). Each 10-wide band picks a color. For
        // example, 0.42 becomes 42, which gives "#33B8FF". Values of 90 or more reach the last
        // else.
        double i = Math.random();
        i=i*100;
        if(i<10){
            return "#F3FF33";
        }else if(i<20){
            return "#BBFF33";
        }else if(i<30){
            return "#33FF77";
        }else if(i<40){
            return "#33F9FF";
        }else if(i<50){
            return "#33B8FF";
        }else if(i<60){
            return "#3386FF";
        }else if(i<70){
            return "#3333FF";
        }else if(i<80){
            return "#7D33FF";
        }else if(i<90){
            return "#E333FF";
        }else if(i<8){
            return "#FF33CE";
        }else {
            return "#FF336E";
        }
    }

    public static void setManchIcon(AppCompatImageButton imageButton, Activity context) {
        // A null or empty channel id uses the default icon. Only bengali, punjabi and gujarati
        // have their own drawables.
        if (!TextUtils.isEmpty(getCurrentChannelId())) {
            switch (getCurrentChannelId()){
                case "english":
                    imageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.manch_round_icon));
                    break;
                case "hindi":
                    imageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.manch_round_icon));
                    break;
                case "bengali":
                    imageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.manch_round_icon_bangali));
                    break;
                case "punjabi":
                    imageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.manch_round_icon_punjabi));
                    break;
                case "gujarati":
                    imageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.manch_round_icon_gujarati));
                    break;
                case "marathi":
                    imageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.manch_round_icon));
                    break;
                case "abpganga":
                    imageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.manch_round_icon));
                    break;
                    default:
                    imageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.manch_round_icon));
                    break;
            }
        }else {
            imageButton.setImageDrawable(context.getResources().getDrawable(R.drawable.manch_round_icon));
        }
    }
    /*****set 4X3 ratio for view with height****/
    public static double getHeight4X3RatioForHeight(View v, Context context) {
        int width = ABPLiveApplication.getInstance().deviceWidth;
        // A width of 1080 gives 810.0. The layout height is truncated to int, but the returned
        // value keeps any fraction.
        double height = (width/4.0)*3.0;
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.height = (int)height;
        layoutParams.width = width;
        v.setLayoutParams(layoutParams);
        return height;
    }
    /***** this method will return local code for language*****/
    public static String getLocalName()
    {
        // There is no null check here, unlike getCurrentLanguage. A switch on a null String throws
        // NullPointerException.
        switch (getCurrentChannelId())
        {

            case "hindi":
                return "hi";

            case "english": return "en";

            case "marathi": return  "mr";

            case "bengali": return "bn";

            case "gujarati": return "gu";

            case "punjabi": return  "pa";

            // abpganga shares the Hindi locale code.
            case "abpganga": return "hi";

            default: return "en";


        }}
/***get current active laguage name like: mr for marathi**/
    public static String getCurrentLanguage(){

        if (getCurrentChannelId() != null)
        {
            switch (getCurrentChannelId())
            {

                case "hindi": return "hi";

                case "english": return "en";

                // tamil is mapped here and in getCurrentDomain, but not in getLocalName or
                // getLangId, where it falls to the defaults.
                case "tamil": return  "ta";

                case "marathi": return  "mr";

                case "bengali": return "bn";

                case "gujarati": return "gu";

                case "punjabi": return  "pa";

                case "abpganga": return "hi";

                default: return "en";


            }}
        else
        {
            return null;
        }

    }
/****return web domain on the base of channel id**/
    public static String getCurrentDomain(){
        String channelId = getCurrentChannelId();
        // A website url from the selected channel config always wins. The hardcoded table is used
        // only when that url is null or empty.
        String dynamicBaseUrl=ABPLiveApplication.getInstance().selectedChannelConfig.getWebsite_url();
        if(!TextUtils.isEmpty(dynamicBaseUrl)){
            return dynamicBaseUrl;
        }
        if (channelId != null)
        {
            switch (channelId)
            {

                case "hindi": return "https://www.newsportal.example/";

                case "english": return "https://news.newsportal.example/";

                case "tamil": return  "https://tamil.newsportal.example/";

                case "marathi": return  "https://marathi.newsportal.example/";

                case "bengali": return "https://bengali.newsportal.example/";

                case "gujarati": return "https://gujarati.newsportal.example/";

                case "punjabi": return  "https://punjabi.newsportal.example/";

                case "abpganga": return "https://www.regionalnews.example/";

                default: return "https://www.newsportal.example/";


            }}
        else
        {
            return null;
        }

    }
/*****CHANNEL name matching with lang id and return id**/
    public static String getLangId()
    {
        // Ids are returned as strings. English and any unlisted channel both map to "1".
        if (getCurrentChannelId() != null)
        {
            switch (getCurrentChannelId())
            {

                case "bengali": return "7";

                case "hindi": return "3";

                case "marathi": return "5";

                case "punjabi": return "519";

                case "gujarati": return "4";

                case "abpganga": return "6";

                default: return "1";


            }}
        else
        {
            return null;
        }

    }
/*****this method set image-view to 4X3 ratio .**/
    public static synchronized void setImageIn4X3_H_ScrollCards(View imageView){
        if (imageView==null)return;
        // getDimension returns pixels, so the margin scales with density. At density 3, 52dp is
        // 156px. A 1080px screen then gives width 924 and height 693.
        float diff = imageView.getContext().getResources().getDimension(R.dimen.dimen_52dp);
        int deviceWidth = ABPLiveApplication.getInstance().deviceWidth;
        double width = (deviceWidth- diff);
        double height = (width/4)*3;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        //put your 4:3 image width.
        layoutParams.height = (int)height;
        layoutParams.width = (int)width;
        //assign back the object to imageView
        imageView.setLayoutParams(layoutParams);
    }
/*****this method set image-view to 4X3 ratio .**/
    public static synchronized void setImageIn4X3_V_ScrollCards(View imageView){
        if (imageView==null)return;
        // Same as the horizontal card, but with a 20dp margin. At density 3 on 1080px, that is
        // width 1020 and height 765.
        float diff = imageView.getContext().getResources().getDimension(R.dimen.dimen_20dp);
        int deviceWidth = ABPLiveApplication.getInstance().deviceWidth;
        double width = (deviceWidth-diff);
        double height = (width/4)*3;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        //put your 4:3 image width.
        layoutParams.height = (int)height;
        layoutParams.width = (int)width;
        //assign back the object to imageView
        imageView.setLayoutParams(layoutParams);
    }
    public static synchronized void setImageIn4X3_FullWidth(View imageView){
        if (imageView==null)return;
        imageView.getContext();
        int deviceWidth = ABPLiveApplication.getInstance().deviceWidth;
        double width = (deviceWidth);
        // A full-width 4:3 box. A width of 1080 gives height 810.
        double height = (width/4)*3;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        //put your 4:3 image width.
        layoutParams.height = (int)height;
        layoutParams.width = (int)width;
        //assign back the object to imageView
        imageView.setLayoutParams(layoutParams);
    }
/***set image-view 4X3 for previous imageview width****/
    public static synchronized void changeSmallImageRatio4X3(View imageView){
        // Widths of 2 or less are skipped. This covers MATCH_PARENT (-1) and WRAP_CONTENT (-2),
        // which have no pixel size to scale. For example, width 400 gives height 300.
        int width = imageView.getLayoutParams().width;
        if (width<=2){
            return;
        }
        double height = (width/4.0)*3.0;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = (int)height;

        layoutParams.width = (int) (width);
        imageView.setLayoutParams(layoutParams);
    }
    /*****this method set image-view to 4X3 ratio .**/
    public static synchronized void setSangesSumanImageHightwidth(View imageView){
        float width = imageView.getContext().getResources().getDimension(R.dimen.sanges_suman_image_width);
        // The width comes from a dimension resource rather than the screen, so the size is fixed
        // per density.
        double height = (width/4.0)*3.0;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        //put your 4:3 image width.
        layoutParams.height = (int)height;
        layoutParams.width = (int)width;
        //assign back the object to imageView
        imageView.setLayoutParams(layoutParams);
    }
    /*****this method set image-view to 1X1 square .**/
    public static synchronized void smallImage1X1(View imageView){
        // Both sides use the same 115dp dimension, making a square.
        int height = (int)imageView.getContext().getResources().getDimension(R.dimen.width_115dp);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = height;
        //assign back the object to imageView
        imageView.setLayoutParams(layoutParams);
    }
    /*****this method set image-view to 4X3 ratio .**/
    public static synchronized void smallImage115(View imageView){
        // The width is 115dp, and the height is 3/4 of it after truncation.
        float width = imageView.getContext().getResources().getDimension(R.dimen.width_115dp);
        double height = (width/4.0)*3.0;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        //put your 4:3 image width.
        layoutParams.height = (int)height;
        layoutParams.width = (int)width;
        //assign back the object to imageView
        imageView.setLayoutParams(layoutParams);
    }
    /*****this method set image-view to a square .**/
    public static synchronized void squareImage(View imageView,double size){
        int deviceWidth = ABPLiveApplication.getInstance().deviceWidth;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // A device width of 0 or less means it is not yet known, so the caller's size is used
        // instead. With a known width of 1080, each side becomes 810.
        if (deviceWidth>0)
        {
            //set image side to 75% of the device width.
            layoutParams.width = layoutParams.height = (int) (deviceWidth * 0.75);
        }
        else
            layoutParams.width = layoutParams.height = (int) size;
        //assign back the object to imageView
        imageView.setLayoutParams(layoutParams);
    }
}
