/*
 * Holds one poll as read by Gson, which binds each snake_case JSON key to its property through
 * SerializedName; sections carries the poll's options.
 */
package com.gardania.starnews.hin.model.poll

import com.google.gson.annotations.SerializedName

data class PollResponse(
    @SerializedName("label_text")
    var labelText:String?=null,
    @SerializedName("poll_text")
    var pollText:String?=null,
    @SerializedName("poll_id")
    var poll_id:String?=null,
    @SerializedName("banner")
    var banner:String?=null,
    @SerializedName("design_type")
    var designType:String?=null,
    @SerializedName("color")
    var color:String?=null,
    @SerializedName("sections")
    var sections:ArrayList<Sections> = arrayListOf()

)
