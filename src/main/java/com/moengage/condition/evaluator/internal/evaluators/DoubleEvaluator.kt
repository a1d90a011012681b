/*
 * Evaluates a numeric filter against a single tracked number read as a double. A null filter value
 * passes only for EXISTS. Otherwise EQUAL_TO, LESS_THAN, GREATER_THAN and BETWEEN delegate to
 * DoubleValue, and IN succeeds when any element of the filter's array equals the tracked number
 * exactly.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.internal.model.CampaignAttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import conditions.DoubleValue
import evaluator.ConditionEvaluator
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import logging.Logger

internal class DoubleEvaluator : ConditionEvaluator {
    private val tag = "ConditionEvaluator_DoubleEvaluator"

    override fun evaluate(
        campaignAttributeFilter: CampaignAttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean {
        Logger.logData { "$tag evaluate(): $trackedEventAttributes" }
        if (campaignAttributeFilter.filterValue == null) {
            Logger.logData { "$tag evaluate(): filter value is null" }
            return campaignAttributeFilter.operator == SupportedOperator.EXISTS
        }
        // The tracked value is parsed only after the null check. A non-numeric tracked value
        // therefore throws from double for every operator, including EXISTS, whenever a filter
        // value is present.
        val doubleCondition = DoubleValue(trackedEventAttributes.jsonPrimitive.double)
        return when (campaignAttributeFilter.operator) {
            SupportedOperator.EQUAL_TO -> doubleCondition.isEqual(campaignAttributeFilter.filterValue.jsonPrimitive.double)
            SupportedOperator.LESS_THAN -> doubleCondition.isLessThan(campaignAttributeFilter.filterValue.jsonPrimitive.double)
            SupportedOperator.GREATER_THAN -> doubleCondition.isGreaterThan(campaignAttributeFilter.filterValue.jsonPrimitive.double)
            SupportedOperator.BETWEEN -> {
                if (campaignAttributeFilter.value1 == null) {
                    Logger.logData { "$tag evaluate(): value1 can't be null for between operator" }
                    return false
                }
                // filterValue is the lower bound and value1 the upper bound.
                doubleCondition.isBetween(campaignAttributeFilter.filterValue.jsonPrimitive.double, campaignAttributeFilter.value1.jsonPrimitive.double)
            }
            SupportedOperator.IN -> {
                for (value in campaignAttributeFilter.filterValue.jsonArray) {
                    // This is exact double equality: tracked 2.5 matches filter [1, 2.5] but
                    // 2.50000001 does not. A non-numeric filter element throws.
                    if (value.jsonPrimitive.double == doubleCondition.value().toDouble()) {
                        return true
                    }
                }
                return false
            }
            else -> {
                Logger.logData { "$tag evaluate(): operator not supported" }
                false
            }
        }
    }
}
