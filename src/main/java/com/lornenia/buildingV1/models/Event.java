/*
 * A mutable bean that ApiCall.toJson reads. propertyId and language become top-level fields, and
 * the two topic lists become the subscribe and unsubscribe arrays. When registrationId is not
 * null, it is used as the device's push token in place of the stored one.
 */
package com.lornenia.buildingV1.models;

import java.util.ArrayList;

/**
 * What the app tells about one event: its property, language, push token and topics.
 */
public class Event {
    private String propertyId;
    private String language;
    private String registrationId;
    /**
     * Both lists start empty, so an event whose topics were never set gives empty arrays in its
     * JSON.
     */
    private ArrayList<String> topicArrayListForSubscribe = new ArrayList<>();
    private ArrayList<String> topicArrayListForUnsubscribe = new ArrayList<>();

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public ArrayList<String> getTopicArrayListForSubscribe() {
        return topicArrayListForSubscribe;
    }

    /**
     * The list passed in is kept as it is, not copied, so later changes to it show up in the
     * event.
     */
    public void setTopicArrayListForSubscribe(ArrayList<String> topics) {
        this.topicArrayListForSubscribe = topics;
    }

    public ArrayList<String> getTopicArrayListForUnsubscribe() {
        return topicArrayListForUnsubscribe;
    }

    public void setTopicArrayListForUnsubscribe(ArrayList<String> topics) {
        this.topicArrayListForUnsubscribe = topics;
    }
}
