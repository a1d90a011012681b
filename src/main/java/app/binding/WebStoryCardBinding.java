/*
 * Binds the item_webstories_card layout, which has a CardView root, exposing the story image, its
 * label and three badge areas as fields. inflate creates the card and hands it to bind, which
 * checks five IDs in a fixed order. Of the badge areas, includeSponsor is wrapped in its own
 * SponsorBadgeBinding, while the premium and sponsor badge containers are kept as plain
 * ConstraintLayouts. Any missing ID stops the lookup and is reported by name in a
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class WebStoryCardBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Holds a nested binding rather than a view; its root is the view found under
     * R.id.includeSponsor.
     */
    @NonNull
    public final SponsorBadgeBinding includeSponsor;

    @NonNull
    public final ConstraintLayout includeTsPremiumBadge;

    @NonNull
    public final ConstraintLayout includeTsSponsorBadge;

    @NonNull
    public final AppCompatImageView ivWebStoryImage;

    /**
     * Filled from the view with ID tv_web_story_label, so the field name and the layout ID differ,
     * and searches of the layout must use the ID.
     */
    @NonNull
    public final AbpTextView storyLabel;

    private WebStoryCardBinding(@NonNull CardView rootView,
            @NonNull SponsorBadgeBinding includeSponsor,
            @NonNull ConstraintLayout includeTsPremiumBadge,
            @NonNull ConstraintLayout includeTsSponsorBadge,
            @NonNull AppCompatImageView ivWebStoryImage, @NonNull AbpTextView storyLabel) {
        this.rootView = rootView;
        this.includeSponsor = includeSponsor;
        this.includeTsPremiumBadge = includeTsPremiumBadge;
        this.includeTsSponsorBadge = includeTsSponsorBadge;
        this.ivWebStoryImage = ivWebStoryImage;
        this.storyLabel = storyLabel;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static WebStoryCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout params; the card is attached by
        // addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_webstories_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebStoryCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.includeSponsor;
            // Fetched as a plain View, then passed to SponsorBadgeBinding.bind, which resolves the
            // views inside the included badge layout before the remaining lookups here run.
            View includeSponsor = ViewBindings.findChildViewById(rootView, id);
            if (includeSponsor == null) {
                break missingId;
            }
            SponsorBadgeBinding binding_includeSponsor = SponsorBadgeBinding.bind(includeSponsor);

            id = R.id.include_ts_premium_badge;
            // Unlike includeSponsor, this container and the next are used directly as
            // ConstraintLayouts, so their inner views are not bound by this class.
            ConstraintLayout includeTsPremiumBadge = ViewBindings.findChildViewById(rootView, id);
            if (includeTsPremiumBadge == null) {
                break missingId;
            }

            id = R.id.include_ts_sponsor_badge;
            ConstraintLayout includeTsSponsorBadge = ViewBindings.findChildViewById(rootView, id);
            if (includeTsSponsorBadge == null) {
                break missingId;
            }

            id = R.id.iv_web_story_image;
            AppCompatImageView ivWebStoryImage = ViewBindings.findChildViewById(rootView, id);
            if (ivWebStoryImage == null) {
                break missingId;
            }

            id = R.id.tv_web_story_label;
            AbpTextView storyLabel = ViewBindings.findChildViewById(rootView, id);
            if (storyLabel == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; the cast requires the card's root to be
            // a CardView.
            return new WebStoryCardBinding((CardView) rootView, binding_includeSponsor,
                    includeTsPremiumBadge, includeTsSponsorBadge, ivWebStoryImage, storyLabel);
        }
        // Example: with the image present but the label missing, id is R.id.tv_web_story_label,
        // and the message shows that name rather than storyLabel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
