/*
 * Holds one inbox message as a plain bean. Identity rests on the id alone, because equals and
 * hashCode read nothing else. Two copies of the same message with different text or read state
 * therefore count as one in a HashSet, and in ArrayList's contains and indexOf.
 */
package com.elveto.cmsdk.dao.inbox;

import java.util.HashMap;

/**
 * A message of the inbox, as the server lists it. Two messages are equal when their ids are.
 */
public class Message {

    /**
     * The whole identity of the message. Changing the id of a message that is already in a hash
     * set or map makes it unfindable there.
     */
    private long id;
    private String title;
    private String subtitle;
    private String body;
    private String linkType;
    private String linkUri;
    /**
     * Kept as the raw string the server sent; nothing here parses it.
     */
    private String deliveryTime;
    private String actionName;
    private String actionID;
    private String actionButtonText;
    /**
     * Its setter is setIsNew, while the getter is isNew().
     */
    private boolean isNew;
    private long sequence;
    /**
     * getCustomData returns this very map, so changes made by a caller show up in the message.
     */
    private HashMap<String, Object> customData;
    private String thumbnailUri;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkUri() {
        return linkUri;
    }

    public void setLinkUri(String linkUri) {
        this.linkUri = linkUri;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionID() {
        return actionID;
    }

    public void setActionID(String actionID) {
        this.actionID = actionID;
    }

    public String getActionButtonText() {
        return actionButtonText;
    }

    public void setActionButtonText(String actionButtonText) {
        this.actionButtonText = actionButtonText;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public HashMap<String, Object> getCustomData() {
        return customData;
    }

    public void setCustomData(HashMap<String, Object> customData) {
        this.customData = customData;
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }

    public void setThumbnailUri(String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    @Override
    public boolean equals(Object other) {
        // Gives false for null and for any non-Message. A subclass instance with the same id
        // counts as equal.
        return other instanceof Message && ((Message) other).id == id;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the 64-bit id into an int as (int)(id ^ (id >>> 32)). For example,
        // id 5 gives 5, and id 4294967296 (1L << 32) gives 1. Equal ids therefore always share a
        // hash, as equals requires.
        return Long.hashCode(id);
    }
}
