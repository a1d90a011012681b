/*
 * Evaluates a date filter against a tracked date attribute. The tracked value is always wrapped as
 * an ABSOLUTE DateCondition. The filter's values are wrapped with the filter's own valueType and
 * converted with toDateTime before comparison. TODAY and EXISTS need no filter value and are
 * settled before that conversion. The other operators compare the tracked date with one or two
 * resolved dates, and IN_THE_LAST and IN_THE_NEXT use the current system-default local time as the
 * other end of the range.
 */
package com.moengage.condition.evaluator.internal.evaluators

import com.moengage.condition.evaluator.internal.model.CampaignAttributeFilter
import com.moengage.condition.evaluator.internal.model.DateValueType
import com.moengage.condition.evaluator.internal.model.SupportedOperator
import conditions.DateCondition
import evaluator.ConditionEvaluator
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonPrimitive
import logging.Logger

internal class DateEvaluator : ConditionEvaluator {
    
    private val tag = "ConditionEvaluator_DateEvaluator"
    
    override fun evaluate(
        campaignAttributeFilter: CampaignAttributeFilter,
        trackedEventAttributes: JsonElement
    ): Boolean {
        Logger.logData { "$tag evaluate(): $trackedEventAttributes" }
        // This check runs first, so a null valueType fails even EXISTS and TODAY, which never use
        // it.
        val valueType = campaignAttributeFilter.valueType ?: run {
            Logger.logData { "$tag evaluate(): valueType can't be null for date type" }
            return false
        }
        val trackedDateCondition = DateCondition(
            trackedEventAttributes.jsonPrimitive.content,
            DateValueType.ABSOLUTE
        )
        val dateString = campaignAttributeFilter.filterValue
        // Without a filter value, only TODAY and EXISTS can succeed. TODAY compares the tracked
        // date against the current local time in the system default zone.
        if (dateString == null) {
            return when {
                campaignAttributeFilter.operator == SupportedOperator.TODAY -> {
                    trackedDateCondition.isOn(Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()))
                }
                campaignAttributeFilter.operator == SupportedOperator.EXISTS -> true
                else -> false
            }
        }
        val dateCondition = DateCondition(
            dateString.jsonPrimitive.content,
            valueType
        ).toDateTime()
        return when (campaignAttributeFilter.operator) {
            SupportedOperator.BEFORE -> trackedDateCondition.isBefore(dateCondition)
            SupportedOperator.AFTER -> trackedDateCondition.isAfter(dateCondition)
            SupportedOperator.ON -> trackedDateCondition.isOn(dateCondition)
            SupportedOperator.BETWEEN -> {
                var endDateCondition: LocalDateTime
                // BETWEEN needs value1 as the upper bound; filterValue is the lower bound,
                // matching the order passed to isBetween.
                if (campaignAttributeFilter.value1 == null) {
                    Logger.logData { "$tag evaluate(): value1 can't be null for between operator" }
                    return false
                } else {
                    endDateCondition = DateCondition(
                        campaignAttributeFilter.value1.jsonPrimitive.content,
                        valueType
                    ).toDateTime()
                }
                trackedDateCondition.isBetween(dateCondition, endDateCondition)
            }
            // The filter date is the start of the range and now is the end; for IN_THE_NEXT below,
            // the order is swapped.
            SupportedOperator.IN_THE_LAST -> trackedDateCondition.isBetween(
                dateCondition,
                Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
            )
            SupportedOperator.IN_THE_NEXT -> trackedDateCondition.isBetween(
                Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()),
                dateCondition
            )
            else -> {
                Logger.logData { "$tag evaluate(): operator not supported" }
                false
            }
        }
    }
}
