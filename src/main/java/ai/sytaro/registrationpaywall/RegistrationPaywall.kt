package ai.sytaro.registrationpaywall

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.sytaro.framework.callbacklistener.OnSytaroListener
import com.sytaro.framework.callbacklistener.RegistrationPaywallCallback
import com.sytaro.framework.core.Sytaro
import com.sytaro.framework.core.SytaroWrapper
import com.sytaro.models.PaywallDetailsResponse
import com.sytaro.models.paywallConfig.PaywallConfig
import resources.R
import databinding.RegistrationPaywallBinding
import kotlinx.coroutines.CoroutineScope

/**
 * Kept from shrinking because the SDK reaches this object only through the callback interface.
 */
@Keep
object RegistrationPaywall: RegistrationPaywallCallback {

    /**
     * Must run before a paywall is requested, otherwise the SDK has no callback to build this
     * paywall.
     */
    fun initRegistrationPaywall() {
        Sytaro.getSytaro()?.setRegistrationPaywallCallback(this)
    }

    @Keep
    override fun showRegistrationPaywall(
        clientActivity: Activity,
        clientRootView: ConstraintLayout,
        clientContainerView: FrameLayout,
        detailsResponse: PaywallDetailsResponse,
        paywallConfig: PaywallConfig,
        isLoading: Boolean,
        scope: CoroutineScope,
        sytaro: Sytaro?,
        onSytaroListener: OnSytaroListener,
        wrapper: SytaroWrapper,
        contentId: String
    ): View {
        // attachToRoot is true, so the layout is already added to clientContainerView when this
        // returns.
        val registrationPaywallBinding = DataBindingUtil.inflate<RegistrationPaywallBinding>(
            LayoutInflater.from(clientActivity),
            R.layout.registration_paywall,
            clientContainerView,
            true
        )
        val rPaywallView = registrationPaywallBinding.root
        val composeView = registrationPaywallBinding.composeView
        // Disposes the composition when the host's view-tree lifecycle is destroyed rather than on
        // detach, so removal and re-adding within that lifecycle keeps state.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            PaywallUISelection(
                activity = clientActivity,
                viewOfPage = clientRootView,
                viewOfPaywall = clientContainerView,
                detailsResponse = detailsResponse,
                paywallConfig = paywallConfig,
                isLoading = isLoading,
                scope = scope,
                sytaro = Sytaro.getSytaro(),
                onSytaroListener = onSytaroListener,
                googleSignInWrapper = wrapper,
                contentId = contentId
            )
        }
        // Returned so the caller can keep or remove the paywall view.
        return rPaywallView
    }
}
