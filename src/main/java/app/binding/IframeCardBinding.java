/*
 * Inflates or wraps the iframe card layout, binding a web view and an included header section
 * whose own views come from HeaderSectionBinding.bind. inflate always goes through bind, so both
 * paths share the same missing-view check.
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
import com.gardania.starnews.hin.utils.ABPWebView;

public final class IframeCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ABPWebView iFrameWebView;

  @NonNull
  public final HeaderSectionBinding include;

  @NonNull
  public final LinearLayout ll;

  private IframeCardBinding(@NonNull LinearLayout rootView, @NonNull ABPWebView iFrameWebView,
      @NonNull HeaderSectionBinding include, @NonNull LinearLayout ll) {
    this.rootView = rootView;
    this.iFrameWebView = iFrameWebView;
    this.include = include;
    this.ll = ll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IframeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params.
    // Attaching is done by hand below, which needs parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_iframe_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IframeCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iFrameWebView;
      ABPWebView iFrameWebView = ViewBindings.findChildViewById(rootView, id);
      if (iFrameWebView == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The include lookup only finds the header's root. Its children are bound separately, and
      // any exception from that call propagates out of bind.
      HeaderSectionBinding binding_include = HeaderSectionBinding.bind(include);

      // ll and rootView end up as the same LinearLayout, and a root of another type fails this
      // cast.
      LinearLayout ll = (LinearLayout) rootView;

      return new IframeCardBinding((LinearLayout) rootView, iFrameWebView, binding_include, ll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
