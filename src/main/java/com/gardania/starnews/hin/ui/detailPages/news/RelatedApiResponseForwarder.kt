package com.gardania.starnews.hin.ui.detailPages.news

import com.gardania.starnews.hin.network.retrofit.NetworkResult

/**
 * Forwards NetworkResult events to `handleRelatedApiResponse()`.
 */
internal class RelatedApiResponseForwarder(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        1, receiver, NewsDetailFragment::class.java, "handleRelatedApiResponse", "handleRelatedApiResponse(Lcom/gardania/starnews/hin/network/retrofit/NetworkResult;)V", 0
    ), (NetworkResult<Any>) -> Unit {
    /**
     * Every NetworkResult that arrives is passed on unchanged, so handleRelatedApiResponse has to
     * handle every state of the result.
     */
    fun forwardRelatedApiResponse(p0: NetworkResult<Any>) {
        (receiver as NewsDetailFragment).handleRelatedApiResponse(p0)
    }

    override fun invoke(p1: NetworkResult<Any>) {
        forwardRelatedApiResponse(p1)
    }
}
