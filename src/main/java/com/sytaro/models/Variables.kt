/*
 * Carries a single step count, stored as a string rather than a number.
 */
package com.sytaro.models

data class Variables(
    val stepCount: String,
)
