/*
 * Waits 100 ms, then sets the buy button's subtitle from the slot's contentDivBtn value: the
 * currency symbol plus the formatted micro-pricing for "content", or plus the formatted pass price
 * for "pass".
 */
package ai.sytaro.regularpaywalls

import app.databinding.PaywallCardBinding
import com.sytaro.models.PaywallDetailsResponse
import com.sytaro.models.paywallConfig.PaywallConfig
import kotlinx.coroutines.delay

suspend fun setPriceSubtitle(
    config: PaywallConfig,
    binding: PaywallCardBinding,
    response: PaywallDetailsResponse
) {
    delay(100)

    val value =
        config.data.configuration.mobile
            .json.slotData.slot
            .contentDivBtn.value

    // These are exact, case-sensitive matches. Any other value, including an empty one, clears the
    // subtitle.
    if (value == "content") {
        binding.buttonLayout.setSubtitle(
            response.currencySymbol +
                    response.microPricing?.formatPrice()
        )
    } else if (value == "pass") {
        binding.buttonLayout.setSubtitle(
            response.currencySymbol +
                    response.validPass?.formatPrice()
        )
    } else {
        binding.buttonLayout.setSubtitle("")
    }
}
