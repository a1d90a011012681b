package com.gardania.starnews.hin.network.retrofit

/**
 * data is typed Any?, so callers cast it themselves.
 */
sealed class NetworkResult<T : Any>(val data: Any? = null, val message: String? = null) {
    class Success<T : Any>(data: T?) : NetworkResult<T>(data)
    class Error<T : Any>(message: String, data: Any? = null) : NetworkResult<T>(data, message)
    class Loading<T : Any> : NetworkResult<T>()
}
