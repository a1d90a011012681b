/*
 * Plain holder whose three String fields are read and written only through matching getters and
 * setters, with no checks, defaults or copying, so null or empty values pass through as given.
 */
package com.gardania.starnews.hin.model;

/** A channel as the language picker lists it: its name, id and icon. */
public class ChannelDetailModelModel {
    private String channelName;
    /**
     * The id is kept as a String, so ids compare as text, not as numbers.
     */
    private String channelID;
    private String channelIcon;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getChannelIcon() {
        return channelIcon;
    }

    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }
}
