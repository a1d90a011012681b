/*
 * Groups client, content and subscription ids and createdAt as strings.
 */
package com.sytaro.models

data class SubscriptionPayload (
    var clientId : String = "",
    var contentId : String = "",
    var subscriptionId : String = "",
    var createdAt : String = ""
)
