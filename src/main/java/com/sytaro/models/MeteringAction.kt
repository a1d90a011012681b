/*
 * Pairs nullable banner data with an isFallback flag; neither field has a default.
 */
package com.sytaro.models

data class MeteringAction (
    val data: MeteringBannerData?,
    val isFallback: Boolean
)
