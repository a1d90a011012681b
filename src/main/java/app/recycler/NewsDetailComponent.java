/*
 * Injection entry point that HiltNewsDetailFragment reaches by casting its generated component.
 */
package app.recycler;

import com.gardania.starnews.hin.ui.detailPages.news.NewsDetailFragment;

public interface NewsDetailComponent {
    void injectNewsDetailFragment(NewsDetailFragment fragment);
}
