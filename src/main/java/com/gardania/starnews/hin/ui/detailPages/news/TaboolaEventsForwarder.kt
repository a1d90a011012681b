package com.gardania.starnews.hin.ui.detailPages.news

/**
 * Forwards Boolean LiveData events to `handleTaboolaEvents()`.
 */
internal class TaboolaEventsForwarder(receiver: Any?) : kotlin.jvm.internal.FunctionReferenceImpl(
    1, receiver, NewsDetailFragment::class.java, "handleTaboolaEvents", "handleTaboolaEvents(Z)V", 0
), (Boolean) -> Unit {
    /**
     * The arity 1 given to the superclass matches the single Boolean parameter of
     * handleTaboolaEvents.
     */
    fun forwardTaboolaEvents(p0: Boolean) {
        (receiver as NewsDetailFragment).handleTaboolaEvents(p0)
    }

    override fun invoke(p1: Boolean) {
        forwardTaboolaEvents(p1)
    }
}
