package com.moengage.condition.evaluator.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defines supported data types for attributes
 */
@Serializable
internal enum class SupportedDataType {

    /**
     * String data type
     */
    @SerialName("string")
    STRING,

    /**
     * Double data type
     */
    @SerialName("double")
    DOUBLE,

    /**
     * Bool data type
     */
    @SerialName("bool")
    BOOL,

    /**
     * Date Time data type
     */
    @SerialName("datetime")
    DATE,

    /**
     * Array of string
     */
    @SerialName("array_string")
    ARRAY_STRING,

    /**
     * Array of double
     */
    @SerialName("array_double")
    ARRAY_DOUBLE
}
