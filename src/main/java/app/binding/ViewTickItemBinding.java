/*
 * Binds the view_tick_item layout, whose root is itself the only view: an AbpTextView with no
 * children to look up, so bind simply casts the root and exposes it under two names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.views.AbpTextView;

public final class ViewTickItemBinding implements ViewBinding {
  @NonNull
  private final AbpTextView rootView;

  /**
   * The same object as rootView, offered as a public named field.
   */
  @NonNull
  public final AbpTextView textView;

  private ViewTickItemBinding(@NonNull AbpTextView rootView, @NonNull AbpTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public AbpTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTickItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_tick_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTickItemBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check; a null root throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    AbpTextView textView = (AbpTextView) rootView;

    return new ViewTickItemBinding((AbpTextView) rootView, textView);
  }
}
