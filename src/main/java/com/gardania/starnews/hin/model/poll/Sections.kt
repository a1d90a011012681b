/*
 * One option from a poll's sections JSON array; votePercentage is a nullable Double.
 */
package com.gardania.starnews.hin.model.poll

import com.google.gson.annotations.SerializedName

data class Sections(
    @SerializedName("id")
    var id:String?=null,
    @SerializedName("option")
    var option:String?=null,
    @SerializedName("vote_percentage")
    var votePercentage:Double? =  null
)
