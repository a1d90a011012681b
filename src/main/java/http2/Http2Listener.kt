/*
 * Callbacks for HTTP/2 stream events: data frames, request and response headers, and stream
 * resets. NoOp is a shared default that accepts everything.
 */
package http2

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource

interface Http2Listener {
    fun onRstStream(streamId: Int, errorCode: ErrorCode)
    fun onData(streamId: Int, source: BufferedSource, length: Int, inFinished: Boolean): Boolean
    fun onRequest(streamId: Int, requestHeaders: MutableList<Header>): Boolean
    fun onHeaders(streamId: Int, responseHeaders: MutableList<Header>, inFinished: Boolean): Boolean

    companion object {
        @JvmField
        val NoOp: Http2Listener = NoOpHttp2Listener()

        private class NoOpHttp2Listener : Http2Listener {
            override fun onData(streamId: Int, source: BufferedSource, length: Int, inFinished: Boolean): Boolean {
                // Skipping exactly length bytes consumes this frame's payload, so the source is
                // left at the next frame rather than holding unread data.
                source.skip(length.toLong())
                return true
            }

            override fun onHeaders(streamId: Int, responseHeaders: MutableList<Header>, inFinished: Boolean): Boolean = true
            override fun onRequest(streamId: Int, requestHeaders: MutableList<Header>): Boolean = true
            override fun onRstStream(streamId: Int, errorCode: ErrorCode) {}
        }
    }
}
