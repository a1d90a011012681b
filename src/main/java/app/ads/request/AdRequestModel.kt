/*
 * Holds the inputs of one ad request as constructor properties, plus mutable fields in the class
 * body for its load time and the HTTP exchange, which are filled in after construction.
 */
package app.ads.request

import android.content.Context
import com.galsavik.jioads.adinterfaces.JioAdView

data class AdRequestModel(
    val context: Context?,
    val adspotId: String?,
    val predefinedMetadata: HashMap<*, *>?,
    val removeMetaKeys: Array<String>?,
    val prevOrientation: JioAdView.ORIENTATION_TYPE?,
    val isRefreshRequest: Boolean?,
    val packageName: String?,
    val mMetaData: Map<*, *>?,
    val advId: String?,
    val subscriberId: String?,
    private val requestTimeOut: Int?,
    val localStore: String?,
    private val shouldUseVolley: Boolean?,
    val adType: JioAdView.AD_TYPE?,
    val dynamicSizes: List<*>?,
    val adCount: Int?,
    val adMaxDuration: Int?,
    val adMinDuration: Int?,
    val isSetAsSystemApp: Boolean?,
    val customAdSize : String?
) {

    /**
     * Properties declared in the body are left out of the equals, hashCode, copy and toString that
     * the data class generates.
     */
    val timestamp: Long? = null
    var loadTime: Long = 0

    var requestUrl: String? = null
    var responseBody: String? = null
    var statusCode: Int? = null
    var errorMessage: String? = null

    var userAgent: String? = null
}
