package com.gardania.starnews.hin.ui.detailPages.news

import androidx.fragment.app.Fragment

/**
 * Returns the captured fragment, used as the owner for a fragment-scoped view model.
 * Returns the same fragment on every call, for use as an owner producer.
 */
class FragmentProvider(private val fragment: Fragment) :
    kotlin.jvm.functions.Function0<Fragment> {
    override operator fun invoke(): Fragment {
        // Keeps a strong reference to the fragment for as long as this provider lives.
        return fragment
    }
}
