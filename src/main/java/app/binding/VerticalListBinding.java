/*
 * Binds a vertical list section: a LinearLayout root with an included header and a LinearLayout
 * that holds the list. inflate creates the layout and passes it to bind. bind first binds the
 * header through HeaderSectionBinding, then finds the list container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

public final class VerticalListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderSectionBinding includeHeader;

  @NonNull
  public final LinearLayout listView;

  private VerticalListBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderSectionBinding includeHeader, @NonNull LinearLayout listView) {
    this.rootView = rootView;
    this.includeHeader = includeHeader;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerticalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vertical_list, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; otherwise this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerticalListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include;
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // If the header lacks a required child, the header's own missing-id exception is thrown
      // here, before list_view is checked.
      HeaderSectionBinding binding_includeHeader = HeaderSectionBinding.bind(includeHeader);

      id = R.id.list_view;
      LinearLayout listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The root of item_vertical_list must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new VerticalListBinding((LinearLayout) rootView, binding_includeHeader, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
