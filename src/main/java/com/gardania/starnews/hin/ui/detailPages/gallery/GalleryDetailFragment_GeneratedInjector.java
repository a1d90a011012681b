package com.gardania.starnews.hin.ui.detailPages.gallery;

/**
 * The DI graph's fragment component implements this (DaggerAppComponent's FragmentCImpl).
 */
public interface GalleryDetailFragment_GeneratedInjector {
    void injectGalleryDetailFragment(GalleryDetailFragment galleryDetailFragment);
}
