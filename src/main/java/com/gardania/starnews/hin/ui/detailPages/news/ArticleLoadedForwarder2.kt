package com.gardania.starnews.hin.ui.detailPages.news

/**
 * Second forwarder to `handleAfterArticleLoadedUI`, identical to [ArticleLoadedForwarder1] and
 * created separately when the observers are set up.
 */
internal class ArticleLoadedForwarder2(receiver: Any?) : kotlin.jvm.internal.FunctionReferenceImpl(
    1, receiver, NewsDetailFragment::class.java, "handleAfterArticleLoadedUI", "handleAfterArticleLoadedUI(Z)V", 0
), (Boolean) -> Any? {
    fun forwardAfterArticleLoaded(isLoaded: Boolean) {
        (receiver as NewsDetailFragment).handleAfterArticleLoadedUI(isLoaded)
    }

    /**
     * It has the same receiver, name and signature as ArticleLoadedForwarder1, so the two compare
     * equal as function references.
     */
    override fun invoke(p1: Boolean) {
        forwardAfterArticleLoaded(p1)
    }
}
