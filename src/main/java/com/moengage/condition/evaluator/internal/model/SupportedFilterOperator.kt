package com.moengage.condition.evaluator.internal.model

/**
 * Joins the filters of a condition group ("filter_operator").
 */
internal enum class SupportedFilterOperator(val value: String) {
    AND("and"),
    OR("or")
}
