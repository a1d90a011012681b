package app.injection;

import com.gardania.starnews.hin.ui.detailPages.galleryslider.PhotoSliderPagerFragment;

/**
 * Injects dependencies into a {@link PhotoSliderPagerFragment}.
 */
public interface PhotoSliderPagerFragmentInjector {

    /**
     * HiltFragment.inject calls this after casting the generated component to this type.
     */
    void injectPhotoSliderPagerFragment(PhotoSliderPagerFragment fragment);
}
