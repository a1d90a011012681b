/*
 * Renders a styled label for the input box, reading every style from the contentDivBtn typography
 * block of the paywall configuration. The text falls back to "Email id" and the font to Roboto
 * when those fields are empty, and the transform is applied after the fallback. One weight string
 * sets both the downloaded font and the TextStyle weight, defaulting to W400 when unrecognised.
 */
package ai.sytaro.registrationpaywall

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.googlefonts.Font
import androidx.compose.ui.text.googlefonts.GoogleFont
import androidx.compose.ui.unit.sp
import com.sytaro.models.paywallConfig.PaywallConfig

//Text shown inside the outlined text field
@Composable
internal fun BoxScope.OutlinedTextFieldContent(paywallConfig: PaywallConfig) {
    // Two alignment paths apply: the Box alignment from toAlignment and the text's own TextAlign.
    // For "justify" the text sits at TopCenter and is justified; for an unknown value the Box uses
    // TopStart while the text is centred, since fillMaxWidth makes the line span the Box.
    Text(
        modifier = Modifier
            .align(
                paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivBtn.textAlign.toAlignment()
            )
            .fillMaxWidth(),
        text = paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivBtn.text.valueOrDefault("Email id")
            .applyTextTransform(paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivBtn.textTransform),
        style = TextStyle(
            color = Color(
                paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivBtn.color.parseColorOrDefault(
                    "#ADADAD"
                )
            ),
            fontSize = 14.sp,
            fontFamily = FontFamily(
                Font(
                    googleFont = GoogleFont(
                        paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivBtn.fontFamily.valueOrDefault(
                            "Roboto"
                        )
                    ),
                    fontProvider = getGoogleFontProvider(),
                    weight = paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivBtn.fontWeight.toFontWeight()
                )
            ),
            fontWeight = paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivBtn.fontWeight.toFontWeight(),
            fontStyle = FontStyle.Normal,
            textDecoration = paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivBtn.textDecoration.toTextDecoration(),
            textAlign = toTextAlignValue(paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivBtn.textAlign)
        )
    )
}
