package com.gardania.starnews.hin.jsonconfig;

import java.util.ArrayList;

/** The middle generation's app config: the settings ("config") and each channel's feeds ("channels"). */
public class ConfigResponse {
    private ConfigModel config;
    private ArrayList<ChannelConfigModel> channels;

    public ConfigModel getConfig() {
        return config;
    }

    public ArrayList<ChannelConfigModel> getChannels() {
        return channels;
    }
}
