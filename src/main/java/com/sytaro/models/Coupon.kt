/*
 * Mutable coupon holding a code and a newUserOnly flag, neither of which has a default.
 */
package com.sytaro.models

data class Coupon(
    var code: String,
    var newUserOnly: Boolean
)
