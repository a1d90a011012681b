/*
 * Declares a single Retrofit POST to collect/event. It sends a caller-built JsonObject as the body
 * and, as a suspend function, returns Object after the trailing Continuation.
 */
package com.gardania.starnews.hin.network.retrofitinterface;

import com.google.gson.JsonObject;
import com.gardania.starnews.hin.network.model.BaseNetworkResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SytaroRetrofitServices {


    @POST("collect/event")
    public Object collectEvent(
            @Body JsonObject jsonObject,
            Continuation<? super Response<BaseNetworkResponse>> continuation);
}
