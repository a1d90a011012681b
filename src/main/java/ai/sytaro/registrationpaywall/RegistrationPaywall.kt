/*
 * Shows a registration paywall by inflating a layout into the host's container and filling its
 * Compose view with a template chosen from the paywall configuration. RegistrationPaywall
 * registers itself as the Sytaro callback, and showRegistrationPaywall hands control to
 * PaywallUISelection. That composable draws a scrim and the title block, then, depending on the
 * template name, a Google sign-in button, an input field with a submit button, or both.
 * OutlinedTextField holds the typed text and its validity as remembered state, recomputes both on
 * each recomposition and passes them down to ButtonLayout. Button taps launch coroutines in the
 * caller's scope that forward to the suspend click handlers.
 */
package ai.sytaro.registrationpaywall

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.sytaro.framework.callbacklistener.OnSytaroListener
import com.sytaro.framework.callbacklistener.RegistrationPaywallCallback
import com.sytaro.framework.core.Sytaro
import com.sytaro.framework.core.SytaroWrapper
import com.sytaro.models.PaywallDetailsResponse
import com.sytaro.models.paywallConfig.PaywallConfig
import resources.R
import databinding.RegistrationPaywallBinding
import kotlinx.coroutines.CoroutineScope
import android.util.Patterns
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.googlefonts.Font
import androidx.compose.ui.text.googlefonts.GoogleFont
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

@Keep
object RegistrationPaywall: RegistrationPaywallCallback {

    /**
     * Stores this object as the registrationPaywallCallback of the Sytaro singleton; if
     * getInstance returns null, the safe call skips the assignment and nothing is registered.
     */
    fun initRegistrationPaywall() {
        Sytaro.getInstance()?.registrationPaywallCallback = this
    }

    /**
     * Builds the paywall view and returns the inflated root, which is already a child of
     * clientContainerView by the time it is returned.
     */
    @Keep
    override fun showRegistrationPaywall(
        clientActivity: Activity,
        clientRootView: ConstraintLayout,
        clientContainerView: FrameLayout,
        detailsResponse: PaywallDetailsResponse,
        paywallConfig: PaywallConfig,
        showClose: Boolean,
        scope: CoroutineScope,
        sytaro: Sytaro?,
        onSytaroListener: OnSytaroListener,
        wrapper: SytaroWrapper,
        contentId: String
    ): View {
        // attachToRoot is true, so the inflated layout is added to clientContainerView here;
        // adding the returned view to another parent would throw because it already has one.
        val registrationPaywallBinding = DataBindingUtil.inflate<RegistrationPaywallBinding>(
            LayoutInflater.from(clientActivity),
            R.layout.registration_paywall,
            clientContainerView,
            true
        )
        val rPaywallView = registrationPaywallBinding.root
        val composeView = registrationPaywallBinding.composeView
        // Ties disposal of the composition to destruction of the view tree's lifecycle owner, so
        // the paywall UI survives the container being detached and reattached but is torn down
        // with the host's lifecycle.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // The composable receives the current Sytaro.getInstance() rather than the sytaro
        // argument; every other argument is forwarded unchanged.
        composeView.setContent {
            PaywallUISelection(
                clientActivity = clientActivity,
                clientRootView = clientRootView,
                clientContainerView = clientContainerView,
                detailsResponse = detailsResponse,
                paywallConfig = paywallConfig,
                showClose = showClose,
                scope = scope,
                sytaro = Sytaro.getInstance(),
                onSytaroListener = onSytaroListener,
                wrapper = wrapper,
                contentId = contentId
            )
        }
        return rPaywallView
    }
}

/**
 * Submit button row. Its enabled state comes from the caller's validation, and a tap sends the
 * phone, email and name that were passed in on the last recomposition to buttonLayoutClick.
 */
