/*
 * Binds item_stackview, a LinearLayout holding a header section and a StackView, to typed fields.
 * inflate takes an explicit parent and delegates to bind. bind turns the include child into a
 * HeaderSectionBinding, then finds the StackView, and builds the binding only when both are
 * present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.StackView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

public final class StackViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The header is exposed as its own binding, so its views are reached through this field's
   * members.
   */
  @NonNull
  public final HeaderSectionBinding include;

  @NonNull
  public final StackView stackView;

  private StackViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderSectionBinding include, @NonNull StackView stackView) {
    this.rootView = rootView;
    this.include = include;
    this.stackView = stackView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StackViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that bind receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.item_stackview, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StackViewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The include is bound before stack_view is looked up, so HeaderSectionBinding.bind runs even
      // when stack_view later turns out to be missing.
      HeaderSectionBinding binding_include = HeaderSectionBinding.bind(include);

      id = R.id.stack_view;
      // If this lookup returns null, the header binding built above is dropped, and the exception
      // names stack_view.
      StackView stackView = ViewBindings.findChildViewById(rootView, id);
      if (stackView == null) {
        break missingId;
      }

      return new StackViewItemBinding((LinearLayout) rootView, binding_include, stackView);
    }
    // id holds whichever of the two lookups returned null: include if it is absent, otherwise
    // stack_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
