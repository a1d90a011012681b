/*
 * Link movement method whose onTextClick hook ignores the clicked text.
 */
package com.gardania.starnews.hin.utils

import android.widget.TextView

class TextViewLinkHandler : LinkClickableMovementMethod() {

    fun onTextClick(widget: TextView, text: String) {
        // Intentionally does nothing.
    }

}
