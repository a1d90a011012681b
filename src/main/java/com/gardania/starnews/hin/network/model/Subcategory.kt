/*
 * Carries a slug and title pair across a Parcel, writing slug then title and reading them back in
 * that same order.
 */
package com.gardania.starnews.hin.network.model

import android.os.Parcel
import android.os.Parcelable

data class Subcategory(
        val slug: String,
        val title: String,
        ) : Parcelable {
        /**
         * The read order must mirror writeToParcel; either !! throws NullPointerException if a
         * null string was stored.
         */
        private constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!
        ) {
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(slug)
                out.writeString(title)
        }

        /**
         * Zero reports no special objects such as file descriptors.
         */
        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<Subcategory> {
                override fun createFromParcel(parcel: Parcel): Subcategory {
                        return Subcategory(parcel)
                }

                override fun newArray(size: Int): Array<Subcategory?> {
                        return arrayOfNulls(size)
                }
        }
}
