/*
 * An in-app update handler that ignores every error and status report it receives.
 */
package com.gardania.starnews.hin.ui

import com.gardania.starnews.hin.utils.appUpdate.UpdateManager
import com.gardania.starnews.hin.utils.appUpdate.UpdateStatus

class EmptyUpdateHandler : UpdateManager.InAppUpdateHandler {
    override fun onInAppUpdateError(code: Int, error: Throwable?) {}
    override fun onInAppUpdateStatus(status: UpdateStatus) {}
}
