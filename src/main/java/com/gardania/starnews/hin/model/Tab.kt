/*
 * Holds one tab's name, link, icon and optional visibility flag, and turns them into a Parcel and
 * back through CREATOR.
 */
package com.gardania.starnews.hin.model

import android.os.Parcel
import android.os.Parcelable

import com.gardania.starnews.hin.baseClasses.BaseData

data class Tab(
    val tabName: String?,
    val tabUrl: String?,
    val tabIcon: String?,
    val visible: Boolean?,
) : BaseData() {

    /**
     * The write order here must match the reads in createFromParcel. A null visible writes only a
     * 0 flag; true writes 1 then 1, and false writes 1 then 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tabName)
        parcel.writeString(tabUrl)
        parcel.writeString(tabIcon)
        parcel.writeInt(if (visible == null) 0 else 1)
        if (visible != null) {
            parcel.writeInt(if (visible) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tab> = object : Parcelable.Creator<Tab> {
            override fun createFromParcel(parcel: Parcel): Tab {
                return Tab(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    // A presence flag precedes the nullable boolean value
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Tab?> {
                return arrayOfNulls(size)
            }
        }
    }
}
