package com.gardania.starnews.hin.network.retrofitinterface;

import com.gardania.starnews.hin.model.AppConfig;
import com.gardania.starnews.hin.model.GalleryDetail;
import com.gardania.starnews.hin.model.HeaderTab;
import com.gardania.starnews.hin.model.NewsDetail;
import com.gardania.starnews.hin.model.PremiumBaseModel;
import com.gardania.starnews.hin.model.quateto.QuateTo;
import com.gardania.starnews.hin.model.liveblog.LiveBlogModel;
import com.gardania.starnews.hin.model.widget.AbpWidgetParent;
import com.gardania.starnews.hin.network.homeList.FeatureNews;
import com.gardania.starnews.hin.network.model.SharedLinkResponse;
import com.gardania.starnews.hin.network.videoDetail.AudioVideoListResponse;
import com.gardania.starnews.hin.network.videoDetail.VideoResponse;
import com.gardania.starnews.hin.ui.viewall.ViewAllListing;

import p7.a_2;

import u9.h0_2;

import w9.f_2;
import w9.y_2;

/**
 * No annotation here carries a path; every method takes the full url as its first argument.
 */
public interface RetrofitService {

    @f_2
    Object getConfigData(@y_2 String url, a_2<? super h0_2<AppConfig>> continuation);

    @f_2
    public Object getGalleryDetail(@y_2 String url, a_2<? super h0_2<GalleryDetail>> continuation);

    @f_2
    Object getSubscriptionPlans(@y_2 String url, a_2<? super h0_2<PremiumBaseModel>> continuation);

    @f_2
    Object getNewsData(@y_2 String url, a_2<? super h0_2<NewsDetail>> continuation);

    /**
     * The response is kept as a plain String rather than mapped to a model.
     */
    @f_2
    Object getUrlData(@y_2 String url, a_2<? super h0_2<String>> continuation);

    @f_2
    Object getHomeTabData(@y_2 String url, a_2<? super h0_2<HeaderTab>> continuation);

    /**
     * Home page, live TV and podcast calls all share the FeatureNews response type; only the url
     * differs.
     */
    @f_2
    Object getHomePageData(@y_2 String url, a_2<? super h0_2<FeatureNews>> continuation);

    @f_2
    Object getLiveTvData(@y_2 String url, a_2<? super h0_2<FeatureNews>> continuation);

    @f_2
    Object getPodCastData(@y_2 String url, a_2<? super h0_2<FeatureNews>> continuation);

    @f_2
    Object getLiveBlogData(@y_2 String url, a_2<? super h0_2<LiveBlogModel>> continuation);

    /**
     * Bullet news reuses the HeaderTab model also used for the home tabs.
     */
    @f_2
    Object getBulletNewsData(@y_2 String url, a_2<? super h0_2<HeaderTab>> continuation);

    @f_2
    Object getVideoDetailData(@y_2 String url, a_2<? super h0_2<VideoResponse>> continuation);

    @f_2
    Object getAudioVideoList(@y_2 String url, a_2<? super h0_2<AudioVideoListResponse>> continuation);

    @f_2
    Object getSharedLinkData(@y_2 String url, a_2<? super h0_2<SharedLinkResponse>> continuation);

    @f_2
    Object getWidgetData(@y_2 String url, a_2<? super h0_2<AbpWidgetParent>> continuation);

    @f_2
    Object getViewAllListing(@y_2 String url, a_2<? super h0_2<ViewAllListing>> continuation);

    @f_2
    Object getQuateToData(@y_2 String url, a_2<? super h0_2<QuateTo>> continuation);
}
