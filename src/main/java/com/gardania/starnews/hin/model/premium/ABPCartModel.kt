/*
 * Parcelable network response carrying one cart id, empty by default.
 */
package com.gardania.starnews.hin.model.premium

import com.gardania.starnews.hin.network.model.BaseNetworkResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class ABPCartModel (val abpCartId: String? = ""): BaseNetworkResponse()
