/*
 * Sends HTTP requests through one shared Volley request queue and reports each outcome to a
 * NetworkTaskListener. getInstance creates a single manager, and its init builds the queue.
 * sendRequest wraps the call in a PairRequest, sets a retry policy and enqueues it. PairRequest
 * decodes the body and returns the text paired with the response headers. Failures go to
 * deliverError, which passes the HTTP status and raw bytes when a response exists, or else 0 and
 * the error message.
 */
package app.ads.request

import android.content.Context
import android.util.Pair
import app.audio.Logger
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.Volley
import com.galsavik.jioads.network.NetworkTaskListener
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class VolleyNetworkManager private constructor(private val context: Context) {

    private var requestQueue: RequestQueue? = null

    init {
        requestQueue = getRequestQueue()
    }

    fun sendRequest(
        method: Int,
        url: String?,
        body: String?,
        headers: Map<String, String>?,
        timeout: Int?,
        listener: NetworkTaskListener?
    ) {
        val stringRequest = PairRequest(
            method,
            url,
            headers,
            body,
            { response ->
                deliverResponse(listener, response)
            },
            { error ->
                deliverError(listener, error)
            })

        // Set timeout in milliseconds; a missing or zero timeout falls back to 20 seconds
        val timeoutInMillis = timeout?.times(1000) ?: 20000
        // The timeout arrives in seconds and Volley expects milliseconds. For example, 5 becomes
        // 5000 and null becomes 20000. A timeout of 0 would give 0 ms, so the conditional replaces
        // it with 20000. The policy allows one retry after the first attempt fails.
        stringRequest.setRetryPolicy(
            DefaultRetryPolicy(
                if (timeout == 0) 20000 else timeoutInMillis,
                1,  // number of retries
                1f // backoff multiplier
            )
        )
        enqueue(stringRequest)
    }

    /**
     * The queue is created on first use from the application context, so it does not hold on to
     * the caller's Activity or any other short-lived context.
     */
    fun getRequestQueue(): RequestQueue? {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.applicationContext)
        }
        return requestQueue
    }

    private fun enqueue(request: Request<*>) {
        getRequestQueue()?.add(request)
    }

    inner class PairRequest(
        method: Int,
        url: String?,
        private val headers: Map<String, String>?,
        private val body: String?,
        private val responseListener: Response.Listener<Pair<String, Map<String, String>?>>,
        errorListener: Response.ErrorListener?
    ) : Request<Pair<String, Map<String, String>?>>(method, url, errorListener) {

        override fun getHeaders(): Map<String, String> {
            return headers ?: HashMap()
        }

        override fun getBody(): ByteArray? {
            return body?.toByteArray(StandardCharsets.UTF_8)
        }

        /**
         * Runs on Volley's delivery thread with the value built by parseNetworkResponse.
         */
        override fun deliverResponse(response: Pair<String, Map<String, String>?>) {
            responseListener.onResponse(response)
        }

        /**
         * The charset comes from the Content-Type header, with Volley's default used when none is
         * given. Surrounding whitespace is trimmed from the text. Any exception, such as an
         * unknown charset name, becomes a ParseError with no network response, so deliverError
         * reports it with status 0.
         */
        override fun parseNetworkResponse(response: NetworkResponse): Response<Pair<String, Map<String, String>?>> {
            return try {
                val charset = Charset.forName(HttpHeaderParser.parseCharset(response.headers))
                val data = String(response.data, charset).trim()

                Response.success(
                    Pair(data, response.headers),
                    HttpHeaderParser.parseCacheHeaders(response)
                )
            } catch (e: Exception) {
                Response.error(
                    ParseError(e)
                )
            }
        }
    }

    companion object {
        private var instance: VolleyNetworkManager? = null

        /**
         * Synchronized so that concurrent first calls create only one manager. Later calls ignore
         * the context they pass.
         */
        @Synchronized
        fun getInstance(
            applicationContext: Context
        ): VolleyNetworkManager? {
            if (instance == null) {
                instance = VolleyNetworkManager(applicationContext)
            }
            return instance
        }

        /**
         * Detects at runtime whether the Volley classes are on the classpath, so a caller can
         * choose between this manager and another network path.
         */
        fun isVolleyAvailable(): Boolean {
            return try {
                Class.forName("com.android.volley.toolbox.Volley")
                Logger.log("Volley library is available")
                true
            } catch (e: ClassNotFoundException) {
                Logger.log("Using Default network library for network call")
                false
            }
        }

        private fun deliverResponse(
            listener: NetworkTaskListener?,
            response: Pair<String, Map<String, String>?>
        ) {
            listener?.onSuccess(response.first, response.second)
        }

        /**
         * A VolleyError without a network response, such as a timeout or a parse failure, is
         * reported as status 0 with its message text.
         */
        private fun deliverError(listener: NetworkTaskListener?, error: VolleyError) {
            listener?.let {
                error.networkResponse?.let { networkResponse ->
                    it.onError(networkResponse.statusCode, networkResponse.data)
                } ?: kotlin.run {
                    it.onError(
                        0,
                        error.message
                    )
                }
            }
        }
    }
}
