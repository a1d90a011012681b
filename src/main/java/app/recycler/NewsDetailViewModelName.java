/*
 * Holds the fully qualified NewsDetailViewModel class name used as that key.
 */
package app.recycler;

public abstract class NewsDetailViewModelName {
    public static String getClassName() {
        return "com.gardania.starnews.hin.ui.detailPages.news.NewsDetailViewModel";
    }
}
