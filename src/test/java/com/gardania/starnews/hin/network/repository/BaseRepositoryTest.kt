/*
 * Checks that BaseRepository.executeApiCall turns a successful reply without a body, and a call
 * that throws an IOException, into error results, the second one with the exception's text after
 * an "API error " prefix.
 */
package com.gardania.starnews.hin.network.repository

import com.gardania.starnews.hin.network.retrofit.NetworkResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response
import java.io.IOException

class BaseRepositoryTest {
    /**
     * An empty anonymous subclass is all it takes to reach executeApiCall.
     */
    private val repository = object : BaseRepository() {}

    @Test
    fun anEmptyBodyOrAFailedCallBecomesAnErrorResult() = runBlocking {
        // a 200 without a body is no success
        val empty = repository.executeApiCall<String> { Response.success(null) }
        assertTrue(empty is NetworkResult.Error)

        val offline = repository.executeApiCall<String> { throw IOException("connection refused") }
        assertEquals("API error connection refused", offline.message)
    }
}
