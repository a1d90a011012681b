/*
 * Wraps tracked attribute values of boolean, number, string and date kinds with the comparisons a
 * filter applies to them. The array forms run one scalar test on each element and combine the
 * results through matches. DateCondition first turns its string into a LocalDateTime in the
 * device's default zone, then compares.
 */
package conditions

import com.moengage.condition.evaluator.internal.model.ArrayFilterType
import com.moengage.condition.evaluator.internal.model.DateValueType
import com.moengage.condition.evaluator.internal.normalizeCase
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

/** Comparisons of the data-type evaluators, one class per kind of tracked value. */
internal class BoolCondition(private val value: Boolean?) {
    /**
     * A null value never matches, even when other is null too.
     */
    fun isEqual(other: Boolean?) = value != null && value == other
}

internal class DoubleValue(private val value: Double) {
    fun value() = value
    fun isEqual(other: Double) = value == other
    fun isLessThan(other: Double) = value < other
    fun isGreaterThan(other: Double) = value > other
    /**
     * The range is inclusive at both ends, so 5.0 is between 5.0 and 10.0. If from is greater than
     * to, nothing matches.
     */
    fun isBetween(from: Double, to: Double) = value in from..to
}

/**
 * ALL_OF needs every element to pass and any other type needs one. On an empty list, ALL_OF gives
 * true and the others give false.
 */
private fun <T> List<T>.matches(type: ArrayFilterType, test: (T) -> Boolean) =
    if (type == ArrayFilterType.ALL_OF) all(test) else any(test)

internal class DoubleArrayCondition(private val values: List<DoubleValue>) {
    fun values() = values
    fun isEqual(other: Double, type: ArrayFilterType) = values.matches(type) { it.isEqual(other) }
    fun isLessThan(other: Double, type: ArrayFilterType) = values.matches(type) { it.isLessThan(other) }
    fun isGreaterThan(other: Double, type: ArrayFilterType) = values.matches(type) { it.isGreaterThan(other) }
    fun isBetween(from: Double, to: Double, type: ArrayFilterType) = values.matches(type) { it.isBetween(from, to) }
}

/** A tracked string, normalised by the filter's case flag. */
internal class StringValue(value: String, caseSensitive: Boolean) {
    /**
     * Only the stored value is normalised. The strings passed to StringArrayCondition's tests are
     * compared as given.
     */
    private val value = value.normalizeCase(caseSensitive)
    fun value() = value
}

internal class StringArrayCondition(private val values: List<StringValue>) {
    fun values() = values
    fun isEqual(other: String, type: ArrayFilterType) = values.matches(type) { it.value() == other }
    fun contains(other: String, type: ArrayFilterType) = values.matches(type) { it.value().contains(other) }
    fun startsWith(other: String, type: ArrayFilterType) = values.matches(type) { it.value().startsWith(other) }
    fun endsWith(other: String, type: ArrayFilterType) = values.matches(type) { it.value().endsWith(other) }
}

/**
 * A date: ABSOLUTE is an ISO-8601 date-time (with an offset, or local); a relative value is a
 * number of days before (PAST) or after (FUTURE) now. Times are local to the device's zone.
 */
internal class DateCondition(private val value: String, private val type: DateValueType) {
    private val zone = TimeZone.currentSystemDefault()

    fun toDateTime(): LocalDateTime = when (type) {
        DateValueType.ABSOLUTE ->
            if (value.length > 19 && (value.endsWith("Z") || value[value.length - 6] in "+-")) {
                Instant.parse(value).toLocalDateTime(zone)
            } else {
                LocalDateTime.parse(value)
            }
        // The day count is parsed as a double and truncated, so "2.9" means 2 days before now,
        // with the current time of day kept.
        DateValueType.PAST -> Clock.System.now().plus(-value.toDouble().toLong(), DateTimeUnit.DAY, zone).toLocalDateTime(zone)
        DateValueType.FUTURE -> Clock.System.now().plus(value.toDouble().toLong(), DateTimeUnit.DAY, zone).toLocalDateTime(zone)
    }

    /**
     * Only the calendar dates are compared; the times are ignored.
     */
    fun isOn(other: LocalDateTime) = toDateTime().date == other.date
    fun isBefore(other: LocalDateTime) = toDateTime() < other
    fun isAfter(other: LocalDateTime) = toDateTime() > other
    fun isBetween(from: LocalDateTime, to: LocalDateTime) = toDateTime() in from..to
}
