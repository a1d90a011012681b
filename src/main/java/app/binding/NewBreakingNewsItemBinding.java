/*
 * Holds typed references to the views of R.layout.item_new_breaking_news_item, a row with an
 * image, a type icon, a title and two badge containers. inflate builds the tree and passes it to
 * bind, which fills every field or throws a NullPointerException naming the first ID it cannot
 * find. Unlike the other children, container is not looked up: it is the root view itself, so root
 * and container refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.gardania.starnews.hin.R;

public final class NewBreakingNewsItemBinding implements ViewBinding {

	/*
	 * Root Layout
	 */
	private final ConstraintLayout root;

	/*
	 * View Components
	 */
	public final ConstraintLayout container;
	public final ConstraintLayout nbkClickLayout;
	public final ConstraintLayout includeCnbnPremiumBadge;
	public final ConstraintLayout includeTsSponsorBadge;
	public final ShapeableImageView ivItemImage;
	public final AppCompatImageView newsTypeIcon;
	public final TextView titleText;

	private NewBreakingNewsItemBinding(ConstraintLayout rootView, ConstraintLayout container,
			ConstraintLayout nbkClickLayout, ConstraintLayout includeCnbnPremiumBadge,
			ConstraintLayout includeTsSponsorBadge, ShapeableImageView ivItemImage,
			AppCompatImageView newsTypeIcon, TextView titleText) {
		// This and the next assignment store the same view, because bind passes rootView for both
		// root and container.
		this.root = rootView;
		this.container = container;
		this.nbkClickLayout = nbkClickLayout;
		this.includeCnbnPremiumBadge = includeCnbnPremiumBadge;
		this.includeTsSponsorBadge = includeTsSponsorBadge;
		this.ivItemImage = ivItemImage;
		this.newsTypeIcon = newsTypeIcon;
		this.titleText = titleText;
	}

	@Override
	public ConstraintLayout getRoot() {
		return root;
	}

	public static NewBreakingNewsItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// The parent supplies layout params only; when attachToParent is true it must be non-null,
		// because addView is called on it next.
		View root = inflater.inflate(R.layout.item_new_breaking_news_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static NewBreakingNewsItemBinding bind(View rootView) {
		int id;
		missingId:
		{
			// Cast before any lookup, so a root that is not a ConstraintLayout throws
			// ClassCastException at once, ahead of any missing-ID error.
			ConstraintLayout container = (ConstraintLayout) rootView;

			// Set before each lookup; after a break it still holds the ID that failed.
			id = R.id.clNBKClick;
			ConstraintLayout nbkClickLayout = ViewBindings.findChildViewById(rootView, id);
			if (nbkClickLayout == null) {
				break missingId;
			}

			id = R.id.include_cnbn_premium_badge;
			ConstraintLayout includeCnbnPremiumBadge = ViewBindings.findChildViewById(rootView, id);
			if (includeCnbnPremiumBadge == null) {
				break missingId;
			}

			id = R.id.include_ts_sponsor_badge;
			ConstraintLayout includeTsSponsorBadge = ViewBindings.findChildViewById(rootView, id);
			if (includeTsSponsorBadge == null) {
				break missingId;
			}

			id = R.id.ivItemImage;
			ShapeableImageView ivItemImage = ViewBindings.findChildViewById(rootView, id);
			if (ivItemImage == null) {
				break missingId;
			}

			id = R.id.ivNewsType;
			AppCompatImageView newsTypeIcon = ViewBindings.findChildViewById(rootView, id);
			if (newsTypeIcon == null) {
				break missingId;
			}

			id = R.id.tvNBNTitle;
			TextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			// The root is cast again for the root field; it is the same object already cast above
			// as container.
			return new NewBreakingNewsItemBinding((ConstraintLayout) rootView, container, nbkClickLayout,
					includeCnbnPremiumBadge, includeTsSponsorBadge, ivItemImage, newsTypeIcon, titleText);
		}
		// Turns the failing numeric ID into its resource name for the exception message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
