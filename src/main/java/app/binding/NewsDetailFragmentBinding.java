/*
 * Declares the data-binding type for the news_detail_fragment layout. It holds references to the
 * article's web views, title, image and rating bar, to the tag chips and scroll view, and to
 * several included sub-layouts, each of which has its own binding type. The concrete subclass
 * fills every field once through the protected constructor. Callers get an instance from the
 * static inflate methods, which send the work to the data binding runtime with the layout id. No
 * binding variables are declared here; the type only exposes the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.ChipGroup;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.utils.ABPWebView;
import com.gardania.starnews.hin.utils.LockableNestedScrollView;

/**
 * Base data binding for the news detail layout. Fields are set once by the subclass constructor
 * and never reassigned; each is named after its view's id.
 */
public abstract class NewsDetailFragmentBinding extends ViewDataBinding {
  /**
   * Three inclusions of the same ad layout share the ItemAdsBinding type but are separate objects,
   * one for each slot in the article.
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
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clRatingBar;

  @NonNull
  public final FrameLayout sytaroContainer;

  @NonNull
  public final FrameLayout sytaroFrame;

  @NonNull
  public final FrameLayout sytaroPopup;

  /**
   * Included layouts are stored as their own binding objects, so their children are reached
   * through a second level, as in detailActions.getRoot().
   */
  @NonNull
  public final NewsDetailShareBinding detailActions;

  @NonNull
  public final LinearLayout hiddenOnFullscreen1;

  @NonNull
  public final ImageView imageNewsDetail;

  @NonNull
  public final ImageTextCardBinding includePremiumButton;

  @NonNull
  public final SponsorBadgeBinding includeSponsor;

  @NonNull
  public final ConstraintLayout llPager;

  @NonNull
  public final TextView labelRelatedNewsText;

  @NonNull
  public final SleekTallyBinding layoutSleekTally;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final MovieInfoBinding movieReviewNews;

  /**
   * LockableNestedScrollView and ABPWebView are the app's own view classes; this binding only
   * holds them.
   */
  @NonNull
  public final LockableNestedScrollView nestedScrollView;

  /**
   * The article body spans two web views, first and second, that are placed apart in the layout.
   */
  @NonNull
  public final ABPWebView newsDetailWebviewFirst;

  @NonNull
  public final ABPWebView newsDetailWebviewSecond;

  @NonNull
  public final GifContainerBinding progressNewsDetail;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ProgressListBinding recyclerviewRelatedNews;

  @NonNull
  public final TabolaLayoutBinding taboolaInclude;

  @NonNull
  public final TextView titleNewsDetail;

  /**
   * _localFieldCount sets how many observable fields the base ViewDataBinding tracks for change
   * callbacks; the subclass in NewsDetailFragmentBindingImpl passes 0.
   */
  protected NewsDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemAdsBinding adsContainer2, ItemAdsBinding adsContainerAfterArticle,
      ItemAdsBinding adsContainerCenter, ChipGroup chipGroupTags, ConstraintLayout clMain,
      ConstraintLayout clRatingBar, FrameLayout sytaroContainer, FrameLayout sytaroFrame,
      FrameLayout sytaroPopup, NewsDetailShareBinding detailActions,
      LinearLayout hiddenOnFullscreen1, ImageView imageNewsDetail,
      ImageTextCardBinding includePremiumButton, SponsorBadgeBinding includeSponsor,
      ConstraintLayout llPager, TextView labelRelatedNewsText, SleekTallyBinding layoutSleekTally,
      ConstraintLayout mainLayout, MovieInfoBinding movieReviewNews,
      LockableNestedScrollView nestedScrollView, ABPWebView newsDetailWebviewFirst,
      ABPWebView newsDetailWebviewSecond, GifContainerBinding progressNewsDetail,
      RatingBar ratingBar, ProgressListBinding recyclerviewRelatedNews,
      TabolaLayoutBinding taboolaInclude, TextView titleNewsDetail) {
    // The base constructor must run before the field assignments, and it stores the root and
    // binding component that the runtime uses later.
    super(_bindingComponent, _root, _localFieldCount);
    this.adsContainer2 = adsContainer2;
    this.adsContainerAfterArticle = adsContainerAfterArticle;
    this.adsContainerCenter = adsContainerCenter;
    this.chipGroupTags = chipGroupTags;
    this.clMain = clMain;
    this.clRatingBar = clRatingBar;
    this.sytaroContainer = sytaroContainer;
    this.sytaroFrame = sytaroFrame;
    this.sytaroPopup = sytaroPopup;
    this.detailActions = detailActions;
    this.hiddenOnFullscreen1 = hiddenOnFullscreen1;
    this.imageNewsDetail = imageNewsDetail;
    this.includePremiumButton = includePremiumButton;
    this.includeSponsor = includeSponsor;
    this.llPager = llPager;
    this.labelRelatedNewsText = labelRelatedNewsText;
    this.layoutSleekTally = layoutSleekTally;
    this.mainLayout = mainLayout;
    this.movieReviewNews = movieReviewNews;
    this.nestedScrollView = nestedScrollView;
    this.newsDetailWebviewFirst = newsDetailWebviewFirst;
    this.newsDetailWebviewSecond = newsDetailWebviewSecond;
    this.progressNewsDetail = progressNewsDetail;
    this.ratingBar = ratingBar;
    this.recyclerviewRelatedNews = recyclerviewRelatedNews;
    this.taboolaInclude = taboolaInclude;
    this.titleNewsDetail = titleNewsDetail;
  }

  /**
   * Uses whatever component was set through DataBindingUtil.setDefaultComponent, which may be null
   * when none was set.
   */
  @NonNull
  public static NewsDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewsDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller has to place getRoot into a
    // container; the runtime chooses the concrete binding class for this layout id, and the result
    // is only typed as this abstract class.
    return ViewDataBinding.<NewsDetailFragmentBinding>inflateInternal(inflater, R.layout.news_detail_fragment, null, false, component);
  }

}
