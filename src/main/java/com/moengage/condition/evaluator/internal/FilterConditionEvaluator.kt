/*
 * Applies a single decoded attribute filter to a set of tracked event attributes. evaluate looks
 * up the filter's attribute name and handles absent attribute sets and absent values itself.
 * Otherwise it passes the raw JSON value to a type-specific evaluator, chosen by createEvaluator
 * from the filter's data type, and inverts the result when the filter is negated.
 */
package com.moengage.condition.evaluator.internal

import com.moengage.condition.evaluator.internal.evaluators.BoolEvaluator
import com.moengage.condition.evaluator.internal.evaluators.DateEvaluator
import com.moengage.condition.evaluator.internal.evaluators.DoubleArrayEvaluator
import com.moengage.condition.evaluator.internal.evaluators.DoubleEvaluator
import com.moengage.condition.evaluator.internal.evaluators.StringArrayEvaluator
import com.moengage.condition.evaluator.internal.evaluators.StringEvaluator
import com.moengage.condition.evaluator.internal.model.CampaignAttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedDataType
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import evaluator.ConditionEvaluator as DataTypeEvaluator
import kotlinx.serialization.json.JsonObject
import logger.Logger

internal class FilterConditionEvaluator(private val campaignAttributeFilter: CampaignAttributeFilter) {

    private val logTag = "ConditionEvaluator_FilterConditionEvaluator"

    /**
     * The when is exhaustive over SupportedDataType, so a new data type needs a branch here before
     * the code compiles. A fresh evaluator is built on every call.
     */
    private fun createEvaluator(dataType: SupportedDataType): DataTypeEvaluator {
        return when (dataType) {
            SupportedDataType.STRING -> StringEvaluator()
            SupportedDataType.BOOL -> BoolEvaluator()
            SupportedDataType.DOUBLE -> DoubleEvaluator()
            SupportedDataType.ARRAY_STRING -> StringArrayEvaluator()
            SupportedDataType.ARRAY_DOUBLE -> DoubleArrayEvaluator()
            SupportedDataType.DATE -> DateEvaluator()
        }
    }

    fun evaluate(trackedEventAttribute: JsonObject?): Boolean {
        Logger.log { "$logTag evaluate(): $trackedEventAttribute" }
        // With no attributes at all, the result is just negate: a negated filter passes and a
        // plain one fails.
        if (trackedEventAttribute == null) {
            Logger.log {
                "$logTag evaluate(): tracked attribute filter null with negate ${campaignAttributeFilter.negate}"
            }
            return campaignAttributeFilter.negate
        }
        val actualValue = trackedEventAttribute[campaignAttributeFilter.name]
        // A missing value bypasses the final negation. Only a negated EXISTS passes, so a negated
        // equality filter on an absent attribute still returns false.
        if (actualValue == null) {
            Logger.log { "$logTag evaluate(): no value exist for ${campaignAttributeFilter.name}" }
            return if (campaignAttributeFilter.operator == SupportedOperator.EXISTS && campaignAttributeFilter.negate) {
                // Example for case for NOT EXISTS
                true
            } else false
        }
        // If dataType is null, no evaluator runs and this stays false, so the filter then passes
        // only when negated.
        var isFilterSatisfied = false
        campaignAttributeFilter.dataType?.let {
            isFilterSatisfied = createEvaluator(it).evaluate(campaignAttributeFilter, actualValue)
        }
        Logger.log {
            "$logTag evaluate(): isFilterSatisfied = $isFilterSatisfied, negate = ${campaignAttributeFilter.negate}"
        }
        // Negation applies to every evaluator result; for example, a satisfied filter with negate
        // true returns false.
        return if (campaignAttributeFilter.negate) !isFilterSatisfied else isFilterSatisfied
    }
}
