package com.gardania.starnews.hin.network.repository

import com.gardania.starnews.hin.network.retrofit.NetworkResult
import retrofit2.Response

/**
 * Base Repository class.
 *
 * This class provides a common function for making API calls and handling responses.
 * It uses `NetworkResult` to represent the result of an API call.
 *
 */
abstract class BaseRepository {
    /**
     * A successful response with a null body falls through to the error result, so a Success never
     * carries null.
     */
    suspend fun <T> executeApiCall(apiCall: suspend () -> Response<T>): NetworkResult<T> {
        try {
            val result = apiCall()
            return try {
                if (result.isSuccessful) {
                    result.body()?.let { body ->
                        return NetworkResult.Success(body)
                    }
                }
                // A 404 with message "Not Found" yields "API error 404 Not Found".
                createErrorResult("${result.code()} ${result.message()}")
            } catch (ex: Exception) {
                createErrorResult(ex.message ?: ex.toString())
            }
        } catch (ex: Exception) {
            return createErrorResult(ex.message ?: ex.toString())
        }
    }

    private fun <T> createErrorResult(message: String): NetworkResult<T> {
        return NetworkResult.Error("API error $message")
    }
}
