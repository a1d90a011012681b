/*
 * Parcelable network response carrying the pgOrderId, abpOrderId and abpCartId strings, each empty
 * by default.
 */
package com.gardania.starnews.hin.model.premium

import com.gardania.starnews.hin.network.model.BaseNetworkResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class ABPOrderModel(val pgOrderId: String? = "",
                         val abpOrderId: String? = "",
                         val abpCartId: String? = ""): BaseNetworkResponse()
