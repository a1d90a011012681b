/*
 * Suspends 100 ms, then styles the main paywall's two plan cards: the second card's stroke color
 * and both cards' stroke widths come from the pass-button border config, while the first card is
 * always blue.
 */
package ai.sytaro.regularpaywalls

import android.graphics.Color
import app.databinding.PaywallMainBinding
import com.sytaro.models.paywallConfig.PaywallConfig
import kotlinx.coroutines.delay

suspend fun updatePlanBorders(config: PaywallConfig, binding: PaywallMainBinding) {
    delay(100)

    // An empty color falls back to gray; any other text goes to Color.parseColor, which throws if
    // it can't parse it.
    if (config.data.configuration.mobile.json.styleForBackground.border.passDivBtn.borderColor != "") {
        binding.secondPlan.cardView.setStrokeColor(
            Color.parseColor(config.data.configuration.mobile.json.styleForBackground.border.passDivBtn.borderColor))
    } else {
        binding.secondPlan.cardView.setStrokeColor(Color.GRAY)
    }

    // Positive widths are doubled (3 gives 6); zero or negative gives 5.
    if (config.data.configuration.mobile.json.styleForBackground.border.passDivBtn.borderWidthValue > 0) {
        binding.secondPlan.cardView.setStrokeWidth(config.data.configuration.mobile.json.styleForBackground.border.passDivBtn.borderWidthValue * 2)
    } else {
        binding.secondPlan.cardView.setStrokeWidth(5)
    }

    if (config.data.configuration.mobile.json.styleForBackground.border.passDivBtn.borderWidthValue > 0) {
        binding.firstPlan.cardView.setStrokeWidth(config.data.configuration.mobile.json.styleForBackground.border.passDivBtn.borderWidthValue * 2)
    } else {
        binding.firstPlan.cardView.setStrokeWidth(5)
    }

    binding.firstPlan.cardView.setStrokeColor(Color.BLUE)
}
