package com.moengage.condition.evaluator.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * One leaf filter of a campaign condition, as the campaign payload gives it.
 */
@Serializable
internal data class CampaignAttributeFilter(
    @SerialName("name") val name: String,
    @SerialName("operator") val operator: SupportedOperator,
    @SerialName("data_type") val dataType: SupportedDataType? = null,
    @SerialName("negate") val negate: Boolean = false,
    @SerialName("value") val filterValue: JsonElement? = null,
    @SerialName("value1") val value1: JsonElement? = null,
    @SerialName("case_sensitive") val caseSensitive: Boolean? = null,
    @SerialName("value_type") val valueType: DateValueType? = null,
    @SerialName("array_filter_type") val arrayFilterType: ArrayFilterType? = null,
    @SerialName("ignore_array_filter_type") val isArrayFilterTypeIgnored: Boolean = false
)
