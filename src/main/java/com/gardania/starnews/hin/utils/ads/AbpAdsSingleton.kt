/*
 * Builds ad unit paths from the remote config JSON by swapping "Hindi" in the stored id for the
 * current channel name and prefixing baseId.
 */
package com.gardania.starnews.hin.utils.ads

import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.utils.AppData
import org.json.JSONException

object AbpAdsSingleton {
    /**
     * Prefixed to every non-empty result.
     */
    var baseId = "/YOUR_AD_MANAGER_NETWORK_CODE/"

    /**
     * Every "Hindi" becomes channelName with only its first letter uppercased, e.g. "Hindi_Home"
     * with "marathi" gives "Marathi_Home"; channelName must be non-empty.
     */
    private fun changeAdsIdAccordingLangauge(adsId: String): String {
        val chageAdsId =
            adsId.replace(
                "Hindi",
                AppData.channelName.substring(0, 1).uppercase() +
                        AppData.channelName.substring(1)
            )
        println("Ad unit : $chageAdsId")
        return chageAdsId
    }

    @Throws(JSONException::class)
    fun getBannerAdCode_MR(parentKey: String, childKey: String): String {
        val jsonParent = ABPLiveApplication.instance.appContainer().remoteConfigJson()
        // Outside the try, so a missing parentKey throws to the caller.
        val jsonChild = jsonParent.getJSONObject(parentKey)

        // Reads the child as an object holding "adsId"; a missing childKey gives "".
        return try {
            if (jsonChild.has(childKey)) {
                baseId + changeAdsIdAccordingLangauge(
                    jsonChild.getJSONObject(childKey).getString("adsId")
                )
            } else {
                ""
            }
        } catch (e: JSONException){
            // Reached when the child is a plain string rather than an object.
            baseId + changeAdsIdAccordingLangauge(jsonChild.getString(childKey))
        }
    }
}
