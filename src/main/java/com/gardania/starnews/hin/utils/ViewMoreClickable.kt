/*
 * Replaces a collapsed description with the full text when tapped, adding a trailing read-less
 * label that carries a ReadLessClickable so the text can collapse again.
 */
package com.gardania.starnews.hin.utils

import android.graphics.Typeface
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AlignmentSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

internal class ViewMoreClickable(
    var readLessText: String, var viewMoreColor: Int, var des: String, var textView: TextView
) : ClickableSpan() {

    override fun onClick(view: View) {
        val descText = SpannableString("$des\n$readLessText")
        val styleSpan = StyleSpan(Typeface.NORMAL)
        // All four spans cover the last nine characters. With des "abc" and a nine-letter label,
        // the length is 13 and the spans cover 4 to 13.
        descText.setSpan(styleSpan, descText.length - 9, descText.length, 0)
        descText.setSpan(ForegroundColorSpan(viewMoreColor), descText.length - 9, descText.length, 0)
        descText.setSpan(AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), descText.length - 9, descText.length, 0)
        descText.setSpan(ReadLessClickable(des, textView), descText.length - 9, descText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.textView.text = descText
        // Without this, the TextView would not pass taps on to the new span.
        this.textView.movementMethod = LinkMovementMethod.getInstance()
        expand(this.textView)
    }

    /**
     * The superclass call is skipped, so the paint gets neither the link color nor an underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
