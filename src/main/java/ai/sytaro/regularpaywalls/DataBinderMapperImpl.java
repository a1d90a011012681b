/*
 * Maps eight included paywall layouts to their binding classes for the data binding runtime. Each
 * IncludeIds value is first turned into a local constant from 1 to 8 through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then picks a case by that constant, checks the root
 * view's tag against the tag that case expects, and constructs the matching binding.
 * LayoutTagHolder holds the reverse map from the same eight tags back to IncludeIds. BrIdHolder
 * gives names to variable ids 0 through 8. Adding a layout means adding entries to the lookup, the
 * switch and the tag map together.
 */
package ai.sytaro.regularpaywalls;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.CardCheckBinding;
import app.databinding.CouponBlockBindingImpl;
import app.databinding.PaywallButtonBindingImpl;
import app.databinding.PaywallCardBindingImpl;
import app.databinding.PaywallMainBindingImpl;
import app.databinding.PaywallTextBindingImpl;
import app.databinding.PaywallVariantBindingImpl;
import app.databinding.ScrollPaywallBinding;

import paywall.IncludeIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * These eight constants must stay distinct and positive. A lookup miss returns 0, and the switch
   * cases are chosen by these values.
   */
  private static final int LAYOUT_ABPPAYWALL = 1;

  private static final int LAYOUT_BUTTONLAYOUT = 2;

  private static final int LAYOUT_INARTICLE50PAGEBLOCK3A1CTA = 3;

  private static final int LAYOUT_INARTICLE50PAGEBLOCK3A2CTA = 4;

  private static final int LAYOUT_INARTICLE50PAGEBLOCK3A3CTA = 5;

  private static final int LAYOUT_PLAN2 = 6;

  private static final int LAYOUT_PLAN3 = 7;

  private static final int LAYOUT_TITLELAYOUT = 8;

  /**
   * The 8 is only an initial capacity. The static block below sets every entry.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(IncludeIds.abpPaywall, LAYOUT_ABPPAYWALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IncludeIds.buttonLayout, LAYOUT_BUTTONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IncludeIds.inArticle50pageBlock3a1Cta, LAYOUT_INARTICLE50PAGEBLOCK3A1CTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IncludeIds.inArticle50pageBlock3a2Cta, LAYOUT_INARTICLE50PAGEBLOCK3A2CTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IncludeIds.inArticle50pageBlock3a3Cta, LAYOUT_INARTICLE50PAGEBLOCK3A3CTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IncludeIds.plan2, LAYOUT_PLAN2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IncludeIds.plan3, LAYOUT_PLAN3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(IncludeIds.titleLayout, LAYOUT_TITLELAYOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns new instances on every call: the base adapters mapper and the plugin mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.sytaro.plugin.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: IncludeIds.plan3 gives 7 and selects the LAYOUT_PLAN3 case. An id not registered
    // above gives 0 and skips straight to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Only a registered id reaches this check, so an untagged view inflated from another
      // mapper's layout is never rejected here.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ABPPAYWALL: {
          // Each case accepts only its own "_0" tag. If the id is valid but the tag is different,
          // the call throws instead of falling through to another case.
          if("layout/abp_paywall_0".equals(tag)) {
            return new ScrollPaywallBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for abp_paywall is invalid. Received: " + tag);
        }
        case  LAYOUT_BUTTONLAYOUT: {
          if("layout/button_layout_0".equals(tag)) {
            return new CouponBlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for button_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INARTICLE50PAGEBLOCK3A1CTA: {
          if("layout/in_article_50page_block_3a_1_cta_0".equals(tag)) {
            return new PaywallCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for in_article_50page_block_3a_1_cta is invalid. Received: " + tag);
        }
        case  LAYOUT_INARTICLE50PAGEBLOCK3A2CTA: {
          if("layout/in_article_50page_block_3a_2_cta_0".equals(tag)) {
            return new PaywallMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for in_article_50page_block_3a_2_cta is invalid. Received: " + tag);
        }
        case  LAYOUT_INARTICLE50PAGEBLOCK3A3CTA: {
          if("layout/in_article_50page_block_3a_3_cta_0".equals(tag)) {
            return new PaywallVariantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for in_article_50page_block_3a_3_cta is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAN2: {
          if("layout/plan_2_0".equals(tag)) {
            return new PaywallButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for plan_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAN3: {
          if("layout/plan_3_0".equals(tag)) {
            // The binding class used for each tag is fixed per case, so changing a pairing means
            // editing only that case's constructor call.
            return new CardCheckBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for plan_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLELAYOUT: {
          if("layout/title_layout_0".equals(tag)) {
            return new PaywallTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for title_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Has no cases, so every registered id with a tagged first view returns null.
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
    // Reverses the static block in LayoutTagHolder. Example: "layout/plan_2_0" gives
    // IncludeIds.plan2, and an unknown tag gives 0.
    Integer tmpVal = LayoutTagHolder.layoutIdByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids from 0 to 8 return the names listed in BrIdHolder. Any other id returns null.
    String tmpVal = BrIdHolder.brIdNames.get(localId);
    return tmpVal;
  }

  @SuppressWarnings("unchecked")
  private static class BrIdHolder {
    /**
     * Ids 1 to 8 follow the alphabetical order of the names, and 0 is kept for "_all".
     */
    static final SparseArray<String> brIdNames = new SparseArray<String>(9);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "btnTextStyle");
      brIdNames.put(2, "couponCode");
      brIdNames.put(3, "paywallConfig");
      brIdNames.put(4, "price");
      brIdNames.put(5, "styleForBtn");
      brIdNames.put(6, "subDivBtn");
      brIdNames.put(7, "subDivPrice");
      brIdNames.put(8, "subDivTitle");
    }
  }

  @SuppressWarnings("unchecked")
  private static class LayoutTagHolder {
    static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(8);

    static {
      layoutIdByTag.put("layout/abp_paywall_0", IncludeIds.abpPaywall);
      layoutIdByTag.put("layout/button_layout_0", IncludeIds.buttonLayout);
      layoutIdByTag.put("layout/in_article_50page_block_3a_1_cta_0", IncludeIds.inArticle50pageBlock3a1Cta);
      layoutIdByTag.put("layout/in_article_50page_block_3a_2_cta_0", IncludeIds.inArticle50pageBlock3a2Cta);
      layoutIdByTag.put("layout/in_article_50page_block_3a_3_cta_0", IncludeIds.inArticle50pageBlock3a3Cta);
      layoutIdByTag.put("layout/plan_2_0", IncludeIds.plan2);
      layoutIdByTag.put("layout/plan_3_0", IncludeIds.plan3);
      layoutIdByTag.put("layout/title_layout_0", IncludeIds.titleLayout);
    }
  }
}
