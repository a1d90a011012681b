/*
 * Carries six descriptive strings about a movie review and writes them to a Parcel one field at a
 * time. The creator rebuilds the object from the same sequence.
 */
package com.gardania.starnews.hin.model

import android.os.Parcel
import android.os.Parcelable

data class MovieReview(
    val movie_name: String,
    val movie_type: String,
    val movie_direction: String,
    val movie_actors: String,
    val movie_rating : String,
    val rated_by : String
) : Parcelable {

    /**
     * The Parcel keeps values only by position, so this write order must match the constructor
     * argument order used in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(movie_name)
        parcel.writeString(movie_type)
        parcel.writeString(movie_direction)
        parcel.writeString(movie_actors)
        parcel.writeString(movie_rating)
        parcel.writeString(rated_by)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MovieReview> {
        override fun createFromParcel(parcel: Parcel): MovieReview {
            // Each !! throws if the string read back is null. The non-null fields mean
            // writeToParcel never writes null.
            return MovieReview(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MovieReview?> {
            return arrayOfNulls(size)
        }
    }


}
