/*
 * Builds typed access to the view tree of R.layout.home_movie_review_item, a card showing a movie
 * with a rating bar and actor, director and language text pairs. inflate creates the tree from the
 * layout and hands it to bind. bind checks each required child in order, fills every field, and
 * throws a NullPointerException naming the first ID it cannot find. One child, the sponsor
 * include, is not stored as a plain view: it is passed to SponsorBadgeBinding.bind and kept as
 * that nested binding, so its inner views are reached through sponsorBadge.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class HomeMovieReviewItemBinding implements ViewBinding {

	/*
	 * Root Layout
	 */
	private final ConstraintLayout root;

	/*
	 * View Components
	 */
	public final CardView cardView;
	public final ConstraintLayout movieDetails;
	public final ConstraintLayout ratingBarLayout;
	public final ConstraintLayout titlesLayout;
	public final ConstraintLayout includeRbPremiumBadge;
	/**
	 * Holds the binding built from the includeSponsor view, not the view itself; the included root
	 * is reached through this object.
	 */
	public final SponsorBadgeBinding sponsorBadge;
	public final ConstraintLayout includeTsSponsorBadge;
	public final ImageView ivMovieReviewImage;
	public final RatingBar ratingBar;
	public final AbpTextView actorDescription;
	public final AbpTextView actorTitle;
	public final AbpTextView directorDescription;
	public final AbpTextView directorTitle;
	public final AbpTextView languageDescription;
	public final AbpTextView languageTitle;
	public final AbpTextView movieName;

	/**
	 * Private; bind supplies every argument only after its null check, so no field is null.
	 */
	private HomeMovieReviewItemBinding(ConstraintLayout rootView, CardView cardView,
			ConstraintLayout movieDetails, ConstraintLayout ratingBarLayout,
			ConstraintLayout titlesLayout, ConstraintLayout includeRbPremiumBadge,
			SponsorBadgeBinding sponsorBadge, ConstraintLayout includeTsSponsorBadge,
			ImageView ivMovieReviewImage, RatingBar ratingBar, AbpTextView actorDescription,
			AbpTextView actorTitle, AbpTextView directorDescription,
			AbpTextView directorTitle, AbpTextView languageDescription,
			AbpTextView languageTitle, AbpTextView movieName) {
		this.root = rootView;
		this.cardView = cardView;
		this.movieDetails = movieDetails;
		this.ratingBarLayout = ratingBarLayout;
		this.titlesLayout = titlesLayout;
		this.includeRbPremiumBadge = includeRbPremiumBadge;
		this.sponsorBadge = sponsorBadge;
		this.includeTsSponsorBadge = includeTsSponsorBadge;
		this.ivMovieReviewImage = ivMovieReviewImage;
		this.ratingBar = ratingBar;
		this.actorDescription = actorDescription;
		this.actorTitle = actorTitle;
		this.directorDescription = directorDescription;
		this.directorTitle = directorTitle;
		this.languageDescription = languageDescription;
		this.languageTitle = languageTitle;
		this.movieName = movieName;
	}

	@Override
	public ConstraintLayout getRoot() {
		return root;
	}

	/**
	 * No parent-free overload exists here, so callers always pass a parent; it may be null only
	 * when attachToParent is false.
	 */
	public static HomeMovieReviewItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// Passing the parent with attachment off lets the inflater give the root layout params
		// from the parent without adding it there.
		View root = inflater.inflate(R.layout.home_movie_review_item, parent, false);
		if (attachToParent) {
			// Adds the root by hand so this method can return the root's binding; a null parent
			// with attachToParent true fails at this call.
			parent.addView(root);
		}
		return bind(root);
	}

	public static HomeMovieReviewItemBinding bind(View rootView) {
		// Set before every lookup, so after a break it names the child that was missing.
		int id;
		missingId:
		{
			id = R.id.card_view;
			CardView cardView = ViewBindings.findChildViewById(rootView, id);
			if (cardView == null) {
				break missingId;
			}

			id = R.id.cl_movie_details;
			ConstraintLayout movieDetails = ViewBindings.findChildViewById(rootView, id);
			if (movieDetails == null) {
				break missingId;
			}

			id = R.id.cl_rating_bar;
			ConstraintLayout ratingBarLayout = ViewBindings.findChildViewById(rootView, id);
			if (ratingBarLayout == null) {
				break missingId;
			}

			id = R.id.cl_titles;
			ConstraintLayout titlesLayout = ViewBindings.findChildViewById(rootView, id);
			if (titlesLayout == null) {
				break missingId;
			}

			id = R.id.include_rb_premium_badge;
			ConstraintLayout includeRbPremiumBadge = ViewBindings.findChildViewById(rootView, id);
			if (includeRbPremiumBadge == null) {
				break missingId;
			}

			id = R.id.includeSponsor;
			// Looked up as a plain View because only its existence is checked here; its typed
			// children are resolved by SponsorBadgeBinding.bind on the next step.
			View includeSponsor = ViewBindings.findChildViewById(rootView, id);
			if (includeSponsor == null) {
				break missingId;
			}
			// Runs before the remaining lookups, so any failure inside the nested bind surfaces
			// before later children of this layout are checked.
			SponsorBadgeBinding sponsorBadge = SponsorBadgeBinding.bind(includeSponsor);

			id = R.id.include_ts_sponsor_badge;
			ConstraintLayout includeTsSponsorBadge = ViewBindings.findChildViewById(rootView, id);
			if (includeTsSponsorBadge == null) {
				break missingId;
			}

			id = R.id.iv_movie_review_image;
			ImageView ivMovieReviewImage = ViewBindings.findChildViewById(rootView, id);
			if (ivMovieReviewImage == null) {
				break missingId;
			}

			id = R.id.rating_bar;
			RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
			if (ratingBar == null) {
				break missingId;
			}

			id = R.id.tv_actor_description;
			AbpTextView actorDescription = ViewBindings.findChildViewById(rootView, id);
			if (actorDescription == null) {
				break missingId;
			}

			id = R.id.tv_actor_title;
			AbpTextView actorTitle = ViewBindings.findChildViewById(rootView, id);
			if (actorTitle == null) {
				break missingId;
			}

			id = R.id.tv_director_description;
			AbpTextView directorDescription = ViewBindings.findChildViewById(rootView, id);
			if (directorDescription == null) {
				break missingId;
			}

			id = R.id.tv_director_title;
			AbpTextView directorTitle = ViewBindings.findChildViewById(rootView, id);
			if (directorTitle == null) {
				break missingId;
			}

			id = R.id.tv_language_description;
			AbpTextView languageDescription = ViewBindings.findChildViewById(rootView, id);
			if (languageDescription == null) {
				break missingId;
			}

			id = R.id.tv_language_title;
			AbpTextView languageTitle = ViewBindings.findChildViewById(rootView, id);
			if (languageTitle == null) {
				break missingId;
			}

			id = R.id.tv_movie_name;
			AbpTextView movieName = ViewBindings.findChildViewById(rootView, id);
			if (movieName == null) {
				break missingId;
			}

			// Reached only after all sixteen checks pass; the root cast can still throw
			// ClassCastException if the inflated root is not a ConstraintLayout.
			return new HomeMovieReviewItemBinding((ConstraintLayout) rootView, cardView, movieDetails,
					ratingBarLayout, titlesLayout, includeRbPremiumBadge, sponsorBadge, includeTsSponsorBadge, ivMovieReviewImage,
					ratingBar, actorDescription, actorTitle, directorDescription, directorTitle, languageDescription,
					languageTitle, movieName);
		}
		// Resolves the numeric ID to its resource name, so the message reads like "Missing
		// required view with ID: package:id/rating_bar".
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
