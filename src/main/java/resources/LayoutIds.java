package resources;

import com.gardania.starnews.hin.R;

/** The paywall SDK's layouts. */
public final class LayoutIds {
    public static final int popUpLayout = R.layout.sytaro_popup;
    public static final int popup_layout = R.layout.sytaro_popup;
    public static final int activity_webview = R.layout.sytaro_web_view;
    public static final int paywall_page = R.layout.sytaro_paywall_page;
}
