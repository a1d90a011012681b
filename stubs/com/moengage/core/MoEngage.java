/* Stand-in for the MoEngage SDK (an analytics and push service; not served, not rebuilt): the app's instance,
   built and kept; it connects to nothing. */
package com.moengage.core;

import android.app.Application;
import com.moengage.core.config.LogConfig;
import com.moengage.core.config.NotificationConfig;

/**
 * Unlike MoEngage, where initialiseDefaultInstance starts the SDK, here it only stores the
 * instance; the builder keeps the log, data-centre and notification settings but never passes them
 * on.
 */
public final class MoEngage {
    private static MoEngage sDefaultInstance;

    private final String mAppId;

    private MoEngage(Builder builder) {
        mAppId = builder.mAppId;
    }

    public static void initialiseDefaultInstance(MoEngage moEngage) {
        sDefaultInstance = moEngage;
    }

    public String getAppId() {
        return mAppId;
    }

    public static final class Builder {
        private final Application mApplication;
        private final String mAppId;
        private LogConfig mLogConfig;
        private DataCenter mDataCenter;
        private NotificationConfig mNotificationConfig;

        public Builder(Application application, String appId) {
            mApplication = application;
            mAppId = appId;
        }

        public Builder configureLogs(LogConfig logConfig) {
            mLogConfig = logConfig;
            return this;
        }

        public Builder setDataCenter(DataCenter dataCenter) {
            mDataCenter = dataCenter;
            return this;
        }

        public Builder configureNotificationMetaData(NotificationConfig notificationConfig) {
            mNotificationConfig = notificationConfig;
            return this;
        }

        public MoEngage build() {
            return new MoEngage(this);
        }
    }
}
