/*
 * Declares the data-binding base type for live_blog_fragment. It holds its plain views plus nested
 * bindings for each included layout: three ad slots, share actions, premium banner and button,
 * sponsor badge, tally, progress container and a feed include. The class is abstract and never
 * looks views up itself. inflate delegates to ViewDataBinding.inflateInternal, which has the
 * data-binding framework build a concrete subclass and fill these fields through the protected
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.ChipGroup;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.utils.ABPWebView;
import com.gardania.starnews.hin.utils.LockableNestedScrollView;

public abstract class LiveBlogFragmentBinding extends ViewDataBinding {
  /**
   * The three ad fields share ItemAdsBinding, so each slot exposes its own adFrame and textAd.
   * They differ only by position in the layout.
   */
  @NonNull
  public final ItemAdsBinding adsContainer2;

  @NonNull
  public final ItemAdsBinding adsContainerAfterArticle;

  @NonNull
  public final ItemAdsBinding adsContainerCenter;

  @NonNull
  public final ChipGroup chipGroupTags;

  @NonNull
  public final ConstraintLayout clParent;

  /**
   * Included layouts arrive as their own binding types, so their children are reached one level
   * down, for example detailActions or includeSponsor.
   */
  @NonNull
  public final NewsDetailShareBinding detailActions;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView imageviewLb;

  @NonNull
  public final PlanBannerBinding includePremiumBanner;

  @NonNull
  public final ImageTextCardBinding includePremiumButton;

  @NonNull
  public final SponsorBadgeBinding includeSponsor;

  @NonNull
  public final ConstraintLayout rlAnchor;

  @NonNull
  public final SleekTallyBinding layoutSleekTally;

  @NonNull
  public final ConstraintLayout llPager;

  @NonNull
  public final LockableNestedScrollView nestedScrollView;

  @NonNull
  public final FrameLayout popUp;

  @NonNull
  public final GifContainerBinding progressNewsDetail;

  @NonNull
  public final RelativeLayout swipeParent;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TabolaLayoutBinding taboolaInclude;

  @NonNull
  public final TextView titleLbnews;

  /**
   * Two ABPWebView fields: webviewLbContent and webviewContentBackground are separate instances
   * bound to separate IDs.
   */
  @NonNull
  public final ABPWebView webviewContentBackground;

  @NonNull
  public final ABPWebView webviewLbContent;

  /**
   * _bindingComponent may be null and is handed to ViewDataBinding unchanged. _localFieldCount
   * sizes the base class's tracking of observable variables.
   */
  protected LiveBlogFragmentBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ItemAdsBinding adsContainer2, @NonNull ItemAdsBinding adsContainerAfterArticle,
      @NonNull ItemAdsBinding adsContainerCenter, @NonNull ChipGroup chipGroupTags,
      @NonNull ConstraintLayout clParent, @NonNull NewsDetailShareBinding detailActions,
      @NonNull FrameLayout frame, @NonNull ImageView imageviewLb,
      @NonNull PlanBannerBinding includePremiumBanner, @NonNull ImageTextCardBinding includePremiumButton,
      @NonNull SponsorBadgeBinding includeSponsor, @NonNull ConstraintLayout rlAnchor,
      @NonNull SleekTallyBinding layoutSleekTally, @NonNull ConstraintLayout llPager,
      @NonNull LockableNestedScrollView nestedScrollView, @NonNull FrameLayout popUp,
      @NonNull GifContainerBinding progressNewsDetail, @NonNull RelativeLayout swipeParent,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TabolaLayoutBinding taboolaInclude,
      @NonNull TextView titleLbnews, @NonNull ABPWebView webviewContentBackground,
      @NonNull ABPWebView webviewLbContent) {
    // Java requires super first; the base class records the root, component and observer slots
    // before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.adsContainer2 = adsContainer2;
    this.adsContainerAfterArticle = adsContainerAfterArticle;
    this.adsContainerCenter = adsContainerCenter;
    this.chipGroupTags = chipGroupTags;
    this.clParent = clParent;
    this.detailActions = detailActions;
    this.frame = frame;
    this.imageviewLb = imageviewLb;
    this.includePremiumBanner = includePremiumBanner;
    this.includePremiumButton = includePremiumButton;
    this.includeSponsor = includeSponsor;
    this.rlAnchor = rlAnchor;
    this.layoutSleekTally = layoutSleekTally;
    this.llPager = llPager;
    this.nestedScrollView = nestedScrollView;
    this.popUp = popUp;
    this.progressNewsDetail = progressNewsDetail;
    this.swipeParent = swipeParent;
    this.swipeRefresh = swipeRefresh;
    this.taboolaInclude = taboolaInclude;
    this.titleLbnews = titleLbnews;
    this.webviewContentBackground = webviewContentBackground;
    this.webviewLbContent = webviewLbContent;
  }

  @NonNull
  public static LiveBlogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever default component was registered with DataBindingUtil; when none was set, this
    // is null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveBlogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root's layout_* attributes are not applied
    // against a parent. The result is typed through the generic argument rather than an explicit
    // cast.
    return ViewDataBinding.<LiveBlogFragmentBinding>inflateInternal(inflater, R.layout.live_blog_fragment, null, false, component);
  }
}
