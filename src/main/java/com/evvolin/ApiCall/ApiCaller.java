package com.evvolin.ApiCall;

import com.evvolin.model.TokenAuthApiModel;
import com.google.gson.JsonObject;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The token API of a channel whose token is fetched by POST: the channel's headers and body go to
 * its token base URL.
 */
public interface ApiCaller {
    @POST(".")
    Call<TokenAuthApiModel> getToken(@HeaderMap Map<String, String> headers, @Body JsonObject body);
}
