/*
 * Wraps the view tree inflated from R.layout.fragment_auth in an object with one final field per
 * required child view, so callers get typed references without their own lookups. Both inflate
 * overloads create the tree and pass it to bind. bind looks up each child ID in a fixed order and
 * builds the object only if every one is found. Otherwise it throws a NullPointerException naming
 * the first missing ID, so an instance never holds a null view field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class AuthFragmentBinding implements ViewBinding {

	/*
	 * Root Layout
	 */
	private final ConstraintLayout root;

	/*
	 * View Components
	 */
	public final MaterialCheckBox agreementCheckBox;
	public final MaterialCardView googleLoginCard;
	public final MaterialCardView skipCard;
	public final Guideline bottomGuideline;
	public final AppCompatImageView logoImage;
	public final AppCompatImageView appLogo;
	public final ConstraintLayout loginLayout;
	public final LinearProgressIndicator piLinear;
	public final AbpTextView googleText;
	public final AbpTextView loginText;
	public final AbpTextView tvPolicyText;
	public final AbpTextView skipText;
	public final AbpTextView subTitle;
	public final AbpTextView welcomeText;

	/**
	 * Private, so bind is the only way an instance is made; by then every argument has passed its
	 * null check.
	 */
	private AuthFragmentBinding(ConstraintLayout rootView, MaterialCheckBox agreementCheckBox,
			MaterialCardView googleLoginCard, MaterialCardView skipCard,
			Guideline bottomGuideline, AppCompatImageView logoImage,
			AppCompatImageView appLogo, ConstraintLayout loginLayout,
			LinearProgressIndicator piLinear, AbpTextView googleText,
			AbpTextView loginText, AbpTextView tvPolicyText, AbpTextView skipText,
			AbpTextView subTitle, AbpTextView welcomeText) {
		this.root = rootView;
		this.agreementCheckBox = agreementCheckBox;
		this.googleLoginCard = googleLoginCard;
		this.skipCard = skipCard;
		this.bottomGuideline = bottomGuideline;
		this.logoImage = logoImage;
		this.appLogo = appLogo;
		this.loginLayout = loginLayout;
		this.piLinear = piLinear;
		this.googleText = googleText;
		this.loginText = loginText;
		this.tvPolicyText = tvPolicyText;
		this.skipText = skipText;
		this.subTitle = subTitle;
		this.welcomeText = welcomeText;
	}

	@Override
	public ConstraintLayout getRoot() {
		return root;
	}

	/**
	 * Passes no parent, so the inflated root gets no layout params from a container and is
	 * attached nowhere; the caller must add getRoot() to a view group itself.
	 */
	public static AuthFragmentBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static AuthFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// The parent is given but attachment is off: the inflater uses the parent only to build
		// the root's layout params. Attaching is done on the next lines so the root view itself is
		// returned, not the parent.
		View root = inflater.inflate(R.layout.fragment_auth, parent, false);
		if (attachToParent) {
			// When attachToParent is true, parent must be non-null, because addView is called on
			// it directly.
			parent.addView(root);
		}
		return bind(root);
	}

	public static AuthFragmentBinding bind(View rootView) {
		// Each step sets id before its lookup, so when a check breaks out of the block, id still
		// holds the ID that was not found.
		int id;
		missingId:
		{
			id = R.id.chkAgreement;
			// The result type is taken from the assignment target, so a view with this ID of
			// another class fails with ClassCastException rather than being reported as missing.
			MaterialCheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, id);
			if (agreementCheckBox == null) {
				break missingId;
			}

			id = R.id.cvGoogleLogin;
			MaterialCardView googleLoginCard = ViewBindings.findChildViewById(rootView, id);
			if (googleLoginCard == null) {
				break missingId;
			}

			id = R.id.cvSkip;
			MaterialCardView skipCard = ViewBindings.findChildViewById(rootView, id);
			if (skipCard == null) {
				break missingId;
			}

			id = R.id.guideBottom;
			Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
			if (bottomGuideline == null) {
				break missingId;
			}

			id = R.id.ivABPLogo;
			AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
			if (logoImage == null) {
				break missingId;
			}

			id = R.id.ivLogo;
			AppCompatImageView appLogo = ViewBindings.findChildViewById(rootView, id);
			if (appLogo == null) {
				break missingId;
			}

			id = R.id.layoutLogin;
			ConstraintLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
			if (loginLayout == null) {
				break missingId;
			}

			id = R.id.piLinear;
			LinearProgressIndicator piLinear = ViewBindings.findChildViewById(rootView, id);
			if (piLinear == null) {
				break missingId;
			}

			id = R.id.tvGoogleText;
			AbpTextView googleText = ViewBindings.findChildViewById(rootView, id);
			if (googleText == null) {
				break missingId;
			}

			id = R.id.tvLogin;
			AbpTextView loginText = ViewBindings.findChildViewById(rootView, id);
			if (loginText == null) {
				break missingId;
			}

			id = R.id.tvPolicyText;
			AbpTextView tvPolicyText = ViewBindings.findChildViewById(rootView, id);
			if (tvPolicyText == null) {
				break missingId;
			}

			id = R.id.tvSkip;
			AbpTextView skipText = ViewBindings.findChildViewById(rootView, id);
			if (skipText == null) {
				break missingId;
			}

			id = R.id.tvSubTitle;
			AbpTextView subTitle = ViewBindings.findChildViewById(rootView, id);
			if (subTitle == null) {
				break missingId;
			}

			id = R.id.tvWelcome;
			AbpTextView welcomeText = ViewBindings.findChildViewById(rootView, id);
			if (welcomeText == null) {
				break missingId;
			}

			// Reached only when all fourteen lookups succeed. The root cast comes after them, so a
			// root that is not a ConstraintLayout throws ClassCastException even though every
			// child exists.
			return new AuthFragmentBinding((ConstraintLayout) rootView, agreementCheckBox, googleLoginCard, skipCard,
					bottomGuideline, logoImage, appLogo, loginLayout, piLinear, googleText, loginText, tvPolicyText,
					skipText, subTitle, welcomeText);
		}
		// Turns the numeric ID into its full resource name for the message, for example
		// "package:id/cvSkip" when the skip card is absent.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
