/*
 * Holds one widget item as ten strings and lets it travel in a Parcel. writeToParcel writes the
 * fields in declaration order, the Parcel constructor reads them back in that same order, and
 * CREATOR is how Android rebuilds instances.
 */
package com.gardania.starnews.hin.model.widget

import android.os.Parcel
import android.os.Parcelable

data class AbpWidgetModel(
    val id: String,
    val news_type: String,
    val title: String,
    val section_slug: String,
    val detail_url: String,
    val section_name_english: String,
    val thumbnail_url: String,
    val abp_liveblog_id: String,
    val time: String,
    val author: String
) : Parcelable {
    /**
     * Values are read by position, so this order must match writeToParcel exactly, or values shift
     * into the wrong fields. Each !! throws if a null string sits at that position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(news_type)
        out.writeString(title)
        out.writeString(section_slug)
        out.writeString(detail_url)
        out.writeString(section_name_english)
        out.writeString(thumbnail_url)
        out.writeString(abp_liveblog_id)
        out.writeString(time)
        out.writeString(author)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AbpWidgetModel> {
            override fun createFromParcel(parcel: Parcel) =
                AbpWidgetModel(parcel)

            override fun newArray(size: Int): Array<AbpWidgetModel?> =
                arrayOfNulls(size)
        }
    }
}
