/*
 * Gives subclasses a shared design_type field and a Parcelable form that writes just one int, so a
 * BaseData rebuilt from a parcel always has an empty design_type.
 */
package com.gardania.starnews.hin.baseClasses

import android.os.Parcel
import android.os.Parcelable

open class BaseData () : Parcelable {

    var design_type : String = ""

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseData> = object : Parcelable.Creator<BaseData> {
            override fun createFromParcel(parcel: Parcel): BaseData {
                // Reads back the marker int so the parcel position stays in step with
                // writeToParcel; its value is not checked.
                parcel.readInt()
                return BaseData()
            }
            override fun newArray(size: Int): Array<BaseData?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    // Only a marker value is parcelled; no fields are written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }
}
