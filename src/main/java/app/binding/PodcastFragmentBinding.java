/*
 * Wraps the podcast screen's FrameLayout root and its single included list section, which is
 * exposed as a nested ProgressListBinding. Both inflate overloads end in bind. bind requires the
 * include to exist and the root to be a FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

public final class PodcastFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressListBinding recyclerBinding;

  private PodcastFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressListBinding recyclerBinding) {
    this.rootView = rootView;
    this.recyclerBinding = recyclerBinding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.podcast_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastFragmentBinding bind(@NonNull View rootView) {
    // With only one required child, the check throws inline instead of using a labelled block to
    // carry the missing ID.
    View recyclerBinding = ViewBindings.findChildViewById(rootView, R.id.included_recyclerview);
    if (recyclerBinding == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.included_recyclerview)));
    }
    // The include's view is passed to its own binding, so the list section's children are reached
    // through recyclerBinding and not through this class.
    ProgressListBinding binding_recyclerBinding = ProgressListBinding.bind(recyclerBinding);

    return new PodcastFragmentBinding((FrameLayout) rootView, binding_recyclerBinding);
  }
}
