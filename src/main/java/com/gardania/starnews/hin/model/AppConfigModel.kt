/*
 * Pairs a list of ChannelConfig entries with one Config and writes both inline into an Android
 * Parcel: first a count, then each channel, then the config. The Parcel constructor reads them
 * back in that order.
 */
package com.gardania.starnews.hin.model

import android.os.Parcel
import android.os.Parcelable

data class AppConfigModel(
        val channels: List<ChannelConfig>,
        val config: Config
) : Parcelable {
    constructor(parcel: Parcel) : this(
            List(parcel.readInt()) { ChannelConfig.CREATOR.createFromParcel(parcel) },
            Config.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count lets List(n) read exactly n channels. An empty list writes 0 and reads none,
        // so the config comes next.
        parcel.writeInt(channels.size)
        for (channel in channels) {
            channel.writeToParcel(parcel, flags)
        }
        config.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppConfigModel> = object : Parcelable.Creator<AppConfigModel> {
            override fun createFromParcel(parcel: Parcel): AppConfigModel {
                return AppConfigModel(parcel)
            }

            override fun newArray(size: Int): Array<AppConfigModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
