/*
 * Forwards each NetworkResult to the fragment's related-news handler; the cast to HeaderTab is
 * unchecked, so a mismatched payload fails only when its data is read.
 */
package com.gardania.starnews.hin.ui.detailPages.news

import com.gardania.starnews.hin.model.HeaderTab
import com.gardania.starnews.hin.network.retrofit.NetworkResult

class RelatedApiResultObserver(private val fragment: RelatedNewsDetailFragment) :
    Function1<NetworkResult<Any>, Unit> {
    
    override operator fun invoke(p1: NetworkResult<Any>) {
        @Suppress("UNCHECKED_CAST")
        fragment.handleRelatedNewsResponse(p1 as NetworkResult<HeaderTab>)
    }
}
