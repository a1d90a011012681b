/*
 * Maps the reg_paywall layout to RegPaywallBindingImpl for the data binding runtime. getDataBinder
 * converts the resource id through INTERNAL_LAYOUT_ID_LOOKUP and checks the root view's tag before
 * creating the binding. getLayoutId reverses the mapping from tag to id through LayoutTagHolder.
 * convertBrIdToString only knows variable id 0. All lookup tables are static and are filled when
 * the class or its holder loads.
 */
package ai.sytaro.registrationpaywall;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import registrationbinding.RegPaywallBindingImpl;

import resources.LayoutIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Must stay above 0: the lookup reports a missing id as 0, and the check below relies on that.
   */
  private static final int LAYOUT_REGPAYWALL = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.regPaywall, LAYOUT_REGPAYWALL);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list with the base adapters mapper and the plugin mapper, so those
    // modules' layouts can be looked up too.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.sytaro.plugin.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For LayoutIds.regPaywall the lookup gives 1 and the tag check runs; unknown ids give 0 and
    // end in null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_REGPAYWALL: {
          // A mismatched tag throws an IllegalArgumentException that names the received tag.
          if("layout/reg_paywall_0".equals(tag)) {
            return new RegPaywallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reg_paywall is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. With no switch cases, the method returns null once
      // the tag is present.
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
    // Both a null tag and an unknown tag give 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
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
      layoutIdByTag.put("layout/reg_paywall_0", LayoutIds.regPaywall);
    }
  }
}
