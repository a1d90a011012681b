/*
 * Holds an item's id, image URL, live flag and type as an immutable value that compares by all
 * four fields and travels between Android components as a Parcel, with writeToParcel and CREATOR
 * sharing one field order.
 */
package com.gardania.starnews.hin.ui.home.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import com.gardania.starnews.hin.baseClasses.BaseData

@Entity
class TopData : BaseData, Parcelable {
    private val imageUrl: String
    private val topId: Int
    private val isLive: Boolean
    private val type: Int

    constructor(topId:Int, image: String, isLive: Boolean, type:Int) : super() {
        this.topId = topId
        this.imageUrl = image
        this.isLive = isLive
        this.type = type
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopData) return false

        if (topId != other.topId) return false
        if (imageUrl != other.imageUrl) return false
        if (isLive != other.isLive) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = topId
        // Each step multiplies the running result by 31 before adding the next field, so two items
        // differing only by type 3 versus 4 get hashes exactly one apart.
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + isLive.hashCode()
        result = 31 * result + type
        return result
    }

    override fun toString() = "TopData(id=$topId, image=$imageUrl, isLive=$isLive, type=$type)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(topId)
        out.writeString(imageUrl)
        // The flag travels as an int, 1 or 0, and the reader treats any nonzero value as true.
        out.writeInt(if (isLive) 1 else 0)
        out.writeInt(type)
    }

companion object CREATOR : Parcelable.Creator<TopData> {
        override fun createFromParcel(parcel: Parcel): TopData {
            // Values are read in the same order writeToParcel wrote them; the !! throws if the
            // string slot holds null.
            return TopData(parcel.readInt(), parcel.readString()!!, parcel.readInt() != 0, parcel.readInt())
        }

        override fun newArray(size: Int): Array<TopData?> {
            return arrayOfNulls(size)
        }
    }
}
