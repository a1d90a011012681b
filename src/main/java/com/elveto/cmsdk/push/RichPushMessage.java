/*
 * Holds one rich push message and moves it between a push payload, a stored inbox Message and
 * Android parcels. getBundleObject builds it from a payload given as a Bundle or a Map. It
 * unescapes the text fields and turns the custom_data JSON into a map through
 * processCustomDataMap. getFromInboxMessage copies a stored inbox Message instead. writeToParcel
 * and the Parcel constructor must handle fields in the same order, with booleans as 1 or 0 and
 * custom data as a Serializable HashMap. Messages built from a push carry isFromPush true, and the
 * flag survives parcelling.
 */
package com.elveto.cmsdk.push;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.elveto.cmsdk.dao.inbox.Message;
import com.elveto.cmsdk.push.NotificationTemplate.GCM_KEYS;
import com.elveto.cmsdkCore.util.Utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RichPushMessage implements Parcelable{

    private final long id;
    private final String title;
    private String subtitle;
    private String body;
    private String deliveryTime;
    private String linkType;
    private String linkUri;
    private boolean is_new;
    private String actionName;
    private String actionID;
    private String actionButtonText;
    private long sequence;
    /**
     * False for messages from the constructors and from getFromInboxMessage. getBundleObject sets
     * it true through setIsFromPush, and the flag is carried through the parcel.
     */
    private boolean isFromPush = false;

    /**
     * Null when no custom data came in; processCustomDataMap fills it only with Serializable
     * values or null.
     */
    private HashMap<String,Object> hashMapCustomData;

    /**
     * Content type
     */
    public static final String IMAGE_TYPE = "ext_image";
    public static final String VIDEO_TYPE = "ext_video";
    public static final String AUDIO_TYPE = "ext_audio";
    public static final String HTML_TYPE = "ext_html";
    public static final String PDF_TYPE = "ext_pdf";

    /**
     * Custom data keys
     */
    private static final String CUSTOM_DATA = "custom_data";


    /**
     * Leaves id at 0, title null and every other field at its Java default of null, false or 0.
     */
    public RichPushMessage(){
        id = 0;
        title = null;
    }

    /**
     * C'tor for rich push message
     *
     *
     * @param id the id of the message
     * @param name the title of the message
     * @param subtitle for this message
     * @param body or text for message
     * @param linkType link type of this message
     * @param linkUri link of this message
     * @param deliveryTime delivery time of this message
     * @param actionName action name of this message
     * @param actionID action id of this message
     * @param actionButtonText {@link String} action button text of this message
     * @param isNew check for message is new or not
     * @param sequence sequence number of this message
     * @param hashMapCustomData custom data of this message
     */
    public RichPushMessage(long id, String name, String subtitle, String body, String linkType, String linkUri, String deliveryTime, String actionName, String actionID,String actionButtonText ,boolean isNew, long sequence,HashMap<String,Object> hashMapCustomData) {
        this.id = id;
        this.title = name;
        this.subtitle = subtitle;
        this.body = body;
        this.linkType = linkType;
        this.linkUri = linkUri;
        this.deliveryTime = deliveryTime;
        this.actionName = actionName;
        this.actionID = actionID;
        this.is_new = isNew;
        this.sequence = sequence;
        this.actionButtonText = actionButtonText;
        // The map is stored as given, not copied, so later changes by the caller show through this
        // message.
        this.hashMapCustomData = hashMapCustomData;
    }

    /**
     * Rebuilds a message written by writeToParcel; each read must match the write order there, or
     * later fields take the wrong values.
     */
    public RichPushMessage(Parcel in){
        super();
        id = in.readLong();
        title = in.readString();
        subtitle = in.readString();
        body = in.readString();
        linkType = in.readString();
        linkUri = in.readString();
        deliveryTime = in.readString();
        actionName = in.readString();
        actionID = in.readString();
        actionButtonText = in.readString();
        // Booleans travel as ints: 1 means true, any other value false.
        is_new = in.readInt() == 1;
        sequence = in.readLong();
        isFromPush = in.readInt() == 1;

        Serializable mapSerializable = in.readSerializable();
        // Anything other than a HashMap, including null, leaves custom data null; the cast is
        // unchecked, so key and value types are not verified.
        if (mapSerializable instanceof HashMap<?, ?>)
            hashMapCustomData = (HashMap<String, Object>) mapSerializable;
    }

    public RichPushMessage(long id, String name, String subtitle, String body, String linkType, String linkUri, String deliveryTime, String actionName, String actionID,String buttonName, boolean isNew, long sequence){
        // Same as the full constructor with no custom data.
        this(id,name,subtitle,body,linkType,linkUri,deliveryTime,actionName,actionID,buttonName,isNew, sequence, null);
    }

    /**
     * Wraps the single id in a one-element array; getPrimaryId gives the plain value.
     */
    public long[] getId() {
        long[] longs = new long[1];
        longs[0] = id;
        return longs;
    }

    public long getPrimaryId() {
        return id;
    }

    public String getName() {
        return title;
    }

    /**
     * Reads a push payload held in a Bundle. The id must parse as a long, or Long.parseLong throws
     * NumberFormatException. Title, body, button text and the subtitle (read from the text key)
     * pass through unescapeJava, so a backslash followed by n in the payload becomes a real
     * newline; link and action fields are kept as sent.
     */
    public static RichPushMessage getBundleObject(Bundle bundle) {
        // parse custom data -- may contain JSON
        Long id = Long.parseLong(Utils.getString(bundle, GCM_KEYS.NOTIFICATION_ID_KEY, null));
        String title = StringEscapeUtils.unescapeJava(Utils.getString(bundle, GCM_KEYS.TITLE_KEY, null));
        String subtitle = StringEscapeUtils.unescapeJava(Utils.getString(bundle, GCM_KEYS.TEXT_KEY, null));
        String linkType = Utils.getString(bundle, GCM_KEYS.LINK_TYPE_KEY, null);
        String linkUri = Utils.getString(bundle, GCM_KEYS.LINK_URI_KEY, null);
        String actionName = Utils.getString(bundle, GCM_KEYS.ACTION_KEY, null);
        String actionID = Utils.getString(bundle, GCM_KEYS.ACTION_ID_KEY, null);
        String actionButtonText= StringEscapeUtils.unescapeJava(Utils.getString(bundle, GCM_KEYS.ACTION_BUTTON_TEXT, null));
        String body = StringEscapeUtils.unescapeJava(Utils.getString(bundle, GCM_KEYS.BODY, null));
        // Read straight from the Bundle, so only a stored boolean counts; a value of any other
        // type gives false.
        boolean is_new = bundle.getBoolean(GCM_KEYS.IS_NEW_KEY,false);
        HashMap<String,Object> hashMapCustomData = null;

        String customDataString = "";
        // custom_data may be any object, and toString gives its text. An absent key leaves the
        // empty string, for which processCustomDataMap returns null.
        if(bundle.containsKey(CUSTOM_DATA)){
            customDataString = bundle.get(CUSTOM_DATA).toString();
        }

        // Malformed custom data is only printed; the message is still built, with null custom
        // data.
        try {
            hashMapCustomData = processCustomDataMap(customDataString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A push carries no delivery time or sequence, so these are null and 0.
        return new RichPushMessage(id,title,subtitle,body,linkType,linkUri,null,actionName,actionID,actionButtonText,is_new,0, hashMapCustomData).setIsFromPush(true);
    }

    /**
     * Same steps as the Bundle version, for a plain Map of payload values; here the is-new flag is
     * read through Utils.getBoolean.
     */
    public static RichPushMessage getBundleObject(Map map) {
        // parse custom data -- may contain JSON
        Long id = Long.parseLong(Utils.getString(map, GCM_KEYS.NOTIFICATION_ID_KEY, null));
        String title = StringEscapeUtils.unescapeJava(Utils.getString(map, GCM_KEYS.TITLE_KEY, null));
        String subtitle = StringEscapeUtils.unescapeJava(Utils.getString(map, GCM_KEYS.TEXT_KEY, null));
        String linkType = Utils.getString(map, GCM_KEYS.LINK_TYPE_KEY, null);
        String linkUri = Utils.getString(map, GCM_KEYS.LINK_URI_KEY, null);
        String actionName = Utils.getString(map, GCM_KEYS.ACTION_KEY, null);
        String actionID = Utils.getString(map, GCM_KEYS.ACTION_ID_KEY, null);
        String actionButtonText= StringEscapeUtils.unescapeJava(Utils.getString(map, GCM_KEYS.ACTION_BUTTON_TEXT, null));
        String body = StringEscapeUtils.unescapeJava(Utils.getString(map, GCM_KEYS.BODY, null));
        boolean is_new = Utils.getBoolean(map, GCM_KEYS.IS_NEW_KEY, false);
        HashMap<String,Object> hashMapCustomData = null;

        String customDataString = "";
        if(map.containsKey(CUSTOM_DATA)){
            customDataString = map.get(CUSTOM_DATA).toString();
        }

        try {
            hashMapCustomData = processCustomDataMap(customDataString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new RichPushMessage(id,title,subtitle,body,linkType,linkUri,null,actionName,actionID,actionButtonText,is_new,0, hashMapCustomData).setIsFromPush(true);
    }

    /**
     * Copies every field of a stored inbox message, including delivery time, sequence and custom
     * data; isFromPush stays false.
     */
    public static RichPushMessage getFromInboxMessage(Message message) {


        return new RichPushMessage(message.getId(),message.getTitle(),message.getSubtitle(),message.getBody(),
                message.getLinkType(),message.getLinkUri(),message.getDeliveryTime(),
                message.getActionName(),message.getActionID(),message.getActionButtonText(),
                message.isNew(),message.getSequence(),message.getCustomData());
    }

    /**
     * Copies only the top-level keys of a JSON object into a new map. For example
     * '{"a":1,"b":"x"}' gives {a=1, b="x"}. Nested objects and arrays become their JSON text, and JSON null becomes null.
     * Returns null for an empty or null string and for "{}". Throws JSONException when the text is
     * not a JSON object.
     */
    private static  HashMap<String,Object> processCustomDataMap(String strCustomDataJSON) throws JSONException {

        HashMap<String,Object> hashMapCustomData = null;

        // TextUtils.isEmpty treats null and the empty string alike, so neither reaches the JSON
        // parser.
        if(!TextUtils.isEmpty(strCustomDataJSON)){

            JSONObject customDataJSON = new JSONObject(strCustomDataJSON);
            int length = customDataJSON.length();

            if(length > 0){
                hashMapCustomData = new HashMap<>();

                Iterator<String> keys = customDataJSON.keys();

                while (keys.hasNext()){
                    String key = keys.next();

                    Object value = customDataJSON.get(key);
                    // Keeping every value Serializable or null lets writeToParcel pass the whole
                    // map to writeSerializable.
                    hashMapCustomData.put(key, value instanceof Serializable ? value : (value == JSONObject.NULL ? null : value.toString()));
                }

            }

        }

        return hashMapCustomData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor; a field added to one
        // must be added to the other at the same place.
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(body);
        dest.writeString(linkType);
        dest.writeString(linkUri);
        dest.writeString(deliveryTime);
        dest.writeString(actionName);
        dest.writeString(actionID);
        dest.writeString(actionButtonText);
        dest.writeInt(is_new ? 1 : 0);
        dest.writeLong(sequence);
        dest.writeInt(isFromPush ? 1 : 0);
        // A null map is written as null and read back as null.
        dest.writeSerializable(hashMapCustomData);
    }

    /**
     * Creator the platform uses to rebuild messages from a parcel, for example from fragment
     * arguments.
     */
    public static final Creator<RichPushMessage> CREATOR  = new Creator<RichPushMessage>() {
        @Override
        public RichPushMessage createFromParcel(Parcel source) {
            return new RichPushMessage(source);
        }

        @Override
        public RichPushMessage[] newArray(int size) {
            return new RichPushMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isNew() {
        return is_new;
    }

    public void setIsNew(boolean isNew){
        is_new = isNew;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkUri() {
        return linkUri;
    }

    public String getBody() {
        return body;
    }

    public String getActionName() {
        return actionName;
    }

    public String getActionID() {
        return actionID;
    }

    public String getActionButtonText() {
        return actionButtonText;
    }

    public long getSequence() {
        return sequence;
    }

    /**
     * Returns this so the call can be chained after a constructor, as getBundleObject does.
     */
    public RichPushMessage setIsFromPush(boolean isFromPush){
        this.isFromPush = isFromPush;
        return this;
    }

    public boolean isFromPush(){
        return isFromPush;
    }

    /**
     * Returns the stored map itself, not a copy; may be null.
     */
    public HashMap<String,Object> getCustomData(){
        return hashMapCustomData;
    }

    @Override
    public String toString() {
        // Lists only the action name, link type and link URI.
        return "{" + " actionName : " + actionName +
                " , linkType : " + linkType + " , linkUri : " + linkUri + " , " + " " +
                "}";
    }
}