@Keep
@Composable
fun ButtonLayout(
    paywallConfig: PaywallConfig,
    sytaro: Sytaro?,
    scope: CoroutineScope,
    isEnabled: Boolean, name: String, email: String, phone: String
) {


    // One radius value rounds all four corners; through toDp a zero radius stays 0.dp, giving
    // square corners.
    val btn_shape =
        RoundedCornerShape(
            topStart = toDp(
                paywallConfig.data.configuration.mobile.json.styleForBackground.border.mainSubmitBtn.radius
            ),
            topEnd = toDp(
                paywallConfig.data.configuration.mobile.json.styleForBackground.border.mainSubmitBtn.radius
            ),
            bottomEnd = toDp(
                paywallConfig.data.configuration.mobile.json.styleForBackground.border.mainSubmitBtn.radius
            ),
            bottomStart = toDp(
                paywallConfig.data.configuration.mobile.json.styleForBackground.border.mainSubmitBtn.radius
            )
        )
    // Uses the same mainDiv background as the other sections so stacked rows read as one panel;
    // the 32 dp side padding matches the input field row above it.
    val mainDivModifier =
        Modifier
            .background(
                Color(
                    parseColorOrDefault(
                        paywallConfig.data.configuration.mobile.json.styleForBackground.border.mainDiv.backgroundColor,
                        "#000000"
                    )
                )
            )
            .fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 16.dp)
    Box(
        modifier = mainDivModifier,
        contentAlignment = Alignment.TopStart,

        ) {

        // Border width and color both derive from borderWidthValue. With 0 the width is 0.dp and
        // toBorderColor returns Transparent, so no border shows even if a color is configured.
        // With 2, the configured color, or the fallback when empty, is drawn 2 dp wide. When
        // disabled, the background is the same configured color at half alpha.
        Button(
            onClick = {
                scope.launch {
                    // Runs in the caller-supplied scope because buttonLayoutClick is suspend, so
                    // cancelling that scope cancels the call; the three strings are the values
                    // captured by this composition.
                    buttonLayoutClick(sytaro, phone, email, name)
                }
            },
            modifier = Modifier
                .fillMaxWidth(),
            enabled = isEnabled,
            elevation = ButtonDefaults.elevation(defaultElevation = 10.dp),
            shape = btn_shape,
            border = BorderStroke(
                toDp(
                    paywallConfig.data.configuration.mobile.json.styleForBackground.border.mainSubmitBtn.borderWidthValue
                ),
                toBorderColor(
                    paywallConfig.data.configuration.mobile.json.styleForBackground.border.mainSubmitBtn.borderColor,
                    "#000000",
                    toDp(
                        paywallConfig.data.configuration.mobile.json.styleForBackground.border.mainSubmitBtn.borderWidthValue
                    )
                )
            ),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(
                    parseColorOrDefault(
                        paywallConfig.data.configuration.mobile.json.styleForBtn.mainSubmitBtn.backgroundColor,
                        "#0164B1"
                    )
                ),
                disabledBackgroundColor = Color(
                    parseColorOrDefault(
                        paywallConfig.data.configuration.mobile.json.styleForBtn.mainSubmitBtn.backgroundColor,
                        "#0164B1"
                    )
                ).copy(alpha = 0.5f)
            ),
            contentPadding = PaddingValues(14.dp),

            ) {


            // The label defaults to "Unlock Article" before the transform runs, so the fallback is
            // transformed too. The "900" weight default applies to both the TextStyle and the
            // downloaded font, so an empty or unrecognised weight renders W900.
            Text(
                applyTextTransform(
                    valueOrDefault(
                        paywallConfig.data.configuration.mobile.json.styleForBtn.mainSubmitBtn.text,
                        "Unlock Article"
                    ),
                    paywallConfig.data.configuration.mobile.json.styleForBtn.mainSubmitBtn.textTransform
                ),
                style = TextStyle(
                    color = Color(
                        parseColorOrDefault(
                            paywallConfig.data.configuration.mobile.json.styleForBtn.mainSubmitBtn.color,
                            "#FFFFFF"
                        )
                    ),
                    fontSize = 18.sp,
                    fontWeight = toFontWeight(
                        paywallConfig.data.configuration.mobile.json.styleForBtn.mainSubmitBtn.fontWeight,
                        "900"
                    ),
                    fontStyle = FontStyle.Normal,
                    fontFamily = FontFamily(
                        Font(
                            googleFont = GoogleFont(
                                valueOrDefault(
                                    paywallConfig.data.configuration.mobile.json.styleForBtn.mainSubmitBtn.fontFamily,
                                    "Roboto"
                                )
                            ),
                            fontProvider = getGoogleFontProvider(),
                            weight = toFontWeight(
                                paywallConfig.data.configuration.mobile.json.styleForBtn.mainSubmitBtn.fontWeight,
                                "900"
                            )
                        )
                    ),
                    textDecoration = toTextDecoration(
                        paywallConfig.data.configuration.mobile.json.styleForBtn.mainSubmitBtn.textDecoration
                    ),
                    textAlign = toTextAlignValue(
                        paywallConfig.data.configuration.mobile.json.styleForBtn.mainSubmitBtn.textAlign
                    )
                ),
            )

        }
    }


}

