/*
 * Holds one country's name, dial code, code and emoji, and lets it travel in a Parcel:
 * writeToParcel writes the four strings in field order, and CREATOR rebuilds the object by handing
 * the Parcel to the secondary constructor.
 */
package com.gardania.starnews.hin.ui.country_picker

import android.os.Parcel
import android.os.Parcelable

data class CountryModel(
    val name: String,
    val dialCode: String,
    val code: String,
    val emoji: String
) : Parcelable {
    /**
     * Reads are positional, so they must keep writeToParcel's order; a null string in the Parcel
     * throws at the !! assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(dialCode)
        parcel.writeString(code)
        parcel.writeString(emoji)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CountryModel> {
        override fun createFromParcel(parcel: Parcel): CountryModel {
            return CountryModel(parcel)
        }

        override fun newArray(size: Int): Array<CountryModel?> {
            return arrayOfNulls(size)
        }
    }
}
