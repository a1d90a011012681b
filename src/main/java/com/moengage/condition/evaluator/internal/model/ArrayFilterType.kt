package com.moengage.condition.evaluator.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defines array filter types
 */
@Serializable
internal enum class ArrayFilterType {
    /**
     * Any of the value is present in the array
     */
    @SerialName("any_of")
    ANY_OF,

    /**
     * All of the values are present in the array
     */
    @SerialName("all_of")
    ALL_OF;
}
