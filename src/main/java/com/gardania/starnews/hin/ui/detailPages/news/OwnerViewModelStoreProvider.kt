/*
 * Supplies a ViewModelStore from an owner that is resolved no earlier than the first invoke.
 */
package com.gardania.starnews.hin.ui.detailPages.news

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * Returns the ViewModelStore of the lazily resolved owner.
 */
class OwnerViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) :
    kotlin.jvm.functions.Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Reading owner.value runs the Lazy's initializer on the first call.
        return owner.value.viewModelStore
    }
}
