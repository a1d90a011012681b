/*
 * Gives typed access to the child views of a banner laid out with a guideline, a logo and four
 * text views. Only bind is provided, so it works on a view tree that already exists; nothing here
 * inflates one. bind looks up each child by ID in a fixed order, builds the object when all six
 * are present, and otherwise throws a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

public final class PlanBannerBinding implements ViewBinding {

	/*
	 * Root Layout
	 */
	private final ConstraintLayout root;

	/*
	 * View Components
	 */
	public final Guideline guideline;
	public final AppCompatImageView logoImage;
	public final TextView subTitle;
	public final TextView tempPremium;
	public final TextView title;
	public final TextView viewPlans;

	private PlanBannerBinding(ConstraintLayout rootView, Guideline guideline,
			AppCompatImageView logoImage, TextView subTitle, TextView tempPremium,
			TextView title, TextView viewPlans) {
		this.root = rootView;
		this.guideline = guideline;
		this.logoImage = logoImage;
		this.subTitle = subTitle;
		this.tempPremium = tempPremium;
		this.title = title;
		this.viewPlans = viewPlans;
	}

	@Override
	public ConstraintLayout getRoot() {
		return root;
	}

	public static PlanBannerBinding bind(View rootView) {
		// Assigned before each lookup, so after a break it holds the ID that was not found.
		int id;
		missingId:
		{
			id = R.id.guideline50;
			Guideline guideline = ViewBindings.findChildViewById(rootView, id);
			if (guideline == null) {
				break missingId;
			}

			id = R.id.ivABPLogo;
			AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
			if (logoImage == null) {
				break missingId;
			}

			id = R.id.tvSubTitle;
			TextView subTitle = ViewBindings.findChildViewById(rootView, id);
			if (subTitle == null) {
				break missingId;
			}

			id = R.id.tvTempPremium;
			TextView tempPremium = ViewBindings.findChildViewById(rootView, id);
			if (tempPremium == null) {
				break missingId;
			}

			id = R.id.tvTitle;
			TextView title = ViewBindings.findChildViewById(rootView, id);
			if (title == null) {
				break missingId;
			}

			id = R.id.tvViewPlans;
			TextView viewPlans = ViewBindings.findChildViewById(rootView, id);
			if (viewPlans == null) {
				break missingId;
			}

			// Reached only when all six children exist; a root that is not a ConstraintLayout
			// still throws ClassCastException here.
			return new PlanBannerBinding((ConstraintLayout) rootView, guideline, logoImage, subTitle, tempPremium,
					title, viewPlans);
		}
		// Resolves the numeric ID to its resource name, e.g. "package:id/tvViewPlans", for the
		// message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
