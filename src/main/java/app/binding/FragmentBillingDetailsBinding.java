/*
 * Gives typed access to the views of the fragment_billing_details layout. Callers reach those
 * views through fields instead of repeated ID lookups. Either inflate method expands the layout
 * without attaching it, adds it to the parent if asked, and passes the root to bind. bind resolves
 * eighteen child views by ID in a fixed order. It either returns a binding whose fields are all
 * non-null or throws, naming the first ID it could not find. Fields are final, so a binding never
 * changes after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class FragmentBillingDetailsBinding implements ViewBinding {
  /**
   * The inflated root, kept private and reached only through getRoot, which returns it already
   * typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names do not always match their IDs: emailLayout comes from email_layout, backIcon from
   * ivBack, payNowText from tvPayNow, and addressField from etAddress. Search by the ID in bind
   * when tracing a view back to the layout.
   */
  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText addressField;

  @NonNull
  public final TextInputEditText emailField;

  @NonNull
  public final TextInputEditText nameField;

  @NonNull
  public final TextInputEditText phoneField;

  @NonNull
  public final TextInputEditText zipcodeField;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final AppCompatImageView ivABPLogo;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final RelativeLayout rlheader;

  @NonNull
  public final TextInputLayout tilAddress;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextInputLayout tilZipcode;

  @NonNull
  public final TextView tvChoosePlanTitle;

  @NonNull
  public final TextView payNowText;

  @NonNull
  public final AbpTextView tvSubTitle;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * checked for null.
   */
  private FragmentBillingDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText addressField,
      @NonNull TextInputEditText emailField, @NonNull TextInputEditText nameField,
      @NonNull TextInputEditText phoneField, @NonNull TextInputEditText zipcodeField,
      @NonNull Guideline guideEnd, @NonNull Guideline guideStart,
      @NonNull AppCompatImageView ivABPLogo, @NonNull AppCompatImageView backIcon,
      @NonNull RelativeLayout rlheader, @NonNull TextInputLayout tilAddress,
      @NonNull TextInputLayout tilName, @NonNull TextInputLayout tilPhone,
      @NonNull TextInputLayout tilZipcode, @NonNull TextView tvChoosePlanTitle,
      @NonNull TextView payNowText, @NonNull AbpTextView tvSubTitle) {
    this.rootView = rootView;
    this.emailLayout = emailLayout;
    this.addressField = addressField;
    this.emailField = emailField;
    this.nameField = nameField;
    this.phoneField = phoneField;
    this.zipcodeField = zipcodeField;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.ivABPLogo = ivABPLogo;
    this.backIcon = backIcon;
    this.rlheader = rlheader;
    this.tilAddress = tilAddress;
    this.tilName = tilName;
    this.tilPhone = tilPhone;
    this.tilZipcode = tilZipcode;
    this.tvChoosePlanTitle = tvChoosePlanTitle;
    this.payNowText = payNowText;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root's layout_* attributes, so the returned
    // root carries no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, even when attachToParent is true; parent only supplies layout
    // params. Attachment is done by hand below, which needs a non-null parent whenever
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_billing_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws when the root is already a child of
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentBillingDetailsBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up. When a lookup fails, it still names the failing view
    // for the error path after the block.
    int id;
    // The labeled block works as a forward jump. Any break skips the constructor and falls through
    // to the exception, so reaching the return means all eighteen lookups succeeded.
    missingId: {
      id = R.id.email_layout;
      // findChildViewById searches beneath rootView, not rootView itself, and returns null when
      // the ID is absent. The result is cast at assignment, so a view with the right ID but the
      // wrong class raises ClassCastException instead of the missing-view error.
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.etAddress;
      TextInputEditText addressField = ViewBindings.findChildViewById(rootView, id);
      if (addressField == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      id = R.id.etZipcode;
      TextInputEditText zipcodeField = ViewBindings.findChildViewById(rootView, id);
      if (zipcodeField == null) {
        break missingId;
      }

      id = R.id.guideEnd;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guideStart;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.ivABPLogo;
      AppCompatImageView ivABPLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivABPLogo == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.rlheader;
      RelativeLayout rlheader = ViewBindings.findChildViewById(rootView, id);
      if (rlheader == null) {
        break missingId;
      }

      id = R.id.tilAddress;
      TextInputLayout tilAddress = ViewBindings.findChildViewById(rootView, id);
      if (tilAddress == null) {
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

      id = R.id.tilZipcode;
      TextInputLayout tilZipcode = ViewBindings.findChildViewById(rootView, id);
      if (tilZipcode == null) {
        break missingId;
      }

      id = R.id.tvChoosePlanTitle;
      TextView tvChoosePlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosePlanTitle == null) {
        break missingId;
      }

      id = R.id.tvPayNow;
      TextView payNowText = ViewBindings.findChildViewById(rootView, id);
      if (payNowText == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      AbpTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The root is cast only after every child has been found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new FragmentBillingDetailsBinding((ConstraintLayout) rootView, emailLayout, addressField,
          emailField, nameField, phoneField, zipcodeField, guideEnd, guideStart, ivABPLogo, backIcon, rlheader,
          tilAddress, tilName, tilPhone, tilZipcode, tvChoosePlanTitle, payNowText, tvSubTitle);
    }
    // getResourceName turns the int ID into its full resource name, so a missing etEmail yields a
    // message ending in id/etEmail instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view is reported as a NullPointerException, so only the message tells which
    // view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
