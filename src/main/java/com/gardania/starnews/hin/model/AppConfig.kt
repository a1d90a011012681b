/*
 * Wraps a response envelope of error, message, status, statusCode and an optional AppConfigModel,
 * and flattens it into an Android Parcel. writeToParcel and the Parcel constructor must walk the
 * fields in the same order, with the nested model written inline after a presence flag.
 */
package com.gardania.starnews.hin.model

import android.os.Parcel
import android.os.Parcelable

data class AppConfig(
    val error: String,
    val message: String,
    val response: AppConfigModel?,
    val status: String,
    val statusCode: Int


) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        // a leading 0/1 flag marks whether a response follows
        if (parcel.readInt() == 0) null else AppConfigModel.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(error)
        parcel.writeString(message)
        if (response == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested model's fields go straight into this parcel, between the flag and status,
            // so AppConfigModel.CREATOR must consume exactly what this call writes.
            response.writeToParcel(parcel, flags)
        }
        parcel.writeString(status)
        parcel.writeInt(statusCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppConfig> = object : Parcelable.Creator<AppConfig> {
            override fun createFromParcel(parcel: Parcel): AppConfig {
                return AppConfig(parcel)
            }

            override fun newArray(size: Int): Array<AppConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
