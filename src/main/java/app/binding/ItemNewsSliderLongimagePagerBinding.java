package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;
import com.gardania.starnews.hin.R;

/**
 * View binding for R.layout.item_news_slider_longimage_pager with a LinearLayout root. It includes
 * a header layout bound as HeaderSectionBinding.
 */
public final class ItemNewsSliderLongimagePagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clPhotoInfo;

  @NonNull
  public final HeaderSectionBinding includeHeader;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final MaterialTextView headingTitle;

  @NonNull
  public final ViewPager2 homeNewsSliderViewpager;

  private ItemNewsSliderLongimagePagerBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clPhotoInfo, @NonNull ViewPager2 homeNewsSliderViewpager,
      @NonNull HeaderSectionBinding includeHeader, @NonNull MaterialDivider divider,
      @NonNull MaterialTextView headingTitle) {
    this.rootView = rootView;
    this.clPhotoInfo = clPhotoInfo;
    this.homeNewsSliderViewpager = homeNewsSliderViewpager;
    this.includeHeader = includeHeader;
    this.divider = divider;
    this.headingTitle = headingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsSliderLongimagePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told the parent only for layout params; attaching happens separately so
    // bind() gets the inflated root.
    View root = inflater.inflate(R.layout.item_news_slider_longimage_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsSliderLongimagePagerBinding bind(@NonNull View rootView) {
    // Break out with the id of the first missing required child view.
    int id;
    missingId: {
      id = R.id.clPhotoInfo;
      ConstraintLayout clPhotoInfo = ViewBindings.findChildViewById(rootView, id);
      if (clPhotoInfo == null) {
        break missingId;
      }

      id = R.id.home_news_slider_viewpager;
      ViewPager2 homeNewsSliderViewpager = ViewBindings.findChildViewById(rootView, id);
      if (homeNewsSliderViewpager == null) {
        break missingId;
      }

      // The header include uses the shared R.id.include. Two views with this id under one root
      // would make the first match win.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // HeaderSectionBinding.bind validates the header's own children and can throw before the
      // divider and title are checked.
      HeaderSectionBinding binding_includeHeader = HeaderSectionBinding.bind(include);

      id = R.id.materialDivider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_Heading_title;
      MaterialTextView headingTitle = ViewBindings.findChildViewById(rootView, id);
      if (headingTitle == null) {
        break missingId;
      }

      // The constructor takes homeNewsSliderViewpager before includeHeader, which differs from the field
      // order. Arguments match by position.
      return new ItemNewsSliderLongimagePagerBinding((LinearLayout) rootView, clPhotoInfo, homeNewsSliderViewpager,
          binding_includeHeader, divider, headingTitle);
    }
    // The name reported is the first id that failed, in the order checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
