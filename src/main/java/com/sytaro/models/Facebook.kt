/*
 * Holds events as List<Any>, so the elements carry no static type beyond Any.
 */
package com.sytaro.models

data class Facebook(
    val events: List<Any>
)
