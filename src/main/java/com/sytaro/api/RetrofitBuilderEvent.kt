/*
 * Creates the ApiServiceEvent for the collections URL once, the first time the object is used.
 */
package com.sytaro.api

import androidx.annotation.Keep
import com.sytaro.framework.core.SytaroConfiguration
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Keep
object RetrofitBuilderEvent {

    /**
     * The host interceptor is added to every client built here.
     */
    private val httpClient = OkHttpClient.Builder().addInterceptor(SytaroConfiguration.hostInterceptor)
    private val logging = HttpLoggingInterceptor()

    private val retrofit: Retrofit
        get() {
            logging.level = HttpLoggingInterceptor.Level.HEADERS
            // This second assignment replaces the first, so logging runs at BODY level.
            logging.level = HttpLoggingInterceptor.Level.BODY
            if (SytaroConfiguration.isDebug()) {
                // The interceptor is added in debug mode only, to the shared builder.
                httpClient.addInterceptor(logging)
            }

            return Retrofit.Builder()
                .baseUrl(SytaroConfiguration.getCollectionsUrl(SytaroConfiguration.TAG)!!)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build()
        }

    /**
     * Reads the retrofit getter once, at object initialisation. A null collections URL throws at
     * that point.
     */
    val apiServiceEvent: ApiServiceEvent =
        retrofit.create(ApiServiceEvent::class.java)
}
