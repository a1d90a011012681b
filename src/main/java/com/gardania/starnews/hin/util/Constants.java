package com.gardania.starnews.hin.util;

import com.gardania.starnews.hin.R;

/**
 * The middle generation's keys, grouped by interface; the classes that read a group implement it.
 */
public interface Constants {

    /** The channels (one a language) the app can show: key, name and icon, in the same order. */
    interface AllLanguageNameKeys {
        String[] languageNameArray = {"hindi", "english", "marathi", "bengali", "punjabi", "gujarati"};
        String[] channelNameArray = {"हिन्दी", "English", "मराठी", "বাংলা", "ਪੰਜਾਬੀ", "ગુજરાતી"};
        int[] channelImageArray = {R.drawable.hindi, R.drawable.english, R.drawable.marathi, R.drawable.bengali,
                R.drawable.punjabi, R.drawable.gujarati};
    }

    interface AllAddIdKeys {
    }

    interface CMPushKey {
    }

    interface CardConstant {
    }

    interface ChannelIds {
    }

    interface ChannelSiteId {
    }

    interface CommentFontStyleInfo {
    }

    interface CommonNewsFontStyleInfo {
    }

    interface CustomTextviewType {
    }

    interface FirebaseConstant {
    }

    interface FirebaseEventTitle {
    }

    interface GAEventActionName {
    }

    interface GAEventLabelName {
    }

    interface GAScreenName {
    }

    interface HomeFeaturedKeys {
    }

    /** The story page's ad slots: the parent key of the ad ids and the slot keys under it. */
    interface HomeNewsViewID {
        String AD_PARENT_KEY = "articleDetail";
        String AD_1 = "ad1";
        String AD_2 = "ad2";
        String AD_BTW_WV = "adBetweenWebView";
    }

    /** The story page's text sizes and line heights (px), small to large; the preferences keep the index. */
    interface NewsDetailFontStyleInfo {
        int[] ALL_FONT_SIZE_ARRAY = {16, 18, 21};
        int[] ALL_LINE_SPACE_ARRAY = {26, 29, 33};
    }

    /** The live blog's text follows the story page's sizes. */
    interface LiveBlogFontStyleInfo extends NewsDetailFontStyleInfo {
    }

    interface LorneNiaPushKey {
    }

    interface MoreNewsFontStyleInfo {
    }

    interface RecentNewFontStyleInfo {
    }

    /** The recommendation widget's page types and placements. */
    interface Tabolakeys {
        enum PAGETYPE {
            article,
            video
        }
    }
}
