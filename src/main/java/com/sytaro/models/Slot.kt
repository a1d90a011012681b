/*
 * Holds one content button, defaulting to a freshly constructed ContentDivBtn.
 */
package com.sytaro.models

data class Slot(
    val contentDivBtn: ContentDivBtn = ContentDivBtn(),
)
