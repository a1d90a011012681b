package com.lornenia.buildingV1.models;

/**
 * A user login; it reports the device's registration with the event's fields.
 */
public class UserLoginEvent extends Event {
}
