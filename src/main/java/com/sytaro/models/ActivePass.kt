/*
 * Mutable record of a purchased pass: price and gst amounts, title, a nullable type, and purchase
 * and expiry dates kept as strings.
 */
package com.sytaro.models

data class ActivePass(
    var _id: String = "",
    var client: String = "",
    var price: Float = 0f,
    var gst: Float = 0f,
    var passTitle: String = "",
    var passType: PassType? = null,
    var purchasedOn: String = "",
    var expiryDate: String = "",
)
