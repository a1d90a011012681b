/*
 * Queues a ReadConfig request through the pipeline and applies its answer to
 * PersistentConfiguration. The four known keys are parsed into typed settings. Every non-null key
 * and value is also stored as a named string. After applying, the listener hears
 * onDisabledModeTurnedOff and onAppConfigChanged when they hold, and then onAppConfigFetched.
 * onAppConfigFetched is called on success and on failure alike.
 */
package com.elveto.cmsdkCore.logic.partnerAppConfig;

import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.configuration.PersistentConfiguration;
import com.elveto.cmsdkCore.managers.comm.base.RequestBuilder;
import com.elveto.cmsdkCore.managers.comm.base.RequestHolderFactory;
import com.elveto.cmsdkCore.managers.comm.base.RequestProcessor;
import com.elveto.cmsdkCore.managers.comm.base.RequestsPipelineManager;
import com.elveto.cmsdkCore.util.Logger;

import java.util.Map;

/**
 * Reads the partner's app configuration (PartnerApp/ReadConfig) and keeps it in the persistent
 * configuration: the server's disabled mode, registration throttling, the events batch settings,
 * and every value by name for getAppConfigString.
 */
public class PartnerAppConfigFetcher {

    private static final String TAG = "PartnerAppConfigFetcher";

    /**
     * Matched exactly, case-sensitively, by the switch in apply.
     */
    static final String KEY_DISABLED_MODE = "disabled_mode";
    static final String KEY_THROTTLE_REGISTRATION_MINUTES = "throttle_registration_minutes";
    static final String KEY_EVENTS_BATCH_SIZE = "events_batch_size";
    static final String KEY_EVENTS_BATCH_TIME_MS = "events_batch_time_ms";

    public interface AppConfigChangesListener {
        /** The read ended; wasServerContacted is false when it failed. */
        void onAppConfigFetched(boolean wasServerContacted);

        /** A value of the configuration changed. */
        void onAppConfigChanged();

        /** The server no longer keeps the SDK disabled. */
        void onDisabledModeTurnedOff();
    }

    private static volatile PartnerAppConfigFetcher mInstance;

    public static PartnerAppConfigFetcher getInstance() {
        if (mInstance == null) {
            synchronized (PartnerAppConfigFetcher.class) {
                if (mInstance == null) mInstance = new PartnerAppConfigFetcher();
            }
        }
        return mInstance;
    }

    /**
     * @param blocking the SDK's startup waits for the answer (its priority is the highest)
     */
    public void executeReadAppConfig(boolean blocking, final AppConfigChangesListener listener) {
        // A blocking read gets HIGHEST priority, so it is ordered ahead of every queued request of
        // lower priority; -1 marks it as sent without a user.
        RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.createRequestHolder(Configuration.GLOBALCONTEXT,
                blocking ? RequestHolderFactory.Priority.HIGHEST : RequestHolderFactory.Priority.MEDIUM,
                -1, new ReadConfigRequestBuilder(),
                new RequestHolderFactory.RequestHolderResponseProcessor() {
                    @Override
                    public void onProcessResponse(Map<?, ?> data) {
                        // A null map means the call failed, so apply is skipped, but the listener
                        // still hears onAppConfigFetched(false).
                        boolean contacted = data != null;
                        if (contacted) apply(data, listener);
                        if (listener != null) listener.onAppConfigFetched(contacted);
                    }
                }));
    }

    private void apply(Map<?, ?> response, AppConfigChangesListener listener) {
        Object data = response.get(RequestProcessor.DATA);
        // If data is missing or not a map, config is null and nothing is applied.
        Object config = data instanceof Map ? ((Map<?, ?>) data).get(RequestProcessor.CONFIG_OBJ) : null;
        if (!(config instanceof Map)) return;
        PersistentConfiguration settings = PersistentConfiguration.getInstance();
        // Read before the loop, so that a change from disabled to enabled can be detected
        // afterwards.
        boolean wasDisabled = settings.isInRuntimeDisabledMode();
        boolean changed = false;
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) config).entrySet()) {
            // Entries with a null key or value are neither parsed nor stored.
            if (entry.getKey() == null || entry.getValue() == null) continue;
            String key = entry.getKey().toString();
            String value = entry.getValue().toString();
            try {
                switch (key) {
                    case KEY_DISABLED_MODE:
                        // "true" in any letter case, or "1", turns the mode on; any other text,
                        // such as "yes", turns it off.
                        settings.setRuntimeDisabledMode(Boolean.parseBoolean(value) || "1".equals(value));
                        break;
                    case KEY_THROTTLE_REGISTRATION_MINUTES:
                        // A value like "ten" throws NumberFormatException, which is caught below;
                        // the typed setting keeps its old value, but the raw string is still
                        // stored by the named-value step.
                        settings.setThrottleRegistration(Integer.parseInt(value));
                        break;
                    case KEY_EVENTS_BATCH_SIZE:
                        settings.setEventsBatchSize(Integer.parseInt(value));
                        break;
                    case KEY_EVENTS_BATCH_TIME_MS:
                        settings.setEventsBatchTimeInterval(Long.parseLong(value));
                        break;
                    default:
                        break;
                }
            } catch (NumberFormatException e) {
                Logger.log(TAG, "ignored " + key + "=" + value, e);
            }
            // A key seen for the first time reads back null and so always counts as a change; a
            // stored "20" against a new "20" does not.
            if (!value.equals(settings.getAppConfigNamedValue(key, null))) {
                settings.setAppConfigNamedValue(key, value);
                changed = true;
            }
        }
        // Called once, after every setter in the loop.
        settings.apply();
        if (listener != null) {
            // Fires only when the mode was on before this answer and is off now.
            if (wasDisabled && !settings.isInRuntimeDisabledMode()) listener.onDisabledModeTurnedOff();
            if (changed) listener.onAppConfigChanged();
        }
    }

    static class ReadConfigRequestBuilder extends RequestBuilder {

        @Override
        public String getWsName() {
            return "PartnerApp";
        }

        @Override
        public String getMethod() {
            return "ReadConfig";
        }

        @Override
        public Map<Object, Object> createDescriptor() {
            Map<Object, Object> map = super.createDescriptor();
            // Added to the base class's fresh descriptor map.
            map.put("partner_id", Configuration.getPartnerId());
            return map;
        }
    }
}
