/*
 * Groups four text styles, each defaulting to its own StyleText() instance.
 */
package com.sytaro.models

data class Typography(
    val contentDivBtn: StyleText = StyleText(),
    val heading: StyleText = StyleText(),
    val label: StyleText = StyleText(),
    val subHeading: StyleText = StyleText(),
)
