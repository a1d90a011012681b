/*
 * Decides whether a tracked boolean attribute satisfies a campaign filter. When the filter value
 * is missing, the result depends only on whether the operator is EXISTS. EQUAL_TO compares both
 * sides, each read as a nullable boolean, through BoolCondition. EXISTS always passes, and any
 * other operator fails.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.internal.model.CampaignAttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import conditions.BoolCondition
import evaluator.ConditionEvaluator
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive
import logging.Logger

internal class BoolEvaluator : ConditionEvaluator {

    private val tag = "ConditionEvaluator_BoolEvaluator"

    override fun evaluate(
        campaignAttributeFilter: CampaignAttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean {
        Logger.logData { "$tag evaluate(): $trackedEventAttributes" }
        // This check runs before the tracked value is read, so a null filter value with EXISTS
        // passes even when the tracked element is not a JSON primitive.
        if (campaignAttributeFilter.filterValue == null) {
            Logger.logData { "$tag evaluate(): filter value is null" }
            return campaignAttributeFilter.operator == SupportedOperator.EXISTS
        }
        return when (campaignAttributeFilter.operator) {
            SupportedOperator.EQUAL_TO -> {
                // booleanOrNull yields null for text that does not parse as a boolean, so such
                // values reach isEqual as null instead of throwing. jsonPrimitive still throws if
                // either element is an array or an object.
                BoolCondition(trackedEventAttributes.jsonPrimitive.booleanOrNull)
                    .isEqual(campaignAttributeFilter.filterValue.jsonPrimitive.booleanOrNull)
            }
            SupportedOperator.EXISTS -> true
            else -> {
                Logger.logData { "$tag evaluate(): operator not supported" }
                false
            }
        }
    }
}
