package evaluator

import com.moengage.condition.evaluator.internal.model.CampaignAttributeFilter
import kotlinx.serialization.json.JsonElement

/**
 * Checks one tracked attribute value against a filter of one data type.
 */
internal interface ConditionEvaluator {
    fun evaluate(campaignAttributeFilter: CampaignAttributeFilter, trackedEventAttributes: JsonElement): Boolean
}
