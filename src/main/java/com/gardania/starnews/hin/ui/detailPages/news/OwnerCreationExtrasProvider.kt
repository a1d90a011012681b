package com.gardania.starnews.hin.ui.detailPages.news

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

/**
 * Returns the producer's CreationExtras, or else the lazily resolved owner's default ones,
 * falling back to CreationExtras.Empty when the owner has no default factory.
 */
class OwnerCreationExtrasProvider(
    private val producer: kotlin.jvm.functions.Function0<CreationExtras>?,
    private val owner: Lazy<ViewModelStoreOwner>
) : kotlin.jvm.functions.Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The producer's extras take priority, and in that case the owner is never resolved.
        producer?.invoke()?.let { return it }
        val o = owner.value
        // An owner without a default factory gets CreationExtras.Empty instead of an error.
        return (o as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
