package com.elveto.cmsdkCore.tags;

import java.util.ArrayList;

/**
 * The media tag names that the app registered on the server.
 */
public class MediaTagReadRegisteredTagsHolder extends BaseReadHolder {

    private final ArrayList<String> tags;

    public MediaTagReadRegisteredTagsHolder(ArrayList<String> tags) {
        this.tags = tags;
    }

    public ArrayList<String> getTags() {
        return tags;
    }
}
