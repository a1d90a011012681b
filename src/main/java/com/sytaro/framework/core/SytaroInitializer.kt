package com.sytaro.framework.core

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Registers activity lifecycle callbacks on the application
 *
 * */
abstract class SytaroInitializer {
    companion object {
        private var initialized = false
        private var lifecycleCallbacks: LifecycleCallbacks? = null

        /**Marks the sdk as initialized and registers [LifecycleCallbacks] on the application
         * @param application[Application] class reference is passed
         * **/
        @Synchronized
        fun initialize(application: Application?) {
            // The flag is set before the registration. A null application then throws from !! with
            // the flag already true.
            setInitialized(true)
            // Only the first call registers LifecycleCallbacks, so onActivityDestroyed
            // runs once per destroyed activity.
            if (lifecycleCallbacks == null) {
                application!!.registerActivityLifecycleCallbacks(LifecycleCallbacks().also { lifecycleCallbacks = it })
            }
        }

        /**
         * Sets the [initialized] flag
         * **/
        fun setInitialized(value: Boolean) {
            initialized = value
        }

        class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {

            /**Compares the created activity with the client activity, the result is not used
             * */
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                activity.localClassName == Sytaro.getInstance()?.clientActivity?.localClassName.toString()
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
            }

            /**Destroys the Sytaro instance when the client activity is destroyed
             * */
            override fun onActivityDestroyed(activity: Activity) {
                // Activities are matched by class name, so any destroyed activity of the client's
                // class triggers teardown. With no instance, the right side is the string "null".
                if (activity.localClassName == Sytaro.getInstance()?.clientActivity?.localClassName.toString()) {
                    Sytaro.getInstance()?.onDestroy()
                }
            }
        }

    }
}
