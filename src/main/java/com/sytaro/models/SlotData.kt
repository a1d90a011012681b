/*
 * Wraps a Slot, so an empty SlotData still nests default values.
 */
package com.sytaro.models

data class SlotData(
    val slot: Slot = Slot(),
)
