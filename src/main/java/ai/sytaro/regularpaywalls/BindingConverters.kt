/*
 * Turns string and integer values from data-binding layouts into styling on ConstraintLayout,
 * MaterialButton, MaterialCardView and MaterialTextView: colors, stroke widths, corner radii,
 * alignment, decoration, text casing and downloadable fonts. Color strings go through
 * Color.parseColor, and an empty string means either a fallback color or leaving the view
 * untouched, depending on the adapter. Integer sizes are doubled before being set, and negative
 * ones are skipped. The two font adapters share one lazily started background handler. Several
 * attribute names are registered once per view class, so data binding picks the adapter that
 * matches the view's type.
 */
package ai.sytaro.regularpaywalls

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Handler
import android.os.HandlerThread
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import androidx.databinding.BindingAdapter
import com.sytaro.framework.core.Sytaro
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.gardania.starnews.hin.R
import fonts.QueryBuilder
import java.util.Locale

object BindingConverters {
    /**
     * The handler is created on first use by either font adapter and then reused, so every font
     * request goes to the same "fonts" thread.
     */
    private val fontHandler: Handler by lazy {
        val handlerThread = HandlerThread("fonts")
        // The thread must be started before its looper is read, because a HandlerThread has no
        // looper until it runs.
        handlerThread.start()
        Handler(handlerThread.looper)
    }

    /**
     * Both attributes are required. A non-empty string must be a format Color.parseColor accepts,
     * such as "#RRGGBB", or it throws IllegalArgumentException.
     */
    @BindingAdapter("constraintBackgroundColor", "defaultValue")
    @JvmStatic
    fun setConstraintBackgroundColor(constraintLayout: ConstraintLayout, backgroundColor: String, defaultColor: Int) {
        if (backgroundColor.isNotEmpty())
            constraintLayout.setBackgroundColor(Color.parseColor(backgroundColor))
        else
            constraintLayout.setBackgroundColor(defaultColor)
    }

    @BindingAdapter("materialButtonBackgroundColor")
    @JvmStatic
    fun setMaterialButtonBackgroundColor(materialButton: MaterialButton, backgroundColor: String) {
        // For an empty string this adapter uses a fixed color, not a default supplied by the
        // caller.
        if (backgroundColor.isNotEmpty())
            materialButton.setBackgroundColor(Color.parseColor(backgroundColor))
        else
            materialButton.setBackgroundColor(Color.parseColor("#0164B1"))
    }

    @BindingAdapter("cardBackgroundTint", "defaultValue")
    @JvmStatic
    fun setCardBackgroundTint(card: MaterialCardView, color: String, defaultValue: Int) {
        // ColorStateList.valueOf gives one color for every state, so "#FFFFFF" tints the pressed
        // and normal card alike.
        if (color.isNotEmpty()) {
            card.backgroundTintList = ColorStateList.valueOf(Color.parseColor(color))
        } else {
            card.backgroundTintList = ColorStateList.valueOf(defaultValue)
        }
    }
    @BindingAdapter("buttonStrokeColor")
    @JvmStatic
    fun setButtonStrokeColor(materialButton: MaterialButton, borderColor: String) {
        // An empty color leaves the existing stroke color in place.
        if(borderColor.isNotEmpty()) {
            materialButton.strokeColor = ColorStateList.valueOf(Color.parseColor(borderColor))
        }
    }

    @BindingAdapter("buttonStrokeWidth")
    @JvmStatic
    fun setButtonStrokeWidth(materialButton: MaterialButton, width: Int) {
        // Zero passes the check. Values are doubled, so 3 becomes a stroke of 6 pixels, and a
        // negative width keeps the current one.
        if(width >= 0) {
            materialButton.strokeWidth = (width * 2)
        }
    }

    @BindingAdapter("cardRadius")
    @JvmStatic
    fun setCardRadius(card: MaterialCardView, radius: Int) {
        // The Int is doubled into a float, so 8 becomes 16f.
        if(radius >= 0) {
            card.radius = (radius * 2f)
        }
    }

