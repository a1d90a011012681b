/*
 * Carries the result of reading tags for several media items in three nested levels: a list of
 * entries, one per media item; per entry, a map from tag name to counts; per count, the user's own
 * value and a list of value and count pairs. Every level keeps the collection it is given and
 * returns it unchanged, with no copy or check.
 */
package com.elveto.cmsdkCore.tags;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Tags of several media items: per item and tag, the user's own value and the counts of each value
 * among all users.
 */
public class MediaTagMultiHolder extends BaseReadHolder {

    private final ArrayList<MediaTagMultiEntry> entries;

    public MediaTagMultiHolder(ArrayList<MediaTagMultiEntry> entries) {
        this.entries = entries;
    }

    public ArrayList<MediaTagMultiEntry> getEntries() {
        return entries;
    }

    public static class MediaTagMultiEntry {

        private final String mediaId;
        private final String mediaKind;
        private final String thirdPartyId;
        /**
         * Keyed by tag name; each value holds the user's value and the totals for that tag on this
         * item.
         */
        private final HashMap<String, MediaTagMultiCounts> tags;

        public MediaTagMultiEntry(String mediaId, String mediaKind, String thirdPartyId,
                                  HashMap<String, MediaTagMultiCounts> tags) {
            this.mediaId = mediaId;
            this.mediaKind = mediaKind;
            this.thirdPartyId = thirdPartyId;
            this.tags = tags;
        }

        public String getMediaId() {
            return mediaId;
        }

        public String getMediaKind() {
            return mediaKind;
        }

        public String getThirdPartyId() {
            return thirdPartyId;
        }

        public HashMap<String, MediaTagMultiCounts> getTags() {
            return tags;
        }
    }

    public static class MediaTagMultiCounts {

        /**
         * The value this user gave the tag on this item, kept as an int.
         */
        private final int userValue;
        private final ArrayList<MediaTagMultiTotalItem> totals;

        public MediaTagMultiCounts(int userValue, ArrayList<MediaTagMultiTotalItem> totals) {
            this.userValue = userValue;
            this.totals = totals;
        }

        public int getUserValue() {
            return userValue;
        }

        public ArrayList<MediaTagMultiTotalItem> getTotals() {
            return totals;
        }
    }

    /**
     * One value among all users and how many users chose it; for example, value 4 with count 12
     * means twelve users gave this tag the value 4.
     */
    public static class MediaTagMultiTotalItem {

        private final int value;
        private final int count;

        public MediaTagMultiTotalItem(int value, int count) {
            this.value = value;
            this.count = count;
        }

        public int getValue() {
            return value;
        }

        public int getCount() {
            return count;
        }
    }
}
