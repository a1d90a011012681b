/*
 * Binds the sidemenu_list_child_item layout, a ConstraintLayout holding a type icon and an
 * AbpTextView label, to typed fields for one side-menu child row. inflate creates the row and
 * passes it to bind, which requires both children and throws a NullPointerException naming the
 * first one that is absent.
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

public final class SidemenuChildItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivImageType;

    /**
     * Typed as the app's AbpTextView, so the view with this ID in the layout must be that class
     * for the assignment in bind to succeed.
     */
    @NonNull
    public final AbpTextView textviewSidemenuChildItem;

    private SidemenuChildItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImageType,
            @NonNull AbpTextView textviewSidemenuChildItem) {
        this.rootView = rootView;
        this.ivImageType = ivImageType;
        this.textviewSidemenuChildItem = textviewSidemenuChildItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SidemenuChildItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params; the row is attached
        // below only on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.sidemenu_list_child_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SidemenuChildItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The icon is looked up first, so when both views are missing the exception names
            // iv_image_type.
            id = R.id.iv_image_type;
            ImageView ivImageType = ViewBindings.findChildViewById(rootView, id);
            if (ivImageType == null) {
                break missingId;
            }

            id = R.id.textview_sidemenu_child_item;
            AbpTextView textviewSidemenuChildItem = ViewBindings.findChildViewById(rootView, id);
            if (textviewSidemenuChildItem == null) {
                break missingId;
            }

            // Both children were found; the cast requires the row's root to be a ConstraintLayout.
            return new SidemenuChildItemBinding((ConstraintLayout) rootView, ivImageType, textviewSidemenuChildItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
