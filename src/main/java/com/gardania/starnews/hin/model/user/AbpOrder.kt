/*
 * Holds one payment order record as nullable strings plus optional nested order details, and lets
 * Android pass it between components through a Parcel. The secondary constructor and writeToParcel
 * must keep the same field order, because a Parcel carries values by position, not by name. The
 * nested details go after a presence flag.
 */
package com.gardania.starnews.hin.model.user

import android.os.Parcel
import android.os.Parcelable

data class AbpOrder(val id : String?=null,
                    val payment_service : String?=null,
                    val user_login_id: String?=null,
                    val abp_cart_id : String?=null,
                    val pg_order_id : String?=null,
                    val pg_payment_id : String?=null,
                    val pg_signature: String?=null,
                    val pg_fail_reason : String?=null,
                    val pg_response : String?=null,
                    val payment_status : String?=null,
                    val status : String?=null,
                    val success_at : String?=null,
                    val failed_at: String?=null,
                    val created_at: String?=null,
                    val updated_at: String?=null,
                    val start_date : String?=null,
                    val end_date :String?=null,
                    val abp_order_display_id : String?=null,
                    val channel : String?=null,
                    val invoice_url : String?=null,
                    val orderdetails : OrderDetails?=null
                    ) :Parcelable{
    /**
     * Reads the twenty strings in exactly the order writeToParcel writes them, then the details.
     * Swapping two reads silently puts values into the wrong fields.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt().let {
            // A flag of 0 means no details were written, so nothing more is read. Any other value
            // hands the remaining bytes to the OrderDetails creator.
            if (it == 0) null else OrderDetails.CREATOR.createFromParcel(source)
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(payment_service)
        writeString(user_login_id)
        writeString(abp_cart_id)
        writeString(pg_order_id)
        writeString(pg_payment_id)
        writeString(pg_signature)
        writeString(pg_fail_reason)
        writeString(pg_response)
        writeString(payment_status)
        writeString(status)
        writeString(success_at)
        writeString(failed_at)
        writeString(created_at)
        writeString(updated_at)
        writeString(start_date)
        writeString(end_date)
        writeString(abp_order_display_id)
        writeString(channel)
        writeString(invoice_url)
        // The int flag comes before the details so the reader knows whether nested bytes follow.
        // For example, null details end the parcel with a single 0.
        if (orderdetails == null) {
            writeInt(0)
        } else {
            writeInt(1)
            orderdetails.writeToParcel(dest, flags)
        }
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's
     * Parcelable loading looks for.
     */
    companion object CREATOR : Parcelable.Creator<AbpOrder> {
        override fun createFromParcel(parcel: Parcel): AbpOrder {
            return AbpOrder(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<AbpOrder?> {
            return arrayOfNulls(size)
        }
    }
}
