/*
 * Describes the SDK.Register call for the device's user. The descriptor holds the username, the
 * device model, OS and OS version, the app type, the partner id and the locale id, all read from
 * Configuration when the descriptor is built. It adds two kinds of optional extra data.
 */
package com.elveto.cmsdkCore.managers.comm;

import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.managers.comm.base.RequestBuilder;

import java.util.Map;

/**
 * Builds the SDK/Register request that registers the device's silent user.
 */
public class RegisterSDKRequestBuilder extends RequestBuilder {

    public static final String WS = "SDK";

    private final String userName;
    private final Object extraData;
    private final Map<String, String> deviceExtra;

    public RegisterSDKRequestBuilder(String userName, Object extraData, Map<String, String> deviceExtra) {
        this.userName = userName;
        this.extraData = extraData;
        this.deviceExtra = deviceExtra;
    }

    @Override
    public String getWsName() {
        return WS;
    }

    @Override
    public String getMethod() {
        return "Register";
    }

    @Override
    public Map<Object, Object> createDescriptor() {
        Map<Object, Object> map = super.createDescriptor();
        map.put("username", userName);
        map.put("device_model", Configuration.getDeviceModelName());
        map.put("device_os", Configuration.getDeviceOS());
        map.put("device_os_version", Configuration.getDeviceOSVersion());
        map.put("app_type", Configuration.getAppType());
        map.put("partner_id", Configuration.getPartnerId());
        map.put("lc_id", Configuration.getLCid());
        // extraData may be a map or JSON text; when asMap finds it empty or of another type, the
        // key is omitted.
        Object extra = RequestExtras.asMap(extraData);
        if (extra != null) map.put("extra_data", extra);
        // Unlike extra_data, this must already be a map, and an empty one is omitted.
        if (deviceExtra != null && !deviceExtra.isEmpty()) map.put("device_extra_data", deviceExtra);
        return map;
    }
}
