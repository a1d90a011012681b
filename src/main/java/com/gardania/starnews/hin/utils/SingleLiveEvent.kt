/*
 * LiveData that hands each set value to an observer at most once. setValue raises a pending flag,
 * and each wrapped observer forwards a value only if it can clear that flag. With several
 * observers, only the first one to run receives each value. call() emits null as a bare signal.
 */
package com.gardania.starnews.hin.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Shared by every wrapper created in observe. That is why a single set reaches only one
     * observer.
     */
    private val mPending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Observe the internal MutableLiveData

        hasActiveObservers()

        super.observe(owner, { t ->
            // Deliver only values set since the last delivery
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        // The flag is raised before super.setValue, because dispatch to active observers happens
        // inside that call and would otherwise find the flag still false.
        mPending.set(true)
        super.setValue(value)
    }

    @MainThread
    fun call() {
        // Assigning null goes through setValue, so observers are notified with a null payload.
        value = null
    }

    companion object {

        private val TAG = "SingleLiveEvent"
    }
}
