/*
 * Moves a list of Data items through a Parcel: writeToParcel stores the count and then each item
 * in order, and CREATOR reads them back in that same order. The inherited status fields are not
 * written, so a rebuilt copy has them null.
 */
package com.gardania.starnews.hin.network.homeList

import android.os.Parcel
import android.os.Parcelable
import com.gardania.starnews.hin.network.model.BaseNetworkResponse
import com.gardania.starnews.hin.network.model.Data
import kotlinx.parcelize.parcelableCreator

data class FeatureNews(
    val response: MutableList<Data>,
) : BaseNetworkResponse() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Size first, then each item written in place
        parcel.writeInt(response.size)
        for (data in response) {
            // Each item is written without a class name, which matches the read side calling the
            // Data creator directly.
            data.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeatureNews> = object : Parcelable.Creator<FeatureNews> {
            override fun createFromParcel(parcel: Parcel): FeatureNews {
                val size = parcel.readInt()
                val list = ArrayList<Data>(size)
                for (index in 0 until size) {
                    list.add(parcelableCreator<Data>().createFromParcel(parcel))
                }
                return FeatureNews(list)
            }

            override fun newArray(size: Int): Array<FeatureNews?> {
                return arrayOfNulls(size)
            }
        }
    }
}
