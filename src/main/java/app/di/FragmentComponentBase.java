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

/**
 * Fragments cast their component to one of these injector interfaces, as BaseInjectedFragment does
 * with PodcastPlayerFragmentInjector. If an injector is missing from this list, that cast throws
 * ClassCastException when the fragment attaches. Every new injected fragment's interface must be
 * added here. The order of the list has no effect.
 */
public abstract class FragmentComponentBase implements QuateToPlayerInjector, FragmentQuateToInjector, WatchYoutubeInjector,AuthFragmentInjector, ProfileFragmentInjector,
    AccountInjector, BillingDetailsInjector, PhotoSliderPagerFragmentInjector, NewsDetailComponent, RelatedNewsDetailComponent, BulletNewsDialogFragment_GeneratedInjector, PodcastPlayerFragmentInjector, HamburgerFragmentInjector, HomeFragmentInjector, MainFragmentInjector,
    OrderSummaryInjector, PremiumPlanInjector,ViewAllFragment_GeneratedInjector,
    FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
