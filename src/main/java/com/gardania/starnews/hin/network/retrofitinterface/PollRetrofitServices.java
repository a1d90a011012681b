/*
 * Retrofit service that posts a string map as the request body to the poll endpoint and suspends
 * until the PollResponse arrives.
 */
package com.gardania.starnews.hin.network.retrofitinterface;

import com.gardania.starnews.hin.model.poll.PollResponse;

import java.util.HashMap;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PollRetrofitServices {
    @POST("pollapi/index.php")
    Object pollPost(@Body HashMap<String, String> map, Continuation<? super Response<PollResponse>> continuation);
}
