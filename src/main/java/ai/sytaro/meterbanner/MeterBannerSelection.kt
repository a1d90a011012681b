/*
 * Renders the metering banner in Compose from a MeterBannerConfig, turning its string style fields
 * into colors, sizes, weights and fonts through the Extension.kt helpers. MeterBannerSelection
 * lays out the box, the texts and the buttons, and BannerText draws each styled string. The
 * subscribe button first notifies onSytaroListener and then launches the soft-subscribe call in
 * the given scope; the close button hides viewOfBanner at once and then reports in the same scope.
 */
package ai.sytaro.meterbanner

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.googlefonts.Font
import androidx.compose.ui.text.googlefonts.GoogleFont
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import com.sytaro.framework.callbacklistener.OnSytaroListener
import com.sytaro.framework.core.Sytaro
import com.sytaro.framework.core.SytaroWrapper
import com.sytaro.models.MeterBannerConfig
import com.sytaro.models.StyleText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import state.PaywallState

/**
 * The metering banner as its configuration styles it: heading, sub-heading and a subscribe button
 * on the main background, with a close button when [isDynamic] is set. Subscribing opens the
 * subscription page; closing hides the banner and reports the click.
 */
@Composable
fun MeterBannerSelection(
    activity: Activity,
    viewOfPage: ConstraintLayout,
    viewOfBanner: FrameLayout,
    config: MeterBannerConfig,
    isDynamic: Boolean,
    scope: CoroutineScope,
    sytaro: Sytaro?,
    onSytaroListener: OnSytaroListener,
    wrapper: SytaroWrapper,
    contentId: String
) {
    // These four lookups fetch the background borders, the typography and the button slot once;
    // everything below reads from them.
    val json = config.data.configuration.json
    val border = json.styleForBackground.border
    val typography = json.styleForText.typography
    val slot = json.slotData.slot.contentDivBtn
    // An empty background color falls back to white, and a radius of 0 passes through toDp as 0,
    // giving square corners.
    Box(
        Modifier
            .fillMaxWidth()
            .background(
                Color(border.mainDiv.backgroundColor.toColorInt("#FFFFFF")),
                RoundedCornerShape(toDp(border.mainDiv.radius).dp)
            )
            .padding(12.dp)
    ) {
        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            // Heading and sub-heading default to black when their color is empty.
            BannerText(typography.heading, "#000000")
            BannerText(typography.subHeading, "#000000")
            val buttonStyle = border.contentDivBtn
            // The URL is the slot's url, or PaywallState.subscriptionUrl when that is empty; with
            // a null sytaro the launched coroutine does nothing, and only the listener hears the
            // click.
            Button(
                onClick = {
                    onSytaroListener.onSubscribe(wrapper.clientId, contentId)
                    scope.launch { sytaro?.onSoftSubscribeClick(slot.url.ifEmpty { PaywallState.subscriptionUrl }) }
                },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(buttonStyle.backgroundColor.toColorInt("#BB0000"))
                ),
                border = BorderStroke(
                    toDp(buttonStyle.borderWidthValue).dp,
                    buttonStyle.borderColor.toBorderColor("#BB0000", buttonStyle.borderWidthValue.toFloat())
                ),
                shape = RoundedCornerShape(toDp(buttonStyle.radius, 4).dp)
            ) {
                // The label is the typography's own text, or the slot's value when that text is
                // empty; copy keeps the rest of the style.
                BannerText(typography.contentDivBtn.copy(text = typography.contentDivBtn.text.defaultIfEmpty(slot.value)), "#FFFFFF")
            }
        }
        // Only a dynamic banner can be closed from here.
        if (isDynamic) {
            TextButton(
                onClick = {
                    viewOfBanner.visibility = View.GONE
                    scope.launch { sytaro?.meterBannerClick() }
                },
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                // The cross's color comes from crossBtn's backgroundColor field, falling back to
                // dark gray.
                Text("X", color = Color(border.crossBtn.backgroundColor.toColorInt("#424242")))
            }
        }
    }
}

/**
 * The weight is resolved once so it drives both the Text weight and the downloadable font request;
 * an unknown weight such as "bold" falls back to "400" and renders as W400. An empty fontFamily
 * leaves the default family.
 */
@Composable
private fun BannerText(style: StyleText, defaultColor: String) {
    val weight = style.fontWeight.toFontWeight()
    Text(
        text = style.text.getTextWithTransform(style.textTransform),
        color = Color(style.color.toColorInt(defaultColor)),
        fontWeight = weight,
        fontFamily = if (style.fontFamily.isEmpty()) null else FontFamily(Font(GoogleFont(style.fontFamily), fontProvider, weight)),
        textAlign = style.textAlign.toTextAlign(),
        textDecoration = style.textDecoration.toTextDecoration(),
        modifier = Modifier.fillMaxWidth()
    )
}
