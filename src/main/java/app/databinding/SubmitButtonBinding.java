/*
 * Base binding that exposes one non-null MaterialButton, set by the subclass constructor after it
 * maps the views; subclasses supply any variables and binding logic.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class SubmitButtonBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton submitButton;

  protected SubmitButtonBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull MaterialButton submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
  }
}
