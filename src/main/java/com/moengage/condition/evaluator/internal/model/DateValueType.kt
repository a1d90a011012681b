package com.moengage.condition.evaluator.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defines date type values
 */
@Serializable
internal enum class DateValueType {

    /**
     * Past
     */
    @SerialName("relative_past")
    PAST,

    /**
     * FUtURE
     */
    @SerialName("relative_future")
    FUTURE,

    /**
     * Defines actual date
     */
    @SerialName("absolute")
    ABSOLUTE;
}
