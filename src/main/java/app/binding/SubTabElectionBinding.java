/*
 * Binds the election sub-tab holder layout: two ConstraintLayout containers, a heading
 * RecyclerView, a NestedScrollableHost and two included sections that get their own bindings.
 * inflate always funnels into bind, which walks the six ids in a fixed order and builds
 * HeaderSectionBinding and ProgressListBinding for the includes as soon as each is found. A
 * missing id stops the walk and is reported by resource name. Otherwise every piece is passed to
 * the private constructor.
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

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.NestedScrollableHost;

public final class SubTabElectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ConstraintLayout recyclerLayout;

  /**
   * Built from the view with id include, not from a view named after this field.
   */
  @NonNull
  public final HeaderSectionBinding includedTabs;

  @NonNull
  public final ProgressListBinding includedRecyclerview;

  @NonNull
  public final RecyclerView rvHeading;

  @NonNull
  public final NestedScrollableHost scrollableHost;

  private SubTabElectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull ConstraintLayout recyclerLayout,
      @NonNull HeaderSectionBinding includedTabs,
      @NonNull ProgressListBinding includedRecyclerview,
      @NonNull RecyclerView rvHeading, @NonNull NestedScrollableHost scrollableHost) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.recyclerLayout = recyclerLayout;
    this.includedTabs = includedTabs;
    this.includedRecyclerview = includedRecyclerview;
    this.rvHeading = rvHeading;
    this.scrollableHost = scrollableHost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubTabElectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation with a parent keeps the parent's layout params; attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.holder_sub_tab_election, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubTabElectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clParent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      id = R.id.clRecycler;
      ConstraintLayout recyclerLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLayout == null) {
        break missingId;
      }

      // If include is absent, id stays R.id.include at the break, so the error names it and the
      // four later lookups never run.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested binding is built right after the find, so a failure inside
      // HeaderSectionBinding.bind is thrown before included_recyclerview is searched.
      HeaderSectionBinding binding_include = HeaderSectionBinding.bind(include);

      id = R.id.included_recyclerview;
      View includedRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (includedRecyclerview == null) {
        break missingId;
      }
      // The same pattern applies here: ProgressListBinding.bind resolves the included list's inner
      // views, and its exceptions escape before rvHeading is looked up.
      ProgressListBinding binding_includedRecyclerview = ProgressListBinding.bind(includedRecyclerview);

      id = R.id.rvHeading;
      RecyclerView rvHeading = ViewBindings.findChildViewById(rootView, id);
      if (rvHeading == null) {
        break missingId;
      }

      id = R.id.tabScrollableHost;
      NestedScrollableHost scrollableHost = ViewBindings.findChildViewById(rootView, id);
      if (scrollableHost == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; the cast happens only after all six views are in
      // hand.
      return new SubTabElectionBinding((ConstraintLayout) rootView, clParent, recyclerLayout,
          binding_include, binding_includedRecyclerview, rvHeading, scrollableHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
