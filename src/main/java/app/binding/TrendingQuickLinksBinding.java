/*
 * Binds the holder_trending_quick_links layout, whose root is a ConstraintLayout, to typed fields
 * for a trending icon, a divider, a RecyclerView of quick links and a NestedScrollableHost.
 * inflate builds the view and calls bind, which looks up five children in a fixed order. The
 * binding is built only when all five exist; otherwise the first missing ID is reported in a
 * NullPointerException. The RecyclerView is only located here, and no adapter or layout manager is
 * set on it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.NestedScrollableHost;

public final class TrendingQuickLinksBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up among the root's descendants by R.id.clParent, so it is a separate field from the
     * private root returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout clParent;

    @NonNull
    public final ShapeableImageView ivTrendingIcon;

    @NonNull
    public final MaterialDivider mdDivider;

    @NonNull
    public final RecyclerView rvQuickLinks;

    /**
     * Typed as the app's NestedScrollableHost, so the view with this ID must be that class for
     * bind to assign it.
     */
    @NonNull
    public final NestedScrollableHost tabScrollableHost;

    private TrendingQuickLinksBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clParent, @NonNull ShapeableImageView ivTrendingIcon,
            @NonNull MaterialDivider mdDivider, @NonNull RecyclerView rvQuickLinks,
            @NonNull NestedScrollableHost tabScrollableHost) {
        this.rootView = rootView;
        this.clParent = clParent;
        this.ivTrendingIcon = ivTrendingIcon;
        this.mdDivider = mdDivider;
        this.rvQuickLinks = rvQuickLinks;
        this.tabScrollableHost = tabScrollableHost;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrendingQuickLinksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params; attaching is left to
        // addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.holder_trending_quick_links, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrendingQuickLinksBinding bind(@NonNull View rootView) {
        // id outlives the labeled block so the code after it knows which lookup failed.
        int id;
        missingId: {
            id = R.id.clParent;
            ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
            if (clParent == null) {
                break missingId;
            }

            id = R.id.ivTrendingIcon;
            ShapeableImageView ivTrendingIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTrendingIcon == null) {
                break missingId;
            }

            id = R.id.mdDivider;
            MaterialDivider mdDivider = ViewBindings.findChildViewById(rootView, id);
            if (mdDivider == null) {
                break missingId;
            }

            id = R.id.rvQuickLinks;
            RecyclerView rvQuickLinks = ViewBindings.findChildViewById(rootView, id);
            if (rvQuickLinks == null) {
                break missingId;
            }

            id = R.id.tabScrollableHost;
            NestedScrollableHost tabScrollableHost = ViewBindings.findChildViewById(rootView, id);
            if (tabScrollableHost == null) {
                break missingId;
            }

            // All five lookups succeeded; the cast requires the holder's root to be a
            // ConstraintLayout.
            return new TrendingQuickLinksBinding((ConstraintLayout) rootView, clParent,
                    ivTrendingIcon, mdDivider, rvQuickLinks, tabScrollableHost);
        }
        // Example: if the divider is missing, clParent and ivTrendingIcon are found, id stays at
        // R.id.mdDivider and the message names id/mdDivider; rvQuickLinks and tabScrollableHost
        // are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
