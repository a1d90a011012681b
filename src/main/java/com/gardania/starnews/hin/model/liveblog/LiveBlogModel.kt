/*
 * Holds one live blog response: its content, details, schema, ad list and optional tally data.
 */
package com.gardania.starnews.hin.model.liveblog

import com.google.gson.JsonObject
import com.gardania.starnews.hin.model.SleekTallyMaster

/**
 * The premimum and isSponsored flags are strings defaulting to "0", and data_layer starts as an
 * empty JsonObject.
 */
data class LiveBlogModel(
    val content: String,
    val lb_details: LbDetails,
    val lb_schema: String,
    val Ads: List<String>,
    val ads_flag: String,
    val sleek_tally: SleekTallyMaster?,
    val sleek_tally_ExitPoll: SleekTallyMaster?,
    var StickyAd : String? = "",
    var premimum: String? = "0",
    var isSponsored: String? = "0",
    val data_layer: JsonObject = JsonObject()
)
