/*
 * Wraps handleSharedListUpdate as a function taking an ArrayList so list LiveData updates reach
 * the bound NewsDetailFragment.
 */
package com.gardania.starnews.hin.ui.detailPages.news

/**
 * Forwards ArrayList LiveData events to `handleSharedListUpdate()`.
 */
internal class UserPlanPurchaseForwarder(receiver: Any?) : kotlin.jvm.internal.FunctionReferenceImpl(
    1, receiver, NewsDetailFragment::class.java, "handleSharedListUpdate", "handleSharedListUpdate(Ljava/util/ArrayList;)V", 0
), (ArrayList<Any>) -> Any? {
    /**
     * The same list instance is passed on, so the handler works on the caller's list object.
     */
    fun forwardUserPlanPurchase(p0: ArrayList<Any>) {
        (receiver as NewsDetailFragment).handleSharedListUpdate(p0)
    }

    override fun invoke(p1: ArrayList<Any>) {
        forwardUserPlanPurchase(p1)
    }
}
