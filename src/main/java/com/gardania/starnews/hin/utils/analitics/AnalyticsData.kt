package com.gardania.starnews.hin.utils.analitics

import java.io.Serializable

/**
 *
 * The item will contain all the data that need to send analytics
object
 *
 */
class AnalyticsData(
    //using for video analytics
    val videoType: String? = null,
    val streamType: String? = null,
    val haveAppInstanceId: Boolean? = true,
    //all type of screen have there info
    val screenName: String?,
    val screenType: String?,
    val screenCategory: String?,

    //use always if a article there
    val articleName: String?,
    val articleId: String?,
    val articleType: String?,
    val authorName: String?,
    val articleTags: String?,
    val articleWordCount: Int?,
    val articleModifiedDate: String?,
    val articlePublishDate: String?,

    //all type of event
    val eventName: String,
    val eventCategory: String,
    val eventAction: String,
    val eventLabel: String?

) : Serializable
