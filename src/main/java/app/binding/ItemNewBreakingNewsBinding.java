/*
 * Gives typed, non-null references to the views of R.layout.item_new_breaking_news, a card with an
 * image, three share icons, a title, a text line and a RecyclerView. inflate builds the tree and
 * delegates to bind. bind resolves each child by ID and wraps two included sub-layouts in their
 * own bindings, HeaderSectionBinding and SponsorBadgeBinding. Any ID not found ends bind with a
 * NullPointerException carrying that ID's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class ItemNewBreakingNewsBinding implements ViewBinding {

	/*
	 * Root Layout
	 */
	private final ConstraintLayout root;

	/*
	 * View Components
	 */
	public final AppCompatImageView bnImage;
	public final AppCompatImageView bnShare;
	public final AppCompatImageView bnTelegramShare;
	public final AppCompatImageView bnWhatsAppShare;
	public final ConstraintLayout clTopStripe;
	public final CardView cvItemLayout;
	/**
	 * Built by HeaderSectionBinding.bind from the view with ID include; holds that binding, not
	 * the raw view.
	 */
	public final HeaderSectionBinding includeBadge;
	public final ConstraintLayout includeNbnPremiumBadge;
	/**
	 * Binding over the includeSponsor view, built the same way as includeBadge.
	 */
	public final SponsorBadgeBinding sponsorBadge;
	public final ConstraintLayout includeTsSponsorBadge;
	public final AppCompatImageView newsTypeIcon;
	public final RecyclerView rvBKList;
	public final MaterialTextView tvBKTitle;
	public final AbpTextView tvNewBreakingNews;

	private ItemNewBreakingNewsBinding(ConstraintLayout rootView, AppCompatImageView bnImage,
			AppCompatImageView bnShare, AppCompatImageView bnTelegramShare,
			AppCompatImageView bnWhatsAppShare, ConstraintLayout clTopStripe,
			CardView cvItemLayout, HeaderSectionBinding includeBadge,
			ConstraintLayout includeNbnPremiumBadge, SponsorBadgeBinding sponsorBadge,
			ConstraintLayout includeTsSponsorBadge, AppCompatImageView newsTypeIcon,
			RecyclerView rvBKList, MaterialTextView tvBKTitle,
			AbpTextView tvNewBreakingNews) {
		this.root = rootView;
		this.bnImage = bnImage;
		this.bnShare = bnShare;
		this.bnTelegramShare = bnTelegramShare;
		this.bnWhatsAppShare = bnWhatsAppShare;
		this.clTopStripe = clTopStripe;
		this.cvItemLayout = cvItemLayout;
		this.includeBadge = includeBadge;
		this.includeNbnPremiumBadge = includeNbnPremiumBadge;
		this.sponsorBadge = sponsorBadge;
		this.includeTsSponsorBadge = includeTsSponsorBadge;
		this.newsTypeIcon = newsTypeIcon;
		this.rvBKList = rvBKList;
		this.tvBKTitle = tvBKTitle;
		this.tvNewBreakingNews = tvNewBreakingNews;
	}

	@Override
	public ConstraintLayout getRoot() {
		return root;
	}

	/**
	 * Parent may be null only when attachToParent is false; otherwise addView below is called on
	 * it.
	 */
	public static ItemNewBreakingNewsBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// The parent only supplies layout params for the root here; adding it to the parent is
		// left to the next lines.
		View root = inflater.inflate(R.layout.item_new_breaking_news, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Lookups run in ID order, not field order: the stripe, card and includes come before
	 * ivBNImage. With both clTopStripe and ivBNImage absent, the error names clTopStripe, the one
	 * checked first.
	 */
	public static ItemNewBreakingNewsBinding bind(View rootView) {
		// Updated before each lookup, so on a break it names the child that was not found.
		int id;
		missingId:
		{
			id = R.id.clTopStripe;
			ConstraintLayout clTopStripe = ViewBindings.findChildViewById(rootView, id);
			if (clTopStripe == null) {
				break missingId;
			}

			id = R.id.cvItemLayout;
			CardView cvItemLayout = ViewBindings.findChildViewById(rootView, id);
			if (cvItemLayout == null) {
				break missingId;
			}

			id = R.id.include;
			// Kept as a plain View only long enough to confirm it exists and hand it to
			// HeaderSectionBinding.bind.
			View include = ViewBindings.findChildViewById(rootView, id);
			if (include == null) {
				break missingId;
			}
			// Runs before the later checks, so a failure inside the header binding appears before
			// missing views that come later in this method.
			HeaderSectionBinding includeBadge = HeaderSectionBinding.bind(include);

			id = R.id.include_nbn_premium_badge;
			ConstraintLayout includeNbnPremiumBadge = ViewBindings.findChildViewById(rootView, id);
			if (includeNbnPremiumBadge == null) {
				break missingId;
			}

			id = R.id.includeSponsor;
			View includeSponsor = ViewBindings.findChildViewById(rootView, id);
			if (includeSponsor == null) {
				break missingId;
			}
			SponsorBadgeBinding sponsorBadge = SponsorBadgeBinding.bind(includeSponsor);

			id = R.id.include_ts_sponsor_badge;
			ConstraintLayout includeTsSponsorBadge = ViewBindings.findChildViewById(rootView, id);
			if (includeTsSponsorBadge == null) {
				break missingId;
			}

			id = R.id.ivBNImage;
			AppCompatImageView bnImage = ViewBindings.findChildViewById(rootView, id);
			if (bnImage == null) {
				break missingId;
			}

			id = R.id.ivBNShare;
			AppCompatImageView bnShare = ViewBindings.findChildViewById(rootView, id);
			if (bnShare == null) {
				break missingId;
			}

			id = R.id.ivBNTelegramShare;
			AppCompatImageView bnTelegramShare = ViewBindings.findChildViewById(rootView, id);
			if (bnTelegramShare == null) {
				break missingId;
			}

			id = R.id.ivBNWhatsAppShare;
			AppCompatImageView bnWhatsAppShare = ViewBindings.findChildViewById(rootView, id);
			if (bnWhatsAppShare == null) {
				break missingId;
			}

			id = R.id.ivNewsType;
			AppCompatImageView newsTypeIcon = ViewBindings.findChildViewById(rootView, id);
			if (newsTypeIcon == null) {
				break missingId;
			}

			id = R.id.rvBKList;
			RecyclerView rvBKList = ViewBindings.findChildViewById(rootView, id);
			if (rvBKList == null) {
				break missingId;
			}

			id = R.id.tvBKTitle;
			MaterialTextView tvBKTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvBKTitle == null) {
				break missingId;
			}

			id = R.id.tv_new_breaking_news;
			AbpTextView tvNewBreakingNews = ViewBindings.findChildViewById(rootView, id);
			if (tvNewBreakingNews == null) {
				break missingId;
			}

			// Argument order follows the constructor, not the lookup order above. The root cast
			// happens only here, after every child was found.
			return new ItemNewBreakingNewsBinding((ConstraintLayout) rootView, bnImage, bnShare, bnTelegramShare,
					bnWhatsAppShare, clTopStripe, cvItemLayout, includeBadge, includeNbnPremiumBadge, sponsorBadge,
					includeTsSponsorBadge, newsTypeIcon, rvBKList, tvBKTitle, tvNewBreakingNews);
		}
		// Maps the failing numeric ID to its full resource name for the exception text.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
