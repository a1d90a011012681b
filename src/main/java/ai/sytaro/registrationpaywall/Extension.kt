/*
 * Turns the raw string and integer style fields of a paywall configuration into Compose
 * alignments, dp sizes, font weights, text alignments, decorations and colors. Empty or
 * unrecognised input falls back to a caller default or a fixed result, so composables can pass
 * config fields straight in. The wrapper functions repeat each conversion with the value as a
 * parameter, and one shared provider serves every downloadable Google Font.
 */
package ai.sytaro.registrationpaywall

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.googlefonts.GoogleFont
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fonts.FontCertificates

/**
 * Created once; the certificates let the platform check the Play services font provider before it
 * serves fonts.
 */
private val googleFontProvider = GoogleFont.Provider(
    providerAuthority = "com.google.android.gms.fonts",
    providerPackage = "com.google.android.gms",
    certificates = FontCertificates.certificates
)

internal fun getGoogleFontProvider() = googleFontProvider

/**
 * Unknown or empty values give TopStart, and "justify" maps to TopCenter.
 */
internal fun String.toAlignment(): Alignment {
    return when (this) {
        "left" -> Alignment.TopStart
        "center" -> Alignment.Center
        "right" -> Alignment.TopEnd
        "justify" -> Alignment.TopCenter
        else -> Alignment.TopStart
    }
}

/**
 * Zero means unset: 0 with default 1 gives 1.dp, while 8 gives 8.dp.
 */
internal fun Int.toDpOrDefault(defaultValue: Int = 0): Dp {
    return if (this != 0) this.dp else defaultValue.dp
}

/**
 * An unrecognised value such as "bold" uses defaultWeight, so "bold" with "900" gives W900; if
 * defaultWeight is unrecognised too, the result is Normal.
 */
internal fun String.toFontWeight(defaultWeight: String = "400"): FontWeight {
    return when (this) {
        "100" -> FontWeight.W100
        "200" -> FontWeight.W200
        "300" -> FontWeight.W300
        "400" -> FontWeight.W400
        "500" -> FontWeight.W500
        "600" -> FontWeight.W600
        "700" -> FontWeight.W700
        "800" -> FontWeight.W800
        "900" -> FontWeight.W900
        else -> when (defaultWeight) {
            "100" -> FontWeight.W100
            "200" -> FontWeight.W200
            "300" -> FontWeight.W300
            "400" -> FontWeight.W400
            "500" -> FontWeight.W500
            "600" -> FontWeight.W600
            "700" -> FontWeight.W700
            "800" -> FontWeight.W800
            "900" -> FontWeight.W900
            else -> FontWeight.Normal
        }
    }
}

/**
 * Null only when both strings are unrecognised; with the "center" default an empty value gives
 * Center.
 */
internal fun String.toTextAlign(defaultAlignment: String = "center"): TextAlign? {
    return when (this) {
        "left" -> TextAlign.Left
        "center" -> TextAlign.Center
        "right" -> TextAlign.Right
        "justify" -> TextAlign.Justify
        else -> when (defaultAlignment) {
            "left" -> TextAlign.Left
            "center" -> TextAlign.Center
            "right" -> TextAlign.Right
            "justify" -> TextAlign.Justify
            else -> null
        }
    }
}

internal fun String.valueOrDefault(defaultValue: String): String {
    return if (this.isEmpty()) defaultValue else this
}

/**
 * Capitalize uppercases the first character of each space-separated piece and leaves the rest
 * alone, so "hELLO world" becomes "HELLO World"; an unknown transform returns the text unchanged.
 */
internal fun String.applyTextTransform(transform: String): String {
    return when (transform) {
        "uppercase" -> this.uppercase()
        "lowercase" -> this.lowercase()
        "capitalize" -> split(' ').joinToString(" ") {
            it.replaceFirstChar { char -> char.uppercaseChar() }
        }
        else -> this
    }
}

/**
 * Width is truncated first, so 0.6 counts as no border and returns Transparent without parsing;
 * otherwise a malformed color string makes parseColor throw IllegalArgumentException.
 */
internal fun String.toBorderColor(defaultColor: String, width: Float): Color {
    if (width.toInt() == 0) return Color.Transparent
    if (this.isEmpty()) return Color(android.graphics.Color.parseColor(defaultColor))
    else return Color(android.graphics.Color.parseColor(this))
}

internal fun String.toTextDecoration(): TextDecoration {
    return when (this) {
        "underline" -> TextDecoration.Underline
        "line-through" -> TextDecoration.LineThrough
        else -> TextDecoration.None
    }
}

internal fun String.parseColorOrDefault(defaultColor: String): Int {
    return if (this.isEmpty()) android.graphics.Color.parseColor(defaultColor) else android.graphics.Color.parseColor(this)
}

// The paywall composables call these helpers with the value as the first argument; on the JVM
// those forms would clash with the extensions above, hence the names.
internal fun toDp(value: Int): Dp = value.toDpOrDefault()

@JvmName("toDpOrDefaultOf")
internal fun toDpOrDefault(value: Int, defaultValue: Int): Dp = value.toDpOrDefault(defaultValue)

@JvmName("parseColorOrDefaultOf")
internal fun parseColorOrDefault(value: String, defaultColor: String): Int = value.parseColorOrDefault(defaultColor)

/**
 * Passes the Dp's raw float, so 0.5.dp still yields a transparent border.
 */
@JvmName("toBorderColorOf")
internal fun toBorderColor(value: String, defaultColor: String, width: Dp): Color = value.toBorderColor(defaultColor, width.value)

@JvmName("valueOrDefaultOf")
internal fun valueOrDefault(value: String, defaultValue: String): String = value.valueOrDefault(defaultValue)

@JvmName("applyTextTransformOf")
internal fun applyTextTransform(text: String, transform: String): String = text.applyTextTransform(transform)

@JvmName("toFontWeightOf")
internal fun toFontWeight(value: String, defaultWeight: String = "400"): FontWeight = value.toFontWeight(defaultWeight)

internal fun toFontWeightOrNormal(value: String): FontWeight = value.toFontWeight()

@JvmName("toTextDecorationOf")
internal fun toTextDecoration(value: String): TextDecoration = value.toTextDecoration()

/**
 * Unknown or empty input becomes Center through the "center" default.
 */
internal fun toTextAlignValue(value: String): TextAlign = value.toTextAlign() ?: TextAlign.Unspecified
