package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gardania.starnews.hin.R;

/**
 * View binding for R.layout.live_tv_fragment with a CoordinatorLayout root. It holds the player
 * view, the list and the collapsing header. All children are required.
 */
public final class LiveTvFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final CollapsingToolbarLayout mainCollapsing;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final FrameLayout mainMediaFrame;

  @NonNull
  public final RecyclerView recyclerviewList;

  @NonNull
  public final NewsDetailShareBinding timeStamp;

  @NonNull
  public final TextView title;

  @NonNull
  public final PlayerView vidPlayerView;

  private LiveTvFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView banner,
      @NonNull CollapsingToolbarLayout mainCollapsing, @NonNull LinearLayout mainLayout,
      @NonNull FrameLayout mainMediaFrame, @NonNull RecyclerView recyclerviewList,
      @NonNull NewsDetailShareBinding timeStamp, @NonNull TextView title,
      @NonNull PlayerView vidPlayerView) {
    this.rootView = rootView;
    this.banner = banner;
    this.mainCollapsing = mainCollapsing;
    this.mainLayout = mainLayout;
    this.mainMediaFrame = mainMediaFrame;
    this.recyclerviewList = recyclerviewList;
    this.timeStamp = timeStamp;
    this.title = title;
    this.vidPlayerView = vidPlayerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTvFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have no parent to generate layout params
    // from. The host container's params apply instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveTvFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching manually after a detached inflate makes bind() see the CoordinatorLayout root, not
    // the parent.
    View root = inflater.inflate(R.layout.live_tv_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveTvFragmentBinding bind(@NonNull View rootView) {
    // Break out with the id of the first missing required child view.
    int id;
    missingId: {
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.main_collapsing;
      CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (mainCollapsing == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.main_media_frame;
      FrameLayout mainMediaFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainMediaFrame == null) {
        break missingId;
      }

      id = R.id.recyclerview_list;
      RecyclerView recyclerviewList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewList == null) {
        break missingId;
      }

      // time_stamp names an included layout, not a plain view. It is wrapped below as
      // NewsDetailShareBinding.
      id = R.id.time_stamp;
      View timeStamp = ViewBindings.findChildViewById(rootView, id);
      if (timeStamp == null) {
        break missingId;
      }
      // Nested bind can throw for a missing child inside the include before title and the player
      // are checked.
      NewsDetailShareBinding binding_timeStamp = NewsDetailShareBinding.bind(timeStamp);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vid_player_view;
      // The player view must be an exoplayer2 PlayerView; any other class with this id fails the
      // cast.
      PlayerView vidPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (vidPlayerView == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a CoordinatorLayout.
      return new LiveTvFragmentBinding((CoordinatorLayout) rootView, banner, mainCollapsing,
          mainLayout, mainMediaFrame, recyclerviewList, binding_timeStamp, title, vidPlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
