package com.sytaro.api

import androidx.annotation.Keep
import com.sytaro.framework.core.SytaroConfiguration
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Keep
object RetrofitBuilder {

    private val httpClient = OkHttpClient.Builder().addInterceptor(SytaroConfiguration.hostInterceptor)
    private val logging = HttpLoggingInterceptor()

    private val retrofit: Retrofit
        get() {
            // The second assignment wins, so debug builds log full request and response bodies,
            // not just headers.
            logging.level = HttpLoggingInterceptor.Level.HEADERS
            logging.level = HttpLoggingInterceptor.Level.BODY
            if (SytaroConfiguration.isDebug()) {
                httpClient.addInterceptor(logging)
            }

            return Retrofit.Builder()
                .baseUrl(SytaroConfiguration.getApiUrl(SytaroConfiguration.TAG)!!)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build()
        }

    /**
     * Built once when the object is first used, so SytaroConfiguration's debug flag and API URL
     * must already be set by then. A null URL throws.
     */
    val apiService: ApiService =
        retrofit.create(ApiService::class.java)
}