    // Requests a downloadable font from Google Play services and applies it once retrieved
    @BindingAdapter(value = ["fontWeight", "fontFamily"], requireAll = false)
    @JvmStatic
    fun loadButtonFont(textView: MaterialButton, fontWeight: String, fontFamily: String) {
        val handler = fontHandler
        // An empty weight falls back to 500, and "700" becomes 700. A non-numeric weight such as
        // "bold" makes toInt throw NumberFormatException.
        val query = QueryBuilder(fontFamily, 500f, if (fontWeight.isNotEmpty()) fontWeight.toInt() else 500, bestEffort = true).build()
        // The authority and package name select the Google Play services font provider, and the
        // certificate array lets the platform verify that provider.
        val request =
            FontRequest("com.google.android.gms.fonts", "com.google.android.gms", query, R.array.com_google_android_gms_fonts_certs)
        val callback: FontsContractCompat.FontRequestCallback = object : FontsContractCompat.FontRequestCallback() {
            override fun onTypefaceRetrieved(typeface: Typeface) {
                textView.typeface = typeface
            }

            // A failure is ignored, so the button keeps whatever typeface it already had.
            override fun onTypefaceRequestFailed(reason: Int) {
            }
        }

        val sytaro = Sytaro.getInstance()
        // With no Sytaro instance no font is requested, and the view keeps its current typeface.
        if (sytaro != null) {
            // requestFont does not wait for the download. The typeface arrives later through the
            // callback.
            FontsContractCompat.requestFont(sytaro.clientActivity, request, callback, handler)
        }
    }

    /**
     * Same flow as loadButtonFont. Both adapters use the fontWeight and fontFamily attributes and
     * differ only in the view type that data binding matches.
     */
    @BindingAdapter(value = ["fontWeight", "fontFamily"], requireAll = false)
    @JvmStatic
    fun loadTextViewFont(textView: MaterialTextView, fontWeight: String, fontFamily: String) {
        val handler = fontHandler
        val query = QueryBuilder(fontFamily, 500f, if (fontWeight.isNotEmpty()) fontWeight.toInt() else 500, bestEffort = true).build()
        val request =
            FontRequest("com.google.android.gms.fonts", "com.google.android.gms", query, R.array.com_google_android_gms_fonts_certs)
        val callback: FontsContractCompat.FontRequestCallback = object : FontsContractCompat.FontRequestCallback() {
            override fun onTypefaceRetrieved(typeface: Typeface) {
                textView.typeface = typeface
            }
            // A failed request leaves the text view's typeface unchanged.
            override fun onTypefaceRequestFailed(reason: Int) {
            }
        }
        // The font request needs the client activity from Sytaro, so nothing loads until that
        // instance exists.
        val sytaro = Sytaro.getInstance()
        if (sytaro != null) {
            FontsContractCompat.requestFont(sytaro.clientActivity, request, callback, handler)
        }
    }

    @JvmStatic
    @BindingAdapter("appendText")
    fun appendText(textView: MaterialTextView, text: String?) {
        // The text already in the view is kept, so each run of the binding appends again. For
        // example, "Total" with ": 4" gives "Total: 4", and null appends nothing.
        val currentContent = textView.text.toString()
        textView.text = currentContent + (text ?: "")
    }

    @BindingAdapter("buttonCornerRadius")
    @JvmStatic
    fun setButtonCornerRadius(materialButton: MaterialButton, radius: Int) {
        // Uses the same doubling as the strokes: 6 becomes a corner radius of 12.
        if(radius >= 0)
            materialButton.cornerRadius = (radius * 2)

    }

    @BindingAdapter("buttonText")
    @JvmStatic
    fun setButtonText(textView: MaterialButton, text: String) {
        // An empty string shows the subscribe string from resources.
        textView.text = if(text.isEmpty()) textView.context.getString(R.string.subscribe) else text
    }

    @BindingAdapter("cardStrokeColor")
    @JvmStatic
    fun setCardStrokeColor(card: MaterialCardView, color: String) {
        // This strokeColor takes a plain Int. The button adapter wraps its color in a
        // ColorStateList instead.
        if(color.isNotEmpty())
            card.strokeColor = Color.parseColor(color)
    }

    @BindingAdapter("cardStrokeWidth")
    @JvmStatic
    fun setCardStrokeWidth(card: MaterialCardView, width: Int) {
        // A width of 2 is set as 4. A negative width leaves the stroke as it is.
        if(width >= 0)
            card.strokeWidth = (width * 2)
    }

