/*
 * Wraps a single Section and parcels it by delegation, so its parcel contents are exactly what
 * Section writes and reads.
 */
package com.gardania.starnews.hin.network.model

import android.os.Parcel
import android.os.Parcelable

data class SharedLinkResponse(
        val response: Section,
) : BaseNetworkResponse()  {

    /**
     * Must read through Section.CREATOR so it consumes the same bytes that writeToParcel produced
     * via response.
     */
    private constructor(parcel: Parcel) : this(
        response = Section.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        response.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<SharedLinkResponse> {
        override fun createFromParcel(parcel: Parcel): SharedLinkResponse {
            return SharedLinkResponse(parcel)
        }

        override fun newArray(size: Int): Array<SharedLinkResponse?> {
            return arrayOfNulls(size)
        }
    }
}
