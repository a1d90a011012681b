/*
 * Wraps optional SubscriptionData in a network response and makes it parcelable. A presence int is
 * written before the nested data, and the parcel constructor reads it back in the same order.
 */
package com.gardania.starnews.hin.model.user

import android.os.Parcel
import android.os.Parcelable

import com.gardania.starnews.hin.network.model.BaseNetworkResponse

data class UserSubscriptionBaseModel(
    val data: SubscriptionData?
) : BaseNetworkResponse(), Parcelable {
    // A leading int marks whether the data is present (1) or null (0)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else SubscriptionData.CREATOR.createFromParcel(parcel)
    )

    /**
     * For example, a null data writes only 0, while a present data writes 1 followed by its own
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    /**
     * Delegates to the parcel constructor, which reads the presence int first.
     */
    companion object CREATOR : Parcelable.Creator<UserSubscriptionBaseModel> {
        override fun createFromParcel(parcel: Parcel): UserSubscriptionBaseModel {
            return UserSubscriptionBaseModel(parcel)
        }

        override fun newArray(size: Int): Array<UserSubscriptionBaseModel?> {
            return arrayOfNulls(size)
        }
    }
}
