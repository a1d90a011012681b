/*
 * Binds the layout R.layout.fragment_tabola to references for its LinearLayout root and two
 * children: a LinearLayout and a MySwipeToRefresh. Either inflate overload builds the tree and
 * passes it to bind, which finds both children by id or throws naming the first one absent.
 */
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
import com.gardania.starnews.hin.utils.MySwipeToRefresh;

public final class TabolaFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed and found as a LinearLayout, whatever its name suggests, so only LinearLayout methods
   * are available through this field.
   */
  @NonNull
  public final LinearLayout endlessFeedRecyclerView;

  /**
   * Bound from the id swipRefreshLayout.
   */
  @NonNull
  public final MySwipeToRefresh swipeRefreshLayout;

  private TabolaFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout endlessFeedRecyclerView,
      @NonNull MySwipeToRefresh swipeRefreshLayout) {
    this.rootView = rootView;
    this.endlessFeedRecyclerView = endlessFeedRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabolaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabolaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so the layout's own root is returned for bind; when
    // attachToParent is true the root is added to the parent afterwards.
    View root = inflater.inflate(R.layout.fragment_tabola, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabolaFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.endless_feed_recycler_view;
      // Searches only below the root, so the root itself is never matched; if the root is not a
      // ViewGroup the lookup returns null and the error names this first id.
      LinearLayout endlessFeedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (endlessFeedRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipRefreshLayout;
      MySwipeToRefresh swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast only here, after both children were found, so a root that is not a
      // LinearLayout throws ClassCastException at this point.
      return new TabolaFragmentBinding((LinearLayout) rootView, endlessFeedRecyclerView,
          swipeRefreshLayout);
    }
    // Converts the id of the child that was not found into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
