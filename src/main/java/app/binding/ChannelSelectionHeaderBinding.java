package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardania.starnews.hin.R;

/**
 * ChannelSelectionHeaderBinding
 *
 * This is a binding class for the menu_channel_selection_header layout.
 * It provides direct access to the header TextView (titleView),
 * which is the root view of the layout.
 */
public final class ChannelSelectionHeaderBinding implements ViewBinding {
    /**
     * Root view as a TextView, as defined in the menu_channel_selection_header layout.
     */
    @NonNull
    private final TextView rootView;

    /**
     * The header TextView; the same view as the root.
     */
    @NonNull
    public final TextView titleView;

    /**
     * Both arguments are the same TextView when built by bind.
     */
    private ChannelSelectionHeaderBinding(@NonNull TextView rootView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    /**
     * No parent: the root is created without container layout params and left unattached.
     */
    @NonNull
    public static ChannelSelectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChannelSelectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The parent is passed with attach false only for layout params. A true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.menu_channel_selection_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The layout has no children to look up; the root itself is the title, so both fields hold one
     * TextView. A null root throws NullPointerException with message "rootView". A root that is
     * not a TextView throws ClassCastException.
     */
    @NonNull
    public static ChannelSelectionHeaderBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ChannelSelectionHeaderBinding((TextView) rootView, (TextView) rootView);
    }
}
