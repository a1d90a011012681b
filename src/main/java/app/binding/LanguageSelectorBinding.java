/*
 * Wraps an inflated language selector layout whose root must be a ConstraintLayout. bind looks up
 * five required descendants in a fixed order: two ConstraintLayout containers, the close icon, the
 * spinner and the title text. It throws on the first one it cannot find. The bound fields are
 * final, so a binding keeps the views found when bind ran.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class LanguageSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout clSpinner;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final Spinner spinnerLanguage;

  @NonNull
  public final AbpTextView tvSelectLanguage;

  private LanguageSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull ConstraintLayout clSpinner,
      @NonNull ImageView ivClose, @NonNull Spinner spinnerLanguage,
      @NonNull AbpTextView tvSelectLanguage) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.clSpinner = clSpinner;
    this.ivClose = ivClose;
    this.spinnerLanguage = spinnerLanguage;
    this.tvSelectLanguage = tvSelectLanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The caller inflates the layout; this method only locates its views.
   */
  @NonNull
  public static LanguageSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If cl_header is absent, the break leaves id as R.id.cl_header, and none of the four later
      // lookups runs.
      id = R.id.cl_header;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.cl_spinner;
      ConstraintLayout clSpinner = ViewBindings.findChildViewById(rootView, id);
      if (clSpinner == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.spinner_language;
      Spinner spinnerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLanguage == null) {
        break missingId;
      }

      id = R.id.tv_select_language;
      AbpTextView tvSelectLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLanguage == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups succeed, so a wrongly typed root raises
      // ClassCastException rather than the missing-view error.
      return new LanguageSelectorBinding((ConstraintLayout) rootView, clHeader, clSpinner, ivClose,
          spinnerLanguage, tvSelectLanguage);
    }
    // The message names the first absent view by resource name, for example an id whose entry is
    // iv_close when the close icon is not in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
