package com.gardania.starnews.hin.ui.detailPages.news

/**
 * Body of the coroutine started in onViewCreated: loads the article only while the fragment
 * is visible.
 */
internal fun checkArticleLoaded(fragment: NewsDetailFragment) {
    // When the fragment is hidden or detached, no article is loaded.
    if (fragment.isVisible) {
        fragment.loadArticleFromArguments()
    }
}
