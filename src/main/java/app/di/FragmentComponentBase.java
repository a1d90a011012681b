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
import app.ui.article.ArticleFragmentInjector;
import app.ui.bookmark.BookmarkFragmentInjector;
import app.ui.category.CategoryFragmentInjector;
import app.ui.city.CityFragmentInjector;
import app.ui.common.HostFragmentInjector;
import app.ui.feed.FeedFragmentInjector;
import app.ui.gallery.GalleryFragmentInjector;
import app.ui.injection.AuthFragmentInjector;
import app.ui.injection.ProfileFragmentInjector;
import app.ui.listing.ListingFragmentInjector;
import app.ui.live.LiveDetailFragmentInjector;
import app.ui.live.LiveFragmentInjector;
import app.ui.live.LiveListFragmentInjector;
import app.ui.notification.NotificationFragmentInjector;
import app.ui.player.PlayerFragmentInjector;
import premium.OrderSummaryInjector;
import premium.PremiumPlanInjector;
import app.ui.search.SearchFragmentInjector;
import app.ui.settings.SettingsFragmentInjector;
import app.ui.shorts.ShortsFragmentInjector;
import app.ui.topic.TopicFragmentInjector;
import app.ui.web.WebFragmentInjector;
import com.gardania.starnews.hin.ui.quateto.QuateToPlayerInjector;
import com.gardania.starnews.hin.ui.quateto.FragmentQuateToInjector;
import com.gardania.starnews.hin.ui.quateto.WatchYoutubeInjector;
import com.gardania.starnews.hin.ui.viewall.ViewAllFragment_GeneratedInjector;
import dashboard.hilt.AccountInjector;
import dashboard.hilt.BillingDetailsInjector;

/**
 * Fragments cast their component to one of these injector interfaces, as BaseInjectedFragment does
 * with PodcastPlayerFragmentInjector. If an injector is missing from this list, that cast throws
 * ClassCastException when the fragment attaches. Every new injected fragment's interface must be
 * added here. The order of the list has no effect.
 */
public abstract class FragmentComponentBase implements ListingFragmentInjector, HostFragmentInjector, QuateToPlayerInjector, FragmentQuateToInjector, WatchYoutubeInjector,AuthFragmentInjector, ProfileFragmentInjector, FeedFragmentInjector, GalleryFragmentInjector,
    AccountInjector, BillingDetailsInjector, ArticleFragmentInjector, PhotoSliderPagerFragmentInjector, NewsDetailComponent, RelatedNewsDetailComponent, BulletNewsDialogFragment_GeneratedInjector, PodcastPlayerFragmentInjector, PlayerFragmentInjector, SettingsFragmentInjector,SearchFragmentInjector, HamburgerFragmentInjector, HomeFragmentInjector, MainFragmentInjector ,LiveFragmentInjector,
    LiveListFragmentInjector, LiveDetailFragmentInjector, NotificationFragmentInjector, BookmarkFragmentInjector, OrderSummaryInjector, PremiumPlanInjector,ShortsFragmentInjector, CityFragmentInjector, TopicFragmentInjector,WebFragmentInjector, CategoryFragmentInjector, ViewAllFragment_GeneratedInjector,
    FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
