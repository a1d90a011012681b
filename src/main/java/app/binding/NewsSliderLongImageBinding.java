/*
 * Binds the item_newslider_longimage layout: a ConstraintLayout root with a card, an image, a long
 * text label and three badge containers. inflate builds the tree and calls bind, which resolves
 * six ids in a fixed order and throws a NullPointerException naming the first id it cannot find.
 * Only the includeSponsor container is turned into a nested SponsorBadgeBinding; the premium and
 * sponsor badges under the include_ts_ ids are kept as bare ConstraintLayouts, so their inner
 * views are neither checked nor exposed here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

/**
 * NewsSliderLongImageBinding
 *
 * This is a binding class for the item_newslider_longimage layout.
 * It provides direct access to UI components in the news slider item including the long image,
 * text label, and premium/sponsor badges.
 */
public final class NewsSliderLongImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView;

    /**
     * Wraps the includeSponsor view, so its children are reached through this nested binding
     * rather than looked up again.
     */
    @NonNull
    public final SponsorBadgeBinding sponsorInclude;

    @NonNull
    public final ConstraintLayout includeTsPremiumBadge;

    @NonNull
    public final ConstraintLayout includeTsSponsorBadge;

    @NonNull
    public final ImageView ivNewsliderImage;

    /**
     * Bound from the tv_news_slider_long_label id.
     */
    @NonNull
    public final AbpTextView longLabel;

    private NewsSliderLongImageBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull CardView cardView,
                                       @NonNull SponsorBadgeBinding sponsorInclude,
                                       @NonNull ConstraintLayout includeTsPremiumBadge,
                                       @NonNull ConstraintLayout includeTsSponsorBadge,
                                       @NonNull ImageView ivNewsliderImage,
                                       @NonNull AbpTextView longLabel) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.sponsorInclude = sponsorInclude;
        this.includeTsPremiumBadge = includeTsPremiumBadge;
        this.includeTsSponsorBadge = includeTsSponsorBadge;
        this.ivNewsliderImage = ivNewsliderImage;
        this.longLabel = longLabel;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsSliderLongImageBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflating with false and then calling addView keeps attachment in one place; with
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.item_newslider_longimage, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static NewsSliderLongImageBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.card_view;
        CardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView == null) throw missingId(rootView, id);

        id = R.id.includeSponsor;
        View includeSponsorView = ViewBindings.findChildViewById(rootView, id);
        if (includeSponsorView == null) throw missingId(rootView, id);
        // SponsorBadgeBinding.bind runs before the badge lookups below, so a view missing inside
        // the sponsor include is reported ahead of a missing include_ts_premium_badge.
        SponsorBadgeBinding sponsorInclude = SponsorBadgeBinding.bind(includeSponsorView);

        id = R.id.include_ts_premium_badge;
        // The typed local makes the unchecked result of findChildViewById a ConstraintLayout; a
        // view of another type here raises ClassCastException rather than yielding null.
        ConstraintLayout includeTsPremiumBadge = ViewBindings.findChildViewById(rootView, id);
        if (includeTsPremiumBadge == null) throw missingId(rootView, id);

        id = R.id.include_ts_sponsor_badge;
        ConstraintLayout includeTsSponsorBadge = ViewBindings.findChildViewById(rootView, id);
        if (includeTsSponsorBadge == null) throw missingId(rootView, id);

        id = R.id.iv_newslider_image;
        ImageView ivNewsliderImage = ViewBindings.findChildViewById(rootView, id);
        if (ivNewsliderImage == null) throw missingId(rootView, id);

        id = R.id.tv_news_slider_long_label;
        AbpTextView longLabel = ViewBindings.findChildViewById(rootView, id);
        if (longLabel == null) throw missingId(rootView, id);

        // The root cast to ConstraintLayout comes after all six lookups, so a different root type
        // fails with ClassCastException only once every child has been found.
        return new NewsSliderLongImageBinding(
                (ConstraintLayout) rootView,
                cardView,
                sponsorInclude,
                includeTsPremiumBadge,
                includeTsSponsorBadge,
                ivNewsliderImage,
                longLabel
        );
    }

    /**
     * The message joins a fixed prefix and the full resource name, of the form
     * package:id/card_view when card_view is absent.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int missingId) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(missingId));
    }
}
