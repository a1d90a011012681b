/*
 * Reports the OkHttp Protocol of a connection, as Interceptor.Chain exposes it.
 */
package net.jalvovia.call;

import okhttp3.Protocol;

public interface ProtocolProvider {
    Protocol getProtocol();
}
