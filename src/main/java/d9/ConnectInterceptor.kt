/*
 * Needs a g_2 chain; any other Chain type makes the cast throw.
 */
package d9

import e9.g_2

import okhttp3.Response

import net.jalvovia.call.Interceptor

internal object ConnectInterceptor : Interceptor {

	override fun intercept(chain: Interceptor.Chain): Response {
		return (chain as g_2).let { chain.e(exchange = it.f().u(chain)) }.b(chain.i())
	}
}
