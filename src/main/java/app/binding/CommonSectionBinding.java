package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.utils.MySwipeToRefresh;

/**
 * ViewBinding for the {@code common_section_fragment} layout: a
 * {@link MySwipeToRefresh} wrapper and an included {@link ProgressListBinding}
 * under a {@code FrameLayout} root.
 */
public final class CommonSectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * The included layout bound to {@code @id/included_recyclerview} in
   * {@code common_section_fragment.xml}.
   */
  @NonNull
  public final ProgressListBinding includedRecyclerview;

  /**
   * The {@code MySwipeToRefresh} (pull-to-refresh) wrapper bound to {@code
   * @id/swipRefreshLayout} in {@code common_section_fragment.xml}.
   */
  @NonNull
  public final MySwipeToRefresh swipeRefresh;

  private CommonSectionBinding(@NonNull FrameLayout rootLayout,
      @NonNull ProgressListBinding includedRecyclerview,
      @NonNull MySwipeToRefresh swipeRefresh) {
    this.rootLayout = rootLayout;
    this.includedRecyclerview = includedRecyclerview;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  @MainThread
  public static CommonSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  @MainThread
  public static CommonSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand, so bind always gets the layout's own
    // root rather than the parent that inflate returns when it attaches. If attachToParent is true
    // with a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.common_section_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A null lookup records its id and jumps past the return to the throw below. Only the first
    // missing view, in this order, is reported.
    missingId: {
      View includedRecyclerview = ViewBindings.findChildViewById(rootView, R.id.included_recyclerview);
      if (includedRecyclerview == null) {
        id = R.id.included_recyclerview;
        break missingId;
      }
      // The nested bind runs its own checks and can throw for a view missing inside the included
      // layout.
      ProgressListBinding binding_includedRecyclerview = ProgressListBinding.bind(includedRecyclerview);

      MySwipeToRefresh swipeRefresh = ViewBindings.findChildViewById(rootView, R.id.swipRefreshLayout);
      if (swipeRefresh == null) {
        id = R.id.swipRefreshLayout;
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new CommonSectionBinding((FrameLayout) rootView, binding_includedRecyclerview, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
