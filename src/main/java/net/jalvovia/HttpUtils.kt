package net.jalvovia

import java.nio.charset.Charset
import net.jalvovia.call.CipherSuite
import net.jalvovia.call.ConnectionSpec
import net.jalvovia.call.MediaType

/**
 * A null MediaType yields UTF-8 even when a different default is passed.
 */
internal fun MediaType?.charsetOrDefault(default: Charset = Charsets.UTF_8) =
    this?.charset(default) ?: Charsets.UTF_8

/**
 * Returns the charset to use and the content type to send; a null type stays null, paired with
 * UTF-8.
 */
internal fun MediaType?.contentTypeWithCharset(): Pair<Charset, MediaType?> {
    var charset: Charset = Charsets.UTF_8
    var newContentType: MediaType? = this
    if (this != null) {
        val resolvedCharset = this.charset()
        if (resolvedCharset == null) {
            // No charset declared: fall back to UTF-8 and state it in the content type.
            newContentType = MediaType.parse("$this; charset=utf-8")
        } else {
            // A declared charset is kept and the content type is left unchanged.
            charset = resolvedCharset
        }
    }

    return charset to newContentType
}

/**
 * Returns the socket's enabled cipher suites intersected with this spec's cipher suites,
 * or the socket's list unchanged when the spec defines none.
 *
 * @param socketEnabledCipherSuites cipher suites enabled on an SSLSocket (SSLSocket.getEnabledCipherSuites())
 */
internal fun ConnectionSpec.intersectCipherSuites(socketEnabledCipherSuites: Array<String>) =
    cipherSuites?.let { cipherSuites ->
        socketEnabledCipherSuites.intersect(
            cipherSuites,
            CipherSuite.ORDER_BY_NAME
        )
    } ?: socketEnabledCipherSuites
