/*
 * Collects lines into a Headers.Builder until an empty line, passing the source a limit that
 * shrinks as lines are read.
 */
package app.http

import net.jalvovia.call.Headers
import net.jalvovia.io.BufferedSource

class HeadersReader(
    private val source: BufferedSource
) {
    private var headerLimit: Long = HEADER_LIMIT.toLong()

    fun readHeaders(): Headers {
        val result = Headers.Builder()
        while (true) {
            val line = readLine()
            if (line.isEmpty()) break

            result.c(line)
        }
        return result.f()
    }

    fun readLine(): String {
        val result = source.j(headerLimit)
        // Every line's length is deducted, so one budget covers all lines this reader returns.
        headerLimit -= result.length
        return result
    }

    companion object {
        const val HEADER_LIMIT = 256 * 1024
    }
}
