/*
 * Implements the inbox module's hooks for the core SDK: moving inbox data during a database
 * migration, reporting the module's name and version, and clearing stored data for an instance.
 * Each call builds what it needs on the spot, and the class keeps no state beyond its log tag.
 */
package com.moengage.inbox.core.internal

import android.content.Context
import com.moengage.inbox.core.internal.repository.local.DatabaseMigrationHandler
import database.DbAdapter
import inbox.InboxHandler
import model.ModuleInfo
import model.SdkInstance
import storage.InboxClearer

class InboxHandlerImpl : InboxHandler {

    private val tag = "InboxCore_3.3.0_InboxHandlerImpl"

    override fun onDatabaseMigration(
        context: Context,
        unencryptedSdkInstance: SdkInstance,
        encryptedSdkInstance: SdkInstance,
        unencryptedDbAdapter: DbAdapter,
        encryptedDbAdapter: DbAdapter
    ) {
        // A new DatabaseMigrationHandler is built for each call with both instance and adapter
        // pairs; nothing is caught here, so a migration failure reaches the caller.
        DatabaseMigrationHandler(
            context = context,
            unencryptedSdkInstance = unencryptedSdkInstance,
            encryptedSdkInstance = encryptedSdkInstance,
            unencryptedDbAdapter = unencryptedDbAdapter,
            encryptedDbAdapter = encryptedDbAdapter
        ).migrate()
    }

    override fun getModuleInfo(): List<ModuleInfo> {
        return listOf(ModuleInfo("inbox-core", "3.3.0"))
    }

    override fun clearData(context: Context, sdkInstance: SdkInstance) {
        // Any Throwable from clearing is logged at level 1 and swallowed, so a failed clear does
        // not propagate.
        try {
            sdkInstance.logger.log {
                "$tag clearData() : "
            }
            InboxClearer.forInstance(context, sdkInstance).clear()
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) {
                "$tag clearData() : "
            }
        }
    }
}
