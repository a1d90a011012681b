/*
 * Builds the app's dependency graph as a chain of Dagger/Hilt components: an application root, an
 * activity-retained component, then activity, fragment and view model components, each created by
 * a builder that its parent component hands out. The root memoizes one database and one network
 * stack, in which a single HTTP client and a single converter factory feed three Retrofit
 * instances that yield the three service interfaces. Each SwitchingProvider maps an integer id to
 * one binding, so the id chosen in an initialize method decides what a provider field yields.
 * Repositories and data sources are rebuilt on every request on top of those shared singletons.
 * View models are created fresh on every provider call.
 */
package app.di;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.work.WorkerParameters;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.navigator.AppNavigatorImpl;
import com.gardania.starnews.hin.network.repository.HomeRepository;
import com.gardania.starnews.hin.network.repository.RemoteDataSource;
import com.gardania.starnews.hin.network.repository.RoomDataSource;
import com.gardania.starnews.hin.network.retrofitinterface.AuthRetrofitServices;
import com.gardania.starnews.hin.network.retrofitinterface.SytaroRetrofitServices;
import com.gardania.starnews.hin.network.retrofitinterface.RetrofitService;
import com.gardania.starnews.hin.roomDb.AppDatabase;
import com.gardania.starnews.hin.ui.HomeActivity;
import com.gardania.starnews.hin.ui.LiveTv.LiveTvFragment;
import com.gardania.starnews.hin.ui.LiveTv.LiveTvViewModel;
import com.gardania.starnews.hin.ui.WebPageFragment;
import com.gardania.starnews.hin.ui.quateto.QuateToPlayerFragment;
import com.gardania.starnews.hin.ui.quateto.FragmentQuateTo;
import com.gardania.starnews.hin.ui.quateto.WatchYoutubeFragment;
import com.gardania.starnews.hin.ui.quateto.viewModel.QuateToFragmentViewModel;
import com.gardania.starnews.hin.ui.quateto.viewModel.QuateToViewModel;
import com.gardania.starnews.hin.ui.quateto.viewModel.WatchYoutubeViewModel;
import com.gardania.starnews.hin.ui.auth.AuthFragment;
import com.gardania.starnews.hin.ui.auth.AuthViewModel;
import com.gardania.starnews.hin.ui.auth.ProfileFragment;
import com.gardania.starnews.hin.ui.bulletnews.BulletNewsPager;
import com.gardania.starnews.hin.ui.bulletnews.BulletNewsViewModel;
import com.gardania.starnews.hin.ui.commonsection.CommonSectionFragment;
import com.gardania.starnews.hin.ui.commonsection.CommonSectionViewModel;
import com.gardania.starnews.hin.ui.dashboard.AccountFragment;
import com.gardania.starnews.hin.ui.dashboard.BillingDetailsFragment;
import com.gardania.starnews.hin.ui.detailPages.gallery.GalleryDetailFragment;
import com.gardania.starnews.hin.ui.detailPages.gallery.GalleryDetailViewModel;
import com.gardania.starnews.hin.ui.detailPages.galleryslider.PhotoSliderPagerFragment;
import com.gardania.starnews.hin.ui.detailPages.galleryslider.PhotoSliderViewModel;
import com.gardania.starnews.hin.ui.detailPages.news.NewsDetailFragment;
import com.gardania.starnews.hin.ui.detailPages.news.NewsDetailViewModel;
import com.gardania.starnews.hin.ui.detailPages.news.RelatedNewsDetailFragment;
import com.gardania.starnews.hin.ui.detailPages.podcast.PodcastPlayerFragment;
import com.gardania.starnews.hin.ui.detailPages.podcast.PodcastPlayerViewModel;
import com.gardania.starnews.hin.ui.detailPages.slidingPager.SlidingArticleFragment;
import com.gardania.starnews.hin.ui.detailPages.video.VideoPlayerFragment;
import com.gardania.starnews.hin.ui.detailPages.video.VideoPlayerViewModel;
import com.gardania.starnews.hin.ui.dynamic.DynamicTabFragment;
import com.gardania.starnews.hin.ui.home.HamburgerFragment;
import com.gardania.starnews.hin.ui.home.HamburgerViewModel;
import com.gardania.starnews.hin.ui.home.HomeFragment;
import com.gardania.starnews.hin.ui.home.HomeViewModel;
import com.gardania.starnews.hin.ui.home.MainFragment;
import com.gardania.starnews.hin.ui.home.MainFragmentViewModel;
import com.gardania.starnews.hin.ui.listen.PodcastFragment;
import com.gardania.starnews.hin.ui.listen.PodcastListingFragment;
import com.gardania.starnews.hin.ui.listen.PodcastListingViewModel;
import com.gardania.starnews.hin.ui.listen.PodcastViewAllFragment;
import com.gardania.starnews.hin.ui.listen.PodcastViewAllViewModel;
import com.gardania.starnews.hin.ui.listen.PodcastViewModel;
import com.gardania.starnews.hin.ui.liveblog.LiveBlogFragment;
import com.gardania.starnews.hin.ui.liveblog.LiveBlogViewModel;
import com.gardania.starnews.hin.ui.notifications.NotificationViewModel;
import com.gardania.starnews.hin.ui.notifications.ReadViewModel;
import com.gardania.starnews.hin.ui.onboarding.ChannelSelectionFragment;
import com.gardania.starnews.hin.ui.premium.OrderSummeryFragment;
import com.gardania.starnews.hin.ui.premium.PaymentActivity;
import com.gardania.starnews.hin.ui.premium.PremiumPlanFragment;
import com.gardania.starnews.hin.ui.premium.PremiumViewModel;
import com.gardania.starnews.hin.ui.search.SearchFragment;
import com.gardania.starnews.hin.ui.search.SearchViewModel;
import com.gardania.starnews.hin.ui.shorts.ShortsFragment;
import com.gardania.starnews.hin.ui.splash.SplashFragment;
import com.gardania.starnews.hin.ui.uncut.UncutShowListingFragment;
import com.gardania.starnews.hin.ui.uncut.UncutShowListingViewModel;
import com.gardania.starnews.hin.ui.viewall.ViewAllFragment;
import com.gardania.starnews.hin.ui.viewall.ViewAllViewModel;
import com.gardania.starnews.hin.ui.viewall.ViewAllViewModel_HiltModules_KeyModule_ProvideFactory;
import com.gardania.starnews.hin.viewModel.HomeActivityViewModel;
import com.gardania.starnews.hin.viewModel.SplashViewModel;
import com.gardania.starnews.hin.widgets.WidgetWorkManager;

