/*
 * A text view that reads one boolean from its styled XML attributes and, when it is true, draws
 * its text underlined.
 */
package com.gardania.starnews.hin.views

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.di.StyleableAttrIds

class AbpTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        initialize()
        // Index 0 is the first id in StyleableAttrIds.abpTextView, and it defaults to false when
        // the attribute is absent.
        val a = context.theme.obtainStyledAttributes(attrs, StyleableAttrIds.abpTextView, 0, 0)
        val hasUnderline = a.getBoolean(
            0,
            false
        )
        a.recycle()
        if (hasUnderline) {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    private fun initialize() {
    }
}
