/*
 * Launches WebViewActivity with an overlay URL built from the configured API base URL, the client
 * and content ids, the shared challenge id with checkSession appended directly after it, anonId,
 * and PaywallState's paywall type and id.
 */
package com.sytaro.framework.core

import android.content.Intent
import com.sytaro.views.WebViewActivity
import kotlin.jvm.internal.Ref
import state.PaywallState

internal class PrepareLoginChallengeCoroutine(val sytaro: Sytaro, val loginChallengeId: Ref.ObjectRef<String>, val checkSession: String, val anonId: String) {
    suspend fun run() {
        // ui
        val webBrowserIntent = Intent(sytaro.clientActivity, WebViewActivity::class.java)
            .putExtra(
                WebViewActivity.redirectUrlKey,
                "${SytaroConfiguration.getApiUrl(SytaroConfiguration.TAG)!!}overlay?clientId=${sytaro.contentConsumptionRequest.clientId}&clientContentId=${sytaro.contentConsumptionRequest.clientContentId}&loginChallenge=${loginChallengeId.element}$checkSession&anonId=$anonId&paywallType=${PaywallState.paywallType}&paywallId=${PaywallState.paywallId}"
            )
        // Request code 1234 identifies this launch when the result comes back to the client
        // activity.
        sytaro.clientActivity.startActivityForResult(webBrowserIntent, 1234)
    }
}
