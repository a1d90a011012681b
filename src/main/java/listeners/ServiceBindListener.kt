package listeners

/** Told once the podcast service is bound, so the caller can start playing through it. */
fun interface ServiceBindListener {
    fun onBound()
}
