/*
 * Binds an item_top_stories row, rooted in a LinearLayout, to its card, story image and type icon,
 * label text, nested RecyclerView and two badge containers. It also holds two included layouts
 * that get their own PremiumBadgeBinding and SponsorBadgeBinding. inflate creates the row and
 * hands it to bind. bind must find all nine ids, binding each include as soon as it is found,
 * before the holder is built, and the fields never change after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

/**
 * ViewBinding for the {@code item_top_stories} layout (a LinearLayout
 * root with a {@code CardView}, story image, type icon, story label,
 * badge includes, and a nested top-stories RecyclerView).
 */
public final class TopStoriesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final CardView cardView;

  /**
   * Nested PremiumBadgeBinding for the view found at id include.
   */
  @NonNull
  public final PremiumBadgeBinding includedStory;

  /**
   * Nested SponsorBadgeBinding for the view found at includeSponsor.
   */
  @NonNull
  public final SponsorBadgeBinding sponsorBadge;

  /**
   * Constraint layout used to show the premium badge on the story
   * card.
   */
  @NonNull
  public final ConstraintLayout includeTsPremiumBadge;

  /**
   * Constraint layout used to show the sponsor badge on the story
   * card.
   */
  @NonNull
  public final ConstraintLayout includeTsSponsorBadge;

  /**
   * Image view found at iv_top_story_image.
   */
  @NonNull
  public final AppCompatImageView storyImage;

  /**
   * The {@code ImageView} showing the story's type icon in
   * {@code item_top_stories.xml}.
   */
  @NonNull
  public final AppCompatImageView storyTypeIcon;

  /**
   * The nested {@code RecyclerView} ({@code rv_top_stories}) in {@code
   * item_top_stories.xml}.
   */
  @NonNull
  public final RecyclerView topStoriesList;

  /**
   * The {@code TextView} showing the story's label in {@code item_top_stories.xml}.
   */
  @NonNull
  public final AbpTextView storyLabel;

  private TopStoriesItemBinding(@NonNull LinearLayout rootLayout, @NonNull CardView cardView,
      @NonNull PremiumBadgeBinding includedStory,
      @NonNull SponsorBadgeBinding sponsorBadge,
      @NonNull ConstraintLayout includeTsPremiumBadge,
      @NonNull ConstraintLayout includeTsSponsorBadge,
      @NonNull AppCompatImageView storyImage, @NonNull AppCompatImageView storyTypeIcon,
      @NonNull RecyclerView topStoriesList, @NonNull AbpTextView storyLabel) {
    this.rootLayout = rootLayout;
    this.cardView = cardView;
    this.includedStory = includedStory;
    this.sponsorBadge = sponsorBadge;
    this.includeTsPremiumBadge = includeTsPremiumBadge;
    this.includeTsSponsorBadge = includeTsSponsorBadge;
    this.storyImage = storyImage;
    this.storyTypeIcon = storyTypeIcon;
    this.topStoriesList = topStoriesList;
    this.storyLabel = storyLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TopStoriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching; when attachToParent is true, parent must be
    // non-null because addView is called on it next.
    View root = inflater.inflate(R.layout.item_top_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopStoriesItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Nine lookups run in the order below; the first null sets id and leaves the block, so at most
    // one missing view is reported per call.
    missingId: {
      CardView cardView = ViewBindings.findChildViewById(rootView, R.id.card_view);
      if (cardView == null) {
        id = R.id.card_view;
        break missingId;
      }

      View include = ViewBindings.findChildViewById(rootView, R.id.include);
      if (include == null) {
        id = R.id.include;
        break missingId;
      }
      // Binding the include immediately means a view missing inside it throws from
      // PremiumBadgeBinding.bind, before includeSponsor or any later id is checked.
      PremiumBadgeBinding binding_include = PremiumBadgeBinding.bind(include);

      View includeSponsor = ViewBindings.findChildViewById(rootView, R.id.includeSponsor);
      if (includeSponsor == null) {
        id = R.id.includeSponsor;
        break missingId;
      }
      // In the same way, SponsorBadgeBinding.bind checks the sponsor include's own children here,
      // ahead of the badge containers.
      SponsorBadgeBinding binding_includeSponsor = SponsorBadgeBinding.bind(includeSponsor);

      // This container is held as a plain ConstraintLayout, separate from the two nested bindings
      // above.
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

      AppCompatImageView ivTopStoryImage = ViewBindings.findChildViewById(rootView, R.id.iv_top_story_image);
      if (ivTopStoryImage == null) {
        id = R.id.iv_top_story_image;
        break missingId;
      }

      AppCompatImageView ivTopStoryType = ViewBindings.findChildViewById(rootView, R.id.iv_top_story_type);
      if (ivTopStoryType == null) {
        id = R.id.iv_top_story_type;
        break missingId;
      }

      // The nested list is only located here; this code sets no adapter or layout manager on it.
      RecyclerView rvTopStories = ViewBindings.findChildViewById(rootView, R.id.rv_top_stories);
      if (rvTopStories == null) {
        id = R.id.rv_top_stories;
        break missingId;
      }

      AbpTextView tvTopStoryLabel = ViewBindings.findChildViewById(rootView, R.id.tv_top_story_label);
      if (tvTopStoryLabel == null) {
        id = R.id.tv_top_story_label;
        break missingId;
      }

      // The root is cast to LinearLayout only after every child lookup has passed; a different
      // root type throws ClassCastException here.
      return new TopStoriesItemBinding((LinearLayout) rootView, cardView, binding_include,
          binding_includeSponsor, includeTsPremiumBadge,
          includeTsSponsorBadge, ivTopStoryImage, ivTopStoryType, rvTopStories,
          tvTopStoryLabel);
    }
    // Converts the failed id to its package:id/name resource name for the exception message, for
    // example ending in id/rv_top_stories when the nested list was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
