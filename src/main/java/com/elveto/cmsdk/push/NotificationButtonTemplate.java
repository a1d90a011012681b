/*
 * Holds one notification button parsed from a JSON object and carries it across process boundaries
 * as a Parcelable. The public constructor reads the text, action name and action id from the JSON
 * and derives the button id from the notification id. The private constructor and writeToParcel
 * move the same six fields in one fixed order, and CREATOR connects the two for the platform.
 */
package com.elveto.cmsdk.push;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONObject;

/**
 * One button of a push notification template: its text and the action it runs, read from the
 * template's "buttons" array.
 */
public class NotificationButtonTemplate implements Parcelable {

    private static final String ID_KEY = "id";
    private static final String TEXT_KEY = "text";
    private static final String ACTION_NAME_KEY = "action";
    private static final String ACTION_ID_KEY = "action_id";

    private final int index;
    private final String buttonId;
    private final String text;
    private final String actionName;
    private final String actionId;
    private final String notificationId;

    /**
     * index is the button's position in the buttons array and is used for the id only when the
     * JSON has no id; for example, notification "42" with no id key at index 1 gives the button id
     * "42_button_1".
     */
    public NotificationButtonTemplate(int index, JSONObject json, String notificationId) {
        this.index = index;
        this.notificationId = notificationId;
        // A missing text key yields an empty string, and unescapeJava turns escape sequences in
        // the sent text, such as a backslash followed by n, into the characters they denote.
        this.text = StringEscapeUtils.unescapeJava(json.optString(TEXT_KEY, ""));
        // isNull is true for an absent key and for a JSON null, so both end as Java null rather
        // than the string "null" that optString returns for a JSON null.
        this.actionName = json.isNull(ACTION_NAME_KEY) ? null : json.optString(ACTION_NAME_KEY, null);
        this.actionId = json.isNull(ACTION_ID_KEY) ? null : json.optString(ACTION_ID_KEY, null);
        // Used as the intent action of the button's PendingIntent, so it tells the buttons of all
        // notifications apart.
        this.buttonId = notificationId + "_button_" + (json.isNull(ID_KEY) ? String.valueOf(index) : json.optString(ID_KEY));
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * alone scrambles every unparcelled button.
     */
    private NotificationButtonTemplate(Parcel in) {
        index = in.readInt();
        buttonId = in.readString();
        text = in.readString();
        actionName = in.readString();
        actionId = in.readString();
        notificationId = in.readString();
    }

    public int getIndex() {
        return index;
    }

    public String getButtonId() {
        return buttonId;
    }

    public String getText() {
        return text;
    }

    public String getActionName() {
        return actionName;
    }

    public String getActionId() {
        return actionId;
    }

    public String getNotificationId() {
        return notificationId;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(index);
        out.writeString(buttonId);
        out.writeString(text);
        out.writeString(actionName);
        out.writeString(actionId);
        out.writeString(notificationId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NotificationButtonTemplate> CREATOR = new Parcelable.Creator<NotificationButtonTemplate>() {
        public NotificationButtonTemplate createFromParcel(Parcel in) {
            return new NotificationButtonTemplate(in);
        }

        public NotificationButtonTemplate[] newArray(int size) {
            return new NotificationButtonTemplate[size];
        }
    };
}
