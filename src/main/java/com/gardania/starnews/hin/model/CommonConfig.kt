/*
 * Immutable data class wrapping one string, with generated equals, hashCode and copy.
 */
package com.gardania.starnews.hin.model

data class CommonConfig(
    val a: String
)
