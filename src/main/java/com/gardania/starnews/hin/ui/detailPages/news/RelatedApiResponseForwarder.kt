package com.gardania.starnews.hin.ui.detailPages.news

import com.gardania.starnews.hin.network.retrofit.NetworkResult

/**
 * Forwards NetworkResult events to `handleHeaderTabResult()`.
 */
internal class RelatedApiResponseForwarder(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        1, receiver, NewsDetailFragment::class.java, "handleHeaderTabResult", "handleHeaderTabResult(Lcom/gardania/starnews/hin/network/retrofit/NetworkResult;)V", 0
    ), (NetworkResult<Any>) -> Any? {
    /**
     * Every NetworkResult that arrives is passed on unchanged, so handleHeaderTabResult has to
     * handle every state of the result.
     */
    fun forwardRelatedApiResponse(result: NetworkResult<Any>) {
        (receiver as NewsDetailFragment).handleHeaderTabResult(result)
    }

    override fun invoke(p1: NetworkResult<Any>) {
        forwardRelatedApiResponse(p1)
    }
}
