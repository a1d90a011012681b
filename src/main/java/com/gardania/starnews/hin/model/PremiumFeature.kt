/*
 * Holds an icon, a title and two string lists for one premium feature, and moves them through a
 * Parcel. writeToParcel and createFromParcel must handle the four fields in the same order: the
 * two strings first, then the two lists.
 */
package com.gardania.starnews.hin.model

import android.os.Parcel
import android.os.Parcelable

data class PremiumFeature(
    val icon: String? = "",
    val title: String? = "",
    val featured_icon: ArrayList<String>? = arrayListOf(),
    val featured_text: ArrayList<String>? = arrayListOf()
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(icon)
            writeString(title)
            // writeStringList marks a null list, so createStringArrayList returns null for it and
            // nullability survives the round trip.
            writeStringList(featured_icon)
            writeStringList(featured_text)
        }
    }

    companion object CREATOR : Parcelable.Creator<PremiumFeature> {
        override fun createFromParcel(parcel: Parcel): PremiumFeature {
            return PremiumFeature(
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<PremiumFeature?> {
            return arrayOfNulls(size)
        }
    }
}
