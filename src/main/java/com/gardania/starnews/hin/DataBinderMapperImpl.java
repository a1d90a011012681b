/*
 * Maps this module's data-binding layouts to their generated binding classes. A layout resource id
 * is first turned into a small internal code through INTERNAL_LAYOUT_ID_LOOKUP, then the root
 * view's tag is checked against the expected "layout/<name>_0" string before the matching binding
 * is constructed. getLayoutId does the reverse lookup from tag to resource id, and
 * convertBrIdToString names binding variable ids. collectDependencies returns the mappers of other
 * modules for the data-binding runtime to consult as well.
 */
package com.gardania.starnews.hin;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ArticleDetailBindingImpl;
import app.binding.NewsDetailBindingImpl;
import app.binding.NewsDetailFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The codes start at 1 because SparseIntArray.get returns 0 for an unknown key, and the lookups
   * below treat 0 as "not a layout of this module".
   */
  private static final int LAYOUT_GALLERYDETAILFRAGMENT = 1;

  private static final int LAYOUT_LIVEBLOGFRAGMENT = 2;

  private static final int LAYOUT_NEWSDETAILFRAGMENT = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_detail_fragment, LAYOUT_GALLERYDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_blog_fragment, LAYOUT_LIVEBLOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.news_detail_fragment, LAYOUT_NEWSDETAILFRAGMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // Five mappers are added, matching the initial capacity given to the list.
    result.add(new ai.sytaro.meterbanner.DataBinderMapperImpl());
    result.add(new ai.sytaro.registrationpaywall.DataBinderMapperImpl());
    result.add(new ai.sytaro.regularpaywalls.DataBinderMapperImpl());
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.sytaro.plugin.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout id is not registered here. The method then returns null so another
    // mapper can handle it.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose root has no tag fails hard instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_GALLERYDETAILFRAGMENT: {
          // The tag must match exactly. For example, a news_detail_fragment root tagged
          // "layout/news_detail_fragment_0" builds NewsDetailFragmentBindingImpl, while any other
          // tag throws with the received value in the message.
          if("layout/gallery_detail_fragment_0".equals(tag)) {
            // The gallery layout is bound with ArticleDetailBindingImpl, and the live blog layout
            // below with NewsDetailBindingImpl.
            return new ArticleDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for gallery_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEBLOGFRAGMENT: {
          if("layout/live_blog_fragment_0".equals(tag)) {
            return new NewsDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_blog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWSDETAILFRAGMENT: {
          if("layout/news_detail_fragment_0".equals(tag)) {
            return new NewsDetailFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for news_detail_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Also reached when the layout is unknown; the switch itself always returns or throws for the
    // three registered codes.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // No case here builds a binding from a view array. Even a registered layout whose first view
    // is tagged ends up returning null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 8.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Id 0, "_all", is the data-binding id meaning all properties changed.
      sKeys.put(0, "_all");
      sKeys.put(1, "btnTextStyle");
      sKeys.put(2, "couponCode");
      sKeys.put(3, "paywallConfig");
      sKeys.put(4, "price");
      sKeys.put(5, "styleForBtn");
      sKeys.put(6, "subDivBtn");
      sKeys.put(7, "subDivPrice");
      sKeys.put(8, "subDivTitle");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      // The keys are the same tag strings that getDataBinder checks, so the two lookups stay
      // consistent only if both are edited together.
      sKeys.put("layout/gallery_detail_fragment_0", R.layout.gallery_detail_fragment);
      sKeys.put("layout/live_blog_fragment_0", R.layout.live_blog_fragment);
      sKeys.put("layout/news_detail_fragment_0", R.layout.news_detail_fragment);
    }
  }
}
