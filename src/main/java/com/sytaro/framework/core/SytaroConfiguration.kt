package com.sytaro.framework.core

import androidx.annotation.Keep
import di.AppModule
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor

/**
 * Holds the app mode and the server mode
 *
 * */
@Keep
class SytaroConfiguration(val app: APP_MODE, val api: MODE) {

    /**Stores the given app mode and server mode for the whole application
     *
     * */
    init {
        // These companion fields are lateinit, so one instance must be constructed before isDebug
        // or any URL getter runs, or reading them throws. Each new instance overwrites both values
        // for every caller.
        Companion.appMode = app
        Companion.apiMode = api
    }

    companion object {
        /**
         * This is the class simple name. Callers pass it back as the key to the URL getters and to
         * PluginPreferences.
         */
        val TAG: String = SytaroConfiguration::class.java.simpleName

        /**
         * When set, every server of the plugin is reached at this base URL (for example a local one); unset, the
         * app's host setting (system property [AppModule.HOST_SETTING], `host:port`) when that is set. The clients
         * are built once per process, so [hostInterceptor] reads it at each request.
         */
        var baseUrl: String? = null
            get() = field ?: System.getProperty(AppModule.HOST_SETTING)?.let { "http://$it/" }

        /** Sends each request to the host of [baseUrl] as it is when the request is made, its path and query kept. */
        val hostInterceptor = Interceptor { chain ->
            baseUrl?.toHttpUrlOrNull()?.let { AppModule.toServer(chain, it) } ?: chain.proceed(chain.request())
        }

        /**Server mode used to pick the server endpoints
         * */
        lateinit var apiMode: MODE

        /**App mode, PROD on production else DEBUG
         * */
        lateinit var appMode: APP_MODE

        /**
         * Only DEBUG returns true.
         */
        fun isDebug():Boolean{
            if (appMode == APP_MODE.DEBUG){
                return true
            }
            if (appMode == APP_MODE.PROD){
                return false
            }
            return false
        }

        /**To fetch collections server url
         * @param key must equal the configuration TAG
         * @return The collection server endpoint
         * */
        fun getCollectionsUrl(key: String): String? {
            baseUrl?.let { if (key.contentEquals(TAG)) return it }
            // Only the key equal to getTag() gets a URL. Any other key, including an empty one,
            // gets null.
            if (key.contentEquals(TAG)) {
                if (apiMode == MODE.STAGE) {
                    return "https://collections.staging-host.example/"
                } else if (apiMode == MODE.STAGE) {
                    return "https://collections.live-host.example/"
                }
                return "https://collections.live-host.example/"
            }
            return null
        }

        /**To fetch dashboard url
         * @param key must equal the configuration TAG
         * @return The dashboard server endpoint
         * */
        fun getUserUrl(key: String): String? {
            baseUrl?.let { if (key.contentEquals(TAG)) return it }
            if (key.contentEquals(TAG)) {
                // STAGE and SANDBOX have their own hosts. PRODUCTION falls through to the live
                // host.
                if (apiMode == MODE.STAGE) {
                    return "https://dashboards.staging-host.example/"
                } else if (apiMode == MODE.SANDBOX){
                    return "https://sandbox-user.live-host.example/"
                } else
                return "https://user.live-host.example/"
            }
            return null
        }

        /**To fetch API url
         * @param key must equal the configuration TAG
         * @return The API endpoint
         * */
        fun getApiUrl(key: String): String? {
            baseUrl?.let { if (key.contentEquals(TAG)) return it }
            if (key.contentEquals(TAG)) {
                if (apiMode == MODE.STAGE) {
                    return "https://api.staging-host.example/"
                } else if (apiMode == MODE.SANDBOX){
                    return "https://sandbox-api.live-host.example/"
                }
                else
                return "https://api.live-host.example/"
            }
            return null
        }

        /**return configuration class TAG
         * */
        fun getTag():String{
            return TAG
        }
    }

    @Keep
    enum class APP_MODE{
       DEBUG,
       PROD
    }
    /**
     * These modes are used to pick the server endpoints
     * */
    @Keep
    enum class MODE{
        STAGE,PRODUCTION,SANDBOX
    }
}
