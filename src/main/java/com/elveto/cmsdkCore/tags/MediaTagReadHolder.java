/*
 * Holds the result of reading one tag across media items: the tag name once, then one entry per
 * media item with its id, kind, the integer value of that tag and a third-party id. The list is
 * kept and returned as passed, with no copy.
 */
package com.elveto.cmsdkCore.tags;

import java.util.ArrayList;

/**
 * The media items that carry one tag, with the tag's value on each.
 */
public class MediaTagReadHolder extends BaseReadHolder {

    private final String tagName;
    private final ArrayList<MediaTagReadEntry> entries;

    public MediaTagReadHolder(String tagName, ArrayList<MediaTagReadEntry> entries) {
        this.tagName = tagName;
        this.entries = entries;
    }

    public String getTagName() {
        return tagName;
    }

    public ArrayList<MediaTagReadEntry> getEntries() {
        return entries;
    }

    /**
     * One media item that carries the tag; value is the tag's integer value on that item.
     */
    public static class MediaTagReadEntry {

        private final String mediaId;
        private final String mediaKind;
        private final int value;
        private final String thirdPartyId;

        public MediaTagReadEntry(String mediaId, String mediaKind, int value, String thirdPartyId) {
            this.mediaId = mediaId;
            this.mediaKind = mediaKind;
            this.value = value;
            this.thirdPartyId = thirdPartyId;
        }

        public String getMediaId() {
            return mediaId;
        }

        public String getMediaKind() {
            return mediaKind;
        }

        public int getValue() {
            return value;
        }

        public String getThirdPartyId() {
            return thirdPartyId;
        }
    }
}
