/*
 * Wraps a frame holding a progress include and a list. There is no inflate, only bind, which nests
 * a GifContainerBinding for the include and fails on the first missing child.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

public final class ProgressListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GifContainerBinding includeProgressbar;

  @NonNull
  public final RecyclerView recyclerviewList;

  private ProgressListBinding(@NonNull FrameLayout rootView,
      @NonNull GifContainerBinding includeProgressbar, @NonNull RecyclerView recyclerviewList) {
    this.rootView = rootView;
    this.includeProgressbar = includeProgressbar;
    this.recyclerviewList = recyclerviewList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressListBinding bind(@NonNull View rootView) {
    // The first lookup that fails breaks out with its id set.
    int id;
    missingId: {
      id = R.id.include_progressbar;
      // Found as a plain View because only its id is checked here; the included layout's own
      // children are checked by the nested bind.
      View includeProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (includeProgressbar == null) {
        break missingId;
      }
      // The nested bind runs before the list lookup, so a fault inside the include throws from
      // GifContainerBinding.bind even if recyclerview_list is also missing.
      GifContainerBinding binding_includeProgressbar = GifContainerBinding.bind(includeProgressbar);

      id = R.id.recyclerview_list;
      RecyclerView recyclerviewList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewList == null) {
        break missingId;
      }

      return new ProgressListBinding((FrameLayout) rootView, binding_includeProgressbar,
          recyclerviewList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
