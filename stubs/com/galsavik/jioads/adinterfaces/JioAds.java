/* Stand-in for the ad SDK's entry points (ads are a service not rebuilt here): it loads no ad and reports no fill. */
package com.galsavik.jioads.adinterfaces;

import android.content.Context;

public final class JioAds {
    public enum LogLevel { NONE, ERROR, DEBUG }

    public enum MediaType { IMAGE, VIDEO, AUDIO }

    private static JioAds instance;
    private LogLevel logLevel = LogLevel.NONE;

    public static synchronized JioAds getInstance() {
        if (instance == null) {
            instance = new JioAds();
        }
        return instance;
    }

    public void init(Context context) {
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public boolean isUidServiceDisabled() {
        return true;
    }

    public void release() {
    }
}
