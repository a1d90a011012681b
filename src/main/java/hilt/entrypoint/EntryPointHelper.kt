package hilt.entrypoint

import android.content.Context
import app.componentholder.ComponentUnwrapper
import app.context.ApplicationContexts

object EntryPointHelper {

    @JvmStatic
    fun getEntryPoint(context: Context, entryPoint: Class<*>): Any {
        // Any Context works; only its application context is used.
        return ComponentUnwrapper.unwrapComponent(
            ApplicationContexts.getApplication(context.applicationContext),
            entryPoint
        )
    }

}
