package com.gardania.starnews.hin.ui.detailPages.news

/**
 * Forwards Boolean LiveData events to `trackTaboolaImpression()`.
 */
internal class TaboolaEventsForwarder(receiver: Any?) : kotlin.jvm.internal.FunctionReferenceImpl(
    1, receiver, NewsDetailFragment::class.java, "trackTaboolaImpression", "trackTaboolaImpression(Z)V", 0
), (Boolean) -> Any? {
    /**
     * The arity 1 given to the superclass matches the single Boolean parameter of
     * trackTaboolaImpression.
     */
    fun forwardTaboolaEvents(isTaboolaVisible: Boolean) {
        (receiver as NewsDetailFragment).trackTaboolaImpression(isTaboolaVisible)
    }

    override fun invoke(p1: Boolean) {
        forwardTaboolaEvents(p1)
    }
}
