/*
 * Forwards each call unchanged to one of three Retrofit service interfaces, chosen by topic: home
 * content, authentication and orders, or consent events. Nothing is caught, wrapped or cached
 * here, so any exception from a service reaches the caller. Each return type is inferred from the
 * matching service method. The only state is the three services fixed at construction.
 */
package com.gardania.starnews.hin.network.repository

import com.google.gson.JsonObject
import com.gardania.starnews.hin.network.retrofitinterface.AuthRetrofitServices
import com.gardania.starnews.hin.network.retrofitinterface.SytaroRetrofitServices
import com.gardania.starnews.hin.network.retrofitinterface.RetrofitService
import com.gardania.starnews.hin.utils.AppData

/**
 * RemoteDataSource class is responsible for making network calls.
 *
 * @param homeRetrofitService Retrofit service for home page-related network calls.
 * @param authRetrofitServices Retrofit service for authentication-related network calls.
 * @param sytaroRetrofitServices Retrofit service for consent-related network calls.
 */
class RemoteDataSource(
    private val homeRetrofitService: RetrofitService,
    private val authRetrofitServices: AuthRetrofitServices,
    private val sytaroRetrofitServices: SytaroRetrofitServices
) {
    /**
     * The URL is read from AppData.baseConfigUrl at every call, so a change to that value takes
     * effect on the next request.
     */
    suspend fun getConfigData() = homeRetrofitService.getConfigData(AppData.baseConfigUrl)
    /**
     * This is the only call routed to sytaroRetrofitServices; the JsonObject is passed on as
     * given.
     */
    suspend fun collectEvent(mParams: JsonObject) =
        sytaroRetrofitServices.collectEvent(mParams)

    /**
     * This and the home-service methods below take the URL from the caller, so building the right
     * endpoint is the caller's job.
     */
    suspend fun getHomePageData(mUrl: String) =
        homeRetrofitService.getHomePageData(mUrl)
    suspend fun getHomeTabData(mUrl: String) =
        homeRetrofitService.getHomeTabData(mUrl)
    suspend fun getWidgetData(mUrl: String) =
        homeRetrofitService.getWidgetData(mUrl)
    suspend fun getViewAllListing(mUrl: String) =
        homeRetrofitService.getViewAllListing(mUrl)
    suspend fun getVideoDetailData(mUrl: String) =
        homeRetrofitService.getVideoDetailData(mUrl)
    suspend fun getAudioVideoList(mUrl: String) =
        homeRetrofitService.getAudioVideoList(mUrl)
    suspend fun getLiveTvData(mUrl: String) =
        homeRetrofitService.getLiveTvData(mUrl)
    suspend fun getQuateToData(mUrl: String) =
        homeRetrofitService.getQuateToData(mUrl)
    suspend fun getNewsData(mUrl: String) =
        homeRetrofitService.getNewsData(mUrl)
    suspend fun getBulletNewsData(mUrl: String) =
        homeRetrofitService.getBulletNewsData(mUrl)
    suspend fun getLiveBlogData(mUrl: String) =
        homeRetrofitService.getLiveBlogData(mUrl)
    suspend fun getPodCastData(mUrl: String) =
        homeRetrofitService.getPodCastData(mUrl)
    suspend fun getGalleryDetail(mUrl: String) =
        homeRetrofitService.getGalleryDetail(mUrl)
    suspend fun getSharedLinkData(mUrl: String) =
        homeRetrofitService.getSharedLinkData(mUrl)
    suspend fun getSubscriptionPlans(mUrl: String) =
        homeRetrofitService.getSubscriptionPlans(mUrl)
    /**
     * This and the methods below go to authRetrofitServices; map values may be null and are passed
     * through as given.
     */
    suspend fun createOrder(mParams: HashMap<String, Any?>) =
        authRetrofitServices.createOrder(mParams)
    suspend fun updateOrderStatus(mJson: JsonObject) =
        authRetrofitServices.updateOrderStatus(mJson)
    /**
     * userId and token are passed by position, so their order must match the service method's
     * parameters.
     */
    suspend fun getPremiumUserData(userId:String, token:String) =
        authRetrofitServices.getPremiumUserData(userId, token)
    suspend fun updateUserData(mParam:HashMap<String,Any?>) =
        authRetrofitServices.updateUserData(mParam)
    /**
     * Exposed as addToCart, but it calls the service's addCart.
     */
    suspend fun addToCart(mParam:HashMap<String,Any?>) =
        authRetrofitServices.addCart(mParam)

    }
