/*
 * Injection entry point that HiltRelatedNewsDetailFragment reaches by casting its generated
 * component.
 */
package app.recycler;

import com.gardania.starnews.hin.ui.detailPages.news.RelatedNewsDetailFragment;

public interface RelatedNewsDetailComponent {
    void injectRelatedNewsDetailFragment(RelatedNewsDetailFragment fragment);
}
