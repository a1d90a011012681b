/*
 * Supplies view-model creation extras on demand for a fragment, resolving them only when invoked.
 */
package com.gardania.starnews.hin.ui.detailPages.news

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns the producer's CreationExtras, or else the activity's default ones.
 */
class ActivityCreationExtrasProvider(
    private val producer: kotlin.jvm.functions.Function0<CreationExtras>?,
    private val fragment: Fragment
) : kotlin.jvm.functions.Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // requireActivity throws if the fragment is detached, but a non-null producer result
        // avoids that call.
        return producer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
