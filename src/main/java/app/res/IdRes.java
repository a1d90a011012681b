package app.res;

import com.gardania.starnews.hin.R;

/** View ids of the bindings in app.databinding2. */
public final class IdRes {
    public static final int containerFrame = R.id.containerFrame;
    public static final int imageView = R.id.imageView;
    public static final int actionButton = R.id.actionButton;
    public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
    public static final int webView = R.id.webView;
    public static final int progressBar = R.id.progressBar;
}
