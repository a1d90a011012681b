/*
 * Binds uncut_show_listing_fragment: a FrameLayout root containing one RecyclerView. Both inflate
 * methods expand the layout unattached; the three-argument form optionally adds it to the parent,
 * and both end in bind. bind requires the list and throws with its resource name when it is
 * missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

public final class UncutShowListingFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field is uncutList, but bind finds it under the ID rv_uncut_list.
   */
  @NonNull
  public final RecyclerView uncutList;

  private UncutShowListingFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView uncutList) {
    this.rootView = rootView;
    this.uncutList = uncutList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UncutShowListingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are ignored by LayoutInflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UncutShowListingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uncut_show_listing_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UncutShowListingFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_uncut_list;
      RecyclerView uncutList = ViewBindings.findChildViewById(rootView, id);
      if (uncutList == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after the list is found; a root of another class throws
      // ClassCastException here.
      return new UncutShowListingFragmentBinding((FrameLayout) rootView, uncutList);
    }
    // The sole lookup is rv_uncut_list, so a failure here always reports that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
