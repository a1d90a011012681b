/*
 * Wraps the inflated bottomsheet_country_picker layout and gives typed access to its search box
 * and list. inflate builds the view tree and passes its root to bind. bind looks up the required
 * children in a fixed order and returns a binding holding them, or throws naming the first id it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.gardania.starnews.hin.R;

public final class CountryPickerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Taken from the view with id etSearch, not an id matching this field's name.
   */
  @NonNull
  public final SearchView searchView;

  private CountryPickerBinding(@NonNull MaterialCardView rootView,
      @NonNull RecyclerView rvList, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it always returns the layout root that bind expects.
    // Attaching is done by addView below, which means attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.bottomsheet_country_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.etSearch;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The layout root must itself be a MaterialCardView, or this cast throws ClassCastException.
      return new CountryPickerBinding((MaterialCardView) rootView, rvList, searchView);
    }
    // Example: if etSearch is found but rvList is not, id still holds R.id.rvList here, so the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
