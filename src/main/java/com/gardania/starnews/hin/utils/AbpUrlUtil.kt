/*
 * Turns article website URLs into lowercase channel names and builds post, video and live-blog
 * URLs from the app configuration held in AppData. Channel lookup tries the configured channels
 * first and falls back to a fixed host table only when that gives an empty name. The post builders
 * match that channel name case-insensitively against the configured channels and fill the
 * placeholders in fullpostsurl. They return an empty string when nothing matches or
 * mSelectedChannelConfig is null. The remaining getters read single config values and fall back to
 * an empty string or a fixed endpoint.
 */
package com.gardania.starnews.hin.utils

import android.text.TextUtils
import java.util.Locale

object AbpUrlUtil {
    private fun getChannelNameFromConfigData(webSiteUrlLink: String): String {
        if (AppData.mAppConfig == null) {
            return ""
        }
        val mAppConfig = AppData.mAppConfig
        // This is a substring match against each channel's website_url. The first channel whose
        // URL is contained in the link and has a name returns straight out of the function from
        // inside the inline map, so later channels are not checked. Channels with an empty
        // website_url or a null name are skipped.
        mAppConfig!!.channels?.map { channelDetails ->
            if (!TextUtils.isEmpty(channelDetails.website_url)) {
                if (webSiteUrlLink.contains(channelDetails.website_url!!)) {
                    if (channelDetails.channelName != null) {
                        return channelDetails.channelName!!.lowercase(Locale.getDefault())
                    }
                }
            }
        }
        return ""
    }

    private fun getChannelNameFromConstantWebsiteUrl(webSiteUrlLink: String): String {
        var channelName = ""

        if (webSiteUrlLink.contains("http://www.mediaportal.example") || webSiteUrlLink.contains("https://www.mediaportal.example")) {
            channelName = "english"
        } else if (webSiteUrlLink.contains("http://hi.mediaportal.example") || webSiteUrlLink.contains(
                "https://hi.mediaportal.example"
            )
        ) {
            channelName = "hindi"
        } else if (webSiteUrlLink.contains("http://bn.mediaportal.example") || webSiteUrlLink.contains(
                "https://bn.mediaportal.example"
            )
        ) {
            channelName = "bengali"
        } else if (webSiteUrlLink.contains("http://pa.mediaportal.example") || webSiteUrlLink.contains(
                "https://pa.mediaportal.example"
            )
        ) {
            channelName = "punjabi"
        } else if (webSiteUrlLink.contains("http://gu.mediaportal.example") || webSiteUrlLink.contains(
                "https://gu.mediaportal.example"
            )
        ) {
            channelName = "gujarati"
        } else if (webSiteUrlLink.contains("http://mr.mediaportal.example") || webSiteUrlLink.contains(
                "https://mr.mediaportal.example"
            )
        ) {
            channelName = "marathi"
        } else if (webSiteUrlLink.contains("http://www.cinemaportal.example") || webSiteUrlLink.contains(
                "https://www.cinemaportal.example"
            )
        ) {
            channelName = "english"
        } else if (webSiteUrlLink.contains("http://www.regionportal.example") || webSiteUrlLink.contains(
                "https://www.regionportal.example"
            )
        ) {
            channelName = "abpganga"
        }
        return channelName
    }

    fun getChannelNameFromWebsiteUrl(urlLink: String): String {
        ABPLogs.d(AbpUrlUtil::class.java.simpleName, "getChannelNameFromWebsiteUrl = $urlLink")
        var channelName: String?
        channelName = getChannelNameFromConfigData(urlLink)
        // A name from the config always takes precedence over the fixed table.
        if (channelName.isEmpty())
            channelName = getChannelNameFromConstantWebsiteUrl(urlLink)
        return channelName
    }

    fun getPostUrl(newsId: String, webSiteUrlChannelName: String): String {
        ABPLogs.d("AbpUrlUtil getPostUrl = ", "newsId = $newsId , webSiteUrlChannelName = $webSiteUrlChannelName")
        var postUrl = ""
        try {
            // The lookup reads mAppConfig, but it runs only when a selected channel config is
            // present; otherwise the result stays empty.
            if (AppData.mSelectedChannelConfig != null) {
                // Every channel is visited and postUrl is overwritten on each match, so the last
                // matching channel wins. With fullpostsurl "a/POST_ID/CONTENT_TYPE" and newsId
                // "42", the result is "a/42", because the slash is removed along with
                // CONTENT_TYPE.
                AppData.mAppConfig?.channels?.map { channelDetails ->
                    if (channelDetails.channelName?.lowercase(Locale.getDefault())
                            .equals(webSiteUrlChannelName.lowercase())
                    ) {
                        postUrl =
                            channelDetails.fullpostsurl?.replace("POST_ID", newsId)
                                ?.replace("/CONTENT_TYPE", "") ?: ""
                    }
                }
            }
        } catch (e: Exception) {
            // On an exception, the method returns whatever postUrl held when it was thrown.
            ABPLogs.e(AbpUrlUtil::class.java.simpleName, "getPostUrl: ", e)
        }
        return postUrl
    }

    fun getVideoPostUrl(newsId: String, webSiteUrlChannelName: String): String {
        ABPLogs.d(
            "AbpUrlUtil getPostUrl = ",
            "newsId = $newsId , webSiteUrlChannelName = $webSiteUrlChannelName"
        )
        var postUrl = ""
        try {
            if (AppData.mSelectedChannelConfig != null) {
                AppData.mAppConfig?.channels?.map { channelDetails ->
                    if (channelDetails.channelName?.lowercase(Locale.getDefault())
                            .equals(webSiteUrlChannelName.lowercase())
                    ) {
                        // Here CONTENT_TYPE keeps its slash and becomes "video", so
                        // "a/POST_ID/CONTENT_TYPE" with newsId "42" gives "a/42/video".
                        postUrl = channelDetails.fullpostsurl
                            ?.replace("POST_ID", newsId)
                            ?.replace("CONTENT_TYPE", "video")
                            ?: ""
                    }
                }
            }
        } catch (e: Exception) {
            ABPLogs.e(AbpUrlUtil::class.java.simpleName, "getPostUrl: ", e)
        }
        return postUrl
    }

    fun getLiveBlogUrl(abpLiveBlogId: String): String {
        val liveBlogUrl = AppData.mAppConfig?.config?.liveBlogUrl
        if (!liveBlogUrl.isNullOrEmpty()) {
            // The configured value is a prefix and the id is appended with no separator, so the
            // prefix must already end where the id belongs.
            return "$liveBlogUrl$abpLiveBlogId"
        }
        return "https://api.mediaservice.example/liveblog/v2/appcontent/?lb=liveblog_$abpLiveBlogId"
    }

    fun getSubscriptionPlan(): String {
        val plan = AppData.mSelectedChannelConfig?.subscriptionPlans
        if (!plan.isNullOrEmpty()) {
            return plan
        }
        return ""
    }

    fun getSplashScreenImageUrl(): String {
        val splashImageUrl = AppData.mAppConfig?.config?.welcomeImageurl
        if (!splashImageUrl.isNullOrEmpty()) {
            return splashImageUrl
        }
        return ""
    }

    fun getFilmyMonkeyFullPostUrl(fullPostUrl: String, websiteUrl: String): String {
        if (websiteUrl.contains("http://www.cinemaportal.example") || websiteUrl.contains("https://www.cinemaportal.example")) {
            // String.replace changes every occurrence of "english" in the URL, not just the first;
            // links that are not cinema-host links come back unchanged.
            return fullPostUrl.replace("english", "filmymonkey")
        }
        return fullPostUrl
    }
}
