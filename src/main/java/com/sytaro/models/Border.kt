/*
 * Groups five StyleForBackgroundBorder values, one per named element; each defaults to a fresh
 * instance, so callers may omit any.
 */
package com.sytaro.models

data class Border(
    val contentDivBtn: StyleForBackgroundBorder = StyleForBackgroundBorder(),
    val contentDiv: StyleForBackgroundBorder = StyleForBackgroundBorder(),
    val crossBtn: StyleForBackgroundBorder = StyleForBackgroundBorder(),
    val label: StyleForBackgroundBorder = StyleForBackgroundBorder(),
    val mainDiv: StyleForBackgroundBorder = StyleForBackgroundBorder()
)
