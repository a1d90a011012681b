package com.gardania.starnews.hin.ui.detailPages.news

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards LiveData values to a function; equality and hash code follow the
 * wrapped function.
 */
internal class FunctionObserver(private val function: Function1<*, *>) : Observer<Any?>,
    FunctionAdapter {

    override fun onChanged(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (function as (Any?) -> Any?).invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two wrappers around equal functions are treated as the same observer, so a fresh wrapper
     * matches one already registered.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
