/*
 * Wraps the podcast listing layout, a FrameLayout root holding one RecyclerView, so that callers
 * get the list as a typed field. Both inflate overloads inflate without attaching, attach only
 * when asked, and then run bind, which fails with a NullPointerException naming the list's ID if
 * it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

public final class PodcastListingFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The list found under rv_podcast_list; bind never builds a binding in which this lookup failed.
   */
  @NonNull
  public final RecyclerView podcastList;

  private PodcastListingFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView podcastList) {
    this.rootView = rootView;
    this.podcastList = podcastList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastListingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastListingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.podcast_listing_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastListingFragmentBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, breaks out with its ID.
    int id;
    missingId: {
      RecyclerView podcastList = ViewBindings.findChildViewById(rootView, R.id.rv_podcast_list);
      if (podcastList == null) {
        id = R.id.rv_podcast_list;
        break missingId;
      }

      // The root cast runs only after the list is found, so a missing list is reported before a
      // wrong root type would be.
      return new PodcastListingFragmentBinding((FrameLayout) rootView, podcastList);
    }
    // Reached only through the break, when id has been set to rv_podcast_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
