/*
 * Checks that ConditionEvaluator().evaluate returns the expected Boolean for a condition tree
 * applied to a JSON object of attributes. Most cases wrap one filter in an and-group through leaf
 * and run it against the shared event through check. The last test builds whole trees by hand to
 * cover or-groups, a group over an array of objects, absent attributes, and filters the evaluator
 * answers with false.
 */
package com.moengage.condition.evaluator

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConditionEvaluatorTest {
    /**
     * Shared attributes for every check: a string, a number, a bool, string and number arrays, a
     * zoneless date-time, and an array of objects for the nested group.
     */
    private val event = json(
        """{"city":"New Delhi","count":5,"premium":true,"tags":["Cricket","Politics"],"scores":[2,4],
           "published":"2024-05-01T10:00:00","items":[{"sku":"a1"},{"sku":"b2"}]}"""
    )

    private fun json(text: String) = Json.parseToJsonElement(text).jsonObject

    /**
     * Puts one filter's JSON text as the only member of an and-group, the top-level shape evaluate
     * is given here.
     */
    private fun leaf(filter: String) = json("""{"filter_operator":"and","filters":[$filter]}""")

    /**
     * The filter text is the assertion message, so a failure names the filter that produced it.
     */
    private fun check(expected: Boolean, filter: String, attributes: JsonObject = event) =
        assertEquals(filter, expected, ConditionEvaluator().evaluate(leaf(filter), attributes))

    @Test
    fun stringFiltersFollowCaseAndNegate() {
        check(true, """{"name":"city","operator":"is","data_type":"string","value":"new delhi","case_sensitive":false}""")
        // The same value fails once case counts, since the attribute is "New Delhi".
        check(false, """{"name":"city","operator":"is","data_type":"string","value":"new delhi","case_sensitive":true}""")
        check(true, """{"name":"city","operator":"contains","data_type":"string","value":"Delhi","case_sensitive":true}""")
        check(true, """{"name":"city","operator":"startsWithInTheFollowing","data_type":"string","value":["Mum","New"],"case_sensitive":true}""")
        // "New Delhi" does end with "hi", so negate turns that match into false.
        check(false, """{"name":"city","operator":"endsWith","data_type":"string","value":"hi","case_sensitive":true,"negate":true}""")
        check(true, """{"name":"city","operator":"in","data_type":"string","value":["Pune","new delhi"],"case_sensitive":false}""")
        // The attribute is present and non-empty, so "empty" does not hold.
        check(false, """{"name":"city","operator":"empty","data_type":"string","value":"","case_sensitive":false}""")
    }

    @Test
    fun numberBoolAndArrayFilters() {
        // Count 5 lies on the upper bound, so between is expected to include its bounds.
        check(true, """{"name":"count","operator":"between","data_type":"double","value":1,"value1":5}""")
        // Count 5 is not strictly greater than 5.
        check(false, """{"name":"count","operator":"greaterThan","data_type":"double","value":5}""")
        check(true, """{"name":"count","operator":"in","data_type":"double","value":[3,5]}""")
        check(true, """{"name":"premium","operator":"is","data_type":"bool","value":true}""")
        // Without array_filter_type, one element ("Cricket") matching case-insensitively is
        // enough.
        check(true, """{"name":"tags","operator":"is","data_type":"array_string","value":"cricket","case_sensitive":false}""")
        // Under all_of, "Politics" does not start with "c", so the whole filter fails.
        check(false, """{"name":"tags","operator":"startsWith","data_type":"array_string","value":"c","case_sensitive":false,"array_filter_type":"all_of"}""")
        // Both scores, 2 and 4, are below 5.
        check(true, """{"name":"scores","operator":"lessThan","data_type":"array_double","value":5,"array_filter_type":"all_of"}""")
        // Score 4 is not in [2], so all_of fails.
        check(false, """{"name":"scores","operator":"in","data_type":"array_double","value":[2],"array_filter_type":"all_of"}""")
    }

    @Test
    fun dateFilters() {
        check(true, """{"name":"published","operator":"before","data_type":"datetime","value":"2024-05-02T00:00:00","value_type":"absolute"}""")
        // "on" compares the day: 10:00 and 23:00 fall on the same date.
        check(true, """{"name":"published","operator":"on","data_type":"datetime","value":"2024-05-01T23:00:00","value_type":"absolute"}""")
        // The fixed date in 2024 is expected to lie outside the seven days before the clock the
        // test runs on.
        check(false, """{"name":"published","operator":"inTheLast","data_type":"datetime","value":"7","value_type":"relative_past"}""")
        // The same filter as the first date check, minus value_type, is expected to fail.
        check(false, """{"name":"published","operator":"before","data_type":"datetime","value":"2024-05-02T00:00:00"}""")
    }

    @Test
    fun groupsMissingAttributesAndUnreadableFilters() {
        // Count 5 fails "is 1", but premium is true, so the or-group holds.
        val or = json(
            """{"filter_operator":"or","filters":[
                {"name":"count","operator":"is","data_type":"double","value":1},
                {"name":"premium","operator":"is","data_type":"bool","value":true}]}"""
        )
        assertEquals(true, ConditionEvaluator().evaluate(or, event))
        // The inner group runs over the items array; its second item has sku "b2", so it matches.
        val nested = json(
            """{"filter_operator":"and","filters":[{"filter_operator":"and","name":"items","data_type":"array",
                "filters":[{"name":"sku","operator":"is","data_type":"string","value":"b2","case_sensitive":true}]}]}"""
        )
        assertEquals(true, ConditionEvaluator().evaluate(nested, event))
        // author is absent, so exists is false and negate makes it true.
        check(true, """{"name":"author","operator":"exists","data_type":"string","negate":true}""")
        // Negate does not turn an absent attribute into a match for "is".
        check(false, """{"name":"author","operator":"is","data_type":"string","value":"x","case_sensitive":true,"negate":true}""")
        // An unknown operator gives false.
        check(false, """{"name":"city","operator":"matches","data_type":"string","value":"x"}""")
        // A filter carrying an unexpected key gives false.
        check(false, """{"name":"city","operator":"is","data_type":"string","value":"x","unknown":1}""")
        // An empty tree is expected to evaluate to true.
        assertEquals(true, ConditionEvaluator().evaluate(json("{}"), event))
    }
}
