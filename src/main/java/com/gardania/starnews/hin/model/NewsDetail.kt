/*
 * Groups a ResponseDetail with a status string and a numeric status code.
 */
package com.gardania.starnews.hin.model

data class NewsDetail(
    val response: ResponseDetail,
    val status: String,
    val statusCode: Int
)
