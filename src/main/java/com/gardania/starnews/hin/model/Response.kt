/*
 * Open base type for news and section entries, whose nullable string properties are set after
 * construction. Its parcel form is a single int, which createFromParcel reads and discards, so a
 * restored instance has every property null.
 */
package com.gardania.starnews.hin.model

import android.os.Parcel
import android.os.Parcelable

open class Response : Parcelable {
    var id: String? = null
    var thumbnail_url: String? = null
    var title: String? = null
    var news_type: String? = null
    var section_slug: String? = null

    var name_web: String? = null
    var section_name_english: String? = null
    var section_url: String? = null
    var section_url_web: String? = null
    var slug_img: String? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // This constant is consumed by the readInt in createFromParcel, which keeps writer and
            // reader positions in step.
            writeInt(1)
        }
    }

    companion object CREATOR : Parcelable.Creator<Response> {
        override fun createFromParcel(parcel: Parcel): Response {
            return Response().apply {
                parcel.readInt()
            }
        }

        override fun newArray(size: Int): Array<Response?> {
            return arrayOfNulls(size)
        }
    }
}
