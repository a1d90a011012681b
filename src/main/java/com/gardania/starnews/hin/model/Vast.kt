/*
 * Wraps an optional Androids value so it can travel in a Parcel, writing a presence flag before
 * the nested object's own fields.
 */
package com.gardania.starnews.hin.model

import android.os.Parcel
import android.os.Parcelable

data class Vast(
    val android: Androids?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (android == null) 0 else 1)
        android?.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Vast> = object : Parcelable.Creator<Vast> {
            override fun createFromParcel(parcel: Parcel): Vast {
                // A 0 flag yields a null android with no further reads. Any other flag hands the
                // rest of the parcel to Androids.CREATOR.
                return Vast(if (parcel.readInt() == 0) null else Androids.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Vast?> {
                return arrayOfNulls(size)
            }
        }
    }
}
