package com.gardania.starnews.hin.network.retrofit

/**
 * The outcome of a call, carrying the response body typed as the call's T. Covariant, so a result
 * of any body fits where a NetworkResult<Any> is kept.
 */
sealed class NetworkResult<out T>(val data: T? = null, val message: String? = null) {
    class Success<out T>(data: T) : NetworkResult<T>(data)
    class Error<out T>(message: String, data: T? = null) : NetworkResult<T>(data, message)
    class Loading<out T> : NetworkResult<T>()
}
