/* Stand-in for comScore's analytics SDK (an analytics service, not served and not rebuilt): keeps its
   configuration and sends nothing. */
package com.comscore;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public final class Analytics {
    private static final Configuration CONFIGURATION = new Configuration();

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return CONFIGURATION;
    }

    /**
     * Does nothing here, whereas comScore's SDK starts measuring and sending usage data when
     * started.
     */
    public static void start(Context context) {
    }

    public static void notifyUxActive() {
    }

    public static void notifyUxInactive() {
    }

    public static final class Configuration {
        private final List<PublisherConfiguration> mClients = new ArrayList<>();
        private int mUsagePropertiesAutoUpdateMode;

        public void addClient(PublisherConfiguration client) {
            mClients.add(client);
        }

        public void setUsagePropertiesAutoUpdateMode(int mode) {
            mUsagePropertiesAutoUpdateMode = mode;
        }
    }
}
