/*
 * Wraps one list of untyped elements under the country field.
 */
package com.sytaro.models

data class PriceOverrides(
    val country: List<Any>
)
