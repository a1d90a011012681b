/*
 * Binds the search screen layout: a trending container, a search view and an included list section
 * wrapped by ProgressListBinding. Both inflate overloads end in bind, which checks the three ids
 * in order and throws with the first missing one. The nested binding is built before the search
 * view is looked up, so its own failures surface first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

public final class SearchFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout trendingContainer;

  @NonNull
  public final ProgressListBinding recyclerviewSearch;

  @NonNull
  public final SearchView searchView;

  private SearchFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout trendingContainer,
      @NonNull ProgressListBinding recyclerviewSearch, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.trendingContainer = trendingContainer;
    this.recyclerviewSearch = recyclerviewSearch;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root receives no parent-supplied
    // layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation; passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clTrendingContainer;
      ConstraintLayout trendingContainer = ViewBindings.findChildViewById(rootView, id);
      if (trendingContainer == null) {
        break missingId;
      }

      id = R.id.recyclerview_search;
      View recyclerviewSearch = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSearch == null) {
        break missingId;
      }
      // Only the included root is found here. ProgressListBinding.bind resolves its children, and
      // any exception it throws leaves bind without returning.
      ProgressListBinding binding_recyclerviewSearch = ProgressListBinding.bind(recyclerviewSearch);

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast runs only after all lookups succeed.
      return new SearchFragmentBinding((LinearLayout) rootView, trendingContainer,
          binding_recyclerviewSearch, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
