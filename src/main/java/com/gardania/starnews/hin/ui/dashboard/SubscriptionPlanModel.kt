/*
 * One row of the subscription plan list: either a header carrying headerText or a plan row
 * wrapping an AbpOrder, parcelable through Parcelize.
 */
package com.gardania.starnews.hin.ui.dashboard

import android.os.Parcelable
import com.gardania.starnews.hin.model.user.AbpOrder
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscriptionPlanModel(
    val isHeader: Boolean = false,
    val headerText: String? = null,
    var isViewExpanded: Boolean = false,
    var isCurrentPlan: Boolean = false,
    val abpOrder: AbpOrder? = null) : Parcelable
