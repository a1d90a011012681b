/*
 * Combines every fragment-level injector interface into one abstract type. These include the
 * quote-to, auth, profile, account, billing, podcast, premium, listing, detail, search and live
 * screens. It also includes Hilt's FragmentComponent, the fragment view model factory entry point
 * and GeneratedComponent. A component generated from this type carries an inject method for each
 * listed fragment, so a fragment can get its component and cast it to its own injector.
 */
package app.di;

import app.adapter.HamburgerFragmentInjector;
import app.adapter.HomeFragmentInjector;
import app.adapter.MainFragmentInjector;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import app.injection.PhotoSliderPagerFragmentInjector;
import app.injection.fragment.PodcastPlayerFragmentInjector;
import app.recycler.NewsDetailComponent;
import app.recycler.RelatedNewsDetailComponent;
import fragmentinjectors.BulletNewsDialogFragment_GeneratedInjector;
import app.ui.injection.AuthFragmentInjector;
import app.ui.injection.ProfileFragmentInjector;
import premium.OrderSummaryInjector;
import premium.PremiumPlanInjector;
import com.gardania.starnews.hin.ui.quateto.QuateToPlayerInjector;
import com.gardania.starnews.hin.ui.quateto.FragmentQuateToInjector;
import com.gardania.starnews.hin.ui.quateto.WatchYoutubeInjector;
import com.gardania.starnews.hin.ui.viewall.ViewAllFragment_GeneratedInjector;
import dashboard.hilt.AccountInjector;
import dashboard.hilt.BillingDetailsInjector;
import com.gardania.starnews.hin.ui.detailPages.slidingPager.SlidingArticleFragment_GeneratedInjector;
import com.gardania.starnews.hin.ui.WebPageFragment_GeneratedInjector;
import com.gardania.starnews.hin.ui.onboarding.ChannelSelectionFragment_GeneratedInjector;
import com.gardania.starnews.hin.ui.search.SearchFragment_GeneratedInjector;
import com.gardania.starnews.hin.ui.commonsection.CommonSectionFragment_GeneratedInjector;
import com.gardania.starnews.hin.ui.splash.SplashFragment_GeneratedInjector;
import com.gardania.starnews.hin.ui.liveblog.LiveBlogFragment_GeneratedInjector;
import com.gardania.starnews.hin.ui.shorts.ShortsFragment_GeneratedInjector;
import app.taboola.TaboolaFragment_GeneratedInjector;
import com.gardania.starnews.hin.ui.uncut.UncutShowListingFragment_GeneratedInjector;
import com.gardania.starnews.hin.ui.detailPages.video.VideoPlayerFragment_GeneratedInjector;
import com.gardania.starnews.hin.ui.dynamic.DynamicTabFragment_GeneratedInjector;
import com.gardania.starnews.hin.ui.LiveTv.LiveTvFragment_GeneratedInjector;
import com.gardania.starnews.hin.ui.listen.PodcastFragment_GeneratedInjector;
import com.gardania.starnews.hin.ui.listen.PodcastListingFragment_GeneratedInjector;
import com.gardania.starnews.hin.ui.listen.PodcastViewAllFragment_GeneratedInjector;
import com.gardania.starnews.hin.ui.detailPages.gallery.GalleryDetailFragment_GeneratedInjector;

/**
 * The casts in the fragment base classes depend on this list. For example,
 * BaseInjectedFragment.inject casts its component to PodcastPlayerFragmentInjector, which is
 * listed here. If a fragment's injector interface is left out, its cast fails with a
 * ClassCastException at attach time. So a new injected fragment needs its injector added here.
 * Removing one breaks the fragments that use it, even though this class still compiles.
 */
public abstract class FragmentComponentBase implements QuateToPlayerInjector, FragmentQuateToInjector, WatchYoutubeInjector,AuthFragmentInjector, ProfileFragmentInjector,
    AccountInjector, BillingDetailsInjector, PhotoSliderPagerFragmentInjector, NewsDetailComponent, RelatedNewsDetailComponent, BulletNewsDialogFragment_GeneratedInjector, PodcastPlayerFragmentInjector, HamburgerFragmentInjector, HomeFragmentInjector, MainFragmentInjector,
    OrderSummaryInjector, PremiumPlanInjector,ViewAllFragment_GeneratedInjector,
    SlidingArticleFragment_GeneratedInjector, WebPageFragment_GeneratedInjector, ChannelSelectionFragment_GeneratedInjector, SearchFragment_GeneratedInjector, CommonSectionFragment_GeneratedInjector, SplashFragment_GeneratedInjector, LiveBlogFragment_GeneratedInjector, ShortsFragment_GeneratedInjector, TaboolaFragment_GeneratedInjector, UncutShowListingFragment_GeneratedInjector, VideoPlayerFragment_GeneratedInjector, DynamicTabFragment_GeneratedInjector, LiveTvFragment_GeneratedInjector, PodcastFragment_GeneratedInjector, PodcastListingFragment_GeneratedInjector, PodcastViewAllFragment_GeneratedInjector, GalleryDetailFragment_GeneratedInjector,
    FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
