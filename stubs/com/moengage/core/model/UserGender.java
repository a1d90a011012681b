/* Stand-in for the MoEngage SDK (an analytics and push service; not served, not rebuilt): a user's gender. */
package com.moengage.core.model;

public enum UserGender {
    MALE, FEMALE, OTHER
}
