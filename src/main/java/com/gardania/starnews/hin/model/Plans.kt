/*
 * Holds one subscription plan's pricing, description and feature lists, plus product details, a
 * phone number and an article ID, and lets them travel between Android components as a Parcel. The
 * fields are written to the Parcel in a fixed order, and they are read back in that same order as
 * positional constructor arguments. Adding, removing or reordering a constructor parameter
 * therefore means changing both writeToParcel and createFromParcel in step, or every later field
 * is read into the wrong slot.
 */
package com.gardania.starnews.hin.model

import android.os.Parcel
import android.os.Parcelable

data class Plans(
    val package_name: String? = "",
    val package_id: String? = "",
    val package_slug: String? = "",
    val total_price: String? = "",
    val package_discount: String? = "",
    val packageDescription: String? = "",
    val packageDuration: String? = "",
    val package_discountType: String? = "",
    val package_currency: String? = "",
    val package_english: String? = "",
    val package_status: String? = "",
    val isRecommended: Boolean? = false,
    val final_price: String? = "",
    val wall_title: String? = "",
    val tierId: String? = "",
    val subscriptionId: String? = "",
    val packageFeatures: ArrayList<String>? = ArrayList(),
    val conditions: ArrayList<String>? = ArrayList(),
    val special_featured_text: ArrayList<String>? = ArrayList(),

    var productId: String? = "",
    var productSlug: String? = "",
    var siteId: String? = "",
    var productName: String? = "",
    var productDescription: String? = "",
    var productEnglish: String? = "",
    var productImage: String? = "",
    var productStatus: String? = "",

    var userPhone: String? = "",
    var articleID: String? = "",

    ): Parcelable {

    /**
     * Writes every property in constructor order. Null strings and null lists are passed straight
     * to writeString and writeStringList, which record the null so it can be read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(package_name)
        parcel.writeString(package_id)
        parcel.writeString(package_slug)
        parcel.writeString(total_price)
        parcel.writeString(package_discount)
        parcel.writeString(packageDescription)
        parcel.writeString(packageDuration)
        parcel.writeString(package_discountType)
        parcel.writeString(package_currency)
        parcel.writeString(package_english)
        parcel.writeString(package_status)
        // Presence flag first, then the value when present
        val isRecommended = this.isRecommended
        if (isRecommended == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nullable Boolean costs one or two ints: true gives 1,1, false gives 1,0 and null
            // gives a single 0. The reader takes the second int only when the first is nonzero.
            parcel.writeInt(if (isRecommended) 1 else 0)
        }
        parcel.writeString(final_price)
        parcel.writeString(wall_title)
        parcel.writeString(tierId)
        parcel.writeString(subscriptionId)
        // Each list goes out through writeStringList and comes back through createStringArrayList,
        // so the reader rebuilds it as an ArrayList.
        parcel.writeStringList(packageFeatures)
        parcel.writeStringList(conditions)
        parcel.writeStringList(special_featured_text)

        parcel.writeString(productId)
        parcel.writeString(productSlug)
        parcel.writeString(siteId)
        parcel.writeString(productName)
        parcel.writeString(productDescription)
        parcel.writeString(productEnglish)
        parcel.writeString(productImage)
        parcel.writeString(productStatus)
        parcel.writeString(userPhone)
        parcel.writeString(articleID)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks for a static field with that name when
     * it rebuilds a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<Plans> {
        override fun createFromParcel(parcel: Parcel): Plans {
            // Reads in exactly the order writeToParcel wrote. A null that was written comes back
            // as null rather than as the "" default.
            return Plans(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString()
            )
        }

        /**
         * Hands the framework an array of the requested size, with every slot null.
         */
        override fun newArray(size: Int): Array<Plans?> {
            return arrayOfNulls(size)
        }
    }


}
