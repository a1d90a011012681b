/*
 * Holds a view-all response, a list of Sections plus a JSON data layer, and makes it Parcelable by
 * hand. writeToParcel writes the list size, then each Section, then the JSON object; CREATOR reads
 * them back in exactly that order, so both sides must change together.
 */
package com.gardania.starnews.hin.ui.viewall

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.gardania.starnews.hin.model.JsonParcelizeClassParceler
import com.gardania.starnews.hin.network.model.BaseNetworkResponse
import com.gardania.starnews.hin.network.model.Section

data class ViewAllListing(
    val response: List<Section>,
    val data_layer: JsonObject
) : BaseNetworkResponse() {
    override fun writeToParcel(out: Parcel, flags: Int) {
        response.let { list ->
            out.writeInt(list.size)
            list.forEach {
                it.writeToParcel(out, flags)
            }
        }

        with(JsonParcelizeClassParceler) { data_layer.write(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ViewAllListing> {
            override fun createFromParcel(source: Parcel): ViewAllListing {

                // The leading count sizes the list and says how many Sections to read.
                val size = source.readInt()
                val listResponse = ArrayList<Section>(size)

                for (i in 0 until size) {
                    listResponse.add(Section.CREATOR.createFromParcel(source))
                }

                // The data layer follows the last Section, as written.
                val json = JsonParcelizeClassParceler.create(source)
                return ViewAllListing(
                    listResponse,
                    json
                )
            }

            override fun newArray(size: Int): Array<ViewAllListing?> {
                return arrayOfNulls(size)
            }
        }
    }
}
