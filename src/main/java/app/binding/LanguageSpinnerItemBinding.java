/*
 * Wraps the language_spinner_item layout, a ConstraintLayout holding one RadioButton, so callers
 * reach that button through a field instead of calling findViewById. Callers either inflate the
 * layout or bind a view they already have, and both paths end in bind, which checks that the
 * button exists and throws if it does not.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

public final class LanguageSpinnerItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RadioButton radiobuttonSelectedChannelName;

    private LanguageSpinnerItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull RadioButton radiobuttonSelectedChannelName) {
        this.rootView = rootView;
        this.radiobuttonSelectedChannelName = radiobuttonSelectedChannelName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LanguageSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LanguageSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params and attaching happens
        // below; parent must therefore be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.language_spinner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LanguageSpinnerItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.radiobutton_selected_channel_name;
            RadioButton radiobuttonSelectedChannelName = ViewBindings.findChildViewById(rootView, id);
            // A missing button breaks out with id still holding its ID, which the code after the
            // block turns into a resource name for the exception message.
            if (radiobuttonSelectedChannelName == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type fails
            // here with a ClassCastException.
            return new LanguageSpinnerItemBinding((ConstraintLayout) rootView,
                    radiobuttonSelectedChannelName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
