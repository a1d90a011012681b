/*
 * Gives typed access to the views of the layout R.layout.holder_video_listing_premium, including
 * one nested binding for an included layout. inflate builds the layout, optionally adds it to a
 * parent and hands its root to bind. bind looks up each required id in order, wraps the included
 * includeSponsor view in its own SponsorBadgeBinding, and passes everything to the private
 * constructor. A missing id stops the lookups and raises a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.gardania.starnews.hin.R;

public final class VideoListingPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  /**
   * A separate binding object built from the included view, so its inner views are reached through
   * this field rather than directly.
   */
  @NonNull
  public final SponsorBadgeBinding includeSponsor;

  /**
   * Unlike includeSponsor, this and includeVsPremiumBadge are kept as plain ConstraintLayout views
   * with no binding for their children.
   */
  @NonNull
  public final ConstraintLayout includeTsSponsorBadge;

  @NonNull
  public final ConstraintLayout includeVsPremiumBadge;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatImageView ivVideoBanner;

  @NonNull
  public final RecyclerView rvTopStories;

  @NonNull
  public final MaterialTextView tvHeadingTitle;

  @NonNull
  public final MaterialTextView tvVideoCategory;

  @NonNull
  public final MaterialTextView tvVideoTitle;

  @NonNull
  public final View viewBullet;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private VideoListingPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull SponsorBadgeBinding includeSponsor,
      @NonNull ConstraintLayout includeTsSponsorBadge,
      @NonNull ConstraintLayout includeVsPremiumBadge, @NonNull AppCompatImageView ivPlay,
      @NonNull AppCompatImageView ivVideoBanner, @NonNull RecyclerView rvTopStories,
      @NonNull MaterialTextView tvHeadingTitle, @NonNull MaterialTextView tvVideoCategory,
      @NonNull MaterialTextView tvVideoTitle, @NonNull View viewBullet) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.includeSponsor = includeSponsor;
    this.includeTsSponsorBadge = includeTsSponsorBadge;
    this.includeVsPremiumBadge = includeVsPremiumBadge;
    this.ivPlay = ivPlay;
    this.ivVideoBanner = ivVideoBanner;
    this.rvTopStories = rvTopStories;
    this.tvHeadingTitle = tvHeadingTitle;
    this.tvVideoCategory = tvVideoCategory;
    this.tvVideoTitle = tvVideoTitle;
    this.viewBullet = viewBullet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here; parent must be non-null whenever attachToParent is
   * true, because addView is then called on it.
   */
  @NonNull
  public static VideoListingPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root and only borrows layout
    // params from parent.
    View root = inflater.inflate(R.layout.holder_video_listing_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListingPremiumBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.clParent;
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      // Looked up as a plain View because its children are handled by SponsorBadgeBinding rather
      // than here.
      id = R.id.includeSponsor;
      View includeSponsor = ViewBindings.findChildViewById(rootView, id);
      if (includeSponsor == null) {
        break missingId;
      }
      // Called only after the null check above, so SponsorBadgeBinding.bind never receives null;
      // any exception it throws for its own views propagates out of this bind unchanged.
      SponsorBadgeBinding binding_includeSponsor = SponsorBadgeBinding.bind(includeSponsor);

      // Ids in this layout mix snake_case and camelCase, e.g. include_ts_sponsor_badge and
      // tvVideoCategory; each reference must match the layout spelling exactly.
      id = R.id.include_ts_sponsor_badge;
      ConstraintLayout includeTsSponsorBadge = ViewBindings.findChildViewById(rootView, id);
      if (includeTsSponsorBadge == null) {
        break missingId;
      }

      id = R.id.include_vs_premium_badge;
      ConstraintLayout includeVsPremiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (includeVsPremiumBadge == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_Video_Banner;
      AppCompatImageView ivVideoBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoBanner == null) {
        break missingId;
      }

      id = R.id.rv_top_stories;
      RecyclerView rvTopStories = ViewBindings.findChildViewById(rootView, id);
      if (rvTopStories == null) {
        break missingId;
      }

      id = R.id.tv_Heading_title;
      MaterialTextView tvHeadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadingTitle == null) {
        break missingId;
      }

      id = R.id.tvVideoCategory;
      MaterialTextView tvVideoCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCategory == null) {
        break missingId;
      }

      id = R.id.tv_Video_title;
      MaterialTextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.viewBullet;
      View viewBullet = ViewBindings.findChildViewById(rootView, id);
      if (viewBullet == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw included view, so includeSponsor holds a
      // SponsorBadgeBinding; the root cast fails with ClassCastException if the layout's root is
      // not a ConstraintLayout.
      return new VideoListingPremiumBinding((ConstraintLayout) rootView, clParent,
          binding_includeSponsor, includeTsSponsorBadge, includeVsPremiumBadge, ivPlay, ivVideoBanner,
          rvTopStories, tvHeadingTitle, tvVideoCategory, tvVideoTitle, viewBullet);
    }
    // If, say, rv_top_stories was absent, id still holds R.id.rv_top_stories here and the message
    // ends with id/rv_top_stories.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
