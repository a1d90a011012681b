/*
 * Declares the content-fetching GET calls for config, home tabs, feeds, articles, galleries, live
 * blogs, video, widgets and listings. Every method takes its address through @Url rather than a
 * fixed path, so callers build the URL and the method only fixes the response type the converter
 * parses into. Each is a suspend function as seen from Java, with a Continuation as its last
 * parameter and an Object return.
 */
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

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface RetrofitService {

    @GET
    Object getConfigData(@Url String url, Continuation<? super Response<AppConfig>> continuation);

    @GET
    public Object getGalleryDetail(@Url String url, Continuation<? super Response<GalleryDetail>> continuation);

    @GET
    Object getSubscriptionPlans(@Url String url, Continuation<? super Response<PremiumBaseModel>> continuation);

    @GET
    Object getNewsData(@Url String url, Continuation<? super Response<NewsDetail>> continuation);

    /**
     * The body is delivered as a String rather than a model, provided a converter that yields
     * strings is installed.
     */
    @GET
    Object getUrlData(@Url String url, Continuation<? super Response<String>> continuation);

    @GET
    Object getHomeTabData(@Url String url, Continuation<? super Response<HeaderTab>> continuation);

    /**
     * Home page, live TV and podcast data share the FeatureNews model, so those responses must
     * have the same shape; only the URL tells them apart.
     */
    @GET
    Object getHomePageData(@Url String url, Continuation<? super Response<FeatureNews>> continuation);

    @GET
    Object getLiveTvData(@Url String url, Continuation<? super Response<FeatureNews>> continuation);

    @GET
    Object getPodCastData(@Url String url, Continuation<? super Response<FeatureNews>> continuation);

    @GET
    Object getLiveBlogData(@Url String url, Continuation<? super Response<LiveBlogModel>> continuation);

    /**
     * Bullet news reuses the HeaderTab model of getHomeTabData.
     */
    @GET
    Object getBulletNewsData(@Url String url, Continuation<? super Response<HeaderTab>> continuation);

    @GET
    Object getVideoDetailData(@Url String url, Continuation<? super Response<VideoResponse>> continuation);

    @GET
    Object getAudioVideoList(@Url String url, Continuation<? super Response<AudioVideoListResponse>> continuation);

    @GET
    Object getSharedLinkData(@Url String url, Continuation<? super Response<SharedLinkResponse>> continuation);

    @GET
    Object getWidgetData(@Url String url, Continuation<? super Response<AbpWidgetParent>> continuation);

    @GET
    Object getViewAllListing(@Url String url, Continuation<? super Response<ViewAllListing>> continuation);

    @GET
    Object getQuateToData(@Url String url, Continuation<? super Response<QuateTo>> continuation);
}
