/*
 * Root Gson model of the live-TV config. The android node starts as an empty AndroidNode when the
 * key is absent.
 */
package com.gardania.starnews.hin.remoteConfigModels;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class LiveTVConfig {

    @SerializedName("android")
    public AndroidNode androidNode = new AndroidNode();


}
