/*
 * Describes the ConsumptionState.Update call, whose descriptor is the caller's state map copied in
 * as is.
 */
package com.elveto.cmsdkCore.managers.comm;


import com.elveto.cmsdkCore.managers.comm.base.RequestBuilder;

import java.util.Map;

/**
 * Builds the ConsumptionState/Update request that stores the playback position of a media item.
 */
public class ConsumptionStateUpdateRequestBuilder extends RequestBuilder {

    public static final String WS = "ConsumptionState";

    private final Map<Object, Object> state;

    public ConsumptionStateUpdateRequestBuilder(Map<Object, Object> state) {
        this.state = state;
    }

    @Override
    public String getWsName() {
        return WS;
    }

    @Override
    public String getMethod() {
        return "Update";
    }

    @Override
    public Map<Object, Object> createDescriptor() {
        Map<Object, Object> map = super.createDescriptor();
        // Each entry of state lands at the top level of the descriptor; a null state sends an
        // empty descriptor.
        if (state != null) map.putAll(state);
        return map;
    }
}
