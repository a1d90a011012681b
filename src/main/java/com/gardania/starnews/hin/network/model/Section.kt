/*
 * Holds one feed or section record as mostly string properties with empty-string defaults, plus UI
 * state such as selection, expansion and ad placement, and a nested news_list of the same type.
 * Parceling carries only the constructor string: writeToParcel and the private Parcel constructor
 * exchange exactly one string, and CREATOR rebuilds an instance whose body properties start from
 * their declared defaults.
 */
package com.gardania.starnews.hin.network.model

import android.os.Parcel
import android.os.Parcelable
import com.gardania.starnews.hin.baseClasses.BaseData
import com.gardania.starnews.hin.model.MovieReviews

/**
 * As a data class with one constructor property, its equals, hashCode, toString and copy see only
 * blank, so two instances that differ only in id or title compare equal.
 */
data class Section(
    val blank: String = ""
) : BaseData(), Parcelable {
    var id: String = ""
    val slug: String = ""
    var thumbnail_url: String = ""
    var banner_url: String = ""
    var title: String = ""
    val content: String = ""
    val time: String = ""
    val title_en: String = ""
    val date: String = ""
    val images_count: String = ""
    val short_content: String = ""
    var detail_url: String = ""
    val type: String = ""
    val label_text: String = ""
    val label_icon: String = ""
    var abp_liveblog_id: String = ""
    val audio_url: String = ""

    val slug_image: String = ""
    val poster_image: String = ""
    val section_name_english: String = ""
    val section_slug: String = ""
    var section_url: String = ""
    val section_url_web: String = ""
    val section_iframeurl: String = ""
    val section_iframeurl_ios: String = ""
    val description: String = ""
    var ifame_url: String = ""
    var news_type: String = ""
    var selectedLanguage: String = ""
    /**
     * Null until assigned; its entries are Section objects themselves, so items can nest.
     */
    var news_list: ArrayList<Section>? = null
    val event_url: String = ""

    var totalItem: Int = 0
    val movie_reviews: MovieReviews? = null
    val website_url: String = ""

    var adsId: String? = null
    /**
     * The type is inferred as non-null String starting at "google", unlike adsId, which starts
     * null.
     */
    var adServer = "google"
    var position: Int = 0
    var isSelected: Boolean = false
    var isPollSelected: Boolean = false
    var isTimeLineExpanded: Boolean = false
    var maxTimelineDisplayLines: Int = 0
    var dot_color: String? = ""
    var year: String? = ""
    var year_color_bg: String? = ""
    var year_color_bg_dark: String? = ""
    var year_color_label: String? = ""
    var year_color_label_dark: String? = ""
    var line_color: String? = ""
    var line_color_dark: String? = ""
    var state_name: String? = ""
    var show_name:String? = null
    var author_image: String? = ""
    var author_designation: String? = ""
    var author: String? = ""
    var author_name: String? = ""
    var category_color_dark_premium: String? = null
    var category_color_premium: String? = null
    var image_ratio: String? = ""
    var maxHeight: Double? = 0.0
    /**
     * Starts as an empty list rather than null, though callers may still set it to null.
     */
    var election_year: ArrayList<ElectionData>? = ArrayList()
    var option: String? = ""
    var vote_percenatge: String? = ""
    var premimum: String? = "0"
    var isSponsored: String? = "0"
    var publish_time: String? = ""
    var duration: String? = ""

    /**
     * Reads one string to match the single writeString; the !! throws NullPointerException if that
     * slot held null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!
    ) {
    }


    // Only the constructor value is parceled; the remaining properties are not preserved
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(blank)
    }

    companion object CREATOR : Parcelable.Creator<Section> {
        override fun createFromParcel(parcel: Parcel): Section {
            return Section(parcel)
        }

        override fun newArray(size: Int): Array<Section?> {
            return arrayOfNulls(size)
        }
    }
}
