/*
 * Holds a decimal amount as a string, empty by default.
 */
package com.sytaro.models

import com.google.gson.annotations.SerializedName

data class Balance(

    @SerializedName("\$numberDecimal")
    var numberDecimal: String = ""

)
