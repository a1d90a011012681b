/*
 * Defines a news or section record that Android can pass between components as a Parcel, including
 * a nested list of child records of the same type. writeToParcel writes the fields in one fixed
 * order, and CREATOR.createFromParcel reads them back in that same order, so the two must change
 * together. The nullable Boolean and the nullable list are each preceded by an int presence flag,
 * and child records go through recursive calls into the same pair of methods.
 */
package com.gardania.starnews.hin.model

import android.os.Parcel
import android.os.Parcelable

data class DataNew(
    val id: String,
    val name_web: String? = null,
    val news_type: String,
    val section_name_english: String,
    val section_slug: String,
    val section_url: String? = "",
    val section_url_web: String? = null,
    val slug_img: String? = null,
    val thumbnail_url: String,
    val title: String? = "",
    val description: String,
    val detail_url: String,
    val abp_liveblog_id: String? = "",
    var isFullscreen: Boolean? = false,
    var isPremium: String? = "0",
    var premimum: String? = "0",
    var isSponsored: String? = "0",
    var ads_free: String? = "0",
    val sub_sections: MutableList<DataNew>? = mutableListOf()) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DataNew> {
        override fun createFromParcel(parcel: Parcel): DataNew {
            // Arguments are positional and must follow the write order exactly, and a null read
            // for a non-null field throws at its !!. Constructor defaults are not applied here, so
            // a null title read back stays null rather than becoming an empty string.
            return DataNew(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                // A presence flag precedes the boolean value
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                sub_sections = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<DataNew>(size).apply {
                        // Each child is rebuilt by recursing into this same creator, which
                        // consumes exactly the values that the child's own writeToParcel produced.
                        repeat(size) {
                            add(CREATOR.createFromParcel(parcel))
                        }
                    }
                }
             )
        }

        /**
         * The framework uses this for typed arrays, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<DataNew?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name_web)
        parcel.writeString(news_type)
        parcel.writeString(section_name_english)
        parcel.writeString(section_slug)
        parcel.writeString(section_url)
        parcel.writeString(section_url_web)
        parcel.writeString(slug_img)
        parcel.writeString(thumbnail_url)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(detail_url)
        parcel.writeString(abp_liveblog_id)
        // Encoding: null writes only 0, true writes 1 then 1, and false writes 1 then 0.
        if (isFullscreen == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isFullscreen == true) 1 else 0)
        }
        parcel.writeString(isPremium)
        parcel.writeString(premimum)
        parcel.writeString(isSponsored)
        parcel.writeString(ads_free)
        // A list of two children writes 1, then 2, then each child's full record in turn, while a
        // null list writes only 0.
        if (sub_sections == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sub_sections.size)
            for (section in sub_sections) {
                section.writeToParcel(parcel, flags)
            }
        }
    }
}
