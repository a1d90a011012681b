/*
 * Holds display fields for one channel, but its Parcel form carries none of them. writeToParcel
 * writes a single int, and CREATOR reads and discards it, returning a ChannelModel with default
 * field values.
 */
package com.gardania.starnews.hin.model

import android.os.Parcel
import android.os.Parcelable

class ChannelModel() : Parcelable {

    @JvmField var channelName : String? = null
    var nativeChannelName : String? = null
    var channelnumber : String? = null
    var channelStateImage : String = ""
    /** The middle generation's channel list: the channel's picture and feed language. */
    @JvmField var channelImage : Int = 0
    @JvmField var languageName : String? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ChannelModel> = object : Parcelable.Creator<ChannelModel> {
            override fun createFromParcel(parcel: Parcel): ChannelModel {
                // Consuming the int keeps the parcel position aligned for whatever is read after
                // this object.
                parcel.readInt()
                return ChannelModel()
            }

            override fun newArray(size: Int): Array<ChannelModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
