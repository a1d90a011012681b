/*
 * Wraps the home screen's inflated view tree in an object that holds typed references to its 22
 * required child views and one nested binding, so callers never look views up by id themselves.
 * The two inflate overloads create the tree from R.layout.activity_home, and both hand it to bind.
 * bind resolves every id once, in a fixed order, and either builds the binding or throws on the
 * first id it cannot find. After construction the fields are final, so a binding keeps pointing at
 * the same view objects for as long as it lives.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.gardania.starnews.hin.R;

public final class HomeActivityBinding implements ViewBinding {
  /**
   * Outermost view of the tree, returned by getRoot; bind stores the same object here and in
   * rootLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the id abp_logo, not from an id matching the field name.
   */
  @NonNull
  public final AppCompatImageView appLogo;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout appBarLayout;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * Not looked up by id; it is the root view itself cast to LinearLayout, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout containerStickyBanner;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout floatingPodcastPlayer;

  /**
   * A nested binding rather than a view: bind finds the view with id includePodcastPlayer and
   * passes it to PodcastPlayerBinding.bind, keeping only the resulting binding.
   */
  @NonNull
  public final PodcastPlayerBinding includePodcastPlayer;

  @NonNull
  public final AppCompatImageView languageLogo;

  @NonNull
  public final FrameLayout mainContainer;

  /**
   * Bound from the id nav_host_fragment_activity_home.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final CoordinatorLayout parent;

  @NonNull
  public final NavigationView slideView;

  @NonNull
  public final FrameLayout slideViewContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageButton topDynamic;

  @NonNull
  public final AppCompatImageButton topGames;

  @NonNull
  public final AppCompatImageButton topLivetv;

  /**
   * Bound from the id top_notification, while the field name adds Button.
   */
  @NonNull
  public final AppCompatImageButton topNotificationButton;

  @NonNull
  public final AppCompatImageButton topSearch;

  @NonNull
  public final AppCompatImageButton topUserButton;

  /**
   * Private so that bind is the only way to get an instance; it stores the references it is given
   * without checking them, and bind passes them only after every lookup has succeeded.
   */
  private HomeActivityBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView appLogo,
      @NonNull AppBarLayout appBar, @NonNull FrameLayout appBarLayout, @NonNull BottomAppBar bottomAppBar,
      @NonNull LinearLayout rootLayout, @NonNull FrameLayout containerStickyBanner,
      @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout floatingPodcastPlayer, @NonNull PodcastPlayerBinding includePodcastPlayer,
      @NonNull AppCompatImageView languageLogo, @NonNull FrameLayout mainContainer,
      @NonNull FragmentContainerView navHostFragment,
      @NonNull BottomNavigationView navView, @NonNull CoordinatorLayout parent,
      @NonNull NavigationView slideView,
      @NonNull FrameLayout slideViewContainer, @NonNull Toolbar toolbar,
      @NonNull AppCompatImageButton topDynamic, @NonNull AppCompatImageButton topGames,
      @NonNull AppCompatImageButton topLivetv,
      @NonNull AppCompatImageButton topNotificationButton,
      @NonNull AppCompatImageButton topSearch, @NonNull AppCompatImageButton topUserButton) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.appBar = appBar;
    this.appBarLayout = appBarLayout;
    this.bottomAppBar = bottomAppBar;
    this.rootLayout = rootLayout;
    this.containerStickyBanner = containerStickyBanner;
    this.drawerLayout = drawerLayout;
    this.floatingPodcastPlayer = floatingPodcastPlayer;
    this.includePodcastPlayer = includePodcastPlayer;
    this.languageLogo = languageLogo;
    this.mainContainer = mainContainer;
    this.navHostFragment = navHostFragment;
    this.navView = navView;
    this.parent = parent;
    this.slideView = slideView;
    this.slideViewContainer = slideViewContainer;
    this.toolbar = toolbar;
    this.topDynamic = topDynamic;
    this.topGames = topGames;
    this.topLivetv = topLivetv;
    this.topNotificationButton = topNotificationButton;
    this.topSearch = topSearch;
    this.topUserButton = topUserButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not resolved against any
   * container and the tree is left detached.
   */
  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment: with true, LayoutInflater would return the parent
    // instead of the inflated root, and bind needs the root. The parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // Attaching is done here by hand after inflation, so the returned binding wraps the new root
    // whether or not it was added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Each lookup sets id before searching, so when a check breaks out, id still holds the id that
    // was not found.
    missingId: {
      // The lookup order decides which id is reported: if both toolbar and top_search are absent,
      // the message names toolbar, because it is checked first.
      id = R.id.abp_logo;
      AppCompatImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      FrameLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomAppBar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      // Cast only after the first four lookups have succeeded, so a root that is not a
      // LinearLayout fails with ClassCastException here rather than at the final constructor call.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.container_sticky_banner;
      FrameLayout containerStickyBanner = ViewBindings.findChildViewById(rootView, id);
      if (containerStickyBanner == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.floating_podcast_player;
      FrameLayout floatingPodcastPlayer = ViewBindings.findChildViewById(rootView, id);
      if (floatingPodcastPlayer == null) {
        break missingId;
      }

      id = R.id.includePodcastPlayer;
      // Fetched as a plain View because its only use is to be handed to the nested binding's bind
      // method.
      View includePodcastPlayer = ViewBindings.findChildViewById(rootView, id);
      if (includePodcastPlayer == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception thrown by PodcastPlayerBinding.bind
      // comes before ids later in this list are checked.
      PodcastPlayerBinding binding_includePodcastPlayer = PodcastPlayerBinding.bind(includePodcastPlayer);

      id = R.id.language_logo;
      AppCompatImageView languageLogo = ViewBindings.findChildViewById(rootView, id);
      if (languageLogo == null) {
        break missingId;
      }

      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment_activity_home;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.parent;
      CoordinatorLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.slide_view;
      NavigationView slideView = ViewBindings.findChildViewById(rootView, id);
      if (slideView == null) {
        break missingId;
      }

      id = R.id.slide_view_container;
      FrameLayout slideViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (slideViewContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topDynamic;
      AppCompatImageButton topDynamic = ViewBindings.findChildViewById(rootView, id);
      if (topDynamic == null) {
        break missingId;
      }

      id = R.id.top_games;
      AppCompatImageButton topGames = ViewBindings.findChildViewById(rootView, id);
      if (topGames == null) {
        break missingId;
      }

      id = R.id.top_livetv;
      AppCompatImageButton topLivetv = ViewBindings.findChildViewById(rootView, id);
      if (topLivetv == null) {
        break missingId;
      }

      id = R.id.top_notification;
      AppCompatImageButton topNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (topNotificationButton == null) {
        break missingId;
      }

      id = R.id.top_search;
      AppCompatImageButton topSearch = ViewBindings.findChildViewById(rootView, id);
      if (topSearch == null) {
        break missingId;
      }

      id = R.id.top_user;
      AppCompatImageButton topUserButton = ViewBindings.findChildViewById(rootView, id);
      if (topUserButton == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so no argument is null; the root is cast
      // again, on a path where the earlier cast has already succeeded.
      return new HomeActivityBinding((LinearLayout) rootView, appLogo, appBar, appBarLayout, bottomAppBar,
          rootLayout, containerStickyBanner, drawerLayout, floatingPodcastPlayer,
          binding_includePodcastPlayer, languageLogo, mainContainer, navHostFragment, navView, parent, slideView,
          slideViewContainer, toolbar, topDynamic, topGames, topLivetv,
          topNotificationButton, topSearch, topUserButton);
    }
    // Converts the numeric id that caused the break into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
