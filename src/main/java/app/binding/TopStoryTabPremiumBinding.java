/*
 * Binds the premium top-story tab holder layout: parent and recycler containers, an included list
 * section wrapped by ProgressListBinding, a heading RecyclerView, a NestedScrollableHost and a
 * title text. It looks up the same clParent, clRecycler, included_recyclerview, rvHeading and
 * tabScrollableHost ids as SubTabElectionBinding, but has no header include and adds tvTitle.
 * inflate feeds bind, and bind throws with the first absent id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.NestedScrollableHost;

public final class TopStoryTabPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ConstraintLayout recyclerLayout;

  @NonNull
  public final ProgressListBinding includedRecyclerview;

  @NonNull
  public final RecyclerView headingRecycler;

  @NonNull
  public final NestedScrollableHost scrollableHost;

  @NonNull
  public final MaterialTextView tvTitle;

  private TopStoryTabPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout parentLayout, @NonNull ConstraintLayout recyclerLayout,
      @NonNull ProgressListBinding includedRecyclerview,
      @NonNull RecyclerView headingRecycler, @NonNull NestedScrollableHost scrollableHost,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.recyclerLayout = recyclerLayout;
    this.includedRecyclerview = includedRecyclerview;
    this.headingRecycler = headingRecycler;
    this.scrollableHost = scrollableHost;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopStoryTabPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Adding to it is a separate step that needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.holder_top_story_tab_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Six lookups run in declaration order; the first null result breaks out with id still set to
   * that view's id.
   */
  @NonNull
  public static TopStoryTabPremiumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clParent;
      ConstraintLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.clRecycler;
      ConstraintLayout recyclerLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLayout == null) {
        break missingId;
      }

      id = R.id.included_recyclerview;
      View includedRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (includedRecyclerview == null) {
        break missingId;
      }
      // Only the included root is found by id. ProgressListBinding.bind resolves its inner views,
      // and anything it throws propagates before rvHeading is searched.
      ProgressListBinding binding_includedRecyclerview = ProgressListBinding.bind(includedRecyclerview);

      id = R.id.rvHeading;
      RecyclerView headingRecycler = ViewBindings.findChildViewById(rootView, id);
      if (headingRecycler == null) {
        break missingId;
      }

      id = R.id.tabScrollableHost;
      NestedScrollableHost scrollableHost = ViewBindings.findChildViewById(rootView, id);
      if (scrollableHost == null) {
        break missingId;
      }

      // tvTitle is the last check, so a layout lacking only the title still runs every earlier
      // lookup and the nested bind before failing.
      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view error.
      return new TopStoryTabPremiumBinding((ConstraintLayout) rootView, parentLayout, recyclerLayout,
          binding_includedRecyclerview, headingRecycler, scrollableHost, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
