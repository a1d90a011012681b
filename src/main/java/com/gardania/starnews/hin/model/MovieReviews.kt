/*
 * Only the blank constructor value is parcelled. The six movie fields are fixed empty strings
 * declared in the body, so they are not written and are left out of the generated equals,
 * hashCode, toString and copy.
 */
package com.gardania.starnews.hin.model

import android.os.Parcel
import android.os.Parcelable

data class MovieReviews(var blank:String = "") : Parcelable {
     val movie_name: String = ""
     val movie_type: String = ""
     val movie_direction: String = ""
     val movie_actors: String = ""
     val movie_rating : String = ""
     val rated_by : String = ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(blank)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MovieReviews> {
        override fun createFromParcel(parcel: Parcel): MovieReviews {
            // Reads back the single string that writeToParcel stored.
            return MovieReviews(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MovieReviews?> {
            return arrayOfNulls(size)
        }
    }
}
