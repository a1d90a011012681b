/*
 * Wraps a single ResponseGallery as a network response and parcels it by handing the work entirely
 * to that object.
 */
package com.gardania.starnews.hin.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.gardania.starnews.hin.network.model.BaseNetworkResponse

data class GalleryDetail(
    val response: ResponseGallery,
) : BaseNetworkResponse() {
    /**
     * Only the fields of response are written, with no header of its own, so the parcel holds
     * exactly one ResponseGallery record.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        response.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<GalleryDetail> {
        override fun createFromParcel(parcel: Parcel): GalleryDetail {
            // Gets the creator for ResponseGallery through parcelize and reads back the record
            // that writeToParcel handed off.
            return GalleryDetail(parcelableCreator<ResponseGallery>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<GalleryDetail?> {
            return arrayOfNulls(size)
        }
    }
}
