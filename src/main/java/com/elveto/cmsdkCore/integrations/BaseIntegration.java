package com.elveto.cmsdkCore.integrations;

import android.content.Context;

import com.elveto.cmsdkCore.CMSDKTypes;
import com.elveto.cmsdkCore.configuration.Configuration;

import java.util.HashMap;

/**
 * Base of the player integrations: keeps the media the player is on and closes its consumption
 * event when the player moves to another media.
 */
public abstract class BaseIntegration {

    /** How consumption of the integration's media is recorded. */
    public static class PlayerIntegrationConfiguration {

        private final int recordForReadIntervalSeconds;
        private final int lifeTimeDays;

        public PlayerIntegrationConfiguration() {
            this(0, 0);
        }

        public PlayerIntegrationConfiguration(int recordForReadIntervalSeconds, int lifeTimeDays) {
            this.recordForReadIntervalSeconds = recordForReadIntervalSeconds;
            this.lifeTimeDays = lifeTimeDays;
        }

        public int getRecordForReadIntervalSeconds() {
            return recordForReadIntervalSeconds;
        }

        public int getLifeTimeDays() {
            return lifeTimeDays;
        }
    }

    static final String EXTRA_INTEGRATION = "_integration";

    protected Context context;
    protected String currentMediaId;
    protected CMSDKTypes.ContentType currentMediaKind;

    /**
     * Finishes the consumption of the current media when another media starts, and makes the new
     * one current.
     */
    protected void checkIfRequiresFinish(String mediaId, CMSDKTypes.ContentType mediaKind) {
        if (currentMediaId != null && currentMediaKind != null
                && (!currentMediaId.equals(mediaId) || currentMediaKind != mediaKind)) {
            PlayerContextHolder holder = PlayerContextController.getInstance()
                    .getPlayerContextHolder(currentMediaId, currentMediaKind);
            if (holder != null) {
                holder.finish(this, -1, false);
            }
        }
        currentMediaId = mediaId;
        currentMediaKind = mediaKind;
    }

    /** In a debuggable app, names the integration that reported the consumption. */
    protected HashMap<String, String> addDebugExtraData(HashMap<String, String> extraData) {
        if (!Configuration.isAppDebuggable()) return extraData;
        HashMap<String, String> result = extraData != null ? extraData : new HashMap<String, String>();
        result.put(EXTRA_INTEGRATION, getClass().getSimpleName());
        return result;
    }
}
