/*
 * Holds the web screen's progress bar, swipe-to-refresh container and WebView, and offers static
 * helpers that inflate the layout and return its binding.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardania.starnews.hin.R;

/**
 * Binding for R.layout.activity_webview. The three view fields are final and are set once in the
 * constructor.
 */
public abstract class WebViewBinding extends ViewDataBinding {

    protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ContentLoadingProgressBar progressBar, SwipeRefreshLayout swipeRefreshLayout,
            WebView webView) {
        super( _bindingComponent,  _root,  _localFieldCount);
        this.progressBar = progressBar;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.webView = webView;
    }
    public static WebViewBinding inflate(LayoutInflater inflater) {
        // Uses the app-wide default DataBindingComponent, which is null when none has been set.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static WebViewBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself. The cast fails if the layout's binding is not a WebViewBinding.
        return (WebViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_webview, null, false, component);
    }
    public final ContentLoadingProgressBar progressBar;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final WebView webView;
}
