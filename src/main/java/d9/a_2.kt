package d9

import e9.g_2

import okhttp3.Response

import net.jalvovia.call.u_2

internal object a_2 : u_2 {

	override fun a(chain: u_2.a_2): Response {
		// Requires chain to be a g_2, else this throws ClassCastException.
		return (chain as g_2).let { chain.e(exchange = it.f().u(chain)) }.b(chain.i())
	}
}
