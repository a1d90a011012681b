/*
 * Wraps a Kotlin function as a LiveData Observer and calls it with each changed value through an
 * unchecked cast to (T) -> Unit.
 */
package com.gardania.starnews.hin.ui.detailPages.news

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class RelatedNewsFunctionObserver<T>(private val function: Function1<*, Unit>) : Observer<T>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two wrappers of the same function compare equal and share a hash code.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
                functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
    override fun onChanged(value: T) {
        @Suppress("UNCHECKED_CAST")
        (function as (T) -> Unit).invoke(value)
    }
}
