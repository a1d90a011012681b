package com.gardania.starnews.hin.network.retrofitinterface;

import com.google.gson.JsonObject;
import com.gardania.starnews.hin.network.model.BaseNetworkResponse;

import p7.a_2;

import u9.h0_2;

import w9.o_2;

public interface SytaroRetrofitServices {


    /**
     * The event payload is a raw JsonObject, so its field names and types are not checked at
     * compile time.
     */
    @o_2("collect/event")
    public Object collectEvent(
            @w9.a_2 JsonObject jsonObject,
            a_2<? super h0_2<BaseNetworkResponse>> continuation);
}
