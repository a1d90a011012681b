/*
 * Holds one question and answer pair as a Parcelable, writing both strings in order and reading
 * them back in the same order, with nulls kept.
 */
package com.gardania.starnews.hin.model

import android.os.Parcel
import android.os.Parcelable

data class
FaqData(val question: String? = "", val answer: String? = "") : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(question)
        parcel.writeString(answer)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FaqData> {
        override fun createFromParcel(parcel: Parcel): FaqData {
            // Reads must stay in write order, with the question first and then the answer.
            return FaqData(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<FaqData?> {
            return arrayOfNulls(size)
        }
    }
}
