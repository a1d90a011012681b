/*
 * Holds one gallery post as a Parcelable, so it can be passed between Android components. It
 * carries image sections, tags, ad fields and up to two SleekTallyMaster blocks. The Gson
 * JsonObject in data_layer is written by JsonParcelizeClassParceler, because JsonObject is not
 * Parcelable itself.
 */
package com.gardania.starnews.hin.model

import android.os.Parcelable
import com.google.gson.JsonObject
import com.gardania.starnews.hin.network.model.Section
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

/**
 * gallery_images and Ads default to empty lists. The mutable StickyAd, premimum and isSponsored
 * fields hold strings, and the last two default to "0".
 */
@Parcelize
data class ResponseGallery(
    val app_content: String,
    val gallery_images: ArrayList<Section>? = ArrayList(),
    val id: String,
    val news_type: String,
    val next_gallery_post: String,
    val relative_url: String,
    val section: String,
    val section_name_english: String,
    val section_slug: String,
    val tags: List<String>,
    val tags_slug: List<String>,
    val thumbnail_url: String,
    val time: String,
    val title: String,
    val author: String,
    val website_url: String,
    val Ads: List<String> = ArrayList(),
    val sleek_tally: SleekTallyMaster?,
    val sleek_tally_ExitPoll: SleekTallyMaster?,
    val ads_flag:String,
    var StickyAd:String?="",
    var premimum:String?="0",
    var isSponsored:String?="0",
    val data_layer: @WriteWith<JsonParcelizeClassParceler> JsonObject
) : Parcelable
