package com.elveto.cmsdkCore.consumption;

import java.util.ArrayList;

/**
 * Consumption state holder for reading operation.
 * This class should be used for reading consumption state entries.
 */
public class ConsumptionStateReadHolder {

    /**
     * All instances of consumption state entries.
     */
    private ArrayList<ConsumptionStateReadEntry> entries;

    /**
     * Single constuctor for consumption state read holder.
     *
     * @param entry is consumption state entries to hold.
     */
    public ConsumptionStateReadHolder(ConsumptionStateReadEntry entry) {
        // Always wraps the single entry in a new one-element list. A null entry is kept as a null
        // element rather than giving an empty list.
        entries = new ArrayList<>();
        entries.add(entry);
    }

    /**
     * Constructor for consumption state read holder.
     *
     * @param entries are entries to hold.
     */
    public ConsumptionStateReadHolder(ArrayList<ConsumptionStateReadEntry> entries) {
        // The list is kept by reference, not copied, so later changes by the caller show through
        // getEntries. A null list stays null.
        this.entries = entries;
    }

    /**
     * Get consumption state entries.
     *
     * @return entries as list of ConsumptionStateReadEntry.
     */
    public ArrayList<ConsumptionStateReadEntry> getEntries() {
        // Returns the held list itself, so callers that modify it change this holder's contents.
        return entries;
    }

    /**
     * Single instance of consumption state entry.
     */
    public static class ConsumptionStateReadEntry {

        /**
         * Id of the consumed media
         */
        private String mediaId;

        /**
         * Kind of the consumed media
         */
        private String mediaKind;

        /**
         * Location data for object.
         */
        private long location;

        /**
         * Media duration data for object.
         */
        private long mediaDuration;

        /**
         * Total duration of watched object.
         */
        private long totalWatchedDuration;

        /**
         * Constructor.
         *
         * @param mediaId              is id of the consumed media
         * @param mediaKind            is type of the consumed media
         * @param location             is location data for object, multiplied by 1000 when stored.
         * @param mediaDuration        is media duration data for object.
         * @param totalWatchedDuration is total duration of watched object.
         */
        public ConsumptionStateReadEntry(String mediaId, String mediaKind, long location, long mediaDuration, long totalWatchedDuration) {
            this.mediaId = mediaId;
            this.mediaKind = mediaKind;
            // The stored value is the argument times 1000: for example, 12 becomes 12000, and
            // getLocation returns this scaled value. Inputs above Long.MAX_VALUE / 1000 wrap
            // around silently.
            this.location = location * 1000;    /* Multiply with 1000 */
            // Unlike location, the duration values are stored exactly as passed.
            this.mediaDuration = mediaDuration;
            this.totalWatchedDuration = totalWatchedDuration;
        }

        /**
         * Get id of the consumed media
         *
         * @return is the id of the consumed media
         */
        public String getMediaId() {
            return mediaId;
        }

        /**
         * Get type of the consumed media
         *
         * @return type of the consumed media
         */
        public String getMediaKind() {
            return mediaKind;
        }

        /**
         * Get location data for object.
         *
         * @return is location data for object.
         */
        public long getLocation() {
            return location;
        }

        /**
         * get media duration data for object.
         *
         * @return is media duration data for object.
         */
        public long getMediaDuration() {
            return mediaDuration;
        }

        /**
         * Get total duration of watched object.
         *
         * @return is total duration of watched object.
         */
        public long getTotalWatchedDuration() {
            return totalWatchedDuration;
        }
    }
}
