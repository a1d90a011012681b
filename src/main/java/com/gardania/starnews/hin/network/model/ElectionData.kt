/*
 * Holds one election's summary (seat counts, page link, selection flag) plus a list of party
 * results, and turns it into an Android Parcel and back. The parcel constructor must read fields
 * in exactly the order writeToParcel writes them, so the two must change together. isSelected and
 * the result list can be null, so each is written after an int that is 0 for null. Each result
 * entry is written and read through ElectionResult.
 */
package com.gardania.starnews.hin.network.model

import android.os.Parcel
import android.os.Parcelable

data class ElectionData(
    val year: String? = "",
    val title: String? = "",
    var total_seat: String? = "",
    var target_seat: String? = "",
    var page_link: String? = "",
    var isSelected : Boolean? = false,
    val result: ArrayList<ElectionResult>? = arrayListOf()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.createResultArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(year)
        parcel.writeString(title)
        parcel.writeString(total_seat)
        parcel.writeString(target_seat)
        parcel.writeString(page_link)
        parcel.writeInt(if (isSelected == null) 0 else 1)
        if(isSelected != null){
            parcel.writeInt(if (isSelected!!) 1 else 0)
        }
        parcel.writeResultArrayList(result, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ElectionData> {
        override fun createFromParcel(parcel: Parcel): ElectionData {
            return ElectionData(parcel)
        }

        override fun newArray(size: Int): Array<ElectionData?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * A null list writes only 0, while an empty list writes 1 and then a size of 0.
 */
fun Parcel.writeResultArrayList(list: ArrayList<ElectionResult>?, flags: Int) {
    writeInt(if (list == null) 0 else 1)
    list?.apply {
        writeInt(list.size)
        for (i in list) {
            i.writeToParcel(this@writeResultArrayList, flags)
        }
    }
}

fun Parcel.createResultArrayList(): ArrayList<ElectionResult>? {
    val empty = readInt() == 0
    if (empty) return null
    val size = readInt()
    val arrayList = ArrayList<ElectionResult>(size)
    repeat(size) {
        arrayList.add(ElectionResult.CREATOR.createFromParcel(this))
    }
    return arrayList
}
