/*
 * Describes the Campaign.ReadList call to the request pipeline. The descriptor is the base class's
 * empty map plus the device OS taken from Configuration.
 */
package com.elveto.cmsdkCore.managers.comm;

import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.managers.comm.base.RequestBuilder;

import java.util.Map;

/**
 * Builds the Campaign/ReadList request that lists the campaigns of the app.
 */
public class CampaignListReadRequestBuilder extends RequestBuilder {

    public static final String WS = "Campaign";

    public CampaignListReadRequestBuilder() {
    }

    @Override
    public String getWsName() {
        return WS;
    }

    @Override
    public String getMethod() {
        return "ReadList";
    }

    @Override
    public Map<Object, Object> createDescriptor() {
        // The base class returns a new HashMap on each call, so adding keys here touches no other
        // request.
        Map<Object, Object> map = super.createDescriptor();
        map.put("device_os", Configuration.getDeviceOS());
        return map;
    }
}
