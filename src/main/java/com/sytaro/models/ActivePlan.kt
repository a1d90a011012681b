/*
 * Mutable plan description with digital and physical flags, a renew flag, and the duration as both
 * a number and text.
 */
package com.sytaro.models

data class ActivePlan(
    var tierId: String = "",

    var digital: Boolean = false,

    var physical: Boolean = false,

    var title: String = "",

    var renew: Boolean = false,

    var duration: Int = 0,

    var durationText: String = ""
)
