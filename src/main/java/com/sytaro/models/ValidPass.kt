/*
 * Holds one pass's price details and formats its price for display.
 */
package com.sytaro.models

data class ValidPass(
    var currency: String,
    var duration: String,
    var price: Float,
    var title: String
) {
    fun formatPrice(): String {
        // Example: 5.0f prints as "5.0", matches, and returns "5".
        return if (price.toString().contains(".0")) {
            price.toInt().toString()
        } else {
            price.toString()
        }
    }

}
