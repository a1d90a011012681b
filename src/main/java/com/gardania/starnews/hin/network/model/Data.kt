/*
 * Holds one content item's display, section, polling, sponsorship and plan fields, filled from
 * JSON by Gson, where "app_content" and "package" map to description and packages. The class is
 * also annotated as a Room entity and passed between components as a Parcelable.
 */
package com.gardania.starnews.hin.network.model

import android.os.Parcelable
import androidx.room.Entity
import com.google.gson.annotations.SerializedName
import com.gardania.starnews.hin.baseClasses.BaseData
import com.gardania.starnews.hin.model.Plans
import kotlinx.parcelize.Parcelize

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor;
 * JSON keys that are absent keep these defaults, such as "0" for premimum and isSponsored.
 */
@Parcelize
@Entity
data class Data(
    val label_color: String = "",

    val label_icon: String = "",

    val label_text: String = "",

    val section_slug: String = "",

    var section_url: String = "",

    var sections: List<Section> = emptyList(),

    val subcategory: List<Subcategory> = emptyList(),

    var date_modified: String? = "",

    var date_published: String? = "",

    var adsId: String? = "",

    @SerializedName("app_content")
    var description: String = "",

    val thumbnail_url: String = "",

    var banner_url: String = "",

    var website_url: String = "",

    var htmlcontent: String? = "",

    var heading: String? = "",

    var bg_color: String? = "",

    var label_color_dark: String? = "",

    var bg_color_dark: String? = "",

    var label_news: String? = "",

    var image_ratio: String? = "",

    var poll_text: String? = "",

    var poll_id: String? = "",

    var isEventLogged: Boolean = false,

    var premimum: String? = "0",

    var isSponsored: String? = "0",

    @SerializedName("package")
    var packages: List<Plans> = emptyList()

) : BaseData(), Parcelable
