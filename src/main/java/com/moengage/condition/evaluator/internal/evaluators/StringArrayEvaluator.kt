/*
 * Evaluates a text filter against a tracked JSON array of strings. Both filterValue and
 * caseSensitive must be present; otherwise only EXISTS passes. Each tracked element becomes a
 * StringValue carrying the case-sensitivity flag, and each filter string goes through decodeValue
 * with the same flag. EQUAL_TO, CONTAINS, STARTS_WITH and ENDS_WITH then delegate to
 * StringArrayCondition with the resolved ArrayFilterType, while IN is matched here element by
 * element.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.internal.decodeValue
import com.moengage.condition.evaluator.internal.model.ArrayFilterType
import com.moengage.condition.evaluator.internal.model.CampaignAttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import conditions.StringArrayCondition
import conditions.StringValue
import evaluator.ConditionEvaluator
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import logging.Logger

internal class StringArrayEvaluator : ConditionEvaluator {
    private val tag = "ConditionEvaluator_StringArrayEvaluator"

    override fun evaluate(
        campaignAttributeFilter: CampaignAttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean {
        Logger.logData { "$tag evaluate(): $trackedEventAttributes" }
        // caseSensitive is required because it is passed to both StringValue and decodeValue. This
        // check also smart-casts it and filterValue to non-null for the code below.
        if (campaignAttributeFilter.filterValue == null || campaignAttributeFilter.caseSensitive == null) {
            Logger.logData { "$tag evaluate(): filter value or caseSensitive or arrayFilterType is null" }
            return campaignAttributeFilter.operator == SupportedOperator.EXISTS
        }
        // Falls back to ANY_OF when the filter type is ignored or missing
        val arrayFilterType: ArrayFilterType = if (!campaignAttributeFilter.isArrayFilterTypeIgnored && campaignAttributeFilter.arrayFilterType != null) {
            campaignAttributeFilter.arrayFilterType
        } else {
            ArrayFilterType.ANY_OF
        }
        // content takes the raw text of each primitive, so numbers or booleans in the tracked
        // array are compared as their text. A nested array or object throws.
        val stringArrayCondition = StringArrayCondition(trackedEventAttributes.jsonArray.map {
            StringValue(
                it.jsonPrimitive.content,
                campaignAttributeFilter.caseSensitive
            )
        })
        // An empty tracked array fails every operator, including EXISTS and an ALL_OF IN that
        // would otherwise return true.
        if (stringArrayCondition.values().isEmpty()) {
            Logger.logData { "$tag evaluate(): tracked value is empty" }
            return false
        }
        return when (campaignAttributeFilter.operator) {
            SupportedOperator.EQUAL_TO -> stringArrayCondition.isEqual(
                campaignAttributeFilter.filterValue.jsonPrimitive.content.decodeValue(campaignAttributeFilter.caseSensitive),
                arrayFilterType
            )
            SupportedOperator.CONTAINS -> stringArrayCondition.contains(
                campaignAttributeFilter.filterValue.jsonPrimitive.content.decodeValue(campaignAttributeFilter.caseSensitive),
                arrayFilterType
            )
            SupportedOperator.STARTS_WITH -> stringArrayCondition.startsWith(
                campaignAttributeFilter.filterValue.jsonPrimitive.content.decodeValue(campaignAttributeFilter.caseSensitive),
                arrayFilterType
            )
            SupportedOperator.ENDS_WITH -> stringArrayCondition.endsWith(
                campaignAttributeFilter.filterValue.jsonPrimitive.content.decodeValue(campaignAttributeFilter.caseSensitive),
                arrayFilterType
            )
            SupportedOperator.IN -> {
                // IN expects filterValue to be a JSON array; each entry is decoded with the same
                // caseSensitive flag.
                val filterValues = campaignAttributeFilter.filterValue.jsonArray.map {
                    it.jsonPrimitive.content.decodeValue(campaignAttributeFilter.caseSensitive)
                }
                // ANY_OF matches on the first hit, ALL_OF fails on the first miss
                for (value in stringArrayCondition.values()) {
                    // Compares value() of each tracked StringValue with the decoded filter strings
                    // using plain list equality.
                    if (filterValues.contains(value.value())) {
                        if (arrayFilterType == ArrayFilterType.ANY_OF) {
                            return true
                        }
                    } else if (arrayFilterType == ArrayFilterType.ALL_OF) {
                        return false
                    }
                }
                // Example: tracked [a, b] with filter [a, c] gives true at a under ANY_OF and
                // false at b under ALL_OF.
                return arrayFilterType == ArrayFilterType.ALL_OF
            }
            else -> {
                Logger.logData { "$tag evaluate(): operator not supported" }
                false
            }
        }
    }
}
