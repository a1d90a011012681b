/*
 * Holds three string values and copies them through Android Parcels in a fixed order (preroll,
 * midroll, premidroll), which is the same order the Parcel constructor reads them back.
 */
package com.gardania.starnews.hin.model

import android.os.Parcel
import android.os.Parcelable

data class Androids(
    val preroll: String,
    val midroll: String,
    val premidroll: String

) : Parcelable {
    /**
     * Each read is forced non-null with !!, so a parcel holding a null string at any of these
     * positions throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!

    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(preroll)
        parcel.writeString(midroll)
        parcel.writeString(premidroll)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Androids> = object : Parcelable.Creator<Androids> {
            override fun createFromParcel(parcel: Parcel): Androids {
                return Androids(parcel)
            }

            override fun newArray(size: Int): Array<Androids?> {
                return arrayOfNulls(size)
            }
        }
    }
}
