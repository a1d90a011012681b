/*
 * Holds two flags, digital and adFree, both false unless set.
 */
package com.sytaro.models

data class PassType(
    var digital: Boolean = false,
    var adFree: Boolean = false
)
