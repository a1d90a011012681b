/*
 * Holds a footer menu entry of four nullable strings and parcels them as a fixed sequence: title,
 * icon, page, then section_url.
 */
package com.gardania.starnews.hin.model

import android.os.Parcel
import android.os.Parcelable

data class FooterMenu(
    val title: String?, val icon: String?,
    val page: String?, val section_url: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeString(page)
        parcel.writeString(section_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FooterMenu> {
        override fun createFromParcel(parcel: Parcel): FooterMenu {
            // Reads in the same order as writeToParcel, and because every field is nullable, null
            // strings pass through without any checks.
            return FooterMenu(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<FooterMenu?> {
            return arrayOfNulls(size)
        }
    }
}
