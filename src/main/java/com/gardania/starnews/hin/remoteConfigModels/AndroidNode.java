/*
 * Gson model of the android config node, holding the channel list. @Keep stops code shrinking from
 * removing or renaming it.
 */
package com.gardania.starnews.hin.remoteConfigModels;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class AndroidNode {

    @SerializedName("channels")
    public List<ChannelConfigLiveTV> channels = new ArrayList<>();


}
