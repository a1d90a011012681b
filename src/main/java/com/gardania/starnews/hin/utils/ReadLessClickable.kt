/*
 * Clickable span that, when tapped, puts the stored text back into the TextView and then calls
 * setDescription on it; it draws without an underline.
 */
package com.gardania.starnews.hin.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

class ReadLessClickable(var des : String,var textView: TextView) : ClickableSpan(){
    override fun onClick(view: View) {
        textView.text = des
       textView.setDescription()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
