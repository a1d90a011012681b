/*
 * Checks that every named class can be loaded by this class's own loader, returning true for an
 * empty array and false after logging when any lookup fails.
 */
package com.moengage.core.internal.utils

import com.moengage.core.internal.logger.Logger

/**
 * A class containing few utility methods that are needed by Core.
 */
class CoreUtility {

    private val tag = "Core_CoreUtility"

    @Suppress("SwallowedException")
    fun verifyClassOnPath(classPaths: Array<String>): Boolean {
        return try {
            for (classPath in classPaths) {
                // Passing false loads the class without running its static initializers; the first
                // failing name throws and ends the loop.
                Class.forName(classPath, false, CoreUtility::class.java.classLoader)
            }
            true
        } catch (throwable: Throwable) {
            Logger.print(1) {
                "$tag verifyClassOnPath() : One of the ${classPaths.contentToString()} not found."
            }
            false
        }
    }
}
