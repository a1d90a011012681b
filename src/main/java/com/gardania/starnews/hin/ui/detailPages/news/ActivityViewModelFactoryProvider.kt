/*
 * Supplies a view-model factory lazily, scoping creation to the hosting activity rather than the
 * fragment.
 */
package com.gardania.starnews.hin.ui.detailPages.news

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Returns the default ViewModelProvider.Factory of the fragment's activity.
 */
class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws via requireActivity if the fragment is not attached when invoked.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
