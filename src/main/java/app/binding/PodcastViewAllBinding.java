/*
 * Binds podcast_view_all_fragment, whose ConstraintLayout root holds one nested layout under the
 * id recyclerView, exposed as a ProgressListBinding rather than a plain view. Both inflate
 * overloads delegate to bind. bind finds that child, binds it through ProgressListBinding.bind and
 * wraps the result together with the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

public final class PodcastViewAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite its name, this field is a ProgressListBinding, not a RecyclerView, so the nested views
   * are reached through its members.
   */
  @NonNull
  public final ProgressListBinding recyclerView;

  private PodcastViewAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressListBinding recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastViewAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastViewAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that bind receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.podcast_view_all_fragment, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastViewAllBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.recyclerView;
      // Looked up as a plain View because only its presence is checked here; its children are
      // resolved by the nested bind call.
      View recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // Any exception thrown by ProgressListBinding.bind propagates out of this method uncaught.
      ProgressListBinding binding_recyclerView = ProgressListBinding.bind(recyclerView);

      return new PodcastViewAllBinding((ConstraintLayout) rootView, binding_recyclerView);
    }
    // Only the recyclerView lookup can break out of the block, so this message always names that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
