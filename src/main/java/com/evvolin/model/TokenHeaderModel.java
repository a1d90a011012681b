package com.evvolin.model;

/**
 * One header of a channel's token POST.
 */
public class TokenHeaderModel {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
