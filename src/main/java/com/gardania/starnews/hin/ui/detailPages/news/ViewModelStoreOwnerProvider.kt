/*
 * Calls the producer on every invocation and casts its result; a null or non-owner result throws.
 */
package com.gardania.starnews.hin.ui.detailPages.news

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val ownerProducer: () -> Any?) :
    () -> ViewModelStoreOwner {
    override operator fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
