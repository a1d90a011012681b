/*
 * Mutable consumption request in which every field defaults to an empty string, and title and url
 * also accept null.
 */
package com.sytaro.models

data class ContentConsumptionRequest(
    var clientContentId: String = "",
    var clientId: String = "",
    var title: String? = "",
    var url: String? = ""
)
