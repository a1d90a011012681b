/*
 * Parses a push payload, given as a Bundle or a Map, into the fields a notification needs, and
 * carries them between components as a Parcelable. Plain keys give the notification id, title,
 * text, action and action id. The "template" entry is a JSON string holding the template id, image
 * URL, template text and buttons, and "custom_data" is a JSON string turned into a HashMap. A
 * "link_type" key makes it build a RichPushMessage. Writing to and reading from a Parcel follow
 * one fixed field order.
 */
package com.elveto.cmsdk.push;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.elveto.cmsdkCore.util.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationTemplate implements Parcelable {

    public static final String TAG           = NotificationTemplate.class.getSimpleName();
    public static final String DATA          = "data";
    public static final String RICH_PUSH_MESSAGE          = "rich_push_message";
    public static final String ACTION_NAME_KEY      = "action";
    public static final String ACTION_CUSTOM_DATA      = "custom_data";
    public static final String ACTION_ID_KEY        = "action_id";
    public static final String NOTIFICATION_ID_KEY  = "notification_id";
    private static final String IMAGE_URL_KEY       = "image";
    private static final String TEMPLATE_ID_KEY     = "id";
    private static final String TEXT_KEY            = "text";
    private static final String TITLE_KEY           = "title";
    private static final String BUTTONS_KEY         = "buttons";
    private static final String TEMPLATE_KEY        = "template";
    /**
     * Same string as ACTION_CUSTOM_DATA, so the payload key and the intent extra name match.
     */
    private static final String CUSTOM_DATA        = "custom_data";

    /**
     * payload key enums
     */
    public static final class GCM_KEYS {
        public static final String ACTION_BUTTON_TEXT = "action_button_text";
        public static final String ACTION_KEY = "action";
        public static final String TITLE_KEY = "title";
        public static final String BODY = "body";
        public static final String ACTION_ID_KEY = "action_id";
        public static final String NOTIFICATION_ID_KEY = "notification_id";
        public static final String IS_NEW_KEY = "is_new";
        public static final String TEXT_KEY = "text";
        public static final String LINK_TYPE_KEY = "link_type";
        public static final String LINK_URI_KEY = "link_uri";
    }

    private String templateId;
    private String imageUrl;
    private String actionName;
    private String actionId;
    private String notificationId;
    private String title;
    private String text;
    /**
     * Holds the template JSON's text when present, else the plain text; stays null when there is
     * no non-empty template JSON.
     */
    private String templateText;
    private RichPushMessage richPushMessage;

    /**
     * Null unless the template JSON has a non-empty buttons array.
     */
    private NotificationButtonTemplate[] buttonsTemplates;

    /**
     * Null when custom_data is missing, empty or fails to parse.
     */
    private HashMap<String, Object> hashMapCustomData;

    /**
     * The notification id is required: with the key missing, bundle.get returns null and toString
     * throws NullPointerException. Title and text default to "" and are Java-unescaped, so a
     * payload containing backslash-n gets a real line break; action and action id default to null.
     * JSON errors in the template or custom data are logged rather than thrown, so the rest of the
     * template is still built.
     */
    public NotificationTemplate(Bundle bundle) {
        Logger.log(TAG, "NotificationTemplate:initFromBundle:" + bundle.toString());
        notificationId = bundle.get(NOTIFICATION_ID_KEY)
                .toString();
        title = StringEscapeUtils.unescapeJava(bundle.containsKey(TITLE_KEY) ? bundle.get(TITLE_KEY)
                .toString() : "");
        text = StringEscapeUtils.unescapeJava(bundle.containsKey(TEXT_KEY) ? bundle.get(TEXT_KEY)
                                                                                   .toString() : "");
        actionName = bundle.containsKey(ACTION_NAME_KEY) ? bundle.get(ACTION_NAME_KEY)
                                                                  .toString() : null;
        actionId = bundle.containsKey(ACTION_ID_KEY) ? bundle.get(ACTION_ID_KEY)
                                                             .toString() : null;
        richPushMessage = bundle.containsKey(GCM_KEYS.LINK_TYPE_KEY) ? RichPushMessage.getBundleObject(bundle) : null;
        try {
            processTemplateMap(bundle.containsKey(TEMPLATE_KEY) ? bundle.get(TEMPLATE_KEY)
                                                                        .toString() : null);
        } catch (JSONException e) {
            Logger.log(TAG, "template map issue: " + bundle.toString(), e);
        }
        try {
            processCustomDataMap(bundle.containsKey(CUSTOM_DATA) ? bundle.get(CUSTOM_DATA).toString() : null);
        } catch (JSONException e) {
            Logger.log(TAG, "customData map issue: " + bundle.toString(), e);
        }
    }


    /**
     * Applies the same keys, defaults and error handling as the Bundle constructor, for payloads
     * that arrive as a Map.
     */
    public NotificationTemplate(Map map) {
        Logger.log(TAG, "NotificationTemplate:initFromMap:" + map);
        notificationId = map.get(NOTIFICATION_ID_KEY).toString();
        title = StringEscapeUtils.unescapeJava(map.containsKey(TITLE_KEY) ? map.get(TITLE_KEY).toString() : "");
        text = StringEscapeUtils.unescapeJava(map.containsKey(TEXT_KEY) ? map.get(TEXT_KEY).toString() : "");
        actionName = map.containsKey(ACTION_NAME_KEY) ? map.get(ACTION_NAME_KEY).toString() : null;
        actionId = map.containsKey(ACTION_ID_KEY) ? map.get(ACTION_ID_KEY).toString() : null;
        richPushMessage = map.containsKey(GCM_KEYS.LINK_TYPE_KEY) ? RichPushMessage.getBundleObject(map) : null;
        try {
            processTemplateMap(map.containsKey(TEMPLATE_KEY) ? map.get(TEMPLATE_KEY).toString() : null);
        } catch (JSONException e) {
            Logger.log(TAG, "template map issue: " + map.toString(), e);
        }
        try {
            processCustomDataMap(map.containsKey(CUSTOM_DATA) ? map.get(CUSTOM_DATA).toString() : null);
        } catch (JSONException e) {
            Logger.log(TAG, "customData map issue: " + map.toString(), e);
        }

    }
    private void processTemplateMap(String jsonText) throws JSONException {
        if (!TextUtils.isEmpty(jsonText)) {
            JSONObject json = new JSONObject(jsonText);
            if (json.length() > 0) {
                // isNull is true for both a missing key and a JSON null, so either case leaves the
                // field null.
                templateId = !json.isNull(TEMPLATE_ID_KEY) ? json.get(TEMPLATE_ID_KEY).toString() : null;
                imageUrl = !json.isNull(IMAGE_URL_KEY) ? json.get(IMAGE_URL_KEY).toString() : null;
                String templateText = !json.isNull(TEXT_KEY) ? json.get(TEXT_KEY).toString() : null;
                if (templateText != null) {
                    templateText = StringEscapeUtils.unescapeJava(templateText);
                }
                if (templateText != null) {
                    this.templateText = templateText;
                } else {
                    // Falls back to the already-parsed text, which is why both constructors set
                    // text before calling this method.
                    this.templateText = text;
                }

                // If "buttons" is absent, get throws JSONException after the id, image and text
                // are already set, so those fields keep their values and buttonsTemplates stays
                // null.
                JSONArray buttons = (JSONArray) json.get(BUTTONS_KEY);
                if (buttons != null && buttons.length() > 0) {
                    buttonsTemplates = new NotificationButtonTemplate[buttons.length()];
                    for (int i = 0; i < buttons.length(); i++) {
                        // Each button gets its position and the notification id;
                        // NotificationBroadcastReceiver uses that id when the notification
                        // template itself is absent.
                        buttonsTemplates[i] = new NotificationButtonTemplate(i, buttons.getJSONObject(i),
                                notificationId);
                    }
                }
            }
        }
    }

    private void processCustomDataMap(String jsonText) throws JSONException {
        if (!TextUtils.isEmpty(jsonText)) {
            JSONObject json = new JSONObject(jsonText);
            if (json.length() > 0) {
                // The map is created only for a non-empty object, so empty input leaves it null.
                // Nested objects, arrays and JSON null are kept as their JSON text, so the map stays
                // serializable for the parcel and the intent extras.
                hashMapCustomData = new HashMap<>();
                Iterator<String> iter = json.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    Object value = json.get(key);
                    hashMapCustomData.put(key, value instanceof Serializable ? value : value.toString());
                }
            }
        }
    }

    /**
     * Returns the stored map itself, not a copy.
     */
    public HashMap<String, Object> getCustomData() {
        return hashMapCustomData;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getImage() {
        return imageUrl;
    }

    public NotificationButtonTemplate[] getButtons() {
        return buttonsTemplates;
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

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getTemplateText() {
        return templateText;
    }

    public RichPushMessage getRichPushMessage() {
        return richPushMessage;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the Parcel constructor field for field.
        out.writeString(actionName);
        out.writeString(templateId);
        out.writeString(imageUrl);
        out.writeString(actionId);
        out.writeString(notificationId);
        out.writeString(title);
        out.writeString(text);
        out.writeString(templateText);
        // writeTypedArray accepts a null array and createTypedArray reads it back as null, so
        // templates without buttons round-trip as null.
        out.writeTypedArray(buttonsTemplates, 0);
        out.writeParcelable(richPushMessage, 0);
        // A null map is written as null; on reading, the instanceof check fails for it and the
        // field stays null.
        out.writeSerializable(hashMapCustomData);
    }

    public static final Parcelable.Creator<NotificationTemplate> CREATOR = new Parcelable.Creator<NotificationTemplate>() {
        public NotificationTemplate createFromParcel(Parcel in) {
            return new NotificationTemplate(in);
        }

        public NotificationTemplate[] newArray(int size) {
            return new NotificationTemplate[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side shifts
     * every later field.
     */
    public NotificationTemplate(Parcel in) {
        actionName = in.readString();
        templateId = in.readString();
        imageUrl = in.readString();
        actionId = in.readString();
        notificationId = in.readString();
        title = in.readString();
        text = in.readString();
        templateText = in.readString();
        buttonsTemplates = in.createTypedArray(NotificationButtonTemplate.CREATOR);
        // The class loader lets the parcel create the RichPushMessage instance.
        richPushMessage = in.readParcelable(RichPushMessage.class.getClassLoader());
        Serializable serializable = in.readSerializable();
        if (serializable instanceof HashMap<?, ?>) {
            hashMapCustomData = (HashMap<String, Object>) serializable;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
       // The buttons array prints as its identity string, and the rich message only as true or
       // false.
       return  "{ templateId: " + templateId +
            " , " + "imageUrl: " + imageUrl +
            " , " + "actionName: " + actionName +
            " , " + "actionId: " + actionId +
            " , " + "notificationId: " + notificationId +
            " , " + "title: " + title +
            " , " + "text: " + text +
            " , " + "buttonsTemplates: " + buttonsTemplates +
            " , " + "richPushMessage: " + (richPushMessage != null) +
            " , " + "hashMapCustomData: " + hashMapCustomData +
           "  " +
           " }";
    }
}
