/*
 * Evaluates a numeric filter against a tracked JSON array of numbers. Each element is read as a
 * double into a DoubleArrayCondition. The filter's ArrayFilterType, or ANY_OF when that type is
 * ignored or absent, tells the comparison methods how the per-element results combine. Scalar
 * operators delegate to DoubleArrayCondition, while IN is matched here by checking each tracked
 * element against the filter's own array of doubles.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.internal.model.ArrayFilterType
import com.moengage.condition.evaluator.internal.model.CampaignAttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import conditions.DoubleArrayCondition
import conditions.DoubleValue
import evaluator.ConditionEvaluator
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import logging.Logger

internal class DoubleArrayEvaluator : ConditionEvaluator {

    private val tag = "ConditionEvaluator_DoubleArrayEvaluator"

    override fun evaluate(
        campaignAttributeFilter: CampaignAttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean {
        Logger.logData { "$tag evaluate(): $trackedEventAttributes" }
        // The null check comes before parsing, so EXISTS with no filter value passes without
        // reading the tracked array. After this point, filterValue is smart-cast to non-null.
        if (campaignAttributeFilter.filterValue == null) {
            Logger.logData { "$tag evaluate(): filter value or arrayFilterType is null" }
            return campaignAttributeFilter.operator == SupportedOperator.EXISTS
        }
        // jsonArray and double throw if the tracked element is not an array or one of its elements
        // is not numeric, and nothing here catches that.
        val doubleArrayCondition = DoubleArrayCondition(trackedEventAttributes.jsonArray.map {
            DoubleValue(it.jsonPrimitive.double)
        })
        // An empty tracked array fails every operator, including EXISTS and an ALL_OF IN that
        // would otherwise pass vacuously.
        if (doubleArrayCondition.values().isEmpty()) {
            Logger.logData { "$tag evaluate(): tracked value is empty" }
            return false
        }
        // Falls back to ANY_OF when the filter type is ignored or missing
        val arrayFilterType: ArrayFilterType = if (!campaignAttributeFilter.isArrayFilterTypeIgnored && campaignAttributeFilter.arrayFilterType != null) {
            campaignAttributeFilter.arrayFilterType
        } else {
            ArrayFilterType.ANY_OF
        }
        return when (campaignAttributeFilter.operator) {
            SupportedOperator.EQUAL_TO -> doubleArrayCondition.isEqual(
                campaignAttributeFilter.filterValue.jsonPrimitive.double,
                arrayFilterType
            )
            SupportedOperator.LESS_THAN -> doubleArrayCondition.isLessThan(
                campaignAttributeFilter.filterValue.jsonPrimitive.double,
                arrayFilterType
            )
            SupportedOperator.GREATER_THAN -> doubleArrayCondition.isGreaterThan(
                campaignAttributeFilter.filterValue.jsonPrimitive.double,
                arrayFilterType
            )
            SupportedOperator.BETWEEN -> {
                // value1 is the upper bound and filterValue the lower, passed to isBetween in that
                // order.
                if (campaignAttributeFilter.value1 == null) {
                    Logger.logData { "$tag evaluate(): value1 can't be null for between operator" }
                    return false
                }
                doubleArrayCondition.isBetween(
                    campaignAttributeFilter.filterValue.jsonPrimitive.double,
                    campaignAttributeFilter.value1.jsonPrimitive.double,
                    arrayFilterType
                )
            }
            SupportedOperator.IN -> {
                // Here filterValue must be a JSON array of numbers, unlike the scalar operators
                // above.
                val filterValues = campaignAttributeFilter.filterValue.jsonArray.map {
                    it.jsonPrimitive.double
                }
                // ANY_OF matches on the first hit, ALL_OF fails on the first miss
                for (value in doubleArrayCondition.values()) {
                    if (filterValues.contains(value.value())) {
                        if (arrayFilterType == ArrayFilterType.ANY_OF) {
                            return true
                        }
                    } else if (arrayFilterType == ArrayFilterType.ALL_OF) {
                        return false
                    }
                }
                // Example: tracked [1, 2] against filter [1, 3] gives true at 1 under ANY_OF and
                // false at 2 under ALL_OF. ALL_OF reaches true here only if every tracked element
                // was found.
                return arrayFilterType == ArrayFilterType.ALL_OF
            }
            else -> {
                Logger.logData { "$tag evaluate(): operator not supported" }
                false
            }
        }
    }
}
