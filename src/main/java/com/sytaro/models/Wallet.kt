/*
 * Mutable wallet value whose balance starts null and currency empty until assigned.
 */
package com.sytaro.models

data class Wallet(
    var balance: Balance? = null,
    var currency: String = ""
)
