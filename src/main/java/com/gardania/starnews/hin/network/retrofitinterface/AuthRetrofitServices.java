package com.gardania.starnews.hin.network.retrofitinterface;

import com.google.gson.JsonObject;
import com.gardania.starnews.hin.model.premium.ABPCartModel;
import com.gardania.starnews.hin.model.premium.ABPOrderModel;
import com.gardania.starnews.hin.model.user.UserData;
import com.gardania.starnews.hin.model.user.UserSubscriptionBaseModel;
import com.gardania.starnews.hin.network.model.BaseNetworkResponse;

import java.util.HashMap;

import p7.a_2;

import u9.h0_2;

import w9.d_2;
import w9.e_2;
import w9.f_2;
import w9.o_2;
import w9.s;

public interface AuthRetrofitServices {


    /**
     * The brace names in each path must stay identical to the strings on the matching parameter
     * annotations; renaming only one side breaks the pairing.
     */
    @f_2("profile/{USER_ID}/{CHANNEL_ID}")
    public Object getPremiumUserData(
            @s("USER_ID") String userId,
            @s("CHANNEL_ID") String channelId,
            a_2<? super h0_2<UserSubscriptionBaseModel>> continuation);

    @f_2("google-authenticated-data/user/{ID}")
    public Object getUserData(
            @s("ID") String id,
            a_2<? super h0_2<UserData>> continuation);


    /**
     * These three store calls take their fields as a string map, so keys and values are not
     * checked at compile time.
     */
    @e_2
    @o_2("login-authenticated-data/store")
    public Object updateUserData(
            @d_2 HashMap<String, String> fieldsMap,
            a_2<? super h0_2<UserData>> continuation);

    @e_2
    @o_2("cart/store")
    public Object addCart(
            @d_2 HashMap<String, String> fieldsMap,
            a_2<? super h0_2<ABPCartModel>> continuation);


    @e_2
    @o_2("order/store")
    public Object createOrder(
            @d_2 HashMap<String, String> fieldsMap,
            a_2<? super h0_2<ABPOrderModel>> continuation);

    /**
     * Unlike the store calls, the order update sends its data as a JsonObject.
     */
    @o_2("order/update")
    public Object updateOrderStatus(
            @w9.a_2 JsonObject jsonObject,
            a_2<? super h0_2<BaseNetworkResponse>> continuation);
}
