package com.moengage.core.internal.debugger

import com.moengage.core.internal.global.GlobalResources
import debug.DebugFlags

/**
 * Rethrows [throwable] on a background thread when integration checks are enabled
 * and [validation] fails.
 */
internal fun validate(
    throwable: Throwable,
    validation: () -> Boolean = { false }
) {

    // Validation runs only when both debug flags are on.
    if (!DebugFlags.isDebugMode() || !DebugFlags.isExceptionOnNotIntegratedPropertiesEnabled()) return

    if (!validation()) {
        // Thrown on the executor, off the caller's thread, so the caller continues.
        GlobalResources.executor.execute { throw throwable }
    }
}
