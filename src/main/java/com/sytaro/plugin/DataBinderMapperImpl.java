/*
 * Maps layout resource ids and layout tags to generated data-binding classes for three layouts.
 * getLayoutId turns a tag string into a resource id through LayoutTagMap. getDataBinder turns a
 * resource id into an internal code through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the view's
 * tag and builds the matching binding, choosing a landscape variant of the paywall page when the
 * tag calls for it. The static tables are filled once at class initialization and are only read
 * after that.
 */
package com.sytaro.plugin;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import resources.LayoutIds;

import app.databinding2.ToolbarBindingImpl;
import app.databinding2.WebViewBindingImpl;
import databinding.PaywallPageBindingImpl;
import databinding.PaywallPageBindingLandImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * These codes are stored in INTERNAL_LAYOUT_ID_LOOKUP. They start at 1 because
     * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as a layout it
     * does not handle.
     */
    private static final int LAYOUT_ACTIVITYWEBVIEW = 1;
    private static final int LAYOUT_PAYWALLPAGE = 2;
    private static final int LAYOUT_POPUPLAYOUT = 3;
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    // Binding resource ids to their names
    private abstract static class BrIdNames {
        static final SparseArray<String> idToName = new SparseArray<>(1);

        static {
            // Id 0 maps to the name _all; convertBrIdToString returns null for any other id.
            idToName.put(0, "_all");
        }
    }

    // Layout tags to layout resource ids
    private abstract static class LayoutTagMap {
        static final HashMap tagToLayoutId = new HashMap(4);

        static {
            tagToLayoutId.put("layout/activity_webview_0", Integer.valueOf(LayoutIds.activity_webview));
            Integer paywallPageId = Integer.valueOf(LayoutIds.paywall_page);
            tagToLayoutId.put("layout/paywall_page_0", paywallPageId);
            // The portrait and landscape tags share one resource id, so either tag resolves to the
            // paywall page layout.
            tagToLayoutId.put("layout-land/paywall_page_0", paywallPageId);
            tagToLayoutId.put("layout/popup_layout_0", Integer.valueOf(LayoutIds.popup_layout));
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        // Returns the base-adapters library mapper as the single dependency.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public String convertBrIdToString(int i) {
        return (String) BrIdNames.idToName.get(i);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // For example, the paywall_page resource id yields 2, while an unregistered id yields 0
        // and falls through to return null.
        int internalLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(i);
        if (internalLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Code 1 (activity_webview) is handled by the else-if branch further down; codes 2 and
            // 3 are handled here.
            if (internalLayoutId != 1) {
                boolean matchesLandscape = true;
                if (internalLayoutId == 2) {
                    // The portrait tag builds PaywallPageBindingImpl, the landscape tag builds the
                    // Land variant, and any other tag throws.
                    if (!"layout/paywall_page_0".equals(tag)) {
                        if (!"layout-land/paywall_page_0".equals(tag)) {
                            matchesLandscape = false;
                        }
                        if (matchesLandscape) {
                            return new PaywallPageBindingLandImpl(dataBindingComponent, view);
                        }
                        throw new IllegalArgumentException("The tag for paywall_page is invalid. Received: " + tag);
                    }
                    return new PaywallPageBindingImpl(dataBindingComponent, view);
                } else if (internalLayoutId == 3) {
                    if ("layout/popup_layout_0".equals(tag)) {
                        return new ToolbarBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for popup_layout is invalid. Received: " + tag);
                }
            } else if ("layout/activity_webview_0".equals(tag)) {
                return new WebViewBindingImpl(dataBindingComponent, view);
            } else {
                throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String str) {
        // A null tag, or one absent from LayoutTagMap, yields 0.
        if (str == null) {
            return 0;
        }
        Integer num = (Integer) LayoutTagMap.tagToLayoutId.get(str);
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // Returns null for missing views, for unknown layouts or when the first view has a tag; it
        // throws only for a known layout whose first view has no tag.
        if (viewArr == null || viewArr.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    static {
        SparseIntArray sparseIntArray = INTERNAL_LAYOUT_ID_LOOKUP;
        sparseIntArray.put(LayoutIds.activity_webview, 1);
        sparseIntArray.put(LayoutIds.paywall_page, 2);
        sparseIntArray.put(LayoutIds.popup_layout, 3);
    }
}
