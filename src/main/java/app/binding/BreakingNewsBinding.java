/*
 * Gives typed access to the six required children of an item_breaking_news card: a gradient view,
 * the story and share images, a linear container and two text views. inflate creates the tree from
 * the layout and passes its root to bind, which resolves the ids one after another and stops at
 * the first one that is absent. The finished instance holds the CardView root and the six children
 * in final fields, set once by the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

/**
 * BreakingNewsBinding
 *
 * This is a binding class for the item_breaking_news layout.
 * It simplifies access to the views within the layout, such as images, texts, and containers,
 * by directly referencing them as fields, avoiding repetitive findViewById calls.
 */
public final class BreakingNewsBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final View gradientView;

    @NonNull
    public final ImageView ivItemBrakingNewsImage;

    @NonNull
    public final ImageView shareImage;

    @NonNull
    public final LinearLayout list;

    @NonNull
    public final AbpTextView breakingNewsText;

    @NonNull
    public final TextView breakingNewsTitle;

    private BreakingNewsBinding(@NonNull CardView rootView,
                                @NonNull View gradientView,
                                @NonNull ImageView ivItemBrakingNewsImage,
                                @NonNull ImageView shareImage,
                                @NonNull LinearLayout list,
                                @NonNull AbpTextView breakingNewsText,
                                @NonNull TextView breakingNewsTitle) {
        this.rootView = rootView;
        this.gradientView = gradientView;
        this.ivItemBrakingNewsImage = ivItemBrakingNewsImage;
        this.shareImage = shareImage;
        this.list = list;
        this.breakingNewsText = breakingNewsText;
        this.breakingNewsTitle = breakingNewsTitle;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static BreakingNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false so the card is not attached twice: parent only shapes its layout
        // parameters, and addView attaches it when attachToParent is true, which requires parent
        // to be non-null.
        View root = inflater.inflate(R.layout.item_breaking_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BreakingNewsBinding bind(@NonNull View rootView) {
        // One id variable is reused by every lookup so the throw reports the id checked last; with
        // both gradient and iv_share absent, only gradient is named because it is checked first.
        int id;

        id = R.id.gradient;
        View gradientView = ViewBindings.findChildViewById(rootView, id);
        if (gradientView == null) {
            throw missingId(rootView, id);
        }

        // The id and field names differ: iv_item_braking_news_image is bound to ivItemBrakingNewsImage.
        id = R.id.iv_item_braking_news_image;
        ImageView ivItemBrakingNewsImage = ViewBindings.findChildViewById(rootView, id);
        if (ivItemBrakingNewsImage == null) {
            throw missingId(rootView, id);
        }

        id = R.id.iv_share;
        ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
        if (shareImage == null) {
            throw missingId(rootView, id);
        }

        id = R.id.list;
        LinearLayout list = ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tv_breaking_news;
        AbpTextView breakingNewsText = ViewBindings.findChildViewById(rootView, id);
        if (breakingNewsText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tv_breaking_news_title;
        TextView breakingNewsTitle = ViewBindings.findChildViewById(rootView, id);
        if (breakingNewsTitle == null) {
            throw missingId(rootView, id);
        }

        // The root is cast to CardView only after all six lookups succeed, so a missing child is
        // reported before a wrong root type would raise ClassCastException.
        return new BreakingNewsBinding((CardView) rootView, gradientView, ivItemBrakingNewsImage, shareImage,
                list, breakingNewsText, breakingNewsTitle);
    }

    /**
     * Builds, without throwing, the exception bind raises, so each call site reads as a throw; the
     * message ends with the full resource name from getResourceName, of the form
     * package:id/tv_breaking_news_title.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int missingId) {
        return new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(missingId)));
    }
}
