/*
 * Parcelable network response holding a nullable list of QuateToModel items.
 */
package com.gardania.starnews.hin.model.quateto

import com.gardania.starnews.hin.network.model.BaseNetworkResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class QuateTo(
    val response: List<QuateToModel>?

): BaseNetworkResponse()
