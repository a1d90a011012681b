/*
 * Wraps a list of widget items as a network response and parcels it as a count followed by each
 * item. The Parcel constructor then rebuilds the list item by item through AbpWidgetModel.CREATOR.
 */
package com.gardania.starnews.hin.model.widget

import android.os.Parcel
import android.os.Parcelable
import com.gardania.starnews.hin.network.model.BaseNetworkResponse

data class AbpWidgetParent(
    val response: ArrayList<AbpWidgetModel>
) : BaseNetworkResponse() {
    // Reads the item count, then each item written by writeToParcel
    constructor(parcel: Parcel) : this(
        kotlin.run {
            // With a count of 0 the loop is skipped and an empty list results.
            val count = parcel.readInt()
            val list = ArrayList<AbpWidgetModel>(count)
            for (i in 0 until count) {
                list.add(AbpWidgetModel.CREATOR.createFromParcel(parcel))
            }
            list
        }
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count must come first, since the reading constructor uses it to know how many items
        // follow.
        out.writeInt(response.size)
        response.forEach {
            // Items are written inline with no type marker, so reading relies on AbpWidgetModel's
            // CREATOR directly.
            it.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AbpWidgetParent> {
            override fun createFromParcel(parcel: Parcel) =
                AbpWidgetParent(parcel)

            override fun newArray(size: Int): Array<AbpWidgetParent?> =
                arrayOfNulls(size)
        }
    }
}
