/*
 * Declares the one call through which the Sytaro SDK asks the regular paywall to build its view.
 * It receives the client's activity, root and container views, the paywall details and config, a
 * coroutine scope, the listener, the wrapper and the content id, and returns the view or null.
 */
package renderer

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.sytaro.framework.callbacklistener.OnSytaroListener
import com.sytaro.framework.core.Sytaro
import com.sytaro.framework.core.SytaroWrapper
import com.sytaro.models.PaywallDetailsResponse
import com.sytaro.models.paywallConfig.PaywallConfig
import kotlinx.coroutines.CoroutineScope

/** Builds the regular paywall; registered on Sytaro by the regular paywall module. */
interface PaywallRenderer {
    fun showPaywall(
        clientActivity: Activity,
        clientRootView: ConstraintLayout,
        clientContainerView: FrameLayout,
        detailsResponse: PaywallDetailsResponse,
        paywallConfig: PaywallConfig,
        showClose: Boolean,
        scope: CoroutineScope,
        sytaro: Sytaro?,
        onSytaroListener: OnSytaroListener,
        wrapper: SytaroWrapper,
        contentId: String
    ): View?
}
