/*
 * Assigns view ids to classic units, minting a fresh time-based one only for shared previews,
 * while every other unit reuses the page's id.
 */
package com.cyratra.android

import kotlin.random.Random

open class ClassicPageCommonFunctionalityBase {
    fun generateViewId(): String {
        // Adds a random 0–9999 to the epoch millis, so millis 5000 plus 42 gives "5042".
        return Random.nextLong(0, 10_000).let { random -> System.currentTimeMillis() + random }.toString()
    }

    fun setViewIdToUnit(tblClassicUnit: TBLClassicUnit, isSharedPreview: Boolean, pageViewId: String) {
        tblClassicUnit.setViewId(
            if (isSharedPreview) generateViewId() else pageViewId
        )
    }
}
