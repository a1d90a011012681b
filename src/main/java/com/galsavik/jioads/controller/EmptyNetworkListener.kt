/*
 * Network task listener that ignores both success and error callbacks.
 */
package com.galsavik.jioads.controller

import com.galsavik.jioads.network.NetworkTaskListener

class EmptyNetworkListener internal constructor() : NetworkTaskListener {
    override fun onSuccess(response: String?, headers: Map<*, *>?) = Unit
    override fun onError(code: Int, data: Any?) = Unit
}
