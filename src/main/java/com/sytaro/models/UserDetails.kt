/*
 * Holds a user's profile, contact, purchase and subscription fields, with every property defaulted
 * so it can be built with no arguments.
 */
package com.sytaro.models

/**
 * Generated equals, hashCode and copy cover all twelve constructor properties.
 */
data class UserDetails(
    var address: Address? = null,
    var wallet: Wallet? = null,
    var name: String = "",
    var _id: String = "",
    var phoneNumber: String = "",
    var country: String = "",
    var promotionalOptIn: String = "",
    var lastPurchasedOn: String = "",
    var secondaryEmail: String = "",
    var hashedPhoneNumber: String = "",
    var previousSubscriber: Boolean = false,
    var existingSubscriber: Boolean = false


)
