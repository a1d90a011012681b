package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

/**
 * View binding for R.layout.view_all_fragment. Its single child is an include wrapped as
 * ProgressListBinding.
 */
public final class ViewAllFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressListBinding photoListing;

  private ViewAllFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressListBinding photoListing) {
    this.rootView = rootView;
    this.photoListing = photoListing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAllFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAllFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate, then optional addView, so bind() always receives the inflated LinearLayout
    // root.
    View root = inflater.inflate(R.layout.view_all_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAllFragmentBinding bind(@NonNull View rootView) {
    // Break out with the id of the missing required child view.
    int id;
    missingId: {
      // recyclerview_photoListing is the id of the include's root view, so the found view is
      // passed to ProgressListBinding rather than used directly.
      id = R.id.recyclerview_photoListing;
      View photoListing = ViewBindings.findChildViewById(rootView, id);
      if (photoListing == null) {
        break missingId;
      }
      // ProgressListBinding.bind checks the include's own required children and may throw with one
      // of their ids instead.
      ProgressListBinding binding_photoListing = ProgressListBinding.bind(photoListing);

      return new ViewAllFragmentBinding((LinearLayout) rootView, binding_photoListing);
    }
    // Only one id is checked, so a failure here always names recyclerview_photoListing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
