/*
 * Wraps one PremiumPlan as a network response and hands parceling to it. The wrapper writes
 * nothing of its own, so its parcel form is exactly the plan's.
 */
package com.gardania.starnews.hin.model

import android.os.Parcel
import android.os.Parcelable
import com.gardania.starnews.hin.network.model.BaseNetworkResponse

data class PremiumBaseModel(val response: PremiumPlan) : BaseNetworkResponse() {

    companion object CREATOR : Parcelable.Creator<PremiumBaseModel> {
        override fun createFromParcel(parcel: Parcel): PremiumBaseModel {
            // This reads with PremiumPlan's creator because writeToParcel below writes only the
            // plan, so both sides must stay matched.
            return PremiumBaseModel(PremiumPlan.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PremiumBaseModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        response.writeToParcel(out, flags)
    }
}
