/*
 * Looks up a Hilt entry point from any Context. It resolves the Application from the context and
 * hands it, with the requested class, to ComponentUnwrapper.
 */
package hilt.entrypoint

import android.content.Context
import app.componentholder.ComponentUnwrapper
import dagger.hilt.android.internal.Contexts

object EntryPointHelper {

    @JvmStatic
    fun getEntryPoint(context: Context, entryPoint: Class<*>): Any {
        return ComponentUnwrapper.unwrapComponent(
            Contexts.getApplication(context.applicationContext),
            entryPoint
        )
    }

}
