/*
 * Forwards each NetworkResult to the fragment's news-detail handler; the cast to NewsDetail is
 * unchecked under erasure, so a wrong payload fails only when its data is read.
 */
package com.gardania.starnews.hin.ui.detailPages.news

import com.gardania.starnews.hin.model.NewsDetail
import com.gardania.starnews.hin.network.retrofit.NetworkResult

class ApiResultObserver(private val fragment: RelatedNewsDetailFragment) :
    Function1<NetworkResult<Any>, Unit> {
    
    override operator fun invoke(p1: NetworkResult<Any>) {
        @Suppress("UNCHECKED_CAST")
        fragment.handleNewsDetailResponse(p1 as NetworkResult<NewsDetail>)
    }
}
