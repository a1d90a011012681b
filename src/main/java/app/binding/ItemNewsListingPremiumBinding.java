package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;
import com.gardania.starnews.hin.R;

/**
 * View binding for R.layout.item_news_listing_premium. All twelve children are required. The ids
 * are checked in the order written, so only the first missing one is reported.
 */
public final class ItemNewsListingPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SponsorBadgeBinding sponsorInclude;

  @NonNull
  public final AppCompatImageView ivNLPBanner;

  @NonNull
  public final MaterialTextView category;

  @NonNull
  public final MaterialTextView tvNLPAuthor;

  @NonNull
  public final ConstraintLayout premiumBadge;

  @NonNull
  public final ConstraintLayout includeTsSponsorBadge;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final Guideline imageDivider;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialTextView tvNLPTitle;

  @NonNull
  public final AppCompatImageView topStoryTypeImage;

  @NonNull
  public final View bullet;

  private ItemNewsListingPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull SponsorBadgeBinding sponsorInclude, @NonNull ConstraintLayout premiumBadge,
      @NonNull ConstraintLayout includeTsSponsorBadge, @NonNull Guideline imageDivider,
      @NonNull AppCompatImageView ivNLPBanner, @NonNull AppCompatImageView topStoryTypeImage,
      @NonNull MaterialDivider divider, @NonNull MaterialTextView category,
      @NonNull MaterialTextView tvNLPAuthor, @NonNull MaterialTextView description,
      @NonNull MaterialTextView tvNLPTitle, @NonNull View bullet) {
    this.rootView = rootView;
    this.sponsorInclude = sponsorInclude;
    this.premiumBadge = premiumBadge;
    this.includeTsSponsorBadge = includeTsSponsorBadge;
    this.imageDivider = imageDivider;
    this.ivNLPBanner = ivNLPBanner;
    this.topStoryTypeImage = topStoryTypeImage;
    this.divider = divider;
    this.category = category;
    this.tvNLPAuthor = tvNLPAuthor;
    this.description = description;
    this.tvNLPTitle = tvNLPTitle;
    this.bullet = bullet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsListingPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after a detached inflate, so bind() receives the item root rather
    // than parent. parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_news_listing_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsListingPremiumBinding bind(@NonNull View rootView) {
    // Break out with the id of the first missing required child view.
    int id;
    missingId: {
      id = R.id.includeSponsor;
      View includeSponsor = ViewBindings.findChildViewById(rootView, id);
      if (includeSponsor == null) {
        break missingId;
      }
      // The include is bound straight away. SponsorBadgeBinding.bind can therefore throw for one
      // of its own children before any later id in this method is checked.
      SponsorBadgeBinding binding_sponsorInclude = SponsorBadgeBinding.bind(includeSponsor);

      // Both badge ids are kept as plain ConstraintLayout references, not nested bindings, so
      // callers reach their children themselves.
      id = R.id.include_ts_premium_badge;
      ConstraintLayout premiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (premiumBadge == null) {
        break missingId;
      }

      id = R.id.include_ts_sponsor_badge;
      ConstraintLayout includeTsSponsorBadge = ViewBindings.findChildViewById(rootView, id);
      if (includeTsSponsorBadge == null) {
        break missingId;
      }

      id = R.id.ivImageDivider;
      // A Guideline is found like any other view. It still has to be present in the hierarchy for
      // bind to succeed.
      Guideline imageDivider = ViewBindings.findChildViewById(rootView, id);
      if (imageDivider == null) {
        break missingId;
      }

      id = R.id.iv_NLP_Banner;
      AppCompatImageView ivNLPBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivNLPBanner == null) {
        break missingId;
      }

      id = R.id.iv_top_story_type;
      AppCompatImageView topStoryTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (topStoryTypeImage == null) {
        break missingId;
      }

      id = R.id.materialDivider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      MaterialTextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.tv_NLP_author;
      MaterialTextView tvNLPAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvNLPAuthor == null) {
        break missingId;
      }

      id = R.id.tv_NLP_description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tv_NLP_title;
      MaterialTextView tvNLPTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNLPTitle == null) {
        break missingId;
      }

      id = R.id.viewBullet;
      View bullet = ViewBindings.findChildViewById(rootView, id);
      if (bullet == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, not the field declaration order.
      // Any reordering must keep each argument in the same position as its parameter.
      return new ItemNewsListingPremiumBinding((ConstraintLayout) rootView, binding_sponsorInclude,
          premiumBadge, includeTsSponsorBadge, imageDivider, ivNLPBanner, topStoryTypeImage, divider,
          category, tvNLPAuthor, description, tvNLPTitle, bullet);
    }
    // Reports the first missing id by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
