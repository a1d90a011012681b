/*
 * Board entry whose three strings Android packs into a Parcel; writeToParcel and createFromParcel
 * must keep one field order.
 */
package com.gardania.starnews.hin.network.model

import android.os.Parcel
import android.os.Parcelable

data class BoardItems(val title:String? = "",val status:String? = "",val url:String? = "") :Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(status)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoardItems> {
        override fun createFromParcel(parcel: Parcel): BoardItems {
            // Reads in written order; a null written string comes back as null, not the empty
            // default.
            return BoardItems(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<BoardItems?> {
            return arrayOfNulls(size)
        }
    }
}
