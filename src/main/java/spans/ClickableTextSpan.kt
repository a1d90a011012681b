package spans

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A clickable span that keeps the text's own colour, underlined or not as asked.
 */
abstract class ClickableTextSpan(private val underline: Boolean) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = underline
    }
}
