/*
 * Gives typed access to the fragment_current_plan layout: two icons, a refresh container, an
 * empty-state text, and an included layout wrapped in its own ProgressListBinding. inflate expands
 * the layout unattached, optionally adds it to the parent, and hands the root to bind. bind
 * resolves the include first and then the remaining four views. On failure it throws with the
 * resource name of the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.utils.MySwipeToRefresh;

public final class FragmentCurrentPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding, not a view. The included layout's root is found by
   * included_recyclerview and passed to ProgressListBinding.bind, so its children are reached
   * through this object.
   */
  @NonNull
  public final ProgressListBinding includedRecyclerView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final MySwipeToRefresh swipeRefresh;

  @NonNull
  public final MaterialTextView tvNoData;

  private FragmentCurrentPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressListBinding includedRecyclerView, @NonNull AppCompatImageView backIcon,
      @NonNull AppCompatImageView closeIcon, @NonNull MySwipeToRefresh swipeRefresh,
      @NonNull MaterialTextView tvNoData) {
    this.rootView = rootView;
    this.includedRecyclerView = includedRecyclerView;
    this.backIcon = backIcon;
    this.closeIcon = closeIcon;
    this.swipeRefresh = swipeRefresh;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrentPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrentPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_current_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrentPlanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.included_recyclerview;
      // Looked up as a plain View because only its presence is checked here;
      // ProgressListBinding.bind does the typed work on it.
      View includedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (includedRecyclerView == null) {
        break missingId;
      }
      // Binding the include happens before the remaining lookups, so any exception
      // ProgressListBinding.bind raises surfaces ahead of a missing backIcon or later view.
      ProgressListBinding binding_includedRecyclerView = ProgressListBinding.bind(includedRecyclerView);

      id = R.id.backIcon;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      MySwipeToRefresh swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      MaterialTextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only once every child was found.
      return new FragmentCurrentPlanBinding((ConstraintLayout) rootView,
          binding_includedRecyclerView, backIcon, closeIcon, swipeRefresh, tvNoData);
    }
    // id is still the failing ID at this point; for example, a missing tvNoData produces a message
    // ending in id/tvNoData.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
