package com.moengage.condition.evaluator.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defines supported operators
 */
@Serializable
internal enum class SupportedOperator {

    /**
     * Is any of the value is equal
     */
    @SerialName("is")
    EQUAL_TO,

    /**
     * Is less than the value
     */
    @SerialName("lessThan")
    LESS_THAN,

    /**
     * Is greater than the value
     */
    @SerialName("greaterThan")
    GREATER_THAN,

    /**
     * Is between index 0 and index 1 within the value list
     */
    @SerialName("between")
    BETWEEN,

    /**
     * Is any of the value is equal
     */
    @SerialName("in")
    IN,

    /**
     * Verifies that attribute exists in the event attributes
     */
    @SerialName("exists")
    EXISTS,

    /**
     * Is event attribute String contains filter value String
     */
    @SerialName("contains")
    CONTAINS,

    /**
     * Is any of the event attribute String contains any of the String from the list
     */
    @SerialName("containsInTheFollowing")
    CONTAINS_IN_THE_FOLLOWING,

    /**
     * Is event attribute String starts with filter value String
     */
    @SerialName("startsWith")
    STARTS_WITH,

    /**
     * Is any of the value starts with the String from the list
     */
    @SerialName("startsWithInTheFollowing")
    STARTS_WITH_IN_THE_FOLLOWING,

    /**
     * Is event attribute String ends with filter value String
     */
    @SerialName("endsWith")
    ENDS_WITH,

    /**
     * Is any of the value ends with the String from the list
     */
    @SerialName("endsWithInTheFollowing")
    ENDS_WITH_IN_THE_FOLLOWING,

    /**
     *  Event is tracked in the last n days
     */
    @SerialName("inTheLast")
    IN_THE_LAST,

    /**
     * Event is tracked in the next n days
     */
    @SerialName("inTheNext")
    IN_THE_NEXT,

    /**
     * Time between trigger event time and NOW() is less than the given date-time duration + the time
     * between trigger event time and satisfied event time
     */
    @SerialName("after")
    AFTER,

    /**
     * Time between trigger event time and NOW() is greater than the given date-time duration + the
     * time between trigger event time and satisfied event time
     */
    @SerialName("before")
    BEFORE,

    /**
     * The satisfy time has the same date that is specified
     */
    @SerialName("on")
    ON,

    /**
     * Event occurred today
     */
    @SerialName("today")
    TODAY,

    /**
     * Verifies whether the attribute value is empty or blank
     */
    @SerialName("empty")
    EMPTY;
}
