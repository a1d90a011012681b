/*
 * After a 100 ms delay, sets the paywall card button subtitle to a currency-prefixed price chosen
 * by the configured content-button value.
 */
package ai.sytaro.regularpaywalls

import com.sytaro.models.PaywallDetailsResponse
import com.sytaro.models.paywallConfig.PaywallConfig
import app.databinding.PaywallCardBinding
import kotlinx.coroutines.delay

class RegularPaywallPaywallUISelection29(
    private val config: PaywallConfig,
    private val binding: PaywallCardBinding,
    private val response: PaywallDetailsResponse
) {
    suspend fun execute() {
        delay(100L)

        // Set button subtitle with pricing
        when (config.data.configuration.mobile.json.slotData.slot.contentDivBtn.value) {
            "content" -> {
                // "content" prices from microPricing; if it is null, the string template prints
                // "null" after the symbol.
                binding.buttonLayout.setSubtitle(
                    "${response.currencySymbol}${response.microPricing?.formatPrice()}"
                )
            }
            "pass" -> {
                // "pass" prices from validPass the same way.
                binding.buttonLayout.setSubtitle(
                    "${response.currencySymbol}${response.validPass?.formatPrice()}"
                )
            }
            else -> {
                // Any other value clears the subtitle.
                binding.buttonLayout.setSubtitle("")
            }
        }
    }
}
