/*
 * Gives the paywall SDK's layout names the app's resource ids; popUpLayout and popup_layout both
 * name the same layout.
 */
package resources;

import com.gardania.starnews.hin.R;

/** The paywall SDK's layouts. */
public final class LayoutIds {
    public static final int popUpLayout = R.layout.popup_layout;
    public static final int popup_layout = R.layout.popup_layout;
    public static final int activity_webview = R.layout.activity_webview;
    public static final int paywall_page = R.layout.sytaro_paywall_page;
    public static final int meterBanner = R.layout.sytaro_meter_banner;
    public static final int regPaywall = R.layout.sytaro_registration_paywall;
}