/**
 * Strokes the outline of a rectangle covering the canvas bounds with a dash pattern. The intervals
 * alternate on and off lengths in pixels, 10 on and 10 off by default, and phase shifts where the
 * pattern starts.
 */
@Keep
@Composable
fun DashedDivider(
    thickness: Dp,
    color: Color,
    phase: Float = 10f,
    intervals: FloatArray = floatArrayOf(10f, 10f),
    modifier: Modifier
) {
    Canvas(modifier = modifier) {
        // No size or corner radius is passed, so the rectangle fills the whole canvas with square
        // corners. The stroke is centred on the edges, so half of thickness falls outside the
        // bounds.
        drawRoundRect(
            color = color,
            style = Stroke(
                width = thickness.toPx(),
                pathEffect = PathEffect.dashPathEffect(intervals, phase)
            )
        )
    }

}

/**
 * Google sign-in button row. Unlike ButtonLayout it has no enabled flag and takes no user input; a
 * tap only forwards to googleButtonClick.
 */
@Keep
@Composable
fun GoogleButton(
    paywallConfig: PaywallConfig,
    sytaro: Sytaro?,
    scope: CoroutineScope,
    onSytaroListener: OnSytaroListener
) {
    // Rounded with the passDivBtn radius on all four corners; a zero radius gives square corners.
    val btn_shape = RoundedCornerShape(
        topStart = toDp(
            paywallConfig.data.configuration.mobile.json.styleForBackground.border.passDivBtn.radius
        ),
        topEnd = toDp(
            paywallConfig.data.configuration.mobile.json.styleForBackground.border.passDivBtn.radius
        ),
        bottomEnd = toDp(
            paywallConfig.data.configuration.mobile.json.styleForBackground.border.passDivBtn.radius
        ),
        bottomStart = toDp(
            paywallConfig.data.configuration.mobile.json.styleForBackground.border.passDivBtn.radius
        )
    )

    // The 16 dp side padding is narrower than the 32 dp of the input rows, so this button spans
    // more width than the submit button.
    val mainDivModifier =
        Modifier
            .background(
                Color(
                    parseColorOrDefault(
                        paywallConfig.data.configuration.mobile.json.styleForBackground.border.mainDiv.backgroundColor,
                        "#000000"
                    )
                )
            )
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp)
    Box(
        modifier = mainDivModifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Elevation is fixed at 10 dp in every interaction state, so pressing, hovering or
        // focusing does not change the shadow. The border color check uses toDpOrDefault with 1,
        // so a configured width of 0 still yields the configured or fallback color, while the
        // stroke itself gets toDp's 0.dp.
        Button(
            onClick = {

                scope.launch {
                    // Launched in the caller's scope because googleButtonClick is suspend; the
                    // listener is called before the click event is reported.
                    googleButtonClick(onSytaroListener, sytaro)
                }

            },
            modifier = Modifier.fillMaxWidth()
                .shadow(elevation = 0.dp),
            elevation = ButtonDefaults.elevation(
                defaultElevation = 10.dp,
                pressedElevation = 10.dp,
                hoveredElevation = 10.dp,
                focusedElevation = 10.dp
            ),
            shape = btn_shape,
            border = BorderStroke(
                toDp(
                    paywallConfig.data.configuration.mobile.json.styleForBackground.border.passDivBtn.borderWidthValue
                ),
                toBorderColor(
                    paywallConfig.data.configuration.mobile.json.styleForBackground.border.passDivBtn.borderColor,
                    "#000000",
                    toDpOrDefault(
                        paywallConfig.data.configuration.mobile.json.styleForBackground.border.passDivBtn.borderWidthValue,
                        1
                    )
                )
            ),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color(
                    parseColorOrDefault(
                        paywallConfig.data.configuration.mobile.json.styleForBtn.passDivBtn.backgroundColor,
                        "#FFFFFF"
                    )
                ),
                contentColor = Color.Black
            ),
            contentPadding = PaddingValues(10.dp)
        ) {


            // The Box centres the Row across the full button width, so the icon and label stay
            // centred as a group whatever the label's length.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // Tint Unspecified keeps the icon drawable's own colors instead of tinting it with
                // contentColor. The label's explicit color likewise overrides the black
                // contentColor.
                Row(
                    modifier = Modifier.fillMaxWidth().align(Alignment.Center),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // Google Icon
                    Icon(
                        painter = painterResource(R.drawable.ic_google),
                        contentDescription = "google icon",
                        modifier = Modifier
                            .size(20.dp),
                        tint = Color.Unspecified
                    )
                    Spacer(Modifier.width(20.dp)) // Space between icon and text
                    // Text
                    Text(
                        modifier = Modifier.padding(bottom = 3.dp),
                        text = applyTextTransform(
                            valueOrDefault(
                                paywallConfig.data.configuration.mobile.json.styleForBtn.passDivBtn.text,
                                "Sign in with Google"
                            ),
                            paywallConfig.data.configuration.mobile.json.styleForBtn.passDivBtn.textTransform
                        ), style = TextStyle(
                            color = Color(
                                parseColorOrDefault(
                                    paywallConfig.data.configuration.mobile.json.styleForBtn.passDivBtn.color,
                                    "#484848"
                                )
                            ),
                            fontSize = 16.sp,
                            fontWeight = toFontWeightOrNormal(
                                paywallConfig.data.configuration.mobile.json.styleForBtn.passDivBtn.fontWeight
                            ),
                            fontStyle = FontStyle.Normal,
                            fontFamily = FontFamily(
                                Font(
                                    googleFont = GoogleFont(
                                        valueOrDefault(
                                            paywallConfig.data.configuration.mobile.json.styleForBtn.passDivBtn.fontFamily,
                                            "Roboto"
                                        )
                                    ),
                                    fontProvider = getGoogleFontProvider(),
                                    weight = toFontWeightOrNormal(
                                        paywallConfig.data.configuration.mobile.json.styleForBtn.passDivBtn.fontWeight
                                    )
                                )
                            ),
                            textDecoration = toTextDecoration(
                                paywallConfig.data.configuration.mobile.json.styleForBtn.passDivBtn.textDecoration
                            ),

                            textAlign = toTextAlignValue(
                                paywallConfig.data.configuration.mobile.json.styleForBtn.passDivBtn.textAlign
                            )
                        ),
                    )
                }
            }
        }

    }


}