import app.home.VastAdController;

import java.util.Map;
import java.util.Set;

import di.ApiRetrofitProvider;
import di.AuthServiceProvider;
import di.SytaroRetrofitProvider;
import di.SytaroServiceProvider;
import di.ConverterFactoryProvider;
import di.DatabaseProvider;
import di.HttpClientProvider;
import di.RetrofitProvider;
import di.RetrofitServiceProvider;

import app.adapter.HamburgerViewModelLookup;
import app.adapter.HomeViewModelLookup;
import app.adapter.MainFragmentViewModelFactory;
import app.adapter.MainFragmentViewModelInjector;
import app.adapter.MainFragmentViewModelLookup;

import app.injection.PhotoSliderViewModelKey;
import app.injection.fragment.PodcastPlayerViewModelRegistry;

import app.recycler.NewsDetailViewModelKeyProvider;

import app.taboola.TaboolaFragment;

import app.ui.injection.AuthViewModelClassHolder;

import premium.PremiumViewModelNameProvider;

import app.viewmodel.HomeViewModelClassHolder;
import app.viewmodel.HomeViewModelDataSourceInjector;
import app.viewmodel.HomeViewModelFactory;
import app.viewmodel.SplashViewModelClassHolder;
import app.viewmodel.SplashViewModelDataSourceInjector;
import app.viewmodel.SplashViewModelFactory;

import app.quateto.QuateToFragmentViewModelKey;
import app.quateto.QuateToViewModelInjector;
import app.quateto.QuateToViewModelKey;
import app.quateto.QuateToViewModelProvider;
import app.quateto.WatchYoutubeViewModelKey;
import app.bulletnews.BulletNewsViewModelKey;
import app.commonsection.CommonSectionViewModelKey;
import app.gallery.GalleryDetailViewModelKey;
import app.liveblog.LiveBlogViewModelKey;
import app.livetv.LiveTvViewModelKey;
import app.notifications.NotificationViewModelKey;
import app.notifications.ReadViewModelKey;
import app.listen.PodcastListingViewModelKey;
import app.listen.PodcastViewAllViewModelKey;
import app.listen.PodcastViewModelKey;
import app.search.SearchViewModelKey;
import app.uncut.UncutShowListingViewModelKey;
import app.video.VideoPlayerViewModelKey;

/**
 * The outer class is never instantiated; builder() is its only public entry, and all state lives
 * in the nested component classes.
 */
public abstract class DaggerAppComponent {
  /**
   * Each call returns an independent Builder, so two build chains give two root components, each
   * with its own database and network singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single module the root component requires. A Builder can be used again, but each
   * build2 call produces a separate graph.
   */
  public static final class Builder {
    /**
     * Stays null until appModule2 runs; build2 relies on that null to detect a missing module.
     */
    private dagger.hilt.android.internal.modules.ApplicationContextModule appModule;

    /**
     * Preconditions.checkNotNull throws NullPointerException on a null argument, so the field is
     * either unset or non-null. A second call replaces the first module.
     */
    public Builder appModule2(dagger.hilt.android.internal.modules.ApplicationContextModule applicationModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * appModule is assigned only by appModule2. Whatever it holds here is what AppComponentImpl
     * stores, and case 0 passes it through ApplicationContextModule_ProvideContextFactory.provideContext to DatabaseProvider.
     */
    public ViewComponentBase build2() {
      // checkBuilderRequirement throws IllegalStateException naming ApplicationContextModule when
      // appModule is still null, so appModule2 must be called before build2.
      dagger.internal.Preconditions.checkBuilderRequirement(appModule, dagger.hilt.android.internal.modules.ApplicationContextModule.class);
      // The constructor only creates providers, so building the root is cheap; the database and
      // HTTP client are made on the first get() that needs them.
      return new AppComponentImpl(appModule);
    }

    /**
     * The private constructor means a Builder can only be obtained through
     * DaggerAppComponent.builder().
     */
    private Builder() {
    }
  }

  /**
   * Root of the component chain: it owns the application-wide providers (ids 0 to 9) and passes
   * itself down to every child builder so that children can reach those singletons.
   */
  private static final class AppComponentImpl extends ViewComponentBase {
    /**
     * Handed to each SwitchingProvider and child builder. Providers read sibling fields through it
     * lazily, at get() time rather than at construction.
     */
    private final AppComponentImpl self = this;

    /**
     * Holds the id 0 binding behind DoubleCheck, so every RoomDataSource from this component wraps
     * the same AppDatabase instance.
     */
    private dagger.internal.Provider appDatabaseProvider;

    private dagger.internal.Provider remoteDataProvider;

    private dagger.internal.Provider authServicesProvider;

    private dagger.internal.Provider consentServicesProvider;

    private dagger.internal.Provider retrofitProvider;

    private dagger.internal.Provider sessionProvider;

    private dagger.internal.Provider dataSourceProvider;

    private dagger.internal.Provider roomDataSourceProvider;

    private dagger.internal.Provider homeRepositoryProvider;

    private dagger.internal.Provider workManagerProvider;

    /**
     * Kept so that case 0 can read the module when the database is first requested, long after the
     * constructor has returned.
     */
    private final dagger.hilt.android.internal.modules.ApplicationContextModule appModule;

    /**
     * The module is stored before initialize runs. SwitchingProvider case 0 reads
     * component.appModule, and every provider must exist before any get() can follow the chain
     * between ids.
     */
    private AppComponentImpl(dagger.hilt.android.internal.modules.ApplicationContextModule appModuleParam) {
      this.appModule = appModuleParam;
      initialize(appModuleParam);

    }

    /**
     * Builds a new one-entry map on each call, but the value is always the same memoized
     * workManagerProvider. HiltWorkerFactory looks workers up by fully qualified class name, so
     * this key has to match WidgetWorkManager's real class name or that worker will not be created
     * through this factory.
     */
    private Map workerFactoryMap() {
      return ImmutableMap.of("com.gardania.starnews.hin.widgets.WidgetWorkManager", workManagerProvider);
    }

    /**
     * Field-injects the application object; the work is done in injectApplication2.
     */
    @Override
    public void injectApplication(ABPLiveApplication application) {
      injectApplication2(application);
    }

