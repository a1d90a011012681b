/*
 * Wraps a list of VideoData items as a parcelable network response body.
 */
package com.gardania.starnews.hin.network.videoDetail

import com.gardania.starnews.hin.network.model.BaseNetworkResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class AudioVideoListResponse(val response: List<VideoData>) : BaseNetworkResponse()
