/*
 * Adapts handleAfterArticleLoadedUI into a Boolean function object so a LiveData observer can call
 * it on the fragment.
 */
package com.gardania.starnews.hin.ui.detailPages.news

/**
 * Forwards Boolean LiveData events to `handleAfterArticleLoadedUI`.
 */
internal class ArticleLoadedForwarder1(receiver: Any?) : kotlin.jvm.internal.FunctionReferenceImpl(
    1, receiver, NewsDetailFragment::class.java, "handleAfterArticleLoadedUI", "handleAfterArticleLoadedUI(Z)V", 0
), (Boolean) -> Any? {
    /**
     * The cast fails with ClassCastException unless the bound receiver is a NewsDetailFragment.
     */
    fun forwardAfterArticleLoaded(isLoaded: Boolean) {
        (receiver as NewsDetailFragment).handleAfterArticleLoadedUI(isLoaded)
    }

    override fun invoke(p1: Boolean) {
        forwardAfterArticleLoaded(p1)
    }
}
