/*
 * Holds a duration and price; formatPrice drops a trailing ".0", so 5.0 gives "5" while 4.5 stays
 * "4.5".
 */
package com.sytaro.models

data class Pricing(
    var duration: Int = 0,
    var price: Float = 0f
){
    fun formatPrice(): String {
        return if (price.toString().endsWith(".0")) {
            price.toInt().toString()
        } else price.toString()
    }
}
