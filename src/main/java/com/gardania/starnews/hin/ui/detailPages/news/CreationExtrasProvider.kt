/*
 * Supplies CreationExtras for a ViewModel: a non-null result from the optional producer wins;
 * otherwise the owner's default extras are used, or CreationExtras.Empty when the owner has no
 * default factory.
 */
package com.gardania.starnews.hin.ui.detailPages.news

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> Any?)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        extrasProducer.let {
            if (it != null) {
                val extras = it.invoke() as CreationExtras?
                if (extras != null) {
                    return extras
                }
            }
        }

        // The lazy owner is read only on this fallback path, never when the producer already
        // returned extras.
        val owner = ownerLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
