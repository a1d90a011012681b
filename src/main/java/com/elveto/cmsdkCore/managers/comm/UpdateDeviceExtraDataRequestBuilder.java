/*
 * Describes the Device.UpdateExtraData call. The username is always sent, and the device extra
 * data when it is not null.
 */
package com.elveto.cmsdkCore.managers.comm;


import com.elveto.cmsdkCore.managers.comm.base.RequestBuilder;

import java.util.Map;

/**
 * Builds the Device/UpdateExtraData request that adds extra data to the device.
 */
public class UpdateDeviceExtraDataRequestBuilder extends RequestBuilder {

    public static final String WS = "Device";

    private final String userName;
    private final Map<String, String> extraData;

    public UpdateDeviceExtraDataRequestBuilder(String userName, Map<String, String> extraData) {
        this.userName = userName;
        this.extraData = extraData;
    }

    @Override
    public String getWsName() {
        return WS;
    }

    @Override
    public String getMethod() {
        return "UpdateExtraData";
    }

    @Override
    public Map<Object, Object> createDescriptor() {
        Map<Object, Object> map = super.createDescriptor();
        map.put("username", userName);
        // A null map is omitted, but an empty map is still sent, unlike in the register request.
        if (extraData != null) map.put("device_extra_data", extraData);
        return map;
    }
}
