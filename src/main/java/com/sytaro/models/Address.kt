/*
 * Mutable address whose fields all default to empty strings, so an instance can be built with no
 * arguments.
 */
package com.sytaro.models

data class Address(

    var apartment: String = "",

    var area: String = "",

    var pincode: String = "",

    var landmark: String = "",

    var city: String = "",

    var state: String = "",

    var country: String = "",

    )
