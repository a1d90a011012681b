/*
 * Maps this module's one data-bound layout to its binding class. A resource id is turned into a
 * small local constant through INTERNAL_LAYOUT_ID_LOOKUP, and getDataBinder then checks the root
 * view's tag before building MeterBannerBindingImpl. getLayoutId goes the other way, from tag to
 * resource id, and convertBrIdToString names variable ids. Every table is static and filled once.
 */
package ai.sytaro.meterbanner;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bannerbinding.MeterBannerBindingImpl;

import resources.LayoutIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 has to mean
   * "not handled here".
   */
  private static final int LAYOUT_METERBANNER = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.meterBanner, LAYOUT_METERBANNER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.sytaro.plugin.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: LayoutIds.meterBanner reads as 1 and passes this check, while any other id reads as
    // 0 and the method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_METERBANNER: {
          // The tag must match exactly. A view carrying any other tag throws instead of returning
          // null.
          if("layout/meter_banner_0".equals(tag)) {
            return new MeterBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for meter_banner is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The switch below has no cases, so a known id whose first view carries a tag still returns
    // null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagHolder.layoutIdByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id except 0, the only entry in BrIdHolder.
    String tmpVal = BrIdHolder.brIdNames.get(localId);
    return tmpVal;
  }

  @SuppressWarnings("unchecked")
  private static class BrIdHolder {
    static final SparseArray<String> brIdNames = new SparseArray<String>(1);

    static {
      brIdNames.put(0, "_all");
    }
  }

  @SuppressWarnings("unchecked")
  private static class LayoutTagHolder {
    static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(1);

    static {
      layoutIdByTag.put("layout/meter_banner_0", LayoutIds.meterBanner);
    }
  }
}
