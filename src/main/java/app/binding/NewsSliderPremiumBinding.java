/*
 * Binds the item_news_slider_premium layout, a ConstraintLayout root holding a Material card,
 * banner and story-type images, three Material text views, a bullet view and three badge
 * containers. inflate creates the tree and calls bind, which resolves ten ids in a fixed order and
 * throws a NullPointerException naming the first one absent. The includeSponsor container becomes
 * a nested SponsorBadgeBinding, while the two include_ts_ badges are held as plain
 * ConstraintLayouts. Several fields are named apart from their ids, so the lookup in bind, not the
 * field name, tells which layout view a field holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.gardania.starnews.hin.R;

/**
 * NewsSliderPremiumBinding
 *
 * This is a binding class for the item_news_slider_premium layout.
 * It provides direct access to UI components used for displaying premium news slider items,
 * such as images, texts, category label, top story icon, sponsor badge, and bullet view.
 */
public final class NewsSliderPremiumBinding implements ViewBinding {
    /**
     * Returned by getRoot and also the view whose descendants bind searches.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView cardView;

    /**
     * Nested binding for the includeSponsor view; its inner checks run inside bind before the
     * badge lookups.
     */
    @NonNull
    public final SponsorBadgeBinding sponsorInclude;

    /**
     * Bound from include_ts_premium_badge.
     */
    @NonNull
    public final ConstraintLayout premiumBadge;

    @NonNull
    public final ConstraintLayout includeTsSponsorBadge;

    @NonNull
    public final AppCompatImageView ivTSPBanner;

    /**
     * Bound from iv_top_story_type.
     */
    @NonNull
    public final AppCompatImageView topStoryTypeImage;

    /**
     * Bound from tvCategory.
     */
    @NonNull
    public final MaterialTextView categoryText;

    /**
     * Bound from tv_TSP_description.
     */
    @NonNull
    public final MaterialTextView descriptionText;

    @NonNull
    public final MaterialTextView tvTSPTitle;

    /**
     * Bound from viewBullet and typed as a plain View, so only base View methods apply without a
     * cast.
     */
    @NonNull
    public final View bulletView;

    private NewsSliderPremiumBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull MaterialCardView cardView,
                                     @NonNull SponsorBadgeBinding sponsorInclude,
                                     @NonNull ConstraintLayout premiumBadge,
                                     @NonNull ConstraintLayout includeTsSponsorBadge,
                                     @NonNull AppCompatImageView ivTSPBanner,
                                     @NonNull AppCompatImageView topStoryTypeImage,
                                     @NonNull MaterialTextView categoryText,
                                     @NonNull MaterialTextView descriptionText,
                                     @NonNull MaterialTextView tvTSPTitle,
                                     @NonNull View bulletView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.sponsorInclude = sponsorInclude;
        this.premiumBadge = premiumBadge;
        this.includeTsSponsorBadge = includeTsSponsorBadge;
        this.ivTSPBanner = ivTSPBanner;
        this.topStoryTypeImage = topStoryTypeImage;
        this.categoryText = categoryText;
        this.descriptionText = descriptionText;
        this.tvTSPTitle = tvTSPTitle;
        this.bulletView = bulletView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsSliderPremiumBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // false keeps the inflater from attaching; attachment happens only through the addView
        // call, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_news_slider_premium, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static NewsSliderPremiumBinding bind(@NonNull View rootView) {
        // A single id variable is reassigned before each lookup so the shared throw names the id
        // just checked.
        int id;

        id = R.id.card_view;
        // The typed local narrows the generic lookup, so a card_view of another type raises
        // ClassCastException rather than returning null.
        MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView == null) throw missingId(rootView, id);

        id = R.id.includeSponsor;
        View includeSponsorView = ViewBindings.findChildViewById(rootView, id);
        if (includeSponsorView == null) throw missingId(rootView, id);
        // Runs before the badge lookups, so a fault inside the sponsor include is reported first.
        SponsorBadgeBinding sponsorInclude = SponsorBadgeBinding.bind(includeSponsorView);

        id = R.id.include_ts_premium_badge;
        ConstraintLayout premiumBadge = ViewBindings.findChildViewById(rootView, id);
        if (premiumBadge == null) throw missingId(rootView, id);

        id = R.id.include_ts_sponsor_badge;
        ConstraintLayout includeTsSponsorBadge = ViewBindings.findChildViewById(rootView, id);
        if (includeTsSponsorBadge == null) throw missingId(rootView, id);

        id = R.id.iv_TSP_Banner;
        AppCompatImageView ivTSPBanner = ViewBindings.findChildViewById(rootView, id);
        if (ivTSPBanner == null) throw missingId(rootView, id);

        id = R.id.iv_top_story_type;
        AppCompatImageView topStoryTypeImage = ViewBindings.findChildViewById(rootView, id);
        if (topStoryTypeImage == null) throw missingId(rootView, id);

        id = R.id.tvCategory;
        MaterialTextView categoryText = ViewBindings.findChildViewById(rootView, id);
        if (categoryText == null) throw missingId(rootView, id);

        id = R.id.tv_TSP_description;
        MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
        if (descriptionText == null) throw missingId(rootView, id);

        id = R.id.tv_TSP_title;
        MaterialTextView tvTSPTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTSPTitle == null) throw missingId(rootView, id);

        id = R.id.viewBullet;
        View bulletView = ViewBindings.findChildViewById(rootView, id);
        if (bulletView == null) throw missingId(rootView, id);

        // The root is cast last, so a missing child is reported before a non-ConstraintLayout root
        // would fail the cast.
        return new NewsSliderPremiumBinding(
                (ConstraintLayout) rootView,
                cardView,
                sponsorInclude,
                premiumBadge,
                includeTsSponsorBadge,
                ivTSPBanner,
                topStoryTypeImage,
                categoryText,
                descriptionText,
                tvTSPTitle,
                bulletView
        );
    }

    /**
     * Returned, not thrown, so each throw in bind stays visible; with tv_TSP_title absent, the
     * message ends with package:id/tv_TSP_title as given by getResourceName.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int missingId) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(missingId));
    }
}
