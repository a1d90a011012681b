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

/**
 * Data binding for live_blog_fragment. Unlike the ViewBinding classes it is abstract; the instance
 * returned by inflateInternal is a subclass that fills these fields. Several fields are nested
 * bindings for included layouts rather than plain views.
 */
public abstract class LiveBlogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ItemAdsBinding adAd;

  @NonNull
  public final ItemAdsBinding adBottom;

  @NonNull
  public final ItemAdsBinding adExtra;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final NewsDetailShareBinding includedLayout;

  @NonNull
  public final FrameLayout mProgress;

  @NonNull
  public final ImageView mWatermark;

  @NonNull
  public final PlanBannerBinding topSection;

  @NonNull
  public final ImageTextCardBinding summary;

  @NonNull
  public final SponsorBadgeBinding highlights;

  @NonNull
  public final ConstraintLayout rlAnchor;

  @NonNull
  public final SleekTallyBinding toolbar;

  @NonNull
  public final ConstraintLayout rlHeader;

  @NonNull
  public final LockableNestedScrollView rvAddition;

  @NonNull
  public final FrameLayout socialMediaPost;

  @NonNull
  public final GifContainerBinding footer;

  @NonNull
  public final RelativeLayout swipeParent;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TabolaLayoutBinding errorLayout;

  @NonNull
  public final TextView tvScrollBtn;

  @NonNull
  public final ABPWebView webView;

  @NonNull
  public final ABPWebView webView1;

  /**
   * _localFieldCount is handed unchanged to ViewDataBinding, which keeps that many observable
   * local fields for this binding.
   */
  protected LiveBlogFragmentBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ItemAdsBinding adAd, @NonNull ItemAdsBinding adBottom,
      @NonNull ItemAdsBinding adExtra, @NonNull ChipGroup chipGroup,
      @NonNull ConstraintLayout clContent, @NonNull NewsDetailShareBinding includedLayout,
      @NonNull FrameLayout mProgress, @NonNull ImageView mWatermark,
      @NonNull PlanBannerBinding topSection, @NonNull ImageTextCardBinding summary,
      @NonNull SponsorBadgeBinding highlights, @NonNull ConstraintLayout rlAnchor,
      @NonNull SleekTallyBinding toolbar, @NonNull ConstraintLayout rlHeader,
      @NonNull LockableNestedScrollView rvAddition, @NonNull FrameLayout socialMediaPost,
      @NonNull GifContainerBinding footer, @NonNull RelativeLayout swipeParent,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TabolaLayoutBinding errorLayout,
      @NonNull TextView tvScrollBtn, @NonNull ABPWebView webView,
      @NonNull ABPWebView webView1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adAd = adAd;
    this.adBottom = adBottom;
    this.adExtra = adExtra;
    this.chipGroup = chipGroup;
    this.clContent = clContent;
    this.includedLayout = includedLayout;
    this.mProgress = mProgress;
    this.mWatermark = mWatermark;
    this.topSection = topSection;
    this.summary = summary;
    this.highlights = highlights;
    this.rlAnchor = rlAnchor;
    this.toolbar = toolbar;
    this.rlHeader = rlHeader;
    this.rvAddition = rvAddition;
    this.socialMediaPost = socialMediaPost;
    this.footer = footer;
    this.swipeParent = swipeParent;
    this.swipeRefresh = swipeRefresh;
    this.errorLayout = errorLayout;
    this.tvScrollBtn = tvScrollBtn;
    this.webView = webView;
    this.webView1 = webView1;
  }

  @NonNull
  public static LiveBlogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the app-wide default binding component from DataBindingUtil, which may be null
    // if none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveBlogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the XML root's layout params are not resolved
    // against any container; the root comes back detached.
    return ViewDataBinding.<LiveBlogFragmentBinding>inflateInternal(inflater, R.layout.live_blog_fragment, null, false, component);
  }
}
