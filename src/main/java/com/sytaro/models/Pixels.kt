/*
 * Holds one non-null Facebook value, the only field of this class.
 */
package com.sytaro.models

data class Pixels(
    val facebook: Facebook
)
