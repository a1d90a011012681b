/*
 * Sends home, news, media, config, subscription and order requests to the remote data source,
 * passing every call through the inherited executeApiCall wrapper. Two calling styles sit side by
 * side. Some methods return a cold flow that makes the request on the IO dispatcher and emits
 * exactly one result. The others are plain suspend calls that return the wrapped result directly,
 * on the caller's dispatcher.
 */
package com.gardania.starnews.hin.network.repository

import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class HomeRepository(
    private val remoteDataSource: RemoteDataSource, private val localDataSource: RoomDataSource
) : BaseRepository() {

    /**
     * The flow is cold, so no request is made when this returns. The request runs only when the
     * flow is collected, and each new collection repeats it. flowOn moves only the upstream block
     * onto IO, and the collector keeps its own context.
     */
    suspend fun getHomeAPIData(url: String) = flow {
        val apiResult = executeApiCall { remoteDataSource.getHomePageData(url) }
        emit(apiResult)
    }.flowOn(Dispatchers.IO)

    suspend fun getWidgetData(url: String) = flow {
        val apiResult = executeApiCall { remoteDataSource.getWidgetData(url) }
        emit(apiResult)
    }.flowOn(Dispatchers.IO)

    suspend fun getAudioVideoList(url: String) = flow {
        val apiResult = executeApiCall { remoteDataSource.getAudioVideoList(url) }
        emit(apiResult)
    }.flowOn(Dispatchers.IO)


    /**
     * Unlike the flow methods, this runs executeApiCall at once in the caller's coroutine context,
     * with no dispatcher switch in this layer.
     */
    suspend fun getConfigData() = executeApiCall { remoteDataSource.getConfigData() }

    suspend fun getNewsDetailData(url: String) =
        executeApiCall { remoteDataSource.getNewsData(url) }

    suspend fun getBulletNewsData(url: String) =
        executeApiCall { remoteDataSource.getBulletNewsData(url) }

    suspend fun getTopTapData(url: String) = executeApiCall { remoteDataSource.getHomeTabData(url) }

    suspend fun getLiveBlogData(url: String) =
        executeApiCall { remoteDataSource.getLiveBlogData(url) }

    suspend fun getQuateToData(url: String) = flow {
        val apiResult = executeApiCall { remoteDataSource.getQuateToData(url) }
        emit(apiResult)
    }.flowOn(Dispatchers.IO)

    suspend fun getGalleryDetailData(url: String) =
        executeApiCall { remoteDataSource.getGalleryDetail(url) }

    suspend fun getPodCastAPIData(url: String) = flow {
        val apiResult = executeApiCall { remoteDataSource.getPodCastData(url) }
        emit(apiResult)
    }.flowOn(Dispatchers.IO)

    suspend fun getVideoListData(url: String) = flow {
        val apiResult = executeApiCall { remoteDataSource.getLiveTvData(url) }
        emit(apiResult)
    }.flowOn(Dispatchers.IO)

    suspend fun getVideoDetail(url: String) = flow {
        val apiResult = executeApiCall { remoteDataSource.getVideoDetailData(url) }
        emit(apiResult)
    }.flowOn(Dispatchers.IO)

    suspend fun getViewAllListing(url: String) = flow {
        val apiResult = executeApiCall { remoteDataSource.getViewAllListing(url) }
        emit(apiResult)
    }.flowOn(Dispatchers.IO)

    suspend fun getSubscriptionPlans(url: String) =
        executeApiCall { remoteDataSource.getSubscriptionPlans(url) }

    suspend fun getPremiumUserData(url: String, id: String) =
        executeApiCall { remoteDataSource.getPremiumUserData(url, id) }

    /**
     * The map is passed straight through, and this layer adds, checks or removes no keys or null
     * values.
     */
    suspend fun addCart(map: HashMap<String, Any?>) =
        executeApiCall { remoteDataSource.addToCart(map) }

    /**
     * Same one-shot pattern as getHomeAPIData, with one emission per collection.
     */
    suspend fun getSharedLinkData(url: String) = flow {
        val apiResult = executeApiCall { remoteDataSource.getSharedLinkData(url) }
        emit(apiResult)
    }.flowOn(Dispatchers.IO)

    /**
     * This takes a Gson JsonObject, while createOrder and updateUserData take a HashMap. Callers
     * must build the body type each method expects.
     */
    suspend fun updateOrderStatus(json: JsonObject) =
        executeApiCall { remoteDataSource.updateOrderStatus(json) }

    suspend fun collectEvent(json: JsonObject) =
        executeApiCall { remoteDataSource.collectEvent(json) }

    suspend fun createOrder(json: HashMap<String, Any?>) =
        executeApiCall { remoteDataSource.createOrder(json) }

    suspend fun updateUserData(json: HashMap<String, Any?>) =
        executeApiCall { remoteDataSource.updateUserData(json) }

}
