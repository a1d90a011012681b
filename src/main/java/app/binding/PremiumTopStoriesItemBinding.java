package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.gardania.starnews.hin.R;

/**
 * ViewBinding for the {@code item_top_stories_premium} layout.
 */
public final class PremiumTopStoriesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final SponsorBadgeBinding sponsorBadge;

  /**
   * Constraint layout used to show the premium badge on the story
   * card.
   */
  @NonNull
  public final ConstraintLayout premiumBadge;

  /**
   * Constraint layout used to show the sponsor badge on the story
   * card.
   */
  @NonNull
  public final ConstraintLayout includeTsSponsorBadge;

  /**
   * The premium top-story's banner {@code ImageView} in {@code
   * item_top_stories_premium.xml}.
   */
  @NonNull
  public final AppCompatImageView tspBanner;

  /**
   * The premium top-story's type icon {@code ImageView} in {@code
   * item_top_stories_premium.xml}.
   */
  @NonNull
  public final AppCompatImageView storyTypeIcon;

  /**
   * The {@code TextView} showing the premium top-story's category label in
   * {@code item_top_stories_premium.xml}.
   */
  @NonNull
  public final MaterialTextView categoryText;

  /**
   * The {@code TextView} showing the premium top-story's author name in
   * {@code item_top_stories_premium.xml}.
   */
  @NonNull
  public final MaterialTextView tvTSPAuthor;

  /**
   * The {@code TextView} showing the premium top-story's description text
   * in {@code item_top_stories_premium.xml}.
   */
  @NonNull
  public final MaterialTextView tspDescription;

  /**
   * The {@code TextView} showing the premium top-story's title text in
   * {@code item_top_stories_premium.xml}.
   */
  @NonNull
  public final MaterialTextView tvTSPTitle;

  /**
   * The {@code View} used as the bullet in {@code
   * item_top_stories_premium.xml}.
   */
  @NonNull
  public final View bulletView;

  /**
   * Four MaterialTextView parameters sit next to each other, so swapping category, author,
   * description or title would still compile.
   */
  private PremiumTopStoriesItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SponsorBadgeBinding sponsorBadge,
      @NonNull ConstraintLayout premiumBadge,
      @NonNull ConstraintLayout includeTsSponsorBadge,
      @NonNull AppCompatImageView tspBanner,
      @NonNull AppCompatImageView storyTypeIcon, @NonNull MaterialTextView categoryText,
      @NonNull MaterialTextView tvTSPAuthor, @NonNull MaterialTextView tspDescription,
      @NonNull MaterialTextView tvTSPTitle, @NonNull View bulletView) {
    this.rootLayout = rootLayout;
    this.sponsorBadge = sponsorBadge;
    this.premiumBadge = premiumBadge;
    this.includeTsSponsorBadge = includeTsSponsorBadge;
    this.tspBanner = tspBanner;
    this.storyTypeIcon = storyTypeIcon;
    this.categoryText = categoryText;
    this.tvTSPAuthor = tvTSPAuthor;
    this.tspDescription = tspDescription;
    this.tvTSPTitle = tvTSPTitle;
    this.bulletView = bulletView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PremiumTopStoriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the layout's root. attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_top_stories_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumTopStoriesItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Ten required lookups run in this order: sponsor include, two badge layouts, banner, type
    // icon, category, author, description, title, bullet.
    missingId: {
      View includeSponsor = ViewBindings.findChildViewById(rootView, R.id.includeSponsor);
      if (includeSponsor == null) {
        id = R.id.includeSponsor;
        break missingId;
      }
      // The sponsor include is bound as SponsorBadgeBinding, while include_ts_sponsor_badge below
      // is a separate required layout. Its nested bind may throw for its own children.
      SponsorBadgeBinding binding_includeSponsor = SponsorBadgeBinding.bind(includeSponsor);

      // The premium badge is kept only as a raw ConstraintLayout with no nested binding. Its
      // children are not checked here.
      ConstraintLayout includeTsPremiumBadge = ViewBindings.findChildViewById(rootView, R.id.include_ts_premium_badge);
      if (includeTsPremiumBadge == null) {
        id = R.id.include_ts_premium_badge;
        break missingId;
      }

      ConstraintLayout includeTsSponsorBadge = ViewBindings.findChildViewById(rootView, R.id.include_ts_sponsor_badge);
      if (includeTsSponsorBadge == null) {
        id = R.id.include_ts_sponsor_badge;
        break missingId;
      }

      AppCompatImageView ivTSPBanner = ViewBindings.findChildViewById(rootView, R.id.iv_TSP_Banner);
      if (ivTSPBanner == null) {
        id = R.id.iv_TSP_Banner;
        break missingId;
      }

      // This id is also used in the top-stories item layout. Here it is resolved only beneath this
      // root.
      AppCompatImageView ivTopStoryType = ViewBindings.findChildViewById(rootView, R.id.iv_top_story_type);
      if (ivTopStoryType == null) {
        id = R.id.iv_top_story_type;
        break missingId;
      }

      MaterialTextView tvCategory = ViewBindings.findChildViewById(rootView, R.id.tvCategory);
      if (tvCategory == null) {
        id = R.id.tvCategory;
        break missingId;
      }

      MaterialTextView tvTSPAuthor = ViewBindings.findChildViewById(rootView, R.id.tv_TSP_author);
      if (tvTSPAuthor == null) {
        id = R.id.tv_TSP_author;
        break missingId;
      }

      MaterialTextView tvTSPDescription = ViewBindings.findChildViewById(rootView, R.id.tv_TSP_description);
      if (tvTSPDescription == null) {
        id = R.id.tv_TSP_description;
        break missingId;
      }

      MaterialTextView tvTSPTitle = ViewBindings.findChildViewById(rootView, R.id.tv_TSP_title);
      if (tvTSPTitle == null) {
        id = R.id.tv_TSP_title;
        break missingId;
      }

      // The bullet is bound as a plain View, so any view class with this id passes.
      View viewBullet = ViewBindings.findChildViewById(rootView, R.id.viewBullet);
      if (viewBullet == null) {
        id = R.id.viewBullet;
        break missingId;
      }

      // The argument order must match the constructor exactly, for the same reason.
      return new PremiumTopStoriesItemBinding((ConstraintLayout) rootView,
          binding_includeSponsor, includeTsPremiumBadge, includeTsSponsorBadge, ivTSPBanner,
          ivTopStoryType, tvCategory, tvTSPAuthor, tvTSPDescription, tvTSPTitle, viewBullet);
    }
    // Only the first missing id reaches this name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
