/*
 * Holds typed references to the profile layout's views, so callers reach them without repeated
 * lookups. A caller either inflates R.layout.fragment_profile through one of the two inflate
 * methods, both of which end in bind, or passes an already inflated view straight to bind. bind
 * looks up all 26 child ids in a fixed order. Only when every one is found does it hand them, with
 * the root, to the private constructor. The first id that is not found aborts with a
 * NullPointerException naming that id, and every field of the result is final.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It holds the view given to bind after bind has
   * cast it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id.ClFetchLocation, whose capital C differs from the field name. It is the
   * first id bind checks.
   */
  @NonNull
  public final ConstraintLayout clFetchLocation;

  @NonNull
  public final MaterialCardView cvSubmit;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText etCity;

  @NonNull
  public final TextInputEditText etCountryCode;

  @NonNull
  public final TextInputEditText etEmail;

  /**
   * Unlike the other et fields, this is a plain AutoCompleteTextView rather than a
   * TextInputEditText. tilGender is bound by its own lookup.
   */
  @NonNull
  public final AutoCompleteTextView etGender;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etState;

  /**
   * A ConstraintLayout Group helper, not a container. Its visibility applies to the views it
   * references in the layout.
   */
  @NonNull
  public final Group groupLocation;

  @NonNull
  public final AppCompatImageView ivLocation;

  @NonNull
  public final AppCompatImageView ivPremium;

  @NonNull
  public final ShapeableImageView ivProfile;

  @NonNull
  public final LinearProgressIndicator piLinear;

  @NonNull
  public final TextInputLayout tilCC;

  @NonNull
  public final TextInputLayout tilCity;

  @NonNull
  public final TextInputLayout tilGender;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextInputLayout tilState;

  @NonNull
  public final AbpTextView tvHello;

  /**
   * The only text field of MaterialTextView type; the other tv fields are AbpTextView.
   */
  @NonNull
  public final MaterialTextView tvLocation;

  @NonNull
  public final AbpTextView tvPolicyText;

  @NonNull
  public final AbpTextView tvRevokeAccess;

  @NonNull
  public final AbpTextView tvUsername;

  /**
   * Private, so bind is the only way to get an instance, and every field is set from a lookup that
   * succeeded. The parameter order must match the call in bind. Many parameters share a type (six
   * TextInputLayouts, six TextInputEditTexts), so a swapped argument would still compile.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFetchLocation, @NonNull MaterialCardView cvSubmit,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText etCity,
      @NonNull TextInputEditText etCountryCode, @NonNull TextInputEditText etEmail,
      @NonNull AutoCompleteTextView etGender, @NonNull TextInputEditText etName,
      @NonNull TextInputEditText etPhone, @NonNull TextInputEditText etState,
      @NonNull Group groupLocation, @NonNull AppCompatImageView ivLocation,
      @NonNull AppCompatImageView ivPremium, @NonNull ShapeableImageView ivProfile,
      @NonNull LinearProgressIndicator piLinear, @NonNull TextInputLayout tilCC,
      @NonNull TextInputLayout tilCity, @NonNull TextInputLayout tilGender,
      @NonNull TextInputLayout tilName, @NonNull TextInputLayout tilPhone,
      @NonNull TextInputLayout tilState, @NonNull AbpTextView tvHello,
      @NonNull MaterialTextView tvLocation, @NonNull AbpTextView tvPolicyText,
      @NonNull AbpTextView tvRevokeAccess, @NonNull AbpTextView tvUsername) {
    this.rootView = rootView;
    this.clFetchLocation = clFetchLocation;
    this.cvSubmit = cvSubmit;
    this.emailLayout = emailLayout;
    this.etCity = etCity;
    this.etCountryCode = etCountryCode;
    this.etEmail = etEmail;
    this.etGender = etGender;
    this.etName = etName;
    this.etPhone = etPhone;
    this.etState = etState;
    this.groupLocation = groupLocation;
    this.ivLocation = ivLocation;
    this.ivPremium = ivPremium;
    this.ivProfile = ivProfile;
    this.piLinear = piLinear;
    this.tilCC = tilCC;
    this.tilCity = tilCity;
    this.tilGender = tilGender;
    this.tilName = tilName;
    this.tilPhone = tilPhone;
    this.tilState = tilState;
    this.tvHello = tvHello;
    this.tvLocation = tvLocation;
    this.tvPolicyText = tvPolicyText;
    this.tvRevokeAccess = tvRevokeAccess;
    this.tvUsername = tvUsername;
  }

  /**
   * Returns ConstraintLayout instead of View, narrowing the ViewBinding return type so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params for the root. The
   * root's layout_ attributes from the XML are therefore not applied until the view is added to a
   * parent.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. When parent is given, it only supplies layout params, and the attach is done by
    // addView below.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the same root is bound whether or not it was added to
    // parent.
    return bind(root);
  }

  /**
   * Each lookup assigns id before testing the result, so at the break id still holds the id that
   * failed. Example: if ClFetchLocation and cvSubmit are found but email_layout is not, the third
   * check breaks with id equal to R.id.email_layout, and the message names that resource.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the error below.
    int id;
    // A labelled block used as a jump. break leaves it for the error path, while a full pass
    // returns from inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.ClFetchLocation;
      // findChildViewById returns its result already typed to the declared variable. If the id
      // were on a view of another class, this assignment would fail with a ClassCastException
      // rather than yield null.
      ConstraintLayout clFetchLocation = ViewBindings.findChildViewById(rootView, id);
      if (clFetchLocation == null) {
        break missingId;
      }

      id = R.id.cvSubmit;
      MaterialCardView cvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (cvSubmit == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.etCity;
      TextInputEditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.etCountryCode;
      TextInputEditText etCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (etCountryCode == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etGender;
      AutoCompleteTextView etGender = ViewBindings.findChildViewById(rootView, id);
      if (etGender == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etState;
      TextInputEditText etState = ViewBindings.findChildViewById(rootView, id);
      if (etState == null) {
        break missingId;
      }

      id = R.id.groupLocation;
      Group groupLocation = ViewBindings.findChildViewById(rootView, id);
      if (groupLocation == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      AppCompatImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ivPremium;
      AppCompatImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ShapeableImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.piLinear;
      LinearProgressIndicator piLinear = ViewBindings.findChildViewById(rootView, id);
      if (piLinear == null) {
        break missingId;
      }

      id = R.id.tilCC;
      TextInputLayout tilCC = ViewBindings.findChildViewById(rootView, id);
      if (tilCC == null) {
        break missingId;
      }

      id = R.id.tilCity;
      TextInputLayout tilCity = ViewBindings.findChildViewById(rootView, id);
      if (tilCity == null) {
        break missingId;
      }

      id = R.id.tilGender;
      TextInputLayout tilGender = ViewBindings.findChildViewById(rootView, id);
      if (tilGender == null) {
        break missingId;
      }

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.tilState;
      TextInputLayout tilState = ViewBindings.findChildViewById(rootView, id);
      if (tilState == null) {
        break missingId;
      }

      id = R.id.tvHello;
      AbpTextView tvHello = ViewBindings.findChildViewById(rootView, id);
      if (tvHello == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      MaterialTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvPolicyText;
      AbpTextView tvPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyText == null) {
        break missingId;
      }

      id = R.id.tvRevokeAccess;
      AbpTextView tvRevokeAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvRevokeAccess == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      AbpTextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The cast needs rootView itself to be a ConstraintLayout. Any other root type fails here
      // even when all 26 children exist.
      return new FragmentProfileBinding((ConstraintLayout) rootView, clFetchLocation, cvSubmit,
          emailLayout, etCity, etCountryCode, etEmail, etGender, etName, etPhone, etState,
          groupLocation, ivLocation, ivPremium, ivProfile, piLinear, tilCC, tilCity, tilGender,
          tilName, tilPhone, tilState, tvHello, tvLocation, tvPolicyText, tvRevokeAccess,
          tvUsername);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
