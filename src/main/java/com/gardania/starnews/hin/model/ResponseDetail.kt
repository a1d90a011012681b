/*
 * Holds one detail record's fields as a Parcelable data class that extends Response, with a custom
 * parceler handling its Gson JsonObject field.
 */
package com.gardania.starnews.hin.model

import com.google.gson.JsonObject
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * The TypeParceler line makes Parcelize write and read each JsonObject property (here only
 * data_layer) through JsonParcelizeClassParceler.
 */
@Parcelize
@TypeParceler<JsonObject, JsonParcelizeClassParceler>()
/**
 * Kotlin callers may omit defaulted parameters; premimum and isSponsored are strings defaulting to
 * "0", and var fields can change after construction.
 */
data class ResponseDetail(
    val app_content: String?="",
    val author: String,
    val language: String,
    val relative_url: String,
    val section: String?,
    val short_content: String,
    val tags: List<String>,
    val tags_slug: List<String>?=listOf(),
    val time: String,
    val title_en: String,
    val website_url:String,
    val lb_content: String,
    val content:String,
    val images_count: String,
    val date:String?,
    val movie_reviews: MovieReview?,
    val sleek_tally: SleekTallyMaster?,
    val sleek_tally_ExitPoll: SleekTallyMaster?,
    var abp_liveblog_id: String="",
    val Ads: List<String>? = listOf(),
    val ads_flag: String?="",
    var StickyAd:String?="",
    var premimum: String?="0",
    var isSponsored: String?="0",
    var isSytaroSuccess: Boolean?=false,
    val data_layer: JsonObject
):Response()
