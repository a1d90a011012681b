/*
 * Holds two update flags and carries them through Android Parcels, writing each Boolean as an int,
 * 1 for true and 0 for false. The Parcel constructor, used by CREATOR, reads the ints back in the
 * same order that writeToParcel writes them.
 */
package com.gardania.starnews.hin.model

import android.os.Parcel
import android.os.Parcelable

class AndroidAppUpdate(force_update: Boolean, partially_update: Boolean):Parcelable {
    val partially_update: Boolean
    val force_update: Boolean
    /**
     * Any nonzero int reads as true. force_update comes first, so reordering only one side would
     * swap the two flags.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (force_update) 1 else 0)
        parcel.writeInt(if (partially_update) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AndroidAppUpdate> = object : Parcelable.Creator<AndroidAppUpdate> {
            override fun createFromParcel(parcel: Parcel): AndroidAppUpdate {
                return AndroidAppUpdate(parcel)
            }

            override fun newArray(size: Int): Array<AndroidAppUpdate?> {
                return arrayOfNulls(size)
            }
        }
    }

    init {
        this.force_update = force_update
        this.partially_update = partially_update
    }
}
