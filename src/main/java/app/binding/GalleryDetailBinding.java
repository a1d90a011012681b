/*
 * Declares the typed view fields of the gallery_detail_fragment layout as a data binding class.
 * These include plain views, several nested bindings, and the scroll, pager and bottom-bar
 * containers. The class is abstract, so a concrete subclass must pass each field to the protected
 * constructor, which stores each one once. Instances come from the static inflate methods, which
 * hand layout creation to ViewDataBinding.inflateInternal with no parent and no attaching, so the
 * caller must place the returned root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.utils.LockableNestedScrollView;

public abstract class GalleryDetailBinding extends ViewDataBinding {
  /**
   * Fields typed as other binding classes wrap nested layouts. Reach their child views through
   * those objects instead of looking the ids up here.
   */
  @NonNull
  public final ItemAdsBinding adsContainerAfterArticle;

  @NonNull
  public final ChipGroup chipGroupTagsPg;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final NewsDetailShareBinding detailActions;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatImageView imagePgDetail;

  @NonNull
  public final PlanBannerBinding includePremiumBanner;

  @NonNull
  public final ImageTextCardBinding includePremiumButton;

  @NonNull
  public final SponsorBadgeBinding includeSponsor;

  @NonNull
  public final ConstraintLayout galleryLayout;

  @NonNull
  public final TextView labelRelatedNewsText;

  @NonNull
  public final SleekTallyBinding layoutSleekTally;

  @NonNull
  public final ConstraintLayout llPager;

  @NonNull
  public final LockableNestedScrollView scrollView;

  @NonNull
  public final FrameLayout popUp;

  /**
   * This field and the next share the ProgressListBinding type, but each holds its own instance,
   * so the two lists are bound independently.
   */
  @NonNull
  public final ProgressListBinding recyclerviewPgRelatednews;

  @NonNull
  public final ProgressListBinding recyclerviewPhotoListing;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final TabolaLayoutBinding taboolaInclude;

  @NonNull
  public final TextView titlePgDetail;

  /**
   * The first three arguments go to ViewDataBinding unchanged; each remaining argument is stored
   * in the field of the same name.
   */
  protected GalleryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemAdsBinding adsContainerAfterArticle, ChipGroup chipGroupTagsPg, ConstraintLayout clParent,
      NewsDetailShareBinding detailActions, FrameLayout frame,
      AppCompatImageView imagePgDetail, PlanBannerBinding includePremiumBanner,
      ImageTextCardBinding includePremiumButton, SponsorBadgeBinding includeSponsor,
      ConstraintLayout galleryLayout, TextView labelRelatedNewsText, SleekTallyBinding layoutSleekTally,
      ConstraintLayout llPager, LockableNestedScrollView scrollView,
      FrameLayout popUp, ProgressListBinding recyclerviewPgRelatednews, ProgressListBinding recyclerviewPhotoListing,
      RelativeLayout bottomBar, TabolaLayoutBinding taboolaInclude, TextView titlePgDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adsContainerAfterArticle = adsContainerAfterArticle;
    this.chipGroupTagsPg = chipGroupTagsPg;
    this.clParent = clParent;
    this.detailActions = detailActions;
    this.frame = frame;
    this.imagePgDetail = imagePgDetail;
    this.includePremiumBanner = includePremiumBanner;
    this.includePremiumButton = includePremiumButton;
    this.includeSponsor = includeSponsor;
    this.galleryLayout = galleryLayout;
    this.labelRelatedNewsText = labelRelatedNewsText;
    this.layoutSleekTally = layoutSleekTally;
    this.llPager = llPager;
    this.scrollView = scrollView;
    this.popUp = popUp;
    this.recyclerviewPgRelatednews = recyclerviewPgRelatednews;
    this.recyclerviewPhotoListing = recyclerviewPhotoListing;
    this.bottomBar = bottomBar;
    this.taboolaInclude = taboolaInclude;
    this.titlePgDetail = titlePgDetail;
  }

  @NonNull
  public static GalleryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the data binding default component, which is null unless the app has set one through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GalleryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToParent false, so the returned binding's root is
    // unattached. The explicit type argument fixes the return type of the generic call.
    return ViewDataBinding.<GalleryDetailBinding>inflateInternal(inflater, R.layout.gallery_detail_fragment, null, false, component);
  }
}
