/*
 * Gives typed access to the tab strip, the top list and the pager of the fragment_main layout, so
 * callers do not have to look these views up by id again. Both inflate overloads build the view
 * tree and pass its root to bind. bind finds each child by id in a fixed order and stops at the
 * first one it cannot find. A finished instance never changes, and getRoot hands back the layout
 * root so the caller can attach it or return it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.gardania.starnews.hin.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RecyclerView topRecyclerView;

  @NonNull
  public final ViewPager2 viewPagerMain;

  private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull RecyclerView topRecyclerView, @NonNull ViewPager2 viewPagerMain) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.topRecyclerView = topRecyclerView;
    this.viewPagerMain = viewPagerMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is never attached;
    // the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent set to false so that the returned view is the layout root
    // itself, which bind needs; attaching is done separately through addView, which needs a
    // non-null parent whenever the flag is true.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so the error can name it.
    int id;
    // The lookup order sets which id is reported: if tab_layout is found but topRecyclerView is
    // absent, id still holds R.id.topRecyclerView at the break.
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topRecyclerView;
      RecyclerView topRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topRecyclerView == null) {
        break missingId;
      }

      id = R.id.view_pager_main;
      ViewPager2 viewPagerMain = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerMain == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException instead of the
      // missing-view error below.
      return new FragmentMainBinding((LinearLayout) rootView, tabLayout, topRecyclerView,
          viewPagerMain);
    }
    // getResourceName returns the full "package:type/entry" form, so the message names the
    // layout's id exactly as declared.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
