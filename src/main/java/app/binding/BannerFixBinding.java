/*
 * Wraps an inflated item_banner_fix view tree so callers reach its one ImageView through a field
 * instead of repeated lookups. inflate builds the tree and hands it to bind, which finds
 * iv_banner, throws a NullPointerException naming the id if it is absent, and keeps the root and
 * the image together in an instance with final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

/**
 * BannerFixBinding
 *
 * This is a binding class for the item_banner_fix layout.
 * It provides a direct reference to the banner ImageView within the layout,
 * enabling safe, concise access without using findViewById.
 */
public final class BannerFixBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView banner;

    private BannerFixBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView banner) {
        this.rootView = rootView;
        this.banner = banner;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerFixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply layout parameters without attaching the view; the
        // explicit addView below attaches it only when asked, and that branch needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_banner_fix, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerFixBinding bind(@NonNull View rootView) {
        int id = R.id.iv_banner;
        ImageView banner = ViewBindings.findChildViewById(rootView, id);
        if (banner == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // The root must be a ConstraintLayout; any other root type fails here with
        // ClassCastException.
        return new BannerFixBinding((ConstraintLayout) rootView, banner);
    }
}
