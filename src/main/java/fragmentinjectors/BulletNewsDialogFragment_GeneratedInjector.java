package fragmentinjectors;

import com.gardania.starnews.hin.ui.bulletnews.BulletNewsPager;

/**
 * Hilt_BulletNewsDialogFragment.inject casts its generated component to this type; the DI graph's
 * fragment component implements it.
 */
public interface BulletNewsDialogFragment_GeneratedInjector {
    void injectBulletNewsPager(BulletNewsPager pager);
}
