package resources;

/** The paywall SDK's resources, under the names its views use. */
public final class R {
    public static final class layout {
        public static final int registration_paywall = com.gardania.starnews.hin.R.layout.sytaro_registration_paywall;
    }

    public static final class drawable {
        public static final int ic_google = com.gardania.starnews.hin.R.drawable.sytaro_ic_google;
    }
}
