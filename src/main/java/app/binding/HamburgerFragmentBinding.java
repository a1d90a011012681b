/*
 * Holds typed references to the side-menu layout's widgets: the expandable menu list, a dark-mode
 * switch, version and rate-app texts, and two included layouts bound through SocialFooterBinding
 * and LanguageSelectorBinding. Both inflate overloads lead to bind, which looks up each required
 * id under the RelativeLayout root. bind throws on the first id that is missing; otherwise it
 * builds the holder with every field set once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

/**
 * ViewBinding for the {@code hamburger_fragment} layout (side menu with a
 * {@code RelativeLayout} root).
 */
public final class HamburgerFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Nested binding for the included footer found at expFooterSidemenu.
   */
  @NonNull
  public final SocialFooterBinding sideMenuFooter;

  /**
   * The {@code ExpandableListView} side-navigation menu in {@code
   * hamburger_fragment.xml}.
   */
  @NonNull
  public final ExpandableListView sideMenuList;

  /**
   * Nested binding for the included header found at side_menu_header.
   */
  @NonNull
  public final LanguageSelectorBinding sideMenuHeader;

  /**
   * Switch widget used to set dark mode on or off.
   */
  @NonNull
  public final Switch darkModeSwitch;

  /**
   * Text bound to {@code tv_hamburgur_version_name}.
   */
  @NonNull
  public final AbpTextView versionText;

  /**
   * Text bound to tvRateApp.
   */
  @NonNull
  public final AbpTextView rateAppText;

  private HamburgerFragmentBinding(@NonNull RelativeLayout rootLayout,
      @NonNull SocialFooterBinding sideMenuFooter,
      @NonNull ExpandableListView sideMenuList, @NonNull LanguageSelectorBinding sideMenuHeader,
      @NonNull Switch darkModeSwitch,
      @NonNull AbpTextView versionText,
      @NonNull AbpTextView rateAppText) {
    this.rootLayout = rootLayout;
    this.sideMenuFooter = sideMenuFooter;
    this.sideMenuList = sideMenuList;
    this.sideMenuHeader = sideMenuHeader;
    this.darkModeSwitch = darkModeSwitch;
    this.versionText = versionText;
    this.rateAppText = rateAppText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  @MainThread
  public static HamburgerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root is inflated without layout
    // params from any parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  @MainThread
  public static HamburgerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hamburger_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HamburgerFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order, and the first null stops the rest, so the message below names
    // only that earliest absent id.
    missingId: {
      View expFooterSidemenu = ViewBindings.findChildViewById(rootView, R.id.expFooterSidemenu);
      if (expFooterSidemenu == null) {
        id = R.id.expFooterSidemenu;
        break missingId;
      }
      // Binding the footer include here means a view missing inside it throws from
      // SocialFooterBinding.bind before the list and header are checked.
      SocialFooterBinding binding_expFooterSidemenu = SocialFooterBinding.bind(expFooterSidemenu);

      ExpandableListView sideMenuList = ViewBindings.findChildViewById(rootView, R.id.expandableListView_SideMenu);
      if (sideMenuList == null) {
        id = R.id.expandableListView_SideMenu;
        break missingId;
      }

      View sideMenuHeader = ViewBindings.findChildViewById(rootView, R.id.side_menu_header);
      if (sideMenuHeader == null) {
        id = R.id.side_menu_header;
        break missingId;
      }
      // The header include works the same way: its inner ids are checked at this point, between
      // the list lookup and the switch lookup.
      LanguageSelectorBinding binding_sideMenuHeader = LanguageSelectorBinding.bind(sideMenuHeader);

      Switch darkModeSwitch = ViewBindings.findChildViewById(rootView, R.id.swDarkMode);
      if (darkModeSwitch == null) {
        id = R.id.swDarkMode;
        break missingId;
      }

      AbpTextView versionText = ViewBindings.findChildViewById(rootView, R.id.tv_hamburgur_version_name);
      if (versionText == null) {
        id = R.id.tv_hamburgur_version_name;
        break missingId;
      }

      AbpTextView rateAppText = ViewBindings.findChildViewById(rootView, R.id.tvRateApp);
      if (rateAppText == null) {
        id = R.id.tvRateApp;
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException even though every
      // child was found.
      return new HamburgerFragmentBinding((RelativeLayout) rootView, binding_expFooterSidemenu,
          sideMenuList, binding_sideMenuHeader, darkModeSwitch, versionText, rateAppText);
    }
    // Resolves the numeric id to its package:id/name resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
