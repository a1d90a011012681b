/*
 * Styles the border of the button card in a paywall card binding from the configured
 * content-button border colour and width, after a short delay.
 */
package ai.sytaro.regularpaywalls

import android.graphics.Color
import com.sytaro.models.paywallConfig.PaywallConfig
import app.databinding.PaywallCardBinding
import kotlinx.coroutines.delay

class RegularPaywallPaywallUISelection28(
    private val config: PaywallConfig,
    private val binding: PaywallCardBinding
) {
    suspend fun execute() {
        // Waits 100 ms first; if the coroutine is cancelled during the wait, no styling is
        // applied.
        delay(100L)

        // Configure button cardView (border)
        val slotContent = config.data.configuration.mobile.json.styleForBackground
            .border.contentDivBtn.borderColor
        // An empty colour falls back to gray; a non-empty one must be in a format Color.parseColor
        // accepts.
        if (slotContent != "") {
            binding.buttonLayout.cardView.setStrokeColor(Color.parseColor(slotContent))
        }else{
            binding.buttonLayout.cardView.setStrokeColor(Color.GRAY)
        }
        val slotBorderWidth = config.data.configuration.mobile.json.styleForBackground
            .border.contentDivBtn.borderWidthValue
        // A positive width is doubled, so 3 gives a stroke of 6; zero or negative uses 5.
        if (slotBorderWidth > 0) {
            binding.buttonLayout.cardView.setStrokeWidth(slotBorderWidth * 2)
        }else {
            binding.buttonLayout.cardView.setStrokeWidth(5)
        }
    }
}
