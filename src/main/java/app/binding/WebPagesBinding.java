/*
 * Binds fragment_web_pages, a ConstraintLayout holding a WebView and a nested GifContainer, to
 * typed fields. Both inflate overloads end in bind. bind checks iFrameWebView first and
 * include_progressbar second, and wraps the latter through GifContainerBinding.bind. The first
 * missing id is reported in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardania.starnews.hin.R;

public final class WebPagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GifContainerBinding includeProgressBar;

  @NonNull
  public final WebView webView;

  /**
   * Takes webView before includeProgressBar, the reverse of the field order; bind passes its
   * arguments in this order.
   */
  private WebPagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView webView, @NonNull GifContainerBinding includeProgressBar) {
    this.rootView = rootView;
    this.webView = webView;
    this.includeProgressBar = includeProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that bind receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_web_pages, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPagesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iFrameWebView;
      // Checked first, so when both children are absent the message names iFrameWebView.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.include_progressbar;
      View includeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (includeProgressBar == null) {
        break missingId;
      }
      // GifContainerBinding.bind casts the found view, so an include_progressbar child that is not
      // a GifContainer fails here with ClassCastException.
      GifContainerBinding binding_includeProgressBar = GifContainerBinding.bind(includeProgressBar);

      return new WebPagesBinding((ConstraintLayout) rootView, webView,
          binding_includeProgressBar);
    }
    // Reached only through a break; id still holds the first child id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
