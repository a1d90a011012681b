/*
 * Wraps a single VideoData as a parcelable network response body.
 */
package com.gardania.starnews.hin.network.videoDetail

import com.gardania.starnews.hin.network.model.BaseNetworkResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoResponse(
    val response: VideoData
) : BaseNetworkResponse()
