package app.res;

import com.gardania.starnews.hin.R;

/** Layouts of the bindings in app.databinding2. */
public final class LayoutIds {
    public static final int webViewLayout = R.layout.sytaro_web_view;
}
