/*
 * Checks one tracked event attribute against a string-typed campaign filter. The tracked value is
 * wrapped in a StringMatcher that uses the filter's case-sensitivity flag. Each filter value is
 * passed through normalizeCase with that same flag before it is compared. The operator picks a
 * single-value comparison or a scan over a list of filter values. A missing flag or filter value
 * lets only EXISTS pass. Any case that finds no match ends at the shared false return.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.internal.model.CampaignAttributeFilter
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import com.moengage.condition.evaluator.internal.normalizeCase
import evaluator.ConditionEvaluator
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import logging.Logger
import matching.StringMatcher

internal class StringEvaluator : ConditionEvaluator {
    private val tag = "ConditionEvaluator_StringEvaluator"

    override fun evaluate(
        campaignAttributeFilter: CampaignAttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean {
        Logger.v { "$tag evaluate(): $trackedEventAttributes" }
        val caseSensitive = campaignAttributeFilter.caseSensitive
        // If either caseSensitive or filterValue is null, the method returns before touching any
        // JSON. EXISTS still passes because it needs no value to compare, and every other operator
        // fails.
        if (caseSensitive == null || campaignAttributeFilter.filterValue == null) {
            Logger.v { "$tag evaluate(): caseSensitive or value is null" }
            return when (campaignAttributeFilter.operator) {
                SupportedOperator.EXISTS -> true
                else -> false
            }
        }
        // Tracked value wrapped so that every comparison honours the filter's case sensitivity
        val eventAttributeValue =
            StringMatcher(trackedEventAttributes.jsonPrimitive.content, caseSensitive)
        // Single-value operators read filterValue with jsonPrimitive, and list operators read it
        // with jsonArray. Both the tracked element and the filter value must have the matching
        // JSON shape, or these accessors throw instead of the method returning false.
        when (campaignAttributeFilter.operator) {
            SupportedOperator.EQUAL_TO -> {
                return eventAttributeValue.isEqualTo(
                    campaignAttributeFilter.filterValue.jsonPrimitive.content.normalizeCase(
                        caseSensitive
                    )
                )
            }
            SupportedOperator.CONTAINS -> {
                return eventAttributeValue.contains(
                    campaignAttributeFilter.filterValue.jsonPrimitive.content.normalizeCase(
                        caseSensitive
                    )
                )
            }
            SupportedOperator.CONTAINS_IN_THE_FOLLOWING -> {
                // The scan returns true at the first array entry the tracked value contains. For
                // example, "summer sale" against ["winter", "sale"] matches on the second entry.
                // An empty array never matches and falls through to false.
                campaignAttributeFilter.filterValue.jsonArray.forEach {
                    if (eventAttributeValue.contains(
                            it.jsonPrimitive.content.normalizeCase(
                                caseSensitive
                            )
                        )
                    ) {
                        return true
                    }
                }
            }
            SupportedOperator.STARTS_WITH -> {
                return eventAttributeValue.startsWith(
                    campaignAttributeFilter.filterValue.jsonPrimitive.content.normalizeCase(
                        caseSensitive
                    )
                )
            }
            SupportedOperator.ENDS_WITH -> {
                return eventAttributeValue.endsWith(
                    campaignAttributeFilter.filterValue.jsonPrimitive.content.normalizeCase(
                        caseSensitive
                    )
                )
            }
            SupportedOperator.STARTS_WITH_IN_THE_FOLLOWING -> {
                campaignAttributeFilter.filterValue.jsonArray.forEach {
                    if (eventAttributeValue.startsWith(
                            it.jsonPrimitive.content.normalizeCase(
                                caseSensitive
                            )
                        )
                    ) {
                        return true
                    }
                }
            }
            SupportedOperator.ENDS_WITH_IN_THE_FOLLOWING -> {
                campaignAttributeFilter.filterValue.jsonArray.forEach {
                    if (eventAttributeValue.endsWith(
                            it.jsonPrimitive.content.normalizeCase(
                                caseSensitive
                            )
                        )
                    ) {
                        return true
                    }
                }
            }
            SupportedOperator.EMPTY -> {
                // EMPTY ignores the content of filterValue and tests only the tracked value. A
                // whitespace-only value such as "   " counts as empty.
                return eventAttributeValue.value.isBlank()
            }
            SupportedOperator.IN -> {
                // IN works like EQUAL_TO applied to each array entry, and it stops at the first
                // equal entry.
                campaignAttributeFilter.filterValue.jsonArray.forEach {
                    if (eventAttributeValue.isEqualTo(
                            it.jsonPrimitive.content.normalizeCase(
                                caseSensitive
                            )
                        )
                    ) {
                        return true
                    }
                }
            }
            else -> Logger.v { "$tag evaluate(): operator not supported" }
        }
        // This line is reached when a list operator finds no matching entry, or when the operator
        // has no branch here.
        return false
    }
}
