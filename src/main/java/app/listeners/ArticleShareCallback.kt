package app.listeners

/** Told to share a story of a feed row, by its web address and title. */
interface ArticleShareCallback {
    fun share(url: String?, title: String?)
}
