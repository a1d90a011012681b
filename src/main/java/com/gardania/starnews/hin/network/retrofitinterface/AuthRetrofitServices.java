/*
 * Declares Retrofit endpoints for user profile, subscription, cart and order calls. Each method is
 * a suspend function as seen from Java: it takes a trailing Continuation and returns Object.
 * Retrofit resolves each relative path against the base URL of the instance that creates the
 * service.
 */
package com.gardania.starnews.hin.network.retrofitinterface;

import com.google.gson.JsonObject;
import com.gardania.starnews.hin.model.premium.ABPCartModel;
import com.gardania.starnews.hin.model.premium.ABPOrderModel;
import com.gardania.starnews.hin.model.user.UserData;
import com.gardania.starnews.hin.model.user.UserSubscriptionBaseModel;
import com.gardania.starnews.hin.network.model.BaseNetworkResponse;

import java.util.HashMap;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AuthRetrofitServices {


    /**
     * USER_ID and CHANNEL_ID are substituted into the path, and Retrofit URL-encodes them by
     * default.
     */
    @GET("profile/{USER_ID}/{CHANNEL_ID}")
    public Object getPremiumUserData(
            @Path("USER_ID") String userId,
            @Path("CHANNEL_ID") String channelId,
            Continuation<? super Response<UserSubscriptionBaseModel>> continuation);

    @GET("google-authenticated-data/user/{ID}")
    public Object getUserData(
            @Path("ID") String id,
            Continuation<? super Response<UserData>> continuation);


    @FormUrlEncoded
    @POST("login-authenticated-data/store")
    public Object updateUserData(
            @FieldMap HashMap<String, Object> fieldsMap,
            Continuation<? super Response<UserData>> continuation);

    @FormUrlEncoded
    @POST("cart/store")
    public Object addCart(
            @FieldMap HashMap<String, Object> fieldsMap,
            Continuation<? super Response<ABPCartModel>> continuation);


    @FormUrlEncoded
    @POST("order/store")
    public Object createOrder(
            @FieldMap HashMap<String, Object> fieldsMap,
            Continuation<? super Response<ABPOrderModel>> continuation);

    /**
     * Unlike the form posts above, this call sends the JsonObject as the request body, serialized
     * by the configured converter.
     */
    @POST("order/update")
    public Object updateOrderStatus(
            @Body JsonObject jsonObject,
            Continuation<? super Response<BaseNetworkResponse>> continuation);
}
