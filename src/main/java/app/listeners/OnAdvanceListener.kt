package app.listeners

/**
 * Told when a player's item has played to its end, so the page moves on to the next one.
 */
fun interface OnAdvanceListener {
    fun onAdvance()
}
