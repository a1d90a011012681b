package com.elveto.cmsdkCore.managers.comm;


import com.elveto.cmsdkCore.managers.comm.base.RequestBuilder;

import java.util.Map;

/**
 * Builds the MediaTag/ReadRegisteredTags request that lists the media tag names the app registered.
 */
public class MediaTagReadRegisteredTagsRequestBuilder extends RequestBuilder {

    public static final String WS = "MediaTag";

    public MediaTagReadRegisteredTagsRequestBuilder() {
    }

    @Override
    public String getWsName() {
        return WS;
    }

    @Override
    public String getMethod() {
        return "ReadRegisteredTags";
    }

    @Override
    public Map<Object, Object> createDescriptor() {
        return super.createDescriptor();
    }
}
