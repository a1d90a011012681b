/*
 * Holds one video item, with id and data_layer set in the constructor and every other field a
 * mutable property defaulting to null, an empty string or a fixed string.
 */
package com.gardania.starnews.hin.network.videoDetail

import android.os.Parcelable

import com.google.gson.JsonObject
import com.gardania.starnews.hin.baseClasses.BaseData
import com.gardania.starnews.hin.model.JsonParcelizeClassParceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

// Only id and data_layer are parcelled; data_layer goes through the custom JsonObject parceler.
@Parcelize
@TypeParceler<JsonObject, JsonParcelizeClassParceler>()
/**
 * Data-class equals, hashCode, toString and copy use only id and data_layer, so two items
 * differing just in body fields compare equal, and copy drops those fields.
 */
data class VideoData(
    val id: String,
    val data_layer: JsonObject = JsonObject()
) : BaseData(), Parcelable {
    var author: String? = null
    var content: String? = null
    var date_modified: String? = ""
    var date_published: String? = null
    // description, section_slug and title are non-null and start empty, unlike most other fields
    // here.
    var description: String = ""
    var duration: Int? = null
    var news_type: String? = null
    var primary_category_slug: String? = null
    var publish_time: String? = null
    var section: String? = null
    var section_name_english: String? = null
    var section_slug: String = ""
    var show_name: String? = null
    var stream_url: String? = null
    var tags: List<Any>? = null
    var tags_slug: List<Any>? = null
    var thumbnail_url: String? = null
    var title: String = ""
    var video_type: String? = null
    var website_url: String? = ""
    var abpvodcms_video_rtmpUrl: String? = ""
    var premimum: String? = "0"
}
