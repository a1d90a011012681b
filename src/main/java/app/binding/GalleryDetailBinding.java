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

/**
 * Data-binding holder for gallery_detail_fragment. It is abstract, so inflate always yields an
 * instance of a concrete subclass.
 */
public abstract class GalleryDetailBinding extends ViewDataBinding {
  @NonNull
  public final ItemAdsBinding headerBinding;

  @NonNull
  public final ChipGroup tagChipGroup;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final NewsDetailShareBinding infoBinding;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final AppCompatImageView thumbnailImage;

  @NonNull
  public final PlanBannerBinding footerBinding;

  @NonNull
  public final ImageTextCardBinding actionBinding;

  @NonNull
  public final SponsorBadgeBinding shareBinding;

  @NonNull
  public final ConstraintLayout galleryLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SleekTallyBinding bodyBinding;

  @NonNull
  public final ConstraintLayout wrapperLayout;

  @NonNull
  public final LockableNestedScrollView scrollView;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final ProgressListBinding leftPanel;

  @NonNull
  public final ProgressListBinding rightPanel;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final TabolaLayoutBinding pagerBinding;

  @NonNull
  public final TextView counterText;

  /**
   * The first three arguments go straight to ViewDataBinding, and the rest are stored under the
   * fields of the same names. Several parameters share a type, such as the two ProgressListBinding
   * panels, so swapping them at a call site still compiles.
   */
  protected GalleryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemAdsBinding headerBinding, ChipGroup tagChipGroup, ConstraintLayout contentLayout,
      NewsDetailShareBinding infoBinding, FrameLayout mediaContainer,
      AppCompatImageView thumbnailImage, PlanBannerBinding footerBinding,
      ImageTextCardBinding actionBinding, SponsorBadgeBinding shareBinding,
      ConstraintLayout galleryLayout, TextView titleText, SleekTallyBinding bodyBinding,
      ConstraintLayout wrapperLayout, LockableNestedScrollView scrollView,
      FrameLayout progressContainer, ProgressListBinding leftPanel, ProgressListBinding rightPanel,
      RelativeLayout bottomBar, TabolaLayoutBinding pagerBinding, TextView counterText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerBinding = headerBinding;
    this.tagChipGroup = tagChipGroup;
    this.contentLayout = contentLayout;
    this.infoBinding = infoBinding;
    this.mediaContainer = mediaContainer;
    this.thumbnailImage = thumbnailImage;
    this.footerBinding = footerBinding;
    this.actionBinding = actionBinding;
    this.shareBinding = shareBinding;
    this.galleryLayout = galleryLayout;
    this.titleText = titleText;
    this.bodyBinding = bodyBinding;
    this.wrapperLayout = wrapperLayout;
    this.scrollView = scrollView;
    this.progressContainer = progressContainer;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.bottomBar = bottomBar;
    this.pagerBinding = pagerBinding;
    this.counterText = counterText;
  }

  @NonNull
  public static GalleryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever component is currently set as the DataBindingUtil default.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GalleryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the root gets no parent layout params and is not placed
    // anywhere. The caller must add it to a container itself.
    return ViewDataBinding.<GalleryDetailBinding>inflateInternal(inflater, R.layout.gallery_detail_fragment, null, false, component);
  }
}
