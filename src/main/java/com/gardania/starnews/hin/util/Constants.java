package com.gardania.starnews.hin.util;

public class Constants {
    public interface NewsDetailFontStyleInfo {
    }
    public interface CommonNewsFontStyleInfo {
    }
    public interface CustomTextviewType {
    }
    public interface MoreNewsFontStyleInfo {
    }
    public interface GAEventLabelName {
    }
    public interface GAEventActionName {
    }
    public interface RecentNewFontStyleInfo {
    }
    public interface AllLanguageNameKeys {
    }
    public interface Tabolakeys {
    }
    public interface CardConstant {
    }
    public interface GAScreenName {
    }
    public interface HomeFeaturedKeys {
    }
    public interface FirebaseEventTitle {
    }
    public interface RecoSense {
    }
    public interface LorneNiaPushKey {
    }
    public interface LiveBlogFontStyleInfo {
    }
    public interface HomeNewsViewID {
    }
    public interface FirebaseConstant {
    }
    public interface CommentFontStyleInfo {
    }
    public interface ChannelSiteId {
    }
    public interface ChannelIds {
    }
    public interface CMPushKey {
    }
    public interface AllAddIdKeys {
    }
}
