/*
 * Declares the hook that builds the metering banner view from the client's activity, root view and
 * container view, together with the banner config and the Sytaro objects.
 */
package callbacks

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.sytaro.framework.callbacklistener.OnSytaroListener
import com.sytaro.framework.core.Sytaro
import com.sytaro.framework.core.SytaroWrapper
import com.sytaro.models.MeterBannerConfig
import kotlinx.coroutines.CoroutineScope

/** Builds the metering banner; registered on Sytaro by the banner module. */
interface MeterBannerCallback {
    /**
     * A null result means no banner view. contentId names the content the banner is shown for.
     */
    fun showMeterBannerCall(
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
    ): View?
}
