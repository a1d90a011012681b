/*
 * Parcelable item record with nullable, empty-defaulted strings, mutable flags and a required
 * JsonObject.
 */
package com.gardania.starnews.hin.model.quateto

import android.os.Parcelable

import com.google.gson.JsonObject
import com.gardania.starnews.hin.baseClasses.BaseData
import com.gardania.starnews.hin.model.JsonParcelizeClassParceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * Parcelize writes and reads every JsonObject property, here data_layer, through
 * JsonParcelizeClassParceler.
 */
@Parcelize
@TypeParceler<JsonObject, JsonParcelizeClassParceler>()
/**
 * Only liked, notificationBell and section_url can change after construction; data_layer has no
 * default, so every caller must pass it.
 */
data class QuateToModel (
    val id: String? = "",

    val news_type: String? = "",

    val title: String? = "",

    val section_name_english: String? = "",

    val section_slug: String? = "",

    val thumbnail_url: String? = "",

    val hlsUrl: String? = "",

    val publish_time: String? = "",

    val ratio_type: String? = "",

    val website_url: String? = "",

    var liked:Boolean=false,
    var notificationBell:Boolean = false,
    var section_url:String = "",

    val data_layer:JsonObject
):BaseData(), Parcelable
