/*
 * Wraps a single backgroundColor string that defaults to empty when it is left out.
 */
package com.sytaro.models

data class MainDiv (
        val backgroundColor: String = ""
)
