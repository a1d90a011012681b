/*
 * Wraps an item_empty view whose root is a RelativeLayout and looks up no children; inflate
 * creates the view, and bind only checks, casts and stores it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardania.starnews.hin.R;

/**
 * ViewBinding for the {@code item_empty} layout (a {@code RelativeLayout} root with no bound children).
 */
public final class EmptyItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  private EmptyItemBinding(@NonNull RelativeLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  @MainThread
  public static EmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is then called on it
    // directly.
    View root = inflater.inflate(R.layout.item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyItemBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass through the cast below and be stored, since
    // casting null never throws.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EmptyItemBinding((RelativeLayout) rootView);
  }
}