    @BindingAdapter(value = ["renderText", "defaultValue", "textTransform"], requireAll = false)
    @JvmStatic
    fun setTextWithTransform(textView: MaterialTextView, text: String, defaultText: String, textTransform: String) {
        // defaultText is used only when text is empty, and the same transform then applies to
        // whichever string wins.
        val result =  if(text.isEmpty()) defaultText else text
        // The text is first set without changes, so an empty or unknown transform still shows the
        // result.
        textView.text = result
        if (textTransform.isNotEmpty()) {
            // Locale.ROOT keeps the result the same on any device language. With "capitalize",
            // only the first character of each space-separated word changes, so "best value plan"
            // becomes "Best Value Plan" and "iOS app" becomes "IOS App".
            val transformedText = when (textTransform) {
                "uppercase" -> result.uppercase(Locale.ROOT)
                "lowercase" -> result.lowercase(Locale.ROOT)
                "capitalize" -> result.split(" ").joinToString(" ") { word ->
                    word.replaceFirstChar { char ->
                        if (char.isLowerCase()) char.uppercase(Locale.ROOT) else char.toString()
                    }
                }
                else -> result
            }
            textView.text = transformedText
        }
    }

    @BindingAdapter("textAlign")
    @JvmStatic
    fun setButtonTextAlign(textView: MaterialButton, textAlign: String) {
        // Unknown values change nothing either, because the when below has no else branch.
        if(textAlign.isEmpty())
            return

        // "left" and "right" map to text start and end, which follow the text direction.
        when (textAlign) {
            "left" -> textView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            "center" -> textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
            "right" -> textView.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
            "justify" -> textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
    }

    /**
     * This overload is for MaterialTextView and uses the same mapping as the button version.
     */
    @BindingAdapter("textAlign")
    @JvmStatic
    fun setTextViewTextAlign(textView: MaterialTextView, textAlign: String) {
        if(textAlign.isEmpty())
            return

        when (textAlign) {
            "left" -> textView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            "center" -> textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
            "right" -> textView.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
            "justify" -> textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
    }

    @BindingAdapter("buttonTextColor")
    @JvmStatic
    fun setButtonTextColor(textView: MaterialButton, color: String) {
        // An empty color keeps the current color. The Int overload of setTextColor applies one
        // color to every state.
        if(color.isNotEmpty())
            textView.setTextColor(Color.parseColor(color))
    }

    @BindingAdapter("buttonTextColor")
    @JvmStatic
    fun setTextViewTextColor(textView: MaterialTextView, color: String) {
        // The buttonTextColor attribute name is reused for text views.
        if(color.isNotEmpty())
            textView.setTextColor(Color.parseColor(color))
    }


    @BindingAdapter("textDecoration")
    @JvmStatic
    fun setButtonTextDecoration(textView: MaterialButton, textDecoration: String) {
        if(textDecoration.isEmpty())
           return

        // Values other than these two, such as "none", leave paintFlags unchanged.
        when (textDecoration) {
            "underline" -> textView.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            "line-through" -> textView.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    @BindingAdapter("textDecoration")
    @JvmStatic
    fun setTextViewTextDecoration(textView: MaterialTextView, textDecoration: String) {
        if(textDecoration.isEmpty())
            return

        // This is the same decoration mapping, for MaterialTextView.
        when (textDecoration) {
            "underline" -> textView.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            "line-through" -> textView.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    @BindingAdapter("textTransform")
    @JvmStatic
    fun applyButtonTextTransform(textView: MaterialButton, textTransform: String) {
        // The transform works on the text already in the button, so the result depends on what
        // text is set when this adapter runs.
        val currentText = textView.text.toString()

        // If either string is empty nothing happens. "subscribe now" becomes "SUBSCRIBE NOW" with
        // uppercase and "Subscribe Now" with capitalize.
        if (textTransform.isNotEmpty() && currentText.isNotEmpty()) {
            val transformedText = when (textTransform) {
                "uppercase" -> currentText.uppercase(Locale.ROOT)
                "lowercase" -> currentText.lowercase(Locale.ROOT)
                "capitalize" -> currentText.split(" ").joinToString(" ") { word ->
                    word.replaceFirstChar { char ->
                        if (char.isLowerCase()) char.uppercase(Locale.ROOT) else char.toString()
                    }
                }
                else -> currentText
            }
            // For an unknown transform, the same text is written back.
            textView.text = transformedText
        }
    }
}
