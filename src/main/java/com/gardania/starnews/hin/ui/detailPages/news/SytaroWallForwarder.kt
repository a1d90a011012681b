/*
 * Wraps handleSecondWebViewVisibility as a Boolean function so LiveData values reach the bound
 * NewsDetailFragment.
 */
package com.gardania.starnews.hin.ui.detailPages.news

/**
 * Forwards Boolean LiveData events to `handleSecondWebViewVisibility()`.
 */
internal class SytaroWallForwarder(receiver: Any?) : kotlin.jvm.internal.FunctionReferenceImpl(
    1, receiver, NewsDetailFragment::class.java, "handleSecondWebViewVisibility", "handleSecondWebViewVisibility(Z)V", 0
), (Boolean) -> Any? {
    /**
     * The receiver must be a NewsDetailFragment; any other bound object fails the cast at call
     * time.
     */
    fun forwardSytaroWallAppeared(isLoaded: Boolean) {
        (receiver as NewsDetailFragment).handleSecondWebViewVisibility(isLoaded)
    }

    override fun invoke(p1: Boolean) {
        forwardSytaroWallAppeared(p1)
    }
}
