/*
 * Decides whether a JSON campaign condition matches a JSON object of tracked event attributes.
 * evaluate walks the condition's "filters" array. Plain entries go to FilterConditionEvaluator,
 * and entries carrying "filter_operator" go to evaluateFilters. evaluateFilters either recurses
 * into evaluate for a nested group or applies the group to each element of a nested object or
 * array attribute. The outer "filter_operator" picks OR or AND short-circuiting, and any thrown
 * error makes the whole result false.
 */
package com.moengage.condition.evaluator

import com.moengage.condition.evaluator.internal.FilterConditionEvaluator
import com.moengage.condition.evaluator.internal.decodeJsonElement
import com.moengage.condition.evaluator.internal.model.CampaignAttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedFilterOperator
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import logger.LogLevel
import logger.Logger

class ConditionEvaluator {

    private val logTag = "ConditionEvaluator_ConditionEvaluator"

    fun evaluate(
        campaignFilterCondition: JsonObject,
        trackedEventAttributes: JsonObject,
    ): Boolean {
        Logger.log {
            "$logTag evaluate(): campaignFilterCondition = $campaignFilterCondition, " +
                "trackedEventAttributes = $trackedEventAttributes"
        }
        return try {
            // A missing "filters" key counts as no restriction. A present value that is not a JSON
            // array makes jsonArray throw, which the catch below turns into false.
            val campaignFilters = campaignFilterCondition["filters"]?.jsonArray
            if (campaignFilters == null) {
                Logger.log { "$logTag evaluate(): no campaign filter available" }
                return true
            }
            // Holds only the latest entry's result, so when the operator is neither OR nor AND the
            // outcome is whatever the last filter returned.
            var isEvaluationSuccess = false
            campaignFilters.forEach { element ->
                val campaignFilter = element.jsonObject
                // An entry with its own "filter_operator" is a group and goes through
                // evaluateFilters. Any other entry must decode into CampaignAttributeFilter;
                // decoding rejects unknown keys and throws into the catch.
                isEvaluationSuccess = if (campaignFilter.containsKey("filter_operator")) {
                    evaluateFilters(campaignFilter, trackedEventAttributes)
                } else {
                    FilterConditionEvaluator(decodeJsonElement(CampaignAttributeFilter.serializer(), campaignFilter))
                        .evaluate(trackedEventAttributes)
                }
                // This is read from the outer condition, not from the entry. OR returns true at
                // the first match and AND returns false at the first miss; for example, AND over
                // results true, false stops at the second entry.
                val filterOperator = campaignFilterCondition["filter_operator"]?.jsonPrimitive?.content
                when {
                    filterOperator == SupportedFilterOperator.OR.value && isEvaluationSuccess -> {
                        Logger.log { "$logTag evaluate(): success for OR condition" }
                        return true
                    }
                    filterOperator == SupportedFilterOperator.AND.value && !isEvaluationSuccess -> {
                        Logger.log { "$logTag evaluate(): Failure for AND condition" }
                        return false
                    }
                }
            }
            // Reaching here means OR saw no match (false unless filters was empty) or AND saw no
            // miss (true). An empty array yields true for any operator.
            isEvaluationSuccess = isEvaluationSuccess || campaignFilters.isEmpty()
            Logger.log { "$logTag evaluate(): evaluation success? $isEvaluationSuccess" }
            isEvaluationSuccess
        } catch (t: Throwable) {
            Logger.log(LogLevel.ERROR, t) { "$logTag evaluate(): " }
            return false
        }
    }

    private fun evaluateFilters(
        campaignFilter: JsonObject,
        trackedEventAttribute: JsonObject,
    ): Boolean {
        Logger.log {
            "$logTag evaluateFilters(): campaignFilter = $campaignFilter, trackedEventAttribute = $trackedEventAttribute"
        }
        // A group without "data_type" is evaluated as a sub-condition against the same attributes,
        // using its own "filters" and "filter_operator".
        return if (!campaignFilter.containsKey("data_type")) {
            evaluate(campaignFilter, trackedEventAttribute)
        } else {
            val dataType = campaignFilter["data_type"]?.jsonPrimitive?.content
            val attributeName = campaignFilter["name"]?.jsonPrimitive?.content
            // With "data_type", the group describes a nested attribute looked up by "name". An
            // absent name or attribute leaves the list empty, so the group fails.
            val filters: JsonArray =
                if (attributeName != null && trackedEventAttribute.containsKey(attributeName)) {
                    // For "object", an attribute such as {"price":10} becomes [{"price":10}], so
                    // the loop below handles objects and arrays alike. A JSON null value makes
                    // jsonObject throw rather than fall through to the empty branch.
                    if (dataType == "object") {
                        // add this as a list so that its always a list with one object
                        val valueObject = trackedEventAttribute[attributeName]?.jsonObject
                        if (valueObject != null) {
                            JsonArray(listOf(valueObject))
                        } else {
                            JsonArray(emptyList())
                        }
                    } else {
                        // Any other data type expects the attribute to be a JSON array, and a
                        // non-array value throws.
                        trackedEventAttribute[attributeName]?.jsonArray ?: JsonArray(emptyList())
                    }
                } else {
                    JsonArray(emptyList())
                }
            // Re-enters evaluate with the group as the condition and each element as the attribute
            // set. The group matches if any single element satisfies the group's filters, and a
            // non-object element throws.
            for (filter in filters) {
                if (evaluate(campaignFilter, filter.jsonObject)) {
                    Logger.log { "$logTag evaluateFilters(): success" }
                    return true
                }
            }
            Logger.log { "$logTag evaluateFilters(): failed, no matching attribute" }
            false
        }
    }
}
