/*
 * Exposes one fixed MoEngage data center through a static getter that always returns the same
 * value.
 */
package app.analytics;

import com.moengage.core.DataCenter;

public abstract class DataCenterHolder {
    private static final DataCenter dataCenter = DataCenter.DATA_CENTER_1;

    public static final DataCenter getDataCenter() {
        return dataCenter;
    }
}
