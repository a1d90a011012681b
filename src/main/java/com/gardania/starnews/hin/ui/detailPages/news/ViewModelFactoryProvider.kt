/*
 * Picks the ViewModel factory: the owner's default factory if the owner offers one, otherwise the
 * fragment's own default factory.
 */
package com.gardania.starnews.hin.ui.detailPages.news

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        // The fallback applies only when the owner does not implement
        // HasDefaultViewModelProviderFactory, because that interface's factory property is
        // non-null.
        val owner = ownerLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