  /**
   * Returns an empty immutable set on every call, so no fragment is listed for this setting.
   */
  @Override
    public Set getDisableFragmentGetContextFix() {
      return ImmutableSet.of();
    }

    /**
     * Each call gives a fresh retained-component builder. All of these builders share this root
     * and therefore its singletons.
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(self);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final dagger.hilt.android.internal.modules.ApplicationContextModule appModuleParam) {
      // get() reads the sibling fields only when it is called, so the order of these assignments
      // does not matter; the constructor sets all of them before any get() can run. The field
      // names do not describe what the fields hold, so go by the id. remoteDataProvider (2) yields
      // RetrofitService. homeRepositoryProvider (3) yields the ApiRetrofitProvider object.
      // retrofitProvider (4) yields the HTTP client and sessionProvider (5) the converter factory.
      // authServicesProvider (6) yields AuthRetrofitServices and dataSourceProvider (7) the
      // RetrofitProvider object. consentServicesProvider (8) yields SytaroRetrofitServices and
      // roomDataSourceProvider (9) the SytaroRetrofitProvider object.
      this.appDatabaseProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(self, 0));
      // DoubleCheck memoizes with locking, so even under concurrent first calls each id here is
      // computed at most once per root component.
      this.retrofitProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(self, 4));
      this.sessionProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(self, 5));
      this.homeRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(self, 3));
      // Trace of the first remoteDataProvider.get(): case 2 asks homeRepositoryProvider for id 3,
      // and case 3 asks retrofitProvider (4) and sessionProvider (5). A later
      // authServicesProvider.get() reaches case 7, which reuses the cached results of 4 and 5. The
      // Retrofit objects from ids 3, 7 and 9 therefore share one OkHttpClient and one
      // GsonConverterFactory.
      this.remoteDataProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(self, 2));
      this.dataSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(self, 7));
      this.authServicesProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(self, 6));
      this.roomDataSourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(self, 9));
      this.consentServicesProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(self, 8));
      // This is the only field here wrapped with SingleCheck rather than DoubleCheck. It holds the worker
      // factory from case 1, which workerFactoryMap puts under WidgetWorkManager's class name.
      this.workManagerProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider(self, 1));

    }

    /**
     * Sets the two application fields in order. Each call creates a new RoomDataSource and a new
     * HiltWorkerFactory, but both sit on top of the memoized database and worker-factory provider.
     */
    @SuppressWarnings("unchecked")
    private ABPLiveApplication injectApplication2(ABPLiveApplication instance) {
      // The first call here triggers case 0 and so opens the database on the calling thread, using
      // the context taken from appModule.
      ApplicationFieldInjector.setRoomDataSource(instance, createRoomDataSource());
      // The HiltWorkerFactory receives only the map from workerFactoryMap, so WidgetWorkManager is
      // the only worker class this factory can build.
      ApplicationFieldInjector.setWorkerFactory(instance, createWorkerFactory());
      return instance;
    }

    /**
     * The casts follow the case comments in SwitchingProvider: remoteDataProvider yields
     * RetrofitService (id 2), authServicesProvider yields AuthRetrofitServices (id 6) and
     * consentServicesProvider yields SytaroRetrofitServices (id 8).
     */
    private RemoteDataSource createRemoteDataSource() {
      // Each call builds a new RemoteDataSource, but the three services are memoized, so every
      // RemoteDataSource from this root holds the same three service objects. The first call pulls
      // in the whole Retrofit chain traced in initialize.
      return new RemoteDataSource((RetrofitService)remoteDataProvider.get(), (AuthRetrofitServices)authServicesProvider.get(), (SytaroRetrofitServices)consentServicesProvider.get());
    }

    /**
     * Builds a new wrapper on each call over the single memoized AppDatabase. Callers receive
     * distinct RoomDataSource objects backed by the same database.
     */
    private RoomDataSource createRoomDataSource() {
      return new RoomDataSource((AppDatabase)appDatabaseProvider.get());
    }

    /**
     * Builds a new repository, with a new remote and room data source, on each call. View model
     * cases 1 to 26 and the WidgetWorkManager factory each call it, so repositories are never
     * shared between consumers, although their services and database are.
     */
    private HomeRepository createHomeRepository() {
      return new HomeRepository(createRemoteDataSource(), createRoomDataSource());
    }

    /**
     * A new factory object is made per call; injectApplication2 is the only caller shown.
     */
    private HiltWorkerFactory createWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactoryMap());
    }

    /**
     * One class serves all ten ids of the root. It caches nothing itself, and any reuse of results
     * comes from the DoubleCheck or SingleCheck wrapper that initialize puts around it.
     */
    private static final class SwitchingProvider implements dagger.internal.Provider {
      private final AppComponentImpl component;

      /**
       * Chosen once in initialize. The matching case in get() decides the type returned, whatever
       * the name of the field that holds this provider.
       */
      private final int id;

