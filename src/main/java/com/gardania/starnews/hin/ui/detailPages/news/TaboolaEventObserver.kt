/*
 * Hands every observed Boolean unchanged to the fragment's Taboola impression handler.
 */
package com.gardania.starnews.hin.ui.detailPages.news

class TaboolaEventObserver(private val fragment: RelatedNewsDetailFragment) : Function1<Boolean, Unit> {
    
    override operator fun invoke(p1: Boolean) {
        fragment.handleTaboolaImpression(p1)
    }
}
