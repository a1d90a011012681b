package com.gardania.starnews.hin.amppush

import android.content.Context
import com.xiaomi.channel.commonutils.android.Region

/**
 * Xiaomi's push channel. Its service is not rebuilt here: the app's keys and region are kept, and no
 * registration goes out.
 */
object MiPushHelper {
    var appKey: String? = null
        private set
    var appId: String? = null
        private set
    var region: Region? = null
        private set

    fun initMiPush(context: Context, appKey: String, appId: String, region: Region) {
        this.appKey = appKey
        this.appId = appId
        this.region = region
    }
}
