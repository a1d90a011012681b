/*
 * Mutable price pair; both fields have defaults, so it can be built with no arguments.
 */
package com.sytaro.models

data class PlanPrice(
    var amount: Float = 0f,
    var currency: String = ""
)
