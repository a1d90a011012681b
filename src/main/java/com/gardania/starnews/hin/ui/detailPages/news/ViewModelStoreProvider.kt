/*
 * Returns the ViewModelStore of whichever owner the Lazy yields, reading the Lazy on each call.
 */
package com.gardania.starnews.hin.ui.detailPages.news

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        return ownerLazy.value.viewModelStore
    }
}
