package com.gardania.starnews.hin.model;

import org.json.JSONObject;

/** A reply a home row asked for, kept with the row's position and the request's URL until the row takes it. */
public class ViewHolderResponse {
    private final int position;
    private final String url;
    private final JSONObject obj;

    public ViewHolderResponse(int position, String url, JSONObject obj) {
        this.position = position;
        this.url = url;
        this.obj = obj;
    }

    public JSONObject getObj() {
        return obj;
    }
}
