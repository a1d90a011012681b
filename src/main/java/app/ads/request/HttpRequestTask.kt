/*
 * Sends one HTTP request through HttpURLConnection and reports the result to a
 * NetworkTaskListener. execute decides where performRequest runs: on a new single-thread executor,
 * or directly on the calling thread. performRequest configures the connection through configure
 * and applyHeaders, follows one redirect by hand, and reads the body through readStream, unzipping
 * it if needed. It then flattens the response headers and calls the listener, either directly or
 * through a main-looper Handler. The fields statusCode, responseBody and errorMessage carry the
 * outcome from the request code to those callbacks.
 */
package app.ads.request

import android.os.Handler
import android.os.Looper
import app.audio.Logger
import com.android.volley.Request
import com.galsavik.jioads.network.NetworkTaskListener
import com.galsavik.jioads.util.Constants
import com.galsavik.jioads.util.Utility
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.URL
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.GZIPInputStream
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * method is a Volley Request.Method code, turned into a verb by toHttpMethod; every connection,
 * the redirected one included, gets the same timeout, headers and body.
 */
class HttpRequestTask(
    // URL Params
    private val method: Int, private val requestBody: String?,
    requestHeaders: HashMap<String?, String?>?,
    // Options
    timeoutSeconds: Int?, listener: NetworkTaskListener?, isSynchronous: Boolean?
) {
    // Request parameters
    private val requestHeaders: HashMap<String?, String?>?

    // Response values
    private var statusCode = 0
    /**
     * Stays null unless a catch block sets it, so a callback that falls through to it without an
     * exception receives null.
     */
    private var errorMessage: String? = null
    /**
     * Holds the String from readStream; null means no stream was read.
     */
    private var responseBody: Any? = null
    private var responseHeaders: Map<String?, MutableList<String?>?> = HashMap<String?, MutableList<String?>?>()
    /**
     * Value of one response header, handed to Utility.mergeHeaders together with the flattened
     * headers.
     */
    private var jioDataHeader: String? = ""
    private var pendingTask: Runnable? = null
    /**
     * Kept so cancel can reach it; it stays null when performRequest runs inline on the caller's
     * thread.
     */
    private var executor: ExecutorService? = null

    // HttpClient options
    private val timeoutMillis: Int

    // Dispatch options
    private val synchronous: Boolean?
    private var postedToMain = false

    // Listener
    private var listener: NetworkTaskListener? = null

    init {
        var timeoutSeconds: Int? = timeoutSeconds
        // After this branch the variable holds milliseconds: null or 0 gives 20000 (20 s), and 5
        // gives 5000.
        if (timeoutSeconds == 0 || timeoutSeconds == null) {
            // Default timeout in milliseconds
            timeoutSeconds = 20000
        } else {
            timeoutSeconds = timeoutSeconds * 1000
        }
        this.timeoutMillis = timeoutSeconds
        this.requestHeaders = requestHeaders

        // Dispatch options
        this.synchronous = isSynchronous
        this.listener = listener
    }

    /**
     * Does nothing when shouldCancel is false or no executor was created; shutdownNow interrupts
     * the thread running the request.
     */
    fun cancel(shouldCancel: Boolean) {
        if (shouldCancel) {
            try {
                executor?.shutdownNow()
            } catch (e: InterruptedException) {
                Logger.log.logError("Interrupted exception in Network task cancel")
            } catch (e: Exception) {
                Logger.log.logError("Exception in Network task cancel")
            }
        }
    }

    /**
     * A synchronous task and a call from the main looper both run on a fresh executor; a call from
     * any other thread runs the request inline.
     */
    fun execute(url: String?) {
        if (this.synchronous == true) {
            val executor: ExecutorService? = createExecutor()
            this.executor = executor
            val r = Runnable { this.runRequestOnExecutor(url) }
            pendingTask = r
            executor?.submit(r)
            // shutdown lets the submitted task finish but accepts no more, so each execute call
            // needs its own executor.
            executor?.shutdown()
        } else {
            // Android does not allow network I/O on the main thread, so such calls are moved to a
            // worker.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                this.postedToMain = true // Callbacks are then posted back to the main thread.
                val httpRequestRunnable = getHttpRequestRunnable(url)
                val executor: ExecutorService? = createExecutor()
                this.executor = executor
                executor?.submit(httpRequestRunnable)
                executor?.shutdown()
            } else {
                performRequest(url)
            }
        }
    }

    private fun getHttpRequestRunnable(url: String?): Runnable {
        return Runnable { runRequestOnMainThread(url) }
    }

    private fun performRequest(url: String?) {
        var urlConnection: HttpURLConnection? = null
        var inputStream: InputStream? = null
        var gzipStream: GZIPInputStream? = null
        var requestUrl: URL? = null

        try {
            // A null URL becomes a MalformedURLException and so an onError callback; an empty URL
            // returns with no callback at all.
            if (url == null) {
                throw MalformedURLException()
            } else if (url.isEmpty()) {
                return
            }

            val startTime = System.currentTimeMillis()
            requestUrl = URL(url)
            // configure must run before the first response is requested, because request
            // properties can't be changed after the connection is made.
            urlConnection = requestUrl.openConnection() as HttpURLConnection?
            configure(urlConnection)

            // Redirection handling
            val responseCode = urlConnection!!.getResponseCode()
            // Only one hop is handled here: a further 3xx from the new URL is reported as the
            // status code. A missing Location header makes URL(null) throw MalformedURLException.
            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
                || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                || responseCode == HttpURLConnection.HTTP_SEE_OTHER
            ) {
                // get redirect url from "location" header field
                val newUrl: String? = urlConnection.getHeaderField("Location")
                urlConnection.getInputStream().close()
                urlConnection.disconnect()

                // The redirected connection is configured like the first one, with method,
                // timeouts, headers and body.
                urlConnection = URL(newUrl).openConnection() as HttpURLConnection?
                configure(urlConnection)
            }

            urlConnection!!.connect()

            this.statusCode = urlConnection.getResponseCode()
            Logger.log.logDebug("N/w Latency in MS: " + (System.currentTimeMillis() - startTime))
            Logger.log.logDebug("Requested URL HTTP statusCode = " + this.statusCode)
            // getInputStream throws IOException for status 400 and above, after statusCode is
            // already set; a 404 therefore ends as onError(404, "IOException while network call.
            // ").
            inputStream = urlConnection.getInputStream()

            // HttpURLConnection includes the status line under a null key, and flattenHeaders
            // keeps it.
            this.responseHeaders = urlConnection.getHeaderFields()

            //check for jiodata header
            jioDataHeader = urlConnection.getHeaderField(Constants.ResponseHeaderKeys.JIO_DATA.responseHeader)
            val flattenedHeaders = flattenHeaders(this.responseHeaders)

            Utility.mergeHeaders(jioDataHeader, flattenedHeaders)

            val contentEncoding: String? = urlConnection.getContentEncoding()
            // The match ignores case, so "GZIP" is unzipped too.
            if (contentEncoding != null
                && contentEncoding.equals("gzip", ignoreCase = true)
            ) {
                gzipStream = GZIPInputStream(inputStream)
                this.responseBody = readStream(gzipStream)
            } else if (inputStream != null) {
                this.responseBody = readStream(inputStream)
            }
            // The listener is called directly only for a non-synchronous task run on a background
            // thread; the synchronous path and the path from the main looper post to the main
            // thread.
            if (this.synchronous != true && !this.postedToMain) {
                if (this.listener != null) {
                    // An empty body reads as "" rather than null, so a 204 reaches onError(204,
                    // ""); only 200 counts as success.
                    if (this.statusCode == HttpURLConnection.HTTP_OK && responseBody != null) {
                        this.listener!!.onSuccess(responseBody.toString(), flattenedHeaders)
                    } else if (this.statusCode != 0 && responseBody != null) {
                        this.listener!!.onError(this.statusCode, responseBody.toString())
                    } else {
                        this.listener!!.onError(this.statusCode, errorMessage)
                    }
                }
            } else {
                val handler = Handler(Looper.getMainLooper())
                // The Runnable reads the fields when it runs, not when it is posted.
                handler.post(Runnable {
                    if (this.listener != null) {
                        if (statusCode == HttpURLConnection.HTTP_OK && responseBody != null) {
                            listener!!.onSuccess(responseBody.toString(), flattenedHeaders)
                        } else if (statusCode != 0 && responseBody != null) {
                            listener!!.onError(statusCode, responseBody.toString())
                        } else {
                            listener!!.onError(statusCode, errorMessage)
                        }
                    }
                })
            }
            // Skips the error reporting below; finally still closes the streams.
            return
        } catch (e: MalformedURLException) {
            errorMessage = "Malformed URL Observed: " + requestUrl
        } catch (e: SocketTimeoutException) {
            errorMessage = "Socket Timeout while network call " + e.message
        } catch (e: ConnectException) {
            errorMessage = "Unable to connect while network call. " + e.message
        } catch (e: SSLPeerUnverifiedException) {
            errorMessage = "SSLPeerUnverifiedException while network call. " + e.message
        } catch (e: IOException) {
            // Covers HTTP errors thrown by getInputStream and read errors rethrown by readStream.
            errorMessage = "IOException while network call. "
        } catch (e: Exception) {
            errorMessage =
                "Unknown exception while network call." + Utility.printStacktrace(e) + " "
        } finally {
            inputStream?.close()
            gzipStream?.close()
            urlConnection?.disconnect()
        }

        // Same dispatch rule as the success path; a status with a body reports the body, otherwise
        // errorMessage.
        if (this.synchronous != true && !this.postedToMain) {
            if (this.statusCode != 0 && responseBody != null) {
                this.listener?.onError(this.statusCode, responseBody.toString())
            } else {
                this.listener?.onError(this.statusCode, errorMessage)
            }
        } else {
            // Captured before the field is cleared below, so the posted Runnable still reaches the
            // listener.
            val errorListener = this.listener
            val handler = Handler(Looper.getMainLooper())
            handler.post(Runnable {
                if (this.statusCode != 0 && responseBody != null) {
                    errorListener?.onError(this@HttpRequestTask.statusCode, responseBody.toString())
                } else {
                    errorListener?.onError(this@HttpRequestTask.statusCode, errorMessage)
                }
            })
        }
        // Reached only after an exception, since the success path returned earlier.
        this.listener = null
    }

    private fun configure(urlConnection: HttpURLConnection?) {
        // An unknown method code throws IllegalStateException here; it is caught as a generic
        // Exception in performRequest.
        urlConnection!!.setRequestMethod(toHttpMethod(method))

        urlConnection.setConnectTimeout(timeoutMillis)
        urlConnection.setReadTimeout(timeoutMillis)

        urlConnection.setInstanceFollowRedirects(true)

        urlConnection.setUseCaches(false)

        applyHeaders(urlConnection)
        urlConnection.setDoInput(true)

        // Writing the body opens the connection, so setting headers and timeouts must come before
        // it.
        if (requestBody != null) {
            urlConnection.setDoOutput(true)
            // OutputStreamWriter uses the platform default charset.
            val outputStream = OutputStreamWriter(urlConnection.getOutputStream())
            outputStream.write(requestBody)
            outputStream.flush()
            outputStream.close()
        }
    }

    private fun applyHeaders(urlConnection: HttpURLConnection?) {
        if (requestHeaders != null) {
            for (header in requestHeaders.keys) {
                urlConnection!!.setRequestProperty(header, requestHeaders[header])
            }
        }
    }

    /**
     * Line endings are normalized and a newline follows every line: "a\r\nb" becomes "a\nb\n", and
     * an empty stream gives "".
     */
    private fun readStream(inputStream: InputStream?): String {
        val sb: StringBuilder = StringBuilder()
        var reader: BufferedReader? = null

        try {
            reader = BufferedReader(InputStreamReader(inputStream))
            var line: String?
            while ((reader.readLine().also { line = it }) != null) {
                sb.append(line)
                sb.append("\n")
            }
        } catch (e: IOException) {
            // Read errors are passed on to the caller.
            e.printStackTrace()
            // Rethrown so performRequest's IOException handler sets errorMessage.
            throw e
        } finally {
            try {
                if (reader != null) {
                    reader.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return sb.toString()
    }

    /**
     * Keeps only the first value per key; for example, two Set-Cookie values keep the first. Keys
     * with null or empty value lists are dropped.
     */
    private fun flattenHeaders(headers: Map<String?, MutableList<String?>?>?): HashMap<String?, String?> {
        val flattenedHeaders = HashMap<String?, String?>()
        if (headers != null) {
            for (key in headers.keys) {
                val headerValues = headers[key]
                if (headerValues != null && headerValues.isNotEmpty()) {
                    flattenedHeaders[key] = headerValues[0]
                }
            }
        }
        return flattenedHeaders
    }

    private fun createExecutor(): ExecutorService? {
        return Executors.newSingleThreadExecutor()
    }

    /**
     * DEPRECATED_GET_OR_POST is sent as POST.
     */
    fun toHttpMethod(requestType: Int): String {
        when (requestType) {
            Request.Method.GET -> return "GET"
            Request.Method.DEPRECATED_GET_OR_POST, Request.Method.POST -> return "POST"
            Request.Method.PUT -> return "PUT"
            Request.Method.DELETE -> return "DELETE"
            Request.Method.HEAD -> return "HEAD"
            Request.Method.OPTIONS -> return "OPTIONS"
            Request.Method.TRACE -> return "TRACE"
            Request.Method.PATCH -> return "PATCH"
            else -> {
                throw IllegalStateException("Unknown method type.")
            }
        }
    }

    /**
     * Both this method and runRequestOnExecutor call performRequest on the executor thread; only
     * postedToMain decides where the callbacks run.
     */
    private fun runRequestOnMainThread(url: String?) {
        this.performRequest(url)
    }

    private fun runRequestOnExecutor(url: String?) {
        this.performRequest(url)
    }

    companion object {
        private val defaultString: String? = ""
    }
}
