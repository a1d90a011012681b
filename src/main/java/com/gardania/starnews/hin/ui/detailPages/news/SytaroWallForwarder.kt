package com.gardania.starnews.hin.ui.detailPages.news

/**
 * Forwards Boolean LiveData events to `handleSytaroWallAppeared()`.
 */
internal class SytaroWallForwarder(receiver: Any?) : kotlin.jvm.internal.FunctionReferenceImpl(
    1, receiver, NewsDetailFragment::class.java, "handleSytaroWallAppeared", "handleSytaroWallAppeared(Z)V", 0
), (Boolean) -> Unit {
    /**
     * The receiver is cast to NewsDetailFragment on each event instead of being stored typed.
     */
    fun forwardSytaroWallAppeared(p0: Boolean) {
        (receiver as NewsDetailFragment).handleSytaroWallAppeared(p0)
    }

    override fun invoke(p1: Boolean) {
        forwardSytaroWallAppeared(p1)
    }
}