/**
 * Single input field whose validation rule is picked by the slotData contentDivBtn value, followed
 * by the submit button. Each keystroke updates inputText, which triggers a recomposition that
 * revalidates the text and rebuilds the name, email and mobile values handed to ButtonLayout.
 */
@Keep
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OutlinedTextField(
    paywallConfig: PaywallConfig,
    sytaro: Sytaro?,
    scope: CoroutineScope
) {
    // Remembered outside the Box so that ButtonLayout, composed after the Box, reads the result of
    // the validation done earlier in the same pass.
    var isValidStatus = remember { mutableStateOf(false) }

    val mainDivModifier =
        Modifier
            .background(
                Color(
                    parseColorOrDefault(
                        paywallConfig.data.configuration.mobile.json.styleForBackground.border.mainDiv.backgroundColor,
                        "#000000"
                    )
                )
            )
            .fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 16.dp)
    // Plain locals, reset to empty on every recomposition and filled only by the matching branch
    // below, so any field the current mode does not set reaches the button as empty.
    var name = ""
    var email = ""
    var mobile = ""
    Box(
        modifier = mainDivModifier, contentAlignment = Alignment.TopStart
    ) {
        // Starts empty, so the first pass validates "" and the button begins disabled in every
        // mode; a slot value matching no branch leaves validity at its initial false.
        var inputText = remember { mutableStateOf("") }
        // Validate the input according to the configured field type
        when (
            paywallConfig.data.configuration.mobile.json.slotData.slot.contentDivBtn.value
        ) {
            "emailLogin" -> {
                isValidStatus.value = Patterns.EMAIL_ADDRESS.matcher(inputText.value)
                    .matches()
                // The email is passed on even while invalid; the disabled button keeps an invalid
                // value from being submitted.
                email = inputText.value
            }

            "mobileLogin" -> {
                // Accepts an optional + country code of one or two digits, an optional leading 1,
                // and a ten-digit number with optional parentheses and space, dot or dash
                // separators. "+1 (555) 123-4567", "555.123.4567" and "5551234567" all match,
                // while "12345" does not.
                isValidStatus.value =
                    inputText.value.matches("^(\\+\\d{1,2}\\s?)?1?\\-?\\.?\\s?\\(?\\d{3}\\)?[\\s.-]?\\d{3}[\\s.-]?\\d{4}$".toRegex())
                mobile = inputText.value
            }

            "nameInput" -> {
                // Needs at least four characters, each a Latin letter, comma or whitespace: "Ann
                // Lee" passes, while "Ann" (three letters) and "Anne2" (a digit) fail.
                isValidStatus.value = inputText.value.matches("^[a-zA-Z,\\s]{4,}$".toRegex())
                name = inputText.value
            }

            "emailMobileLogin" -> {
                // In combined mode the email is kept only when it passes the platform pattern, so
                // a half-typed address reaches the button as empty.
                if (Patterns.EMAIL_ADDRESS.matcher(inputText.value).matches()) {
                    email = inputText.value
                }
                val regex = "^\\d{10}$".toRegex()
                // The button is enabled when the text passes the platform email pattern used above
                // or is a 10-digit number.
                isValidStatus.value = email.isNotEmpty() || inputText.value.matches(regex)
                // A mobile value is recorded only for exactly ten digits with no separators.
                // "9876543210" sets mobile and enables the button, while "98765-43210" fails both
                // checks and leaves the button disabled.
                if (inputText.value.matches(regex)) {
                    mobile = inputText.value
                }
            }
        }
        // One interaction source is shared by the text field and its decoration box, so the
        // decoration follows the field's focus and press state.
        val interactionSource = remember { MutableInteractionSource() }
        interactionSource.collectIsFocusedAsState()

        // The border width comes from toDpOrDefault with 1, so a configured 0 still draws a 1 dp
        // border. The same defaulted width feeds toBorderColor, so this border is never
        // transparent. The background uses the same radius shape, so fill and border line up. The
        // decoration box shows the placeholder while the value is empty and hides the underline
        // indicators by making them transparent.
        BasicTextField(
            value = inputText.value,
            onValueChange = {
                inputText.value = it
            },
            modifier =
                Modifier.border(
                    toDpOrDefault(
                        paywallConfig.data.configuration.mobile.json.styleForBackground.border.contentDivBtn.borderWidthValue,
                        1
                    ),
                    toBorderColor(
                        paywallConfig.data.configuration.mobile.json.styleForBackground.border.contentDivBtn.borderColor,
                        "#707070",
                        toDpOrDefault(
                            paywallConfig.data.configuration.mobile.json.styleForBackground.border.contentDivBtn.borderWidthValue,
                            1
                        )
                    ),
                    shape = RoundedCornerShape(
                        topStart = toDp(
                            paywallConfig.data.configuration.mobile.json.styleForBackground.border.contentDivBtn.radius
                        ),
                        topEnd = toDp(
                            paywallConfig.data.configuration.mobile.json.styleForBackground.border.contentDivBtn.radius
                        ),
                        bottomEnd = toDp(
                            paywallConfig.data.configuration.mobile.json.styleForBackground.border.contentDivBtn.radius
                        ),
                        bottomStart = toDp(
                            paywallConfig.data.configuration.mobile.json.styleForBackground.border.contentDivBtn.radius
                        )
                    )

                )
                    .fillMaxWidth()
                    .background(
                        Color(
                            parseColorOrDefault(
                                paywallConfig.data.configuration.mobile.json.styleForBackground.border.contentDivBtn.backgroundColor,
                                "#484848"
                            )
                        ),
                        RoundedCornerShape(
                            topStart = toDp(
                                paywallConfig.data.configuration.mobile.json.styleForBackground.border.contentDivBtn.radius
                            ),
                            topEnd = toDp(
                                paywallConfig.data.configuration.mobile.json.styleForBackground.border.contentDivBtn.radius
                            ),
                            bottomEnd = toDp(
                                paywallConfig.data.configuration.mobile.json.styleForBackground.border.contentDivBtn.radius
                            ),
                            bottomStart = toDp(
                                paywallConfig.data.configuration.mobile.json.styleForBackground.border.contentDivBtn.radius
                            )
                        )
                    ),
            textStyle = TextStyle(
                color = Color(
                    parseColorOrDefault(
                        paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivBtn.color,
                        "#ADADAD"
                    )
                ), fontSize = 14.sp, fontWeight = toFontWeightOrNormal(
                    paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivBtn.fontWeight
                ), fontStyle = FontStyle.Normal, fontFamily = FontFamily(
                    Font(
                        googleFont = GoogleFont(
                            valueOrDefault(
                                paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivBtn.fontFamily,
                                "Roboto"
                            )
                        ),
                        fontProvider = getGoogleFontProvider(), weight = toFontWeightOrNormal(
                            paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivBtn.fontWeight
                        )
                    )
                ),
                textDecoration = toTextDecoration(
                    paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivBtn.textDecoration
                ),

                textAlign = toTextAlignValue(
                    paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivBtn.textAlign
                )

            ),
            singleLine = true,
            interactionSource = interactionSource,
            decorationBox = { innerTextField ->

                TextFieldDefaults.TextFieldDecorationBox(
                    value = inputText.value,
                    innerTextField = innerTextField,
                    singleLine = true,
                    enabled = true,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = interactionSource,
                    placeholder = {
                        Text(
                            applyTextTransform(
                                valueOrDefault(
                                    paywallConfig.data.configuration.mobile.json.styleForText.typography.placeholder.text,
                                    "email placeholder"
                                ),
                                paywallConfig.data.configuration.mobile.json.styleForText.typography.placeholder.textTransform
                            ),
                            style = TextStyle(

                                color = Color(
                                    parseColorOrDefault(
                                        paywallConfig.data.configuration.mobile.json.styleForText.typography.placeholder.color,
                                        "#ADADAD"
                                    )
                                ),
                                fontSize = 14.sp,
                                fontWeight = toFontWeightOrNormal(
                                    paywallConfig.data.configuration.mobile.json.styleForText.typography.placeholder.fontWeight
                                ),
                                fontStyle = FontStyle.Normal,
                                fontFamily =
                                    FontFamily(
                                        Font(
                                            googleFont = GoogleFont(
                                                valueOrDefault(
                                                    paywallConfig.data.configuration.mobile.json.styleForText.typography.placeholder.fontFamily,
                                                    "Roboto"
                                                )
                                            ),
                                            fontProvider = getGoogleFontProvider(), weight = toFontWeightOrNormal(
                                                paywallConfig.data.configuration.mobile.json.styleForText.typography.placeholder.fontWeight
                                            )
                                        )
                                    ),
                                textDecoration = toTextDecoration(
                                    paywallConfig.data.configuration.mobile.json.styleForText.typography.placeholder.textDecoration
                                ),
                                textAlign = toTextAlignValue(
                                    paywallConfig.data.configuration.mobile.json.styleForText.typography.placeholder.textAlign
                                )
                            )
                        )
                    },
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = Color(
                            parseColorOrDefault(
                                paywallConfig.data.configuration.mobile.json.styleForText.typography.contentDivBtn.color,
                                "#ADADAD"
                            )
                        ),
                        disabledTextColor = Color.Transparent,
                        backgroundColor = Color(
                            parseColorOrDefault(
                                paywallConfig.data.configuration.mobile.json.styleForBackground.border.contentDivBtn.backgroundColor,
                                "#484848"
                            )
                        ),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    )
                )
            })

    }
    // Composed after the Box as its sibling. It receives the validity and the name, email and
    // mobile derived in this pass, with mobile passed in the phone position.
    ButtonLayout(
        paywallConfig, sytaro, scope, isValidStatus.value, name, email, mobile
    )
}