      SwitchingProvider(AppComponentImpl component, int id) {
        this.component = component;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public Object get() {
        // Cases that depend on other bindings go through the component's memoized fields, not
        // straight to other cases, so shared objects such as the HTTP client are reused.
        switch (id) {
          case 0: // com.gardania.starnews.hin.roomDb.AppDatabase
          // provideContext returns the context held by ApplicationContextModule, so the database
          // is created from that context when id 0 is first requested.
          return DatabaseProvider.provideDatabase(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule));

          case 1: // androidx.hilt.work.WorkerAssistedFactory<com.gardania.starnews.hin.widgets.WidgetWorkManager>
          // An anonymous factory object; because workManagerProvider is wrapped in SingleCheck,
          // one such factory is normally kept per root component.
          return new WorkerAssistedFactory<WidgetWorkManager>() {
              @Override
              public WidgetWorkManager create(Context context, WorkerParameters parameters) {
                // Each create call builds a new worker with a fresh HomeRepository, so workers do
                // not share repository state with view models or with each other.
                return new WidgetWorkManager(context, parameters, component.createHomeRepository());
              }
            };

          case 2: // com.gardania.starnews.hin.network.retrofitinterface.RetrofitService
          // The cast depends on homeRepositoryProvider holding id 3, which returns a Retrofit;
          // pointing that field at another id would fail here with ClassCastException on first
          // use.
          return RetrofitServiceProvider.provideRetrofitService((retrofit2.Retrofit)component.homeRepositoryProvider.get());

          case 3: // retrofit2.Retrofit
          // Uses the memoized client (4) and converter factory (5), so this Retrofit shares both
          // with the ones from cases 7 and 9.
          return ApiRetrofitProvider.provideApiRetrofit((okhttp3.OkHttpClient)component.retrofitProvider.get(), (retrofit2.converter.gson.GsonConverterFactory)component.sessionProvider.get());

          case 4: // okhttp3.OkHttpClient
          // Runs at most once per root component, because its only holder, retrofitProvider, is
          // wrapped in DoubleCheck.
          return HttpClientProvider.provideHttpClient();

          case 5: // retrofit2.converter.gson.GsonConverterFactory
          return ConverterFactoryProvider.provideConverterFactory();

          case 6: // com.gardania.starnews.hin.network.retrofitinterface.AuthRetrofitServices
          // Reads dataSourceProvider, which holds id 7, so auth services are built on the Retrofit
          // from RetrofitProvider rather than the one from ApiRetrofitProvider.
          return AuthServiceProvider.provideAuthServices((retrofit2.Retrofit)component.dataSourceProvider.get());

          case 7: // retrofit2.Retrofit
          return RetrofitProvider.provideRetrofit((okhttp3.OkHttpClient)component.retrofitProvider.get(), (retrofit2.converter.gson.GsonConverterFactory)component.sessionProvider.get());

          case 8: // com.gardania.starnews.hin.network.retrofitinterface.SytaroRetrofitServices
          // Reads roomDataSourceProvider, which holds id 9, so these services are built on the
          // Retrofit from SytaroRetrofitProvider.
          return SytaroServiceProvider.provideSytaroServices((retrofit2.Retrofit)component.roomDataSourceProvider.get());

          case 9: // retrofit2.Retrofit
          // Same client and converter factory as cases 3 and 7; only the provider method that
          // builds the Retrofit differs.
          return SytaroRetrofitProvider.provideSytaroRetrofit((okhttp3.OkHttpClient)component.retrofitProvider.get(), (retrofit2.converter.gson.GsonConverterFactory)component.sessionProvider.get());

          // Only ids 0 to 9 are assigned in initialize. Any other id would fail on its first
          // get(), not when the provider is constructed.
          default: throw new AssertionError(id);
        }
      }
    }

  }

  /**
   * Produces ActivityRetainedComponentImpl. The module set through a() is checked with Preconditions.checkBuilderRequirement in
   * build() and then passed on to the new component.
   */
  private static final class ActivityRetainedCBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private final AppComponentImpl appComponent;

    /**
     * Null until savedStateHandleHolder runs; build() uses that null to reject a missing holder.
     */
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder activityRetainedModule;

    private ActivityRetainedCBuilder(AppComponentImpl appComponentParam) {
      this.appComponent = appComponentParam;

    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder activityRetainedModuleParam) {
      // checkNotNull throws NullPointerException on null, so a null holder is rejected here rather
      // than at build().
      this.activityRetainedModule = dagger.internal.Preconditions.checkNotNull(activityRetainedModuleParam);
      return this;
    }

    @Override
    public ServiceComponentBase build() {
      // Throws IllegalStateException naming SavedStateHandleHolder when the setter was never
      // called.
      dagger.internal.Preconditions.checkBuilderRequirement(activityRetainedModule, dagger.hilt.android.internal.managers.SavedStateHandleHolder.class);
      return new ActivityRetainedComponentImpl(appComponent, activityRetainedModule);
    }
  }

  /**
   * Middle scope between the root and per-activity components. It holds one memoized lifecycle
   * object and hands out activity builders bound to itself.
   */
  private static final class ActivityRetainedComponentImpl extends ServiceComponentBase {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl self = this;

    private dagger.internal.Provider viewModelProvider;

    private ActivityRetainedComponentImpl(AppComponentImpl appComponentParam,
        dagger.hilt.android.internal.managers.SavedStateHandleHolder activityRetainedModuleParam) {
      // Only the root reference is kept; the holder is passed to initialize and not stored as a
      // field.
      this.appComponent = appComponentParam;
      initialize(activityRetainedModuleParam);

    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      // Every activity component built from this builder shares this retained component, and so
      // the lifecycle returned by getActivityRetainedLifecycle.
      return new ActivityCBuilder(appComponent, self);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final dagger.hilt.android.internal.managers.SavedStateHandleHolder activityRetainedModuleParam) {
      // The only id this component resolves. The case comment says it returns a dagger.hilt.android.ActivityRetainedLifecycle, which
      // getViewModelCache casts back.
      this.viewModelProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent, self, 0));

    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // viewModelProvider is wrapped in DoubleCheck, so repeated calls on one retained component
      // return the same lifecycle object, while separate retained components each get their own.
      return (dagger.hilt.android.ActivityRetainedLifecycle)viewModelProvider.get();
    }

    /**
     * Same id-switch pattern as the root's provider, but with a single binding.
     */
    private static final class SwitchingProvider implements dagger.internal.Provider {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl retainedComponent;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent,
          int id) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public Object get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          // Obtains the lifecycle from Hilt's ActivityRetainedComponentManager module; the caching
          // comes from the DoubleCheck wrapper in initialize.
          return dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Only id 0 is ever assigned for this component.
          default: throw new AssertionError(id);
        }
      }
    }

  }

  /**
   * Requires a non-null Activity before build(), and carries both parent components into the new
   * activity component.
   */
  private static final class ActivityCBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl retainedComponent;

    private Activity activity;

    private ActivityCBuilder(AppComponentImpl appComponentParam,
        ActivityRetainedComponentImpl retainedComponentParam) {
      this.appComponent = appComponentParam;
      this.retainedComponent = retainedComponentParam;

    }

    @Override
    public ActivityCBuilder activity(Activity activityParam) {
      // Rejects null at once with NullPointerException, so build() only ever sees a missing call,
      // never a null argument.
      this.activity = dagger.internal.Preconditions.checkNotNull(activityParam);
      return this;
    }

    @Override
    public ActivityComponentBase build() {
      // Throws IllegalStateException naming Activity when activity() was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(appComponent, retainedComponent, activity);
    }
  }

  /**
   * Per-activity component: it supplies the FragmentActivity, the navigator for HomeActivity and
   * the view model factory that this activity's fragments share.
   */
  private static final class ActivityCImpl extends ActivityComponentBase {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl retainedComponent;

    private final ActivityCImpl self = this;

    /**
     * Read by this component's SwitchingProvider case 0, which is why the provider gets the
     * component reference and not the activity directly.
     */
    private final Activity activity;

    /**
     * Holds id 0, the activity as FragmentActivity, cached after its first use.
     */
    private dagger.internal.Provider activityProvider;

    private ActivityCImpl(AppComponentImpl appComponentParam,
        ActivityRetainedComponentImpl retainedComponentParam, Activity activityParam) {
      this.appComponent = appComponentParam;
      this.retainedComponent = retainedComponentParam;
      this.activity = activityParam;
      initialize(activityParam);

    }

    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
      // Each fragment component shares this activity component, so fragments reach the same
      // activity-level providers and view model keys.
      return new FragmentCBuilder(appComponent, retainedComponent, self);
    }

    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory(
        ) {
      // A new factory is created per call, pairing the current key set with a fresh
      // ViewModelCBuilder bound to this activity's root and retained components. Hilt's factory
      // consults the key set to decide which view model classes it builds through that builder.
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                new ViewModelCBuilder(appComponent, retainedComponent));
    }

    /**
     * Makes 27 lookups and rebuilds the set on every call. ImmutableSet.of drops equal elements,
     * so if two helpers returned the same key the set would hold fewer than 27 entries.
     */
    public Set getViewModelKeys() {
      return ImmutableSet.of(

                    QuateToFragmentViewModelKey.getKey(),

                    QuateToViewModelKey.getKey(),

                    AuthViewModelClassHolder.getClassName(),

                    BulletNewsViewModelKey.getKey(),

                    CommonSectionViewModelKey.getKey(),

                    GalleryDetailViewModelKey.getKey(),

                    HamburgerViewModelLookup.resolveClass(),

                    HomeViewModelClassHolder.getClassName(),

                    HomeViewModelLookup.resolveClass(),

                    LiveBlogViewModelKey.getKey(),

                    LiveTvViewModelKey.getKey(),

                    MainFragmentViewModelLookup.resolveClass(),

                    NewsDetailViewModelKeyProvider.getViewModelKey(),

                    NotificationViewModelKey.getKey(),

                    PhotoSliderViewModelKey.getViewModelKey(),

                    PodcastListingViewModelKey.getKey(),

                    PodcastPlayerViewModelRegistry.resolveViewModelName(),

                    PodcastViewAllViewModelKey.getKey(),

                    PodcastViewModelKey.getKey(),

                    PremiumViewModelNameProvider.getName(),

                    ReadViewModelKey.getKey(),

                    SearchViewModelKey.getKey(),

                    SplashViewModelClassHolder.getClassName(),

                    UncutShowListingViewModelKey.getKey(),

                    VideoPlayerViewModelKey.getKey(),

                    ViewAllViewModel_HiltModules_KeyModule_ProvideFactory.provide(),

                    WatchYoutubeViewModelKey.getKey());
    }

    private AppNavigatorImpl createAppNavigator() {
      // Each call makes a new navigator, but activityProvider caches the FragmentActivity, so
      // every navigator from this component wraps the same activity.
      return new AppNavigatorImpl((FragmentActivity)activityProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Activity activityParam) {
      // Like workManagerProvider, this provider is wrapped with SingleCheck rather than DoubleCheck.
      this.activityProvider = dagger.internal.SingleCheck.provider(new SwitchingProvider(appComponent, retainedComponent, self, 0));

    }

    @SuppressWarnings("unchecked")
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      VastAdController.injectNavigator(instance, createAppNavigator());
      return instance;
    }

    @Override
    public void injectPaymentActivity(PaymentActivity activity) {
    }

    @Override
    public void inject(HomeActivity activity) {
      // Delegates so that the public entry point and the helper share one injection path.
      injectHomeActivity(activity);
    }

    /**
     * Same id-switch pattern, with access to the activity through activityImpl.
     */
    private static final class SwitchingProvider implements dagger.internal.Provider {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl retainedComponent;

      private final ActivityCImpl activityImpl;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponent,
          ActivityCImpl activityImpl, int id) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.activityImpl = activityImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public Object get() {
        switch (id) {
          case 0: // androidx.fragment.app.FragmentActivity
          // Hilt's provideFragmentActivity casts the activity, so a component built for an
          // Activity that is not a FragmentActivity fails here on first use.
          return dagger.hilt.android.internal.modules.ActivityModule_ProvideFragmentActivityFactory.provideFragmentActivity(activityImpl.activity);

          // Only id 0 is assigned, in initialize.
          default: throw new AssertionError(id);
        }
      }
    }

  }

  /**
   * Requires a non-null Fragment and passes all three parent components into the fragment
   * component.
   */
  private static final class FragmentCBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl retainedComponent;

    private final ActivityCImpl activityImpl;

    private Fragment fragment;

    private FragmentCBuilder(AppComponentImpl appComponentParam,
        ActivityRetainedComponentImpl retainedComponentParam, ActivityCImpl activityImplParam) {
      this.appComponent = appComponentParam;
      this.retainedComponent = retainedComponentParam;
      this.activityImpl = activityImplParam;

    }

    @Override
    public FragmentCBuilder fragment(Fragment fragmentParam) {
      // Null is rejected at once with NullPointerException.
      this.fragment = dagger.internal.Preconditions.checkNotNull(fragmentParam);
      return this;
    }

    @Override
    public FragmentComponentBase build() {
      // Throws IllegalStateException naming Fragment when fragment() was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(appComponent, retainedComponent, activityImpl, fragment);
    }
  }

  /**
   * Per-fragment component. It keeps references to its parents and takes view model creation from
   * its activity.
   */
  private static final class FragmentCImpl extends FragmentComponentBase {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl retainedComponent;

    private final ActivityCImpl activityImpl;

    private final FragmentCImpl self = this;

    private FragmentCImpl(AppComponentImpl appComponentParam,
        ActivityRetainedComponentImpl retainedComponentParam, ActivityCImpl activityImplParam,
        Fragment fragmentParam) {
      this.appComponent = appComponentParam;
      this.retainedComponent = retainedComponentParam;
      this.activityImpl = activityImplParam;

    }

    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegating means a fragment and its host activity use the same key set and the same root
      // and retained components when view models are built.
      return activityImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectAccount(AccountFragment fragment) {
    }

    @Override
    public void inject(AuthFragment fragment) {
    }

    @Override
    public void injectBillingDetails(BillingDetailsFragment fragment) {
    }

    @Override
    public void injectSlidingArticleFragment(SlidingArticleFragment fragment) {
    }

    @Override
    public void injectFragmentQuateTo(FragmentQuateTo fragment) {
    }

    @Override
    public void injectHomeFragment(HomeFragment fragment) {
    }

    @Override
    public void injectOrderSummaryFragment(OrderSummeryFragment fragment) {
    }

    @Override
    public void injectMainFragment(MainFragment fragment) {
    }

    @Override
    public void injectPremiumPlanFragment(PremiumPlanFragment fragment) {
    }

    @Override
    public void injectWebPageFragment(WebPageFragment fragment) {
    }

    @Override
    public void injectChannelSelectionFragment(ChannelSelectionFragment fragment) {
    }

    @Override
    public void injectSearchFragment(SearchFragment fragment) {
    }

    @Override
    public void inject(ProfileFragment fragment) {
    }

    @Override
    public void injectCommonSectionFragment(CommonSectionFragment fragment) {
    }

    @Override
    public void injectSplashFragment(SplashFragment fragment) {
    }

    @Override
    public void injectLiveBlogFragment(LiveBlogFragment fragment) {
    }

    @Override
    public void injectShortsFragment(ShortsFragment fragment) {
    }

    @Override
    public void injectNewsDetailFragment(NewsDetailFragment fragment) {
    }

    @Override
    public void injectRelatedNewsDetailFragment(RelatedNewsDetailFragment fragment) {
    }

    @Override
    public void injectTaboolaFragment(TaboolaFragment fragment) {
    }

    @Override
    public void injectBulletNewsPager(BulletNewsPager pager) {
    }

    @Override
    public void injectViewAllFragment(ViewAllFragment fragment) {
    }

    @Override
    public void injectWatchYoutubeFragment(WatchYoutubeFragment fragment) {
    }

    @Override
    public void injectUncutShowListingFragment(UncutShowListingFragment fragment) {
    }

    @Override
    public void injectVideoPlayerFragment(VideoPlayerFragment fragment) {
    }

    @Override
    public void injectPhotoSliderPagerFragment(PhotoSliderPagerFragment fragment) {
    }

    @Override
    public void injectDynamicTabFragment(DynamicTabFragment fragment) {
    }

    @Override
    public void injectLiveTvFragment(LiveTvFragment fragment) {
    }

    @Override
    public void injectPodcastFragment(PodcastFragment fragment) {
    }

    @Override
    public void injectPodcastListingFragment(PodcastListingFragment fragment) {
    }

    @Override
    public void injectPodcastViewAllFragment(PodcastViewAllFragment fragment) {
    }

    @Override
    public void injectPodcastPlayerFragment(PodcastPlayerFragment fragment) {
    }

    @Override
    public void injectPlayerFragment(QuateToPlayerFragment fragment) {
    }

    @Override
    public void injectGalleryDetailFragment(GalleryDetailFragment fragment) {
    }

    @Override
    public void injectHamburgerFragment(HamburgerFragment fragment) {
    }
  }

  /**
   * Each view model component needs both a SavedStateHandle and a dagger.hilt.android.ViewModelLifecycle. build() calls Preconditions.checkBuilderRequirement
   * on each field before constructing the component.
   */
  private static final class ViewModelCBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl retainedComponent;

    /**
     * Required by build(), together with viewModelLifecycle; both setters reject null at once.
     */
    private SavedStateHandle savedStateHandle;

    private dagger.hilt.android.ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(AppComponentImpl appComponentParam,
        ActivityRetainedComponentImpl retainedComponentParam) {
      this.appComponent = appComponentParam;
      this.retainedComponent = retainedComponentParam;

    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle savedStateHandleParam) {
      // checkNotNull throws NullPointerException on null, so only a missing call can reach build()
      // unset.
      this.savedStateHandle = dagger.internal.Preconditions.checkNotNull(savedStateHandleParam);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycleParam) {
      // Same null rule as savedStateHandle.
      this.viewModelLifecycle = dagger.internal.Preconditions.checkNotNull(viewModelLifecycleParam);
      return this;
    }

    @Override
    public ViewWithFragmentComponentBase build() {
      // Checked first, so when both values are missing the IllegalStateException names
      // SavedStateHandle.
      dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      dagger.internal.Preconditions.checkBuilderRequirement(viewModelLifecycle, dagger.hilt.android.ViewModelLifecycle.class);
      // Each build makes a new view model component with its own set of 27 providers.
      return new ViewModelComponentImpl(appComponent, retainedComponent, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Per-view-model component: it maps each view model class name to a provider that builds that
   * view model on top of a fresh HomeRepository from the root.
   */
  private static final class ViewModelComponentImpl extends ViewWithFragmentComponentBase {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl retainedComponent;

    private final ViewModelComponentImpl self = this;

    /**
     * None of this component's 27 provider fields is wrapped in DoubleCheck or SingleCheck, so
     * every get() on any of them builds a new view model object.
     */
    private dagger.internal.Provider quateToFragmentViewModelProvider;

    private dagger.internal.Provider quateToViewModelProvider;

    private dagger.internal.Provider authViewModelProvider;

    private dagger.internal.Provider bulletNewsViewModelProvider;

    private dagger.internal.Provider commonSectionViewModelProvider;

    private dagger.internal.Provider galleryDetailViewModelProvider;

    private dagger.internal.Provider hamburgerViewModelProvider;

    private dagger.internal.Provider homeActivityViewModelProvider;

    private dagger.internal.Provider homeViewModelProvider;

    private dagger.internal.Provider liveBlogViewModelProvider;

    private dagger.internal.Provider liveTvViewModelProvider;

    private dagger.internal.Provider mainFragmentViewModelProvider;

    private dagger.internal.Provider newsDetailViewModelProvider;

    private dagger.internal.Provider notificationViewModelProvider;

    private dagger.internal.Provider photoSliderViewModelProvider;

    private dagger.internal.Provider podcastListingViewModelProvider;

    private dagger.internal.Provider podcastPlayerViewModelProvider;

    private dagger.internal.Provider podcastViewAllViewModelProvider;

    private dagger.internal.Provider podcastViewModelProvider;

    private dagger.internal.Provider premiumViewModelProvider;

    private dagger.internal.Provider readViewModelProvider;

    private dagger.internal.Provider searchViewModelProvider;

    private dagger.internal.Provider splashViewModelProvider;

    private dagger.internal.Provider uncutShowListingViewModelProvider;

    private dagger.internal.Provider videoPlayerViewModelProvider;

    private dagger.internal.Provider viewAllViewModelProvider;

    private dagger.internal.Provider watchYoutubeViewModelProvider;

    private ViewModelComponentImpl(AppComponentImpl appComponentParam,
        ActivityRetainedComponentImpl retainedComponentParam, SavedStateHandle savedStateHandleParam,
        dagger.hilt.android.ViewModelLifecycle viewModelLifecycleParam) {
      this.appComponent = appComponentParam;
      this.retainedComponent = retainedComponentParam;
      // Both parameters go to initialize, which only creates providers, so nothing is built until
      // a view model is requested.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @Override
    public Map getHiltViewModelAssistedMap() {
      // An empty map on every call, so no view model here is created with assisted arguments.
      return ImmutableMap.of();
    }

    @Override
    public Map getHiltViewModelMap() {
      // A new map per call, keyed by fully qualified class name. ImmutableMap's build() throws
      // IllegalArgumentException on a duplicate key, so adding an entry requires a class name not
      // already present. The 27 keys must match the ids 0 to 26 set in initialize.
      return ImmutableMap.builderWithExpectedSize(27).put("com.gardania.starnews.hin.ui.quateto.viewModel.QuateToFragmentViewModel", quateToFragmentViewModelProvider).put("com.gardania.starnews.hin.ui.quateto.viewModel.QuateToViewModel", quateToViewModelProvider).put("com.gardania.starnews.hin.ui.auth.AuthViewModel", authViewModelProvider).put("com.gardania.starnews.hin.ui.bulletnews.BulletNewsViewModel", bulletNewsViewModelProvider).put("com.gardania.starnews.hin.ui.commonsection.CommonSectionViewModel", commonSectionViewModelProvider).put("com.gardania.starnews.hin.ui.detailPages.gallery.GalleryDetailViewModel", galleryDetailViewModelProvider).put("com.gardania.starnews.hin.ui.home.HamburgerViewModel", hamburgerViewModelProvider).put("com.gardania.starnews.hin.viewModel.HomeActivityViewModel", homeActivityViewModelProvider).put("com.gardania.starnews.hin.ui.home.HomeViewModel", homeViewModelProvider).put("com.gardania.starnews.hin.ui.liveblog.LiveBlogViewModel", liveBlogViewModelProvider).put("com.gardania.starnews.hin.ui.LiveTv.LiveTvViewModel", liveTvViewModelProvider).put("com.gardania.starnews.hin.ui.home.MainFragmentViewModel", mainFragmentViewModelProvider).put("com.gardania.starnews.hin.ui.detailPages.news.NewsDetailViewModel", newsDetailViewModelProvider).put("com.gardania.starnews.hin.ui.notifications.NotificationViewModel", notificationViewModelProvider).put("com.gardania.starnews.hin.ui.detailPages.galleryslider.PhotoSliderViewModel", photoSliderViewModelProvider).put("com.gardania.starnews.hin.ui.listen.PodcastListingViewModel", podcastListingViewModelProvider).put("com.gardania.starnews.hin.ui.detailPages.podcast.PodcastPlayerViewModel", podcastPlayerViewModelProvider).put("com.gardania.starnews.hin.ui.listen.PodcastViewAllViewModel", podcastViewAllViewModelProvider).put("com.gardania.starnews.hin.ui.listen.PodcastViewModel", podcastViewModelProvider).put("com.gardania.starnews.hin.ui.premium.PremiumViewModel", premiumViewModelProvider).put("com.gardania.starnews.hin.ui.notifications.ReadViewModel", readViewModelProvider).put("com.gardania.starnews.hin.ui.search.SearchViewModel", searchViewModelProvider).put("com.gardania.starnews.hin.viewModel.SplashViewModel", splashViewModelProvider).put("com.gardania.starnews.hin.ui.uncut.UncutShowListingViewModel", uncutShowListingViewModelProvider).put("com.gardania.starnews.hin.ui.detailPages.video.VideoPlayerViewModel", videoPlayerViewModelProvider).put("com.gardania.starnews.hin.ui.viewall.ViewAllViewModel", viewAllViewModelProvider).put("com.gardania.starnews.hin.ui.quateto.viewModel.WatchYoutubeViewModel", watchYoutubeViewModelProvider).build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final dagger.hilt.android.ViewModelLifecycle viewModelLifecycleParam) {
      // The ids run 0 to 26 in the same order as the map in getHiltViewModelMap; moving a field to
      // another id changes which view model that class name yields.
      this.quateToFragmentViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 0);

      this.quateToViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 1);

      this.authViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 2);

      this.bulletNewsViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 3);

      this.commonSectionViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 4);

      this.galleryDetailViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 5);

      this.hamburgerViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 6);

      this.homeActivityViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 7);

      this.homeViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 8);

      this.liveBlogViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 9);

      this.liveTvViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 10);

      this.mainFragmentViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 11);

      this.newsDetailViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 12);

      this.notificationViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 13);

      this.photoSliderViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 14);

      this.podcastListingViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 15);

      this.podcastPlayerViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 16);

      this.podcastViewAllViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 17);

      this.podcastViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 18);

      this.premiumViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 19);

      this.readViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 20);

      this.searchViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 21);

      this.splashViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 22);

      this.uncutShowListingViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 23);

      this.videoPlayerViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 24);

      this.viewAllViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 25);

      this.watchYoutubeViewModelProvider = new SwitchingProvider(appComponent, retainedComponent, self, 26);

    }

    @SuppressWarnings("unchecked")
    private QuateToFragmentViewModel injectQuateToFragmentViewModel(QuateToFragmentViewModel instance) {
      // Gets its own new RoomDataSource, backed by the shared AppDatabase.
      QuateToViewModelInjector.injectDataSource(instance, appComponent.createRoomDataSource());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private HomeActivityViewModel injectHomeActivityViewModel(HomeActivityViewModel instance) {
      HomeViewModelDataSourceInjector.injectDataSource(instance, appComponent.createRoomDataSource());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private MainFragmentViewModel injectMainFragmentViewModel(MainFragmentViewModel instance) {
      MainFragmentViewModelInjector.injectDataSource(instance, appComponent.createRoomDataSource());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private SplashViewModel injectSplashViewModel(SplashViewModel instance) {
      SplashViewModelDataSourceInjector.injectDataSource(instance, appComponent.createRoomDataSource());
      return instance;
    }

    /**
     * Dispatches on id to build one view model, drawing repositories and data sources from the
     * root component.
     */
    private static final class SwitchingProvider implements dagger.internal.Provider {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl retainedComponent;

      private final ViewModelComponentImpl viewModelComponent;

      private final int id;

      SwitchingProvider(AppComponentImpl appComponent,
          ActivityRetainedComponentImpl retainedComponent, ViewModelComponentImpl viewModelComponent,
          int id) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
        this.viewModelComponent = viewModelComponent;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public Object get() {
        // No result is cached; a second request for the same id returns a new view model with a
        // new repository.
        switch (id) {
          case 0: // com.gardania.starnews.hin.ui.quateto.viewModel.QuateToFragmentViewModel
          // Unlike the other cases, this view model is built without a repository. Its only
          // dependency from this component is the RoomDataSource that
          // injectQuateToFragmentViewModel sets afterwards.
          return viewModelComponent.injectQuateToFragmentViewModel(QuateToViewModelProvider.createViewModel());

          case 1: // com.gardania.starnews.hin.ui.quateto.viewModel.QuateToViewModel
          // Like cases 2 to 26, it gets a new HomeRepository whose services and database are the
          // root's memoized singletons.
          return new QuateToViewModel(appComponent.createHomeRepository());

          case 2: // com.gardania.starnews.hin.ui.auth.AuthViewModel
          return new AuthViewModel(appComponent.createHomeRepository());

          case 3: // com.gardania.starnews.hin.ui.bulletnews.BulletNewsViewModel
          return new BulletNewsViewModel(appComponent.createHomeRepository());

          case 4: // com.gardania.starnews.hin.ui.commonsection.CommonSectionViewModel
          return new CommonSectionViewModel(appComponent.createHomeRepository());

          case 5: // com.gardania.starnews.hin.ui.detailPages.gallery.GalleryDetailViewModel
          return new GalleryDetailViewModel(appComponent.createHomeRepository());

          case 6: // com.gardania.starnews.hin.ui.home.HamburgerViewModel
          return new HamburgerViewModel(appComponent.createHomeRepository());

          case 7: // com.gardania.starnews.hin.viewModel.HomeActivityViewModel
          // Two steps, in this order: the factory builds the view model with a repository, then
          // injectHomeActivityViewModel sets a separate RoomDataSource on the result.
          return viewModelComponent.injectHomeActivityViewModel(HomeViewModelFactory.create(appComponent.createHomeRepository()));

          case 8: // com.gardania.starnews.hin.ui.home.HomeViewModel
          return new HomeViewModel(appComponent.createHomeRepository());

          case 9: // com.gardania.starnews.hin.ui.liveblog.LiveBlogViewModel
          return new LiveBlogViewModel(appComponent.createHomeRepository());

          case 10: // com.gardania.starnews.hin.ui.LiveTv.LiveTvViewModel
          return new LiveTvViewModel(appComponent.createHomeRepository());

          case 11: // com.gardania.starnews.hin.ui.home.MainFragmentViewModel
          // Same two-step pattern as case 7, through MainFragmentViewModelFactory and
          // injectMainFragmentViewModel.
          return viewModelComponent.injectMainFragmentViewModel(MainFragmentViewModelFactory.createMainFragmentViewModel(appComponent.createHomeRepository()));

          case 12: // com.gardania.starnews.hin.ui.detailPages.news.NewsDetailViewModel
          return new NewsDetailViewModel(appComponent.createHomeRepository());

          case 13: // com.gardania.starnews.hin.ui.notifications.NotificationViewModel
          return new NotificationViewModel(appComponent.createHomeRepository());

          case 14: // com.gardania.starnews.hin.ui.detailPages.galleryslider.PhotoSliderViewModel
          return new PhotoSliderViewModel(appComponent.createHomeRepository());

          case 15: // com.gardania.starnews.hin.ui.listen.PodcastListingViewModel
          return new PodcastListingViewModel(appComponent.createHomeRepository());

          case 16: // com.gardania.starnews.hin.ui.detailPages.podcast.PodcastPlayerViewModel
          return new PodcastPlayerViewModel(appComponent.createHomeRepository());

          case 17: // com.gardania.starnews.hin.ui.listen.PodcastViewAllViewModel
          return new PodcastViewAllViewModel(appComponent.createHomeRepository());

          case 18: // com.gardania.starnews.hin.ui.listen.PodcastViewModel
          return new PodcastViewModel(appComponent.createHomeRepository());

          case 19: // com.gardania.starnews.hin.ui.premium.PremiumViewModel
          return new PremiumViewModel(appComponent.createHomeRepository());

          case 20: // com.gardania.starnews.hin.ui.notifications.ReadViewModel
          return new ReadViewModel(appComponent.createHomeRepository());

          case 21: // com.gardania.starnews.hin.ui.search.SearchViewModel
          return new SearchViewModel(appComponent.createHomeRepository());

          case 22: // com.gardania.starnews.hin.viewModel.SplashViewModel
          // Same two-step pattern, through SplashViewModelFactory and injectSplashViewModel.
          return viewModelComponent.injectSplashViewModel(SplashViewModelFactory.create(appComponent.createHomeRepository()));

          case 23: // com.gardania.starnews.hin.ui.uncut.UncutShowListingViewModel
          return new UncutShowListingViewModel(appComponent.createHomeRepository());

          case 24: // com.gardania.starnews.hin.ui.detailPages.video.VideoPlayerViewModel
          return new VideoPlayerViewModel(appComponent.createHomeRepository());

          case 25: // com.gardania.starnews.hin.ui.viewall.ViewAllViewModel
          return new ViewAllViewModel(appComponent.createHomeRepository());

          case 26: // com.gardania.starnews.hin.ui.quateto.viewModel.WatchYoutubeViewModel
          return new WatchYoutubeViewModel(appComponent.createHomeRepository());

          // Only ids 0 to 26 are assigned in initialize; any other id fails with AssertionError on
          // its first get().
          default: throw new AssertionError(id);
        }
      }
    }

  }
}
