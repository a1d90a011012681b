/*
 * Suspends 100 ms, then sets the price subtitles on the variant paywall's three plan cards: each
 * slot value picks the micro price for "content", the pass price for "pass", or an empty subtitle
 * otherwise.
 */
package ai.sytaro.regularpaywalls

import app.databinding.PaywallVariantBinding
import com.sytaro.models.PaywallDetailsResponse
import com.sytaro.models.paywallConfig.PaywallConfig
import kotlinx.coroutines.delay

suspend fun updateVariantPrices(config: PaywallConfig, binding: PaywallVariantBinding, response: PaywallDetailsResponse) {
    delay(100)
    // Slots map to cards out of order: content slot to secondPlan, pass slot to thirdPlan, sub
    // slot to firstPlan.
    when (config.data.configuration.mobile.json.slotData.slot.contentDivBtn.value) {
        "content" -> {
            // With symbol $ and value "content", the subtitle is $ followed by whatever
            // microPricing.formatPrice returns.
            binding.secondPlan.setSubtitle("${response.currencySymbol}${response.microPricing?.formatPrice()}")
        }

        "pass" -> {
            binding.secondPlan.setSubtitle("${response.currencySymbol}${response.validPass?.formatPrice()}")
        }

        else -> {
            binding.secondPlan.setSubtitle("")
        }
    }

    when (config.data.configuration.mobile.json.slotData.slot.passDivBtn.value) {
        "content" -> {
            binding.thirdPlan.setSubtitle("${response.currencySymbol}${response.microPricing?.formatPrice()}")
        }

        "pass" -> {
            binding.thirdPlan.setSubtitle("${response.currencySymbol}${response.validPass?.formatPrice()}")
        }

        else -> {
            binding.thirdPlan.setSubtitle("")
        }
    }

    // The sub slot, handled last, fills the first card.
    when (config.data.configuration.mobile.json.slotData.slot.subDivBtn.value) {
        "content" -> {
            binding.firstPlan.setSubtitle("${response.currencySymbol}${response.microPricing?.formatPrice()}")
        }

        "pass" -> {
            binding.firstPlan.setSubtitle("${response.currencySymbol}${response.validPass?.formatPrice()}")
        }

        else -> {
            binding.firstPlan.setSubtitle("")
        }
    }

}
