/*
 * Passes each Boolean it receives unchanged to the fragment's after-article-loaded UI handler.
 */
package com.gardania.starnews.hin.ui.detailPages.news

class ArticleLoadedObserver(private val fragment: RelatedNewsDetailFragment) :
    Function1<Boolean, Unit> {
    
    override operator fun invoke(value: Boolean) {
        fragment.handleAfterArticleLoadedUI(value)
    }
}
