/*
 * Supplies the ViewModel factory: each call resolves the lazy store owner and returns that owner's
 * default factory if it has one, otherwise the fragment's default factory.
 */
package com.gardania.starnews.hin.ui.detailPages.news

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class NewsDetailFragmentSpecialViewModelsDefault5(private val fragment: Fragment, private val lazyOwner: Lazy<ViewModelStoreOwner>) :
        Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = lazyOwner.value
        return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else fragment.defaultViewModelProviderFactory
    }
}
