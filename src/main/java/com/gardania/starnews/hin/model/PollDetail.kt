/*
 * Holds a poll's label, text, sections, colours, id and position, and converts them to an Android
 * Parcel and back. writeToParcel and createFromParcel must keep the same field order, with
 * sections written as a count followed by each Section's own parcel data.
 */
package com.gardania.starnews.hin.model

import android.os.Parcel
import android.os.Parcelable
import com.gardania.starnews.hin.baseClasses.BaseData
import com.gardania.starnews.hin.network.model.Section

data class PollDetail(val label_text: String = "",
                      var poll_text: String? = "",
                      var sections: List<Section> = emptyList(),
                      var bg_color_dark: String? = "",
                      var color: String? = "",
                      var dark_color: String? = "",
                      var light_color: String? = "",
                      var poll_id: String? = "",
                      var poll_position: String? = "") : BaseData(), Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label_text)
        parcel.writeString(poll_text)
        // The count tells createFromParcel how many Section records to read back; an empty list
        // writes 0 and reads back as an empty list.
        parcel.writeInt(sections.size)
        for (item in sections)
            item.writeToParcel(parcel, flags)

        parcel.writeString(bg_color_dark)
        parcel.writeString(color)
        parcel.writeString(dark_color)
        parcel.writeString(light_color)
        parcel.writeString(poll_id)
        parcel.writeString(poll_position)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PollDetail> {
        override fun createFromParcel(parcel: Parcel): PollDetail {
            // Arguments are read by position in the exact order they were written; label_text is
            // non-null, so reading a null there throws.
            return PollDetail(
                parcel.readString()!!,
                parcel.readString(),
                mutableListOf<Section>().apply {
                    val readInt = parcel.readInt()
                    for (i in 0 until readInt)
                        this.add(Section.CREATOR.createFromParcel(parcel))
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<PollDetail?> {
            return arrayOfNulls(size)
        }
    }

}
