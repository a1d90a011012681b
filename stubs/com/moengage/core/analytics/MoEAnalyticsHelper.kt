/* Stand-in for the MoEngage SDK (an analytics and push service; not served, not rebuilt): takes events and
   user attributes under the names the app calls, and sends nothing. */
package com.moengage.core.analytics

import android.content.Context
import com.moengage.core.Properties
import com.moengage.core.model.UserGender

object MoEAnalyticsHelper {
    @JvmStatic
    fun trackEvent(context: Context, eventName: String, properties: Properties) {}

    @JvmStatic
    fun setUniqueId(context: Context, uniqueId: Any) {}

    @JvmStatic
    fun setUserAttribute(context: Context, name: String, value: Any) {}

    /** A user attribute by name. */
    fun i(context: Context, name: String, value: Any) {}

    /** The user's name, first name, last name, e-mail and mobile number. */
    fun k(context: Context, value: String) {}
    fun b(context: Context, value: String) {}
    fun d(context: Context, value: String) {}
    fun a(context: Context, value: String) {}
    fun e(context: Context, value: String) {}

    fun setGender(context: Context, gender: UserGender) {}
}
