/*
 * Forwards each Boolean unlock signal unchanged to the fragment's handleContentUnlocked.
 */
package com.gardania.starnews.hin.ui.detailPages.news

class SytaroWallObserver(private val fragment: RelatedNewsDetailFragment) :
    Function1<Boolean, Unit> {
    
    override operator fun invoke(p1: Boolean) {
        fragment.handleContentUnlocked(p1)
    }
}
