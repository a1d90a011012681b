package com.gardania.starnews.hin.common.ui;

import com.gardania.starnews.hin.photoalbum.ui.PhotoViewPagerFragment;

/**
 * The pager fragment the detail screens build on: the same pager, indicator, progress and empty
 * views as the photo pagers.
 */
public class ViewPagerFragment extends PhotoViewPagerFragment {
}
