/*
 * Holds a list of TopTab entries under data; unlike ConfigResponse, it is not Parcelable.
 */
package com.gardania.starnews.hin.network.model

import com.gardania.starnews.hin.model.TopTab

data class ResponseTopTab(
    val data: List<TopTab>
)
