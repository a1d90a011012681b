/*
 * Binds the sidemenu_list_group layout, a ConstraintLayout with an AbpTextView title and an
 * ImageView group indicator, so a side-menu group header can be filled through fields. inflate
 * produces the header and delegates to bind, which looks up both children and fails with a
 * NullPointerException naming the missing ID.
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
import com.gardania.starnews.hin.views.AbpTextView;

public final class SidemenuGroupItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AbpTextView expandedListGroupItem;

    /**
     * Required by bind: a layout without imview_group_indicator cannot be bound even when the
     * title is present.
     */
    @NonNull
    public final ImageView imviewGroupIndicator;

    private SidemenuGroupItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AbpTextView expandedListGroupItem, @NonNull ImageView imviewGroupIndicator) {
        this.rootView = rootView;
        this.expandedListGroupItem = expandedListGroupItem;
        this.imviewGroupIndicator = imviewGroupIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SidemenuGroupItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params; addView below attaches
        // it and needs a non-null parent.
        View root = inflater.inflate(R.layout.sidemenu_list_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SidemenuGroupItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The title is checked first, so if both views are missing only expandedListGroupItem
            // is reported.
            id = R.id.expandedListGroupItem;
            AbpTextView expandedListGroupItem = ViewBindings.findChildViewById(rootView, id);
            if (expandedListGroupItem == null) {
                break missingId;
            }

            id = R.id.imview_group_indicator;
            ImageView imviewGroupIndicator = ViewBindings.findChildViewById(rootView, id);
            if (imviewGroupIndicator == null) {
                break missingId;
            }

            return new SidemenuGroupItemBinding((ConstraintLayout) rootView, expandedListGroupItem,
                    imviewGroupIndicator);
        }
        // Example: with the title present but the indicator missing, id is left at
        // R.id.imview_group_indicator and the message names that ID in
        // package:id/imview_group_indicator form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
