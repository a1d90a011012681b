/*
 * Mutable pair of integer counts, physical and digital, both starting at zero.
 */
package com.sytaro.models

data class GstComponent(
    var physical: Int = 0,
    var digital: Int = 0
)
