/*
 * Gson model of one channel's settings. Each @SerializedName fixes the JSON key, so renaming a
 * field keeps parsing intact.
 */
package com.gardania.starnews.hin.remoteConfigModels;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class ChannelConfigLiveTV {

    @SerializedName("channelID")
    public String channelID;

    @SerializedName("startdestination")
    public String startDestination;

    /**
     * Stays 0 when the JSON omits the key.
     */
    @SerializedName("playertoUse")
    public int playertoUse = 0;

    @SerializedName("backupURL_Android")
    public String backupURL_Android;

    /**
     * Filled from the "bottomTabSequenceNew" key, not from a key matching the field name.
     */
    @SerializedName("bottomTabSequenceNew")
    public ArrayList<String> bottomTabSequence = new ArrayList<String>();

}
