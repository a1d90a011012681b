package com.gardania.starnews.hin.network.retrofit

/**
 * All subclasses fix T to Any, so callers must cast data themselves.
 */
sealed class NetworkResult<T : Any>(val data: Any? = null, val message: String? = null) {
    class Success(data: Any?) : NetworkResult<Any>(data)
    class Error(message: String, data: Any? = null) : NetworkResult<Any>(data, message)
    class Loading : NetworkResult<Any>()
}
