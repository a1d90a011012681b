/*
 * Singleton that registers itself with Sytaro as the meter banner callback. When
 * showMeterBannerCall is invoked, it inflates a data-bound layout into the client's container and
 * hosts the Compose MeterBannerSelection inside it. initMeterBanner is what links this object to
 * Sytaro's meterBannerCallback.
 */
package ai.sytaro.meterbanner

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import bindings.MeterBannerBinding
import callbacks.MeterBannerCallback
import com.sytaro.framework.callbacklistener.OnSytaroListener
import com.sytaro.framework.core.Sytaro
import com.sytaro.framework.core.SytaroWrapper
import com.sytaro.models.MeterBannerConfig
import kotlinx.coroutines.CoroutineScope
import resources.LayoutIds

@Keep
object MeterBanner : MeterBannerCallback {

    fun initMeterBanner() {
        // When Sytaro.getInstance() returns null, no callback is registered and banners are never
        // requested.
        Sytaro.getInstance()?.meterBannerCallback = this
    }

    @Keep
    override fun showMeterBannerCall(
        clientActivity: Activity,
        clientRootView: ConstraintLayout,
        clientContainerView: FrameLayout,
        meterBannerConfig: MeterBannerConfig,
        isDynamic: Boolean,
        scope: CoroutineScope,
        sytaro: Sytaro?,
        onSytaroListener: OnSytaroListener,
        wrapper: SytaroWrapper,
        contentId: String
    ): View {

        // attachToRoot is true, so the inflated layout is added to clientContainerView right away.
        val binding = DataBindingUtil.inflate<MeterBannerBinding>(
            LayoutInflater.from(clientActivity), LayoutIds.meterBanner, clientContainerView, true
        )
        val view = binding.root
        val composeView = binding.composeView
        // The composition is released when the view tree's lifecycle owner is destroyed, not when
        // the view merely detaches.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        // Sytaro.getInstance() is read when the content composes; the sytaro argument is not what
        // gets passed on.
        composeView.setContent {
            MeterBannerSelection(
                clientActivity,
                clientRootView,
                clientContainerView,
                meterBannerConfig,
                isDynamic,
                scope,
                Sytaro.getInstance(),
                onSytaroListener,
                wrapper,
                contentId
            )
        }
        // Returns the inflated layout root, which is already a child of clientContainerView.
        return view
    }
}
