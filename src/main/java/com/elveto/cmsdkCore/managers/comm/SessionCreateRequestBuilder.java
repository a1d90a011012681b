/*
 * Describes the Session.Create call for a registered device. The device id, passkey and consumer
 * id are always sent, and the app code only when given.
 */
package com.elveto.cmsdkCore.managers.comm;

import android.text.TextUtils;

import com.elveto.cmsdkCore.managers.comm.base.RequestBuilder;

import java.util.Map;

/**
 * Builds the Session/Create request that opens a session for a registered device.
 */
public class SessionCreateRequestBuilder extends RequestBuilder {

    public static final String WS = "Session";

    private final String deviceId;
    private final String passkey;
    private final long consumerId;
    private final String appCode;

    public SessionCreateRequestBuilder(String deviceId, String passkey, long consumerId, String appCode) {
        this.deviceId = deviceId;
        this.passkey = passkey;
        this.consumerId = consumerId;
        this.appCode = appCode;
    }

    @Override
    public String getWsName() {
        return WS;
    }

    @Override
    public String getMethod() {
        return "Create";
    }

    @Override
    public Map<Object, Object> createDescriptor() {
        Map<Object, Object> map = super.createDescriptor();
        map.put("device_id", deviceId);
        map.put("passkey", passkey);
        // Sent as a long, with no check that it is set.
        map.put("consumer_id", consumerId);
        // This app_code sits inside the descriptor, separate from the app_code that
        // createCredentials puts in the params.
        if (!TextUtils.isEmpty(appCode)) map.put("app_code", appCode);
        return map;
    }
}
