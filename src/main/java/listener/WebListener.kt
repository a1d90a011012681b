package listener

/**
 * Told by the article pages' WebViewClient (NewsWebViewClient) when a link in the page points at
 * another article of the app: its content id and the link as clicked.
 */
interface WebListener {
    fun onArticleClick(articleId: String, fullUrl: String)
}
