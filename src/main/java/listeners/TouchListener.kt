package listeners

/**
 * What the bullet news pager does for a gesture on its pages (HelpMarkTouchListener) or a page's
 * close label (BulletNewsFragment).
 */
interface TouchListener {
    fun showNextPage()
    fun showPreviousPage()
    fun openArticleDetail()
    fun openArticleDetailWithoutDefault()
    fun dismissDialog()
    fun onPageRefresh()
    fun onDetailDismissed()

    /** A page's close label closes the pager. */
    fun onClose() = dismissDialog()
}
