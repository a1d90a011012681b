/*
 * Binds the fragment_dynamic_tab layout, whose FrameLayout root holds a custom-view container, a
 * web view, a swipe-to-refresh layout and two included sub-layouts. inflate creates the tree and
 * defers to bind; bind finds each id in turn, throwing a NullPointerException for the first one
 * absent. The two includes are found as plain views and then handed to GifContainerBinding.bind
 * and ProgressListBinding.bind, so their inner views are checked by those classes and exposed as
 * nested bindings rather than raw views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.utils.ABPWebView;
import com.gardania.starnews.hin.utils.MySwipeToRefresh;

/**
 * DynamicTabBinding
 *
 * This is a binding class for the fragment_dynamic_tab layout.
 * It provides direct access to child UI components in the dynamic tab screen,
 * such as the WebView, includes (progress indicator, RecyclerView), and swipe refresh layout,
 * without relying on findViewById().
 */
public final class DynamicTabBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout customViewContainer;

    @NonNull
    public final ABPWebView iFrameWebView;

    @NonNull
    public final GifContainerBinding includeProgressbar;

    @NonNull
    public final ProgressListBinding includedRecyclerview;

    @NonNull
    public final MySwipeToRefresh swipRefreshLayout;

    private DynamicTabBinding(@NonNull FrameLayout rootView,
                              @NonNull FrameLayout customViewContainer,
                              @NonNull ABPWebView iFrameWebView,
                              @NonNull GifContainerBinding includeProgressbar,
                              @NonNull ProgressListBinding includedRecyclerview,
                              @NonNull MySwipeToRefresh swipRefreshLayout) {
        this.rootView = rootView;
        this.customViewContainer = customViewContainer;
        this.iFrameWebView = iFrameWebView;
        this.includeProgressbar = includeProgressbar;
        this.includedRecyclerview = includedRecyclerview;
        this.swipRefreshLayout = swipRefreshLayout;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DynamicTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root takes no layout parameters from a container and
        // stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DynamicTabBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dynamic_tab, parent, false);
        // addView is reached only when attachToParent is true, and then parent must not be null.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DynamicTabBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.customViewContainer;
        FrameLayout customViewContainer = ViewBindings.findChildViewById(rootView, id);
        if (customViewContainer == null) throw missingId(rootView, id);

        id = R.id.iFrameWebView;
        ABPWebView iFrameWebView = ViewBindings.findChildViewById(rootView, id);
        if (iFrameWebView == null) throw missingId(rootView, id);

        id = R.id.include_progressbar;
        // Only the include's root is checked here; a missing view inside it is reported by
        // GifContainerBinding.bind, after the web view and container have already been found.
        View progressIncludeRoot = ViewBindings.findChildViewById(rootView, id);
        if (progressIncludeRoot == null) throw missingId(rootView, id);
        GifContainerBinding progressBinding = GifContainerBinding.bind(progressIncludeRoot);

        id = R.id.included_recyclerview;
        View recyclerIncludeRoot = ViewBindings.findChildViewById(rootView, id);
        if (recyclerIncludeRoot == null) throw missingId(rootView, id);
        ProgressListBinding recyclerBinding = ProgressListBinding.bind(recyclerIncludeRoot);

        id = R.id.swipRefreshLayout;
        MySwipeToRefresh swipRefreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (swipRefreshLayout == null) throw missingId(rootView, id);

        // Passes the nested bindings, not the include roots, so callers reach the included views
        // through includeProgressbar and includedRecyclerview.
        return new DynamicTabBinding((FrameLayout) rootView, customViewContainer,
                iFrameWebView, progressBinding, recyclerBinding, swipRefreshLayout);
    }

    /**
     * Shared by every lookup in bind; it returns rather than throws so bind's throw statements
     * stay explicit, and the message appends the resource name that getResourceName yields for the
     * id.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int missingId) {
        return new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(missingId));
    }
}
