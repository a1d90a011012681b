package com.gardania.starnews.hin.ui.detailPages.news

import androidx.fragment.app.Fragment

/**
 * Returns the same fragment on every call, for use as an owner producer.
 */
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override operator fun invoke(): Fragment = fragment
}
