/*
 * Adds the time and place that each queued event row shares. It appends their three columns to the
 * subclass's column list and their values to baseValues, so every subclass reads and writes them
 * alongside its own.
 */
package com.elveto.cmsdkCore.dao;

import android.content.ContentValues;

/**
 * A queued event of a user: when and where it happened, besides its own values.
 */
public abstract class EventRow extends UserRow {

    private static final String[] EVENT_COLUMNS = {"timestamp", "latitude", "longitude"};

    private final String timestamp;
    private final double latitude;
    private final double longitude;

    protected EventRow(String table, String[] columnNames, long id, long userId, String timestamp,
                       double latitude, double longitude) {
        super(table, concat(columnNames), id, userId);
        this.timestamp = timestamp;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    private static String[] concat(String[] columnNames) {
        // For MediaEvents the four own columns become seven here, with timestamp, latitude and
        // longitude last. UserRow then adds id and user_id in front, for nine.
        String[] all = new String[columnNames.length + EVENT_COLUMNS.length];
        System.arraycopy(columnNames, 0, all, 0, columnNames.length);
        System.arraycopy(EVENT_COLUMNS, 0, all, columnNames.length, EVENT_COLUMNS.length);
        return all;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    protected ContentValues baseValues() {
        // Keeps user_id, and the id when it is positive, from UserRow.
        ContentValues values = super.baseValues();
        values.put("timestamp", timestamp);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        return values;
    }
}
