/*
 * Invoked as a Crashlytics builder block, records the message under the "onPluginError DEBUG"
 * custom key.
 */
package com.sytaro.framework.core

import com.google.firebase.crashlytics.ktx.KeyValueBuilder

internal class PluginErrorDebugKey(private val message: String) : (KeyValueBuilder) -> Unit {
    override fun invoke(setCustomKeys: KeyValueBuilder) =
        setCustomKeys.key("onPluginError DEBUG", message)
}
