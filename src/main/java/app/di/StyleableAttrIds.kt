package app.di

import com.gardania.starnews.hin.R

/**
 * The styleable attribute arrays that the app's custom views read.
 */
object StyleableAttrIds {
    /** AbpTextView's attributes; index 0 is its underline flag. */
    @JvmField
    val abpTextView: IntArray = R.styleable.AbpTextView
}
