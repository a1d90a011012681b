/*
 * Holds one push notification stored as a row of the push_notifications table; compareTo orders
 * items by lastAccessTime descending, so 200 sorts before 100.
 */
package com.gardania.starnews.hin.gcm.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "push_notifications")
public class PushNotificationItem implements Comparable<PushNotificationItem> {

	@DatabaseField
	public String message;

	@DatabaseField
	public String title;

	@DatabaseField
	public String thumbnail;

	@DatabaseField
	public String targetUri;

	@DatabaseField
	public String contentType;

	@DatabaseField(columnName = "NODES")
	public String nodes;

	/**
	 * This is the primary key, so two items with the same lastAccessTime map to one row.
	 */
	@DatabaseField(id = true)
	public long lastAccessTime;

	@Override
	public int compareTo(PushNotificationItem another) {
		if (lastAccessTime < another.lastAccessTime) {
			return 1;
		} else if (lastAccessTime > another.lastAccessTime) {
			return -1;
		}
		return 0;
	}

}
