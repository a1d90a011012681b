package com.gardania.starnews.hin.utils

/**
 * Keys and fixed values of the current app. The notification extras use the keys the app's push
 * handlers put on the launch intent ("isLaunchNotification", "newsType", "storyId", ...).
 */
object Constants {
    object IZOOTOKEYS {
        const val IS_LAUNCH_NOTIFICATION = "isLaunchNotification"
        const val IS_LAUNCH_NOTIFICATION_CENTER = "isLaunchNotificationCenter"
        const val IS_LAUNCH_NOTIFICATION_HOME = "isLanuchNotificationHome"
        const val IS_LAUNCH_LIVE_TV = "isLaunchLiveTV"
        const val NEWS_TYPE = "newsType"
        const val STORY_ID = "storyId"
        const val LANDING_URL = "url"
        const val NOTIFICATION_LANG_TYPE = "language"
    }

    object NOTIFICATION {
        const val ACTION_PODCAST = "action_podcast"
    }

    object USER_CONSTANT {
        const val DEVICE_TYPE = "android"
    }

    object Tabolakeys {
        const val PLACEMENT_Below_Photo_Thumbnails = "Below Photo Thumbnails"
    }
}
