/*
 * Lets the config cross component boundaries as a Parcelable: writeToParcel writes the seven
 * values in a fixed order, and the Parcel constructor, which CREATOR calls, must read them in
 * exactly that order, or later values land in the wrong properties.
 */
package com.gardania.starnews.hin.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The app-wide part of the config response (AppConfigModel.config), beside the channel list.
 */
data class Config(
    val android_app_update: AndroidAppUpdate?,
    val liveBlogUrl: String?,
    val premium_id: String?,
    val support_link: String?,
    val term_conditional: String?,
    val welcomeImageurl: String?,
    val showExitAds: Boolean?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else AndroidAppUpdate.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null update block is written as a lone 0; otherwise a 1 comes before the block, and
        // the constructor tests this flag before reading any block data.
        if (android_app_update == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            android_app_update.writeToParcel(parcel, flags)
        }
        parcel.writeString(liveBlogUrl)
        parcel.writeString(premium_id)
        parcel.writeString(support_link)
        parcel.writeString(term_conditional)
        parcel.writeString(welcomeImageurl)
        // writeValue tags the value's type, so null, true and false all come back as written.
        parcel.writeValue(showExitAds)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Config> = object : Parcelable.Creator<Config> {
            override fun createFromParcel(parcel: Parcel): Config = Config(parcel)

            override fun newArray(size: Int): Array<Config?> = arrayOfNulls(size)
        }
    }
}
