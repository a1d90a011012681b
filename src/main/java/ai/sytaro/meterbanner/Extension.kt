/*
 * String helpers that turn text style values from configuration (alignment, decoration, case
 * transform, colors, sizes, font weight) into Android and Compose types. Each is a stateless
 * mapping that falls back to a default for empty or unrecognized input. fontProvider is the one
 * shared value: a Google Fonts provider built from FontCertificates.
 */
package ai.sytaro.meterbanner

import android.graphics.Color
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.googlefonts.GoogleFont
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import fonts.FontCertificates

/**
 * Unknown values, including an empty string, map to Center, so this never actually returns null.
 */
fun String.toTextAlign(): TextAlign? {
    return when (this) {
        "left" -> TextAlign.Left
        "right" -> TextAlign.Right
        "center" -> TextAlign.Center
        "justify" -> TextAlign.Justify
        else -> TextAlign.Center
    }
}


fun String.toTextDecoration(): TextDecoration {
    return when (this) {
        "underline" -> TextDecoration.Underline
        "line-through" -> TextDecoration.LineThrough
        else -> TextDecoration.None
    }
}


/**
 * "capitalize" uppercases only the first character of each space-separated word and leaves the
 * rest as is, e.g. "hello wORLD" becomes "Hello WORLD".
 */
fun String.getTextWithTransform(transform: String): String {
    return when (transform) {
        "uppercase" -> this.uppercase()
        "lowercase" -> this.lowercase()
        "capitalize" -> this.split(' ').joinToString(" ") { it.replaceFirstChar { c -> c.uppercaseChar() } }
        else -> this
    }
}

/**
 * Color.parseColor throws IllegalArgumentException on an unparseable string. The default is parsed
 * only when the receiver is empty.
 */
fun String.toColorInt(defaultColor: String): Int {
    return if (this.isEmpty()) Color.parseColor(defaultColor) else Color.parseColor(this)
}


fun String.defaultIfEmpty(defaultValue: String): String {
    return if (this.isEmpty()) defaultValue else this
}

/**
 * 0 counts as unset and is replaced by defaultValue, e.g. toDp(0, 8) gives 8f and toDp(4, 8) gives
 * 4f.
 */
fun toDp(dp: Int, defaultValue: Int = 0): Float {
    return when (dp) {
        0 -> defaultValue.dp.value
        else -> dp.dp.value
    }
}

/**
 * The width is truncated, so any width below 1 (e.g. 0.5f) gives a transparent border before
 * either color is parsed.
 */
fun String.toBorderColor(defaultColor: String, width: Float): androidx.compose.ui.graphics.Color {
    return when {
        width.toInt() == 0 -> androidx.compose.ui.graphics.Color.Transparent
        this.isEmpty() -> androidx.compose.ui.graphics.Color(
            Color.parseColor(
                defaultColor
            )
        )

        else -> androidx.compose.ui.graphics.Color(Color.parseColor(this))
    }
}


val fontProvider: GoogleFont.Provider = GoogleFont.Provider(
    providerAuthority = "com.google.android.gms.fonts",
    providerPackage = "com.google.android.gms",
    certificates = FontCertificates.certificates
)

/**
 * An unknown weight falls back to default. If the receiver already equals default, the result is
 * Normal; otherwise it recurses once on default. For example, "bold" goes to "400", which gives
 * W400.
 */
fun String.toFontWeight(default: String = "400"): FontWeight {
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
        else -> if (this == default) FontWeight.Normal else default.toFontWeight()
    }
}

/**
 * "justify" maps to TopCenter, and unknown values center on both axes.
 */
fun String.toAlignment(): Alignment {
    return when (this) {
        "left" -> Alignment.TopStart
        "right" -> Alignment.TopEnd
        "center" -> Alignment.Center
        "justify" -> Alignment.TopCenter
        else -> Alignment.Center
    }
}
