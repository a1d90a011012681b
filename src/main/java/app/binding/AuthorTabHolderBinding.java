/*
 * Wraps an inflated holder_author_tab view tree and exposes its five required children as typed
 * final fields, one of them a nested ProgressListBinding for the included list. Callers either use
 * inflate, which delegates to bind, or pass an existing root to bind directly. bind resolves every
 * child first and only then builds the holder, whose fields never change afterwards.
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

/**
 * ViewBinding for the {@code holder_author_tab} layout (title, heading list,
 * and an included list inside a {@code NestedScrollableHost}).
 */
public final class AuthorTabHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout clRecycler;

  @NonNull
  public final ProgressListBinding includedRecycler;

  @NonNull
  public final RecyclerView headingList;

  @NonNull
  public final NestedScrollableHost tabHost;

  /**
   * The {@code MaterialTextView} bound to {@code tvTitle} in
   * {@code holder_author_tab.xml}.
   */
  @NonNull
  public final MaterialTextView tvTitle;

  private AuthorTabHolderBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout clRecycler,
      @NonNull ProgressListBinding includedRecycler, @NonNull RecyclerView headingList,
      @NonNull NestedScrollableHost tabHost, @NonNull MaterialTextView tvTitle) {
    this.rootLayout = rootLayout;
    this.clRecycler = clRecycler;
    this.includedRecycler = includedRecycler;
    this.headingList = headingList;
    this.tabHost = tabHost;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AuthorTabHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached; when attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.holder_author_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorTabHolderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup runs in the order below, and the first null breaks out with id set, so only the
    // earliest missing view is reported even if several are absent.
    missingId: {
      ConstraintLayout clRecycler = ViewBindings.findChildViewById(rootView, R.id.clRecycler);
      if (clRecycler == null) {
        id = R.id.clRecycler;
        break missingId;
      }

      View includedRecycler = ViewBindings.findChildViewById(rootView, R.id.included_recyclerview);
      if (includedRecycler == null) {
        id = R.id.included_recyclerview;
        break missingId;
      }
      // Binding the include right away means a child missing inside it throws from
      // ProgressListBinding.bind, before rvHeading and later ids are checked.
      ProgressListBinding binding_includedRecycler = ProgressListBinding.bind(includedRecycler);

      RecyclerView headingList = ViewBindings.findChildViewById(rootView, R.id.rvHeading);
      if (headingList == null) {
        id = R.id.rvHeading;
        break missingId;
      }

      NestedScrollableHost tabHost = ViewBindings.findChildViewById(rootView, R.id.tabScrollableHost);
      if (tabHost == null) {
        id = R.id.tabScrollableHost;
        break missingId;
      }

      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException after
      // all children were found.
      return new AuthorTabHolderBinding((ConstraintLayout) rootView, clRecycler,
          binding_includedRecycler, headingList, tabHost, tvTitle);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message names the
    // view, for example ending in id/tvTitle when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