/**
 * Top-level paywall UI: a full-area scrim plus a column of sections whose contents depend on the
 * template name and display type in the configuration.
 */
@Keep
@Composable
fun PaywallUISelection(
    clientActivity: Activity,
    clientRootView: ConstraintLayout,
    clientContainerView: FrameLayout,
    detailsResponse: PaywallDetailsResponse,
    paywallConfig: PaywallConfig,
    showClose: Boolean, scope: CoroutineScope, sytaro: Sytaro?,
    onSytaroListener: OnSytaroListener,
    wrapper: SytaroWrapper, contentId: String
) {


    // Emitted first, so the Column below paints on top of it; fillMaxHeight lets the scrim cover
    // the full height available to the compose view.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(
                if (paywallConfig.data.configuration.mobile.templateId.displayType == "INARTICLE") {
                    // The in-article display type uses a fully transparent scrim, so the page
                    // behind stays visible; every other display type gets 70% black.
                    Color.Black.copy(alpha = 0.0f)
                } else {
                    Color.Black.copy(alpha = 0.7f)
                }
            )
    )


    // POPUP centres the sections vertically, and any other display type arranges them toward the
    // bottom.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = if (paywallConfig.data.configuration.mobile.templateId.displayType == "POPUP") {
            Arrangement.Center
        } else {
            Arrangement.Bottom
        },
        horizontalAlignment = Alignment.Start
    ) {
        // The title block appears for every template, so names other than RG4, RG5 and RG6 show
        // only this block.
        TitleLayout(paywallConfig)
        // RG4 shows just the Google sign-in button after the title; names are compared exactly, so
        // "rg4" matches no branch.
        if (paywallConfig.data.configuration.mobile.templateId.name == "RG4") {
            GoogleButton(
                paywallConfig, sytaro,
                scope,
                onSytaroListener
            )
        }
        // RG5 shows just the input field, which composes its own submit button after itself.
        if (paywallConfig.data.configuration.mobile.templateId.name == "RG5") {
            OutlinedTextField(paywallConfig, sytaro, scope)
        }
        // RG6 stacks the input field with its submit button, an "or" divider row and then the
        // Google button.
        if (paywallConfig.data.configuration.mobile.templateId.name == "RG6") {
            OutlinedTextField(paywallConfig, sytaro, scope)


            // A dashed line, the "or" label and a second dashed line. The first line takes half
            // the row width and the second fills what remains after the first and the label, each
            // inset by 32 dp.
            Row(
                modifier = Modifier
                    .background(
                        Color(
                            parseColorOrDefault(
                                paywallConfig.data.configuration.mobile.json.styleForBackground.border.mainDiv.backgroundColor,
                                "#000000"
                            )
                        )
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {


                DashedDivider(
                    2.dp,
                    color = Color(
                        parseColorOrDefault(
                            paywallConfig.data.configuration.mobile.json.styleForBackground.border.verticalLine.borderColor,
                            "#6b6b6b"

                        )
                    ), modifier = Modifier.fillMaxWidth(0.5f).padding(
                        horizontal = 32.dp,
                        vertical = 16.dp
                    )
                )
                // The label defaults to "or" and the transform runs after the default, so an
                // "uppercase" transform on an empty text field shows "OR".
                Text(
                    applyTextTransform(
                        valueOrDefault(
                            paywallConfig.data.configuration.mobile.json.styleForText.typography.orText.text,
                            "or"
                        ),
                        paywallConfig.data.configuration.mobile.json.styleForText.typography.orText.textTransform
                    ), modifier = Modifier.padding(horizontal = 0.dp, vertical = 6.dp),
                    style = TextStyle(
                        color = Color(
                            parseColorOrDefault(
                                paywallConfig.data.configuration.mobile.json.styleForText.typography.orText.color,
                                "#FFFFFF"

                            )
                        ),
                        fontSize = 16.sp,
                        fontWeight = toFontWeightOrNormal(
                            paywallConfig.data.configuration.mobile.json.styleForText.typography.orText.fontWeight,
                        ),
                        fontStyle = FontStyle.Normal,
                        fontFamily = FontFamily(
                            Font(
                                googleFont = GoogleFont(
                                    valueOrDefault(
                                        paywallConfig.data.configuration.mobile.json.styleForText.typography.orText.fontFamily,
                                        "Roboto"
                                    )
                                ),
                                fontProvider = getGoogleFontProvider(),
                                toFontWeightOrNormal(
                                    paywallConfig.data.configuration.mobile.json.styleForText.typography.orText.fontWeight,

                                    )
                            )
                        ),
                        textDecoration = toTextDecoration(
                            paywallConfig.data.configuration.mobile.json.styleForText.typography.orText.textDecoration
                        ),
                        textAlign = toTextAlignValue(
                            paywallConfig.data.configuration.mobile.json.styleForText.typography.orText.textAlign
                        )

                    )
                )
                DashedDivider(
                    2.dp, color = Color(
                        parseColorOrDefault(
                            paywallConfig.data.configuration.mobile.json.styleForBackground.border.verticalLine.borderColor,
                            "#6b6b6b"

                        )
                    ),
                    modifier = Modifier.fillMaxWidth().padding(
                        horizontal = 32.dp,
                        vertical = 16.dp
                    )
                )
            }

            // The same GoogleButton used for RG4, so taps go through googleButtonClick with the
            // host listener.
            GoogleButton(
                paywallConfig, sytaro,
                scope,
                onSytaroListener
            )

        }
    }

}

/**
 * Heading and subheading block shared by all templates, drawn on the same mainDiv background as
 * the other sections.
 */
@Keep
@Composable
fun TitleLayout(
    paywallConfig: PaywallConfig
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Color(
                    parseColorOrDefault(
                        paywallConfig.data.configuration.mobile.json.styleForBackground.border.mainDiv.backgroundColor,
                        "#000000"
                    )
                )
            )
            .padding(
                horizontal = 16.dp,
                vertical = 16.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Heading weight falls back to 700 for empty or unknown values, and text alignment is
        // fixed to Left whatever the configuration says; the Text itself is centred horizontally
        // in the column.
        Text(
            applyTextTransform(
                valueOrDefault(
                    paywallConfig.data.configuration.mobile.json.styleForText.typography.heading.text,
                    "Don’t miss out on the full story"
                ),
                paywallConfig.data.configuration.mobile.json.styleForText.typography.heading.textTransform
            ),
            style = TextStyle(
                color = Color(
                    parseColorOrDefault(
                        paywallConfig.data.configuration.mobile.json.styleForText.typography.heading.color,
                        "#FFFFFF"
                    )
                ),
                fontSize = 22.sp,
                fontWeight = toFontWeight(
                    paywallConfig.data.configuration.mobile.json.styleForText.typography.heading.fontWeight,
                    "700"
                ),
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily(
                    Font(
                        googleFont = GoogleFont(
                            valueOrDefault(
                                paywallConfig.data.configuration.mobile.json.styleForText.typography.heading.fontFamily,
                                "Roboto"
                            )
                        ),
                        fontProvider = getGoogleFontProvider(),
                        weight = toFontWeight(
                            paywallConfig.data.configuration.mobile.json.styleForText.typography.heading.fontWeight,
                            "700"
                        )
                    )
                ),
                textDecoration = toTextDecoration(
                    paywallConfig.data.configuration.mobile.json.styleForText.typography.heading.textDecoration
                ),
                textAlign = TextAlign.Left

            ), modifier = Modifier.padding(
                horizontal = 0.dp,
                vertical = 0.dp
            ).align(Alignment.CenterHorizontally)

        )
        // The subheading uses the configured alignment, which toTextAlignValue turns into Center
        // when empty or unknown, and sits 4 dp below the heading; an unrecognised weight gives
        // W400.
        Text(
            applyTextTransform(
                valueOrDefault(
                    paywallConfig.data.configuration.mobile.json.styleForText.typography.subHeading.text,
                    "Continue reading this article by giving your email address"
                ),
                paywallConfig.data.configuration.mobile.json.styleForText.typography.subHeading.textTransform
            ),
            style = TextStyle(
                color = Color(
                    parseColorOrDefault(
                        paywallConfig.data.configuration.mobile.json.styleForText.typography.subHeading.color,
                        "#FFFFFF"
                    )
                ),
                fontSize = 16.sp,
                fontWeight = toFontWeightOrNormal(
                    paywallConfig.data.configuration.mobile.json.styleForText.typography.subHeading.fontWeight,
                ),
                fontStyle = FontStyle.Normal,
                fontFamily = FontFamily(
                    Font(
                        googleFont = GoogleFont(
                            valueOrDefault(
                                paywallConfig.data.configuration.mobile.json.styleForText.typography.subHeading.fontFamily,
                                "Roboto"
                            )
                        ),
                        fontProvider = getGoogleFontProvider(),
                        toFontWeightOrNormal(
                            paywallConfig.data.configuration.mobile.json.styleForText.typography.subHeading.fontWeight,

                            )

                    )
                ),
                textDecoration = toTextDecoration(
                    paywallConfig.data.configuration.mobile.json.styleForText.typography.subHeading.textDecoration
                ),
                textAlign = toTextAlignValue(
                    paywallConfig.data.configuration.mobile.json.styleForText.typography.subHeading.textAlign
                )

            ), modifier = Modifier.padding(
                start = 0.dp,
                top = 4.dp,
                end = 0.dp,
                bottom = 0.dp
            ).align(Alignment.CenterHorizontally)

        )
    }
}
