/*
 * Describes the ConsumerTag.ReadAll call. It filters by tag names only when some are given.
 */
package com.elveto.cmsdkCore.managers.comm;

import com.elveto.cmsdkCore.managers.comm.base.RequestBuilder;

import java.util.List;
import java.util.Map;

/**
 * Builds the ConsumerTag/ReadAll request that reads the consumer's tags, optionally only some names.
 */
public class ConsumerTagReadAllRequestBuilder extends RequestBuilder {

    public static final String WS = "ConsumerTag";

    /**
     * Kept by reference and read each time createDescriptor runs.
     */
    private final List<String> tagNames;

    public ConsumerTagReadAllRequestBuilder(List<String> tagNames) {
        this.tagNames = tagNames;
    }

    @Override
    public String getWsName() {
        return WS;
    }

    @Override
    public String getMethod() {
        return "ReadAll";
    }

    @Override
    public Map<Object, Object> createDescriptor() {
        Map<Object, Object> map = super.createDescriptor();
        // A null or empty list leaves out tag_names, so the request asks for all of the consumer's
        // tags.
        if (tagNames != null && !tagNames.isEmpty()) map.put("tag_names", tagNames);
        return map;
    }
}
