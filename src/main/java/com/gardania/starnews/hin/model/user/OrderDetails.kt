/*
 * Carries one order's package and product details as nullable strings and lets Android move them
 * between components as a Parcelable. writeToParcel writes all 22 fields in constructor order, and
 * the nested Creator reads them back by position through the primary constructor, so both
 * sequences must stay aligned.
 */
package com.gardania.starnews.hin.model.user

import android.os.Parcel
import android.os.Parcelable

/**
 * Prices and discounts are kept as strings too; every field defaults to null, and null survives
 * the round trip because writeString and readString both accept it.
 */
data class OrderDetails(
        val id: String? = null,
        val order_id: String? = null,
		val package_id: String? = null,
        val product_id: String? = null,
		val package_name: String? = null,
		val package_duration: String? = null,
		val package_english: String? = null,
		val package_slug: String? = null,
		val currency: String? = null,
        val price: String? = null,
		val discount_type: String? = null,
        val discount: String? = null,
        val final_price: String? = null,
		val description: String? = null,
        val product_name: String? = null,
        val product_name_english: String? = null,
        val product_name_slug: String? = null,
        val product_name_image: String? = null,
		val product_description: String? = null,
		val product_status: String? = null,
        val created_at: String? = null,
        val updated_at: String? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * This order is the parcel format: inserting a field here without the same change in
     * createFromParcel shifts every later value, e.g. price would land in discount_type.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(order_id)
        writeString(package_id)
        writeString(product_id)
        writeString(package_name)
        writeString(package_duration)
        writeString(package_english)
        writeString(package_slug)
        writeString(currency)
        writeString(price)
        writeString(discount_type)
        writeString(discount)
        writeString(final_price)
        writeString(description)
        writeString(product_name)
        writeString(product_name_english)
        writeString(product_name_slug)
        writeString(product_name_image)
        writeString(product_description)
        writeString(product_status)
        writeString(created_at)
        writeString(updated_at)
    }

    class Creator : Parcelable.Creator<OrderDetails> {
        /**
         * Reads the 22 strings in exactly the order writeToParcel wrote them and passes them
         * positionally.
         */
        override fun createFromParcel(parcel: Parcel): OrderDetails = OrderDetails(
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
                parcel.readString()
        )

        /**
         * Slots start as null and are filled by the framework.
         */
        override fun newArray(size: Int): Array<OrderDetails?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderDetails> = Creator()
    }
}
