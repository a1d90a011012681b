package com.gardania.starnews.hin.ui.detailPages.news

import com.gardania.starnews.hin.network.retrofit.NetworkResult

/**
 * Forwards NetworkResult events to `handleNetworkResult()`.
 */
internal class ApiResponseForwarder(receiver: Any?) : kotlin.jvm.internal.FunctionReferenceImpl(
    1, receiver, NewsDetailFragment::class.java, "handleNetworkResult", "handleNetworkResult(Lcom/gardania/starnews/hin/network/retrofit/NetworkResult;)V", 0
), (NetworkResult<Any>) -> Any? {
    /**
     * The name and signature given to the superclass identify this reference and must stay in step
     * with handleNetworkResult.
     */
    fun forwardApiResponse(result: NetworkResult<Any>) {
        (receiver as NewsDetailFragment).handleNetworkResult(result)
    }

    override fun invoke(p1: NetworkResult<Any>) {
        forwardApiResponse(p1)
    }
}
