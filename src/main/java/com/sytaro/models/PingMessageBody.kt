/*
 * Immutable ping record: anonId, clientId, contentId, pingId and counter must be non-null, while
 * the rest, including the content lists, may be null.
 */
package com.sytaro.models

data class PingMessageBody(
    val active: Int?,
    val anonId: String,
    val authorName: String?,
    val clientId: String,
    val contentCategories: List<String>?,
    val contentId: String,
    val contentSections: List<String>?,
    val contentTags: List<String>?,
    val contentTitle: String?,
    val counter: Int,
    val pingId: String,
    val userId: String?,
    val eventType: String?
)
