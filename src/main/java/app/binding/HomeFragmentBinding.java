/*
 * Binds the fragment_home layout, a RelativeLayout holding an included list sub-layout and a
 * swipe-to-refresh view. inflate builds the tree and calls bind, which checks
 * included_recyclerview first and then swipRefreshLayout, throwing a NullPointerException for the
 * first absent id. The include root is wrapped by ProgressListBinding.bind, so the included views
 * are reached through that nested binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.utils.MySwipeToRefresh;

/**
 * HomeFragmentBinding
 *
 * This is a binding class for the fragment_home layout.
 * It provides direct access to views within the Home Fragment: the included RecyclerView layout
 * and the swipe-to-refresh layout.
 */
public final class HomeFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressListBinding included;

    /**
     * Bound from the swipRefreshLayout id, spelled differently from this field.
     */
    @NonNull
    public final MySwipeToRefresh swipeRefresh;

    private HomeFragmentBinding(@NonNull RelativeLayout rootView,
                                @NonNull ProgressListBinding included,
                                @NonNull MySwipeToRefresh swipeRefresh) {
        this.rootView = rootView;
        this.included = included;
        this.swipeRefresh = swipeRefresh;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root is left detached and takes no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static HomeFragmentBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.included_recyclerview;
        View included = ViewBindings.findChildViewById(rootView, id);
        if (included == null) throw missingId(rootView, id);
        // Any check inside the include runs here, before swipRefreshLayout is looked up, so a
        // fault in the include is reported first.
        ProgressListBinding includedBinding = ProgressListBinding.bind(included);

        id = R.id.swipRefreshLayout;
        MySwipeToRefresh swipeRefresh = ViewBindings.findChildViewById(rootView, id);
        if (swipeRefresh == null) throw missingId(rootView, id);

        // The cast to RelativeLayout comes last, so missing children are reported before a wrong
        // root type.
        return new HomeFragmentBinding((RelativeLayout) rootView, includedBinding, swipeRefresh);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int missingId) {
        return new NullPointerException("Missing required view with ID: " +
                rootView.getResources().getResourceName(missingId));
    }
}
