/*
 * After a 100 ms suspension, writes a price subtitle on each of the main paywall's two plan cards,
 * chosen by the slot value configured for that card's button.
 */
package ai.sytaro.regularpaywalls

import app.databinding.PaywallMainBinding
import com.sytaro.models.PaywallDetailsResponse
import com.sytaro.models.paywallConfig.PaywallConfig
import kotlinx.coroutines.delay

suspend fun updatePlanPrices(config: PaywallConfig, binding: PaywallMainBinding, response: PaywallDetailsResponse) {
    delay(100)

    // "content" shows the currency symbol plus the formatted micro price, and "pass" the symbol
    // plus the formatted pass price; any other value clears the subtitle.
    when (config.data.configuration.mobile.json.slotData.slot.contentDivBtn.value) {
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

    // Same mapping, applied to the second card.
    when (config.data.configuration.mobile.json.slotData.slot.passDivBtn.value) {
        "content" -> {
            binding.secondPlan.setSubtitle("${response.currencySymbol}${response.microPricing?.formatPrice()}")
        }

        "pass" -> {
            binding.secondPlan.setSubtitle("${response.currencySymbol}${response.validPass?.formatPrice()}")
        }

        else -> {
            binding.secondPlan.setSubtitle("")
        }
    }
}
