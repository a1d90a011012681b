/*
 * Bundles two lists of DataNew items, response and sections, and moves them through a Parcel by
 * hand. Each list is written as its size followed by its items, response first and then sections.
 * The creator must read them back in exactly that order.
 */
package com.gardania.starnews.hin.model

import android.os.Parcel
import android.os.Parcelable
import com.gardania.starnews.hin.network.model.BaseNetworkResponse
import java.util.ArrayList

data class HeaderTab(
    val response: List<DataNew>,
    val sections: List<DataNew>
) : BaseNetworkResponse(),Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(response.size)
        for (index in response){
            index.writeToParcel(parcel,flags)
        }
        parcel.writeInt(sections.size)
        for (index in sections){
            index.writeToParcel(parcel,flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<HeaderTab> {
        override fun createFromParcel(parcel: Parcel): HeaderTab {
            // The count is read before its items. Reading the lists in a different order from the
            // writer would misalign every later read.
            val responseSize = parcel.readInt()
            val responseItems: MutableList<DataNew> = ArrayList(responseSize)
            for (i in 0 until responseSize){
                 responseItems.add(DataNew.CREATOR.createFromParcel(parcel))

            }
            val sectionSize = parcel.readInt()
            val sectionItems : MutableList<DataNew> = ArrayList(sectionSize)
            for (i in 0 until sectionSize){
                sectionItems.add(DataNew.CREATOR.createFromParcel(parcel))

            }
            return HeaderTab(responseItems,sectionItems)
        }

        override fun newArray(size: Int): Array<HeaderTab?> {
            return arrayOfNulls(size)
        }
    }
}
