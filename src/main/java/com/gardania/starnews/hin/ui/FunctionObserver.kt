/*
 * Wraps a Kotlin function as a LiveData Observer and forwards each value to it.
 */
package com.gardania.starnews.hin.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Equal to any Observer that is also a FunctionAdapter with an equal delegate. hashCode
     * follows the same delegate.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*>
                && other is FunctionAdapter
                && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
    override fun onChanged(value: T) {
        function(value)
    }
}
