/*
 * Base for network responses with nullable status, message, code, redirect and error fields. Its
 * parcel form is one int marker, which CREATOR reads and discards before returning a fresh
 * instance with every field null.
 */
package com.gardania.starnews.hin.network.model

import android.os.Parcel
import android.os.Parcelable

open class BaseNetworkResponse : Parcelable {

    var status: String? = null
    var message: String? = null
    var statusCode: Int? = null
    var redirectUrl: String? = null
    var error: String? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android's
     * parcel reading looks up.
     */
    companion object CREATOR : Parcelable.Creator<BaseNetworkResponse> {
        override fun createFromParcel(parcel: Parcel): BaseNetworkResponse {
            parcel.readInt()
            return BaseNetworkResponse()
        }

        override fun newArray(size: Int): Array<BaseNetworkResponse?> {
            return arrayOfNulls(size)
        }
    }
}
