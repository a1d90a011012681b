/*
 * Waits 100 ms, then sets the buy button card's stroke color and width from the contentDivBtn
 * border settings. It falls back to gray and width 5 when these are unset.
 */
package ai.sytaro.regularpaywalls

import android.graphics.Color
import app.databinding.PaywallCardBinding
import com.sytaro.models.paywallConfig.PaywallConfig
import kotlinx.coroutines.delay

suspend fun styleBorder(
    config: PaywallConfig,
    binding: PaywallCardBinding
) {
    delay(100)

    val borderColor =
        config.data.configuration.mobile
            .json.styleForBackground.border
            .contentDivBtn.borderColor

    // A non-empty value must be a string Color.parseColor accepts, such as "#FF0000", or the call
    // throws IllegalArgumentException.
    if (borderColor != "") {
        binding.buttonLayout.cardView.setStrokeColor(
            Color.parseColor(borderColor)
        )
    } else {
        binding.buttonLayout.cardView.setStrokeColor(
            Color.GRAY
        )
    }

    val borderWidthValue =
        config.data.configuration.mobile
            .json.styleForBackground.border
            .contentDivBtn.borderWidthValue

    // The configured width is doubled, so 3 gives 6. Zero or a negative value gives 5.
    if (borderWidthValue > 0) {
        binding.buttonLayout.cardView.setStrokeWidth(borderWidthValue * 2)
    } else {
        binding.buttonLayout.cardView.setStrokeWidth(5)
    }
}
