/*
 * Immutable holder of five string fields, compared field by field as a data class.
 */
package com.sytaro.models

data class MobileAction(
    val actionId: String,
    val deviceType: String,
    val previewUrl: String,
    val title: String,
    val type: String
)
