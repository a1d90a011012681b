/*
 * Describes the User.UpdateExtraData call, whose descriptor holds only the extra data map.
 */
package com.elveto.cmsdkCore.managers.comm;


import com.elveto.cmsdkCore.managers.comm.base.RequestBuilder;

import java.util.Map;

/**
 * Builds the User/UpdateExtraData request that adds extra data to the user.
 */
public class UpdateUserExtraDataRequestBuilder extends RequestBuilder {

    public static final String WS = "User";

    private final Map<String, String> extraData;

    public UpdateUserExtraDataRequestBuilder(Map<String, String> extraData) {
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
        // A null map sends an empty descriptor, and an empty map is sent as is.
        if (extraData != null) map.put("extra_data", extraData);
        return map;
    }
}
