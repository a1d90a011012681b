/*
 * Holds one party's name, logo, seat count and two colours as nullable strings, and writes them to
 * a Parcel as five strings that the parcel constructor reads back in the same order.
 */
package com.gardania.starnews.hin.network.model

import android.os.Parcel
import android.os.Parcelable

data class ElectionResult(
    val party_name: String? = "",
    val party_logo: String? = "",
    val seat: String? = "0",
    val color: String? = "",
    val dark_color: String? = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * This order must match the parcel constructor, and createResultArrayList relies on each entry
     * using exactly these five strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(party_name)
        parcel.writeString(party_logo)
        parcel.writeString(seat)
        parcel.writeString(color)
        parcel.writeString(dark_color)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ElectionResult> {
        override fun createFromParcel(parcel: Parcel): ElectionResult {
            return ElectionResult(parcel)
        }

        override fun newArray(size: Int): Array<ElectionResult?> {
            return arrayOfNulls(size)
        }
    }
}
