/*
 * Holds one premium subscription payment record as nineteen nullable string fields and moves it
 * between Android components as a Parcelable. writeToParcel writes the fields in declaration
 * order, and Creator.createFromParcel reads them back positionally in that same order to rebuild
 * the object. The two sides share no state beyond this agreed field order.
 */
package com.gardania.starnews.hin.model.user

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field defaults to null, so a partially filled record can be built and still parcelled,
 * since writeString and readString carry nulls through.
 */
data class PremiumSubscription(
    val id: String? = null,
    val payment_service: String? = null,
    val user_login_id: String? = null,
    val abp_cart_id: String? = null,
    val pg_order_id: String? = null,
    val pg_payment_id: String? = null,
    val pg_signature: String? = null,
    val pg_fail_reason: String? = null,
    val pg_response: String? = null,
    val payment_status: String? = null,
    val status: String? = null,
    val success_at: String? = null,
    val failed_at: String? = null,
    val created_at: String? = null,
    val updated_at: String? = null,
    val start_date: String? = null,
    val end_date: String? = null,
    val abp_order_display_id: String? = null,
    val channel: String? = null
) : Parcelable {

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write's position must match the constructor argument it feeds on read, so adding,
     * removing or reordering a field means changing both methods together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.payment_service)
        out.writeString(this.user_login_id)
        out.writeString(this.abp_cart_id)
        out.writeString(this.pg_order_id)
        out.writeString(this.pg_payment_id)
        out.writeString(this.pg_signature)
        out.writeString(this.pg_fail_reason)
        out.writeString(this.pg_response)
        out.writeString(this.payment_status)
        out.writeString(this.status)
        out.writeString(this.success_at)
        out.writeString(this.failed_at)
        out.writeString(this.created_at)
        out.writeString(this.updated_at)
        out.writeString(this.start_date)
        out.writeString(this.end_date)
        out.writeString(this.abp_order_display_id)
        out.writeString(this.channel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PremiumSubscription> = Creator()
    }

    class Creator : Parcelable.Creator<PremiumSubscription> {
        override fun createFromParcel(parcel: Parcel): PremiumSubscription {
            // Arguments are positional: the first readString fills id, the tenth payment_status
            // and the nineteenth channel.
            return PremiumSubscription(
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
        }

        /**
         * Supplies an empty, null-filled array of the requested size for Parcel to fill when
         * reading arrays of this type.
         */
        override fun newArray(size: Int): Array<PremiumSubscription?> {
            return arrayOfNulls(size)
        }
    }
}
