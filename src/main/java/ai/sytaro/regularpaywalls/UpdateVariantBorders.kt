/*
 * After a 100 ms delay, styles the borders of three plan cards in a variant binding. The first
 * plan takes the subscription-button border and the third takes the pass-button border. The second
 * takes only the content-button width. Each width is doubled when positive, otherwise set to 5,
 * and each configured colour falls back to gray when empty.
 */
package ai.sytaro.regularpaywalls

import android.graphics.Color
import com.sytaro.models.paywallConfig.PaywallConfig
import app.databinding.PaywallVariantBinding
import kotlinx.coroutines.delay

class UpdateVariantBorders(
    private val config: PaywallConfig,
    private val binding: PaywallVariantBinding
) {
    suspend fun execute() {
        delay(100L)

        // Configure subDivBtn cardView (border)
        val subDivBtn = config.data.configuration.mobile.json.styleForBackground
            .border.subDivBtn.borderColor
        // Non-empty colours go through Color.parseColor, so they must be in a format it accepts.
        if (subDivBtn != "") {
            binding.firstPlan.cardView.setStrokeColor(Color.parseColor(subDivBtn))
        }else{
            binding.firstPlan.cardView.setStrokeColor(Color.GRAY)
        }
        val subBorderWidth = config.data.configuration.mobile.json.styleForBackground
            .border.subDivBtn.borderWidthValue
        // For example, a borderWidthValue of 4 gives a stroke of 8.
        if (subBorderWidth > 0) {
            binding.firstPlan.cardView.setStrokeWidth(subBorderWidth * 2)
        }else {
            binding.firstPlan.cardView.setStrokeWidth(5)
        }
        // Configure passDivButton cardView (border)
        val passDivButton = config.data.configuration.mobile.json.styleForBackground
            .border.passDivBtn.borderColor
        if (passDivButton != "") {
            binding.thirdPlan.cardView.setStrokeColor(Color.parseColor(passDivButton))
        }else{
            binding.thirdPlan.cardView.setStrokeColor(Color.GRAY)
        }
        val passBorderWidth = config.data.configuration.mobile.json.styleForBackground
            .border.passDivBtn.borderWidthValue
        if (passBorderWidth > 0) {
            binding.thirdPlan.cardView.setStrokeWidth(passBorderWidth * 2)
        }else {
            binding.thirdPlan.cardView.setStrokeWidth(5)
        }
        // Configure contentDivButton cardView (border)
        val contentBorderWidth = config.data.configuration.mobile.json.styleForBackground
            .border.contentDivBtn.borderWidthValue
        // Only the width is read from the content-button config; its colour is not used here.
        if (contentBorderWidth > 0) {
            binding.secondPlan.cardView.setStrokeWidth(contentBorderWidth * 2)
        }else {
            binding.secondPlan.cardView.setStrokeWidth(5)
        }
        // The second plan's stroke colour is always blue, whatever the config holds.
        binding.secondPlan.cardView.setStrokeColor(Color.BLUE)
    }
}
