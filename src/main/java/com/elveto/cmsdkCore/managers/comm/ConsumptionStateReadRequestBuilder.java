/*
 * Builds the request descriptor for the "Read" method of the "ConsumptionState" web service,
 * adding the media ID, media kind and user profile on top of the base descriptor and leaving out
 * any of them that is absent.
 */
package com.elveto.cmsdkCore.managers.comm;

import android.text.TextUtils;

import com.elveto.cmsdkCore.CMSDKTypes;
import com.elveto.cmsdkCore.managers.comm.base.RequestBuilder;

import java.util.Map;

public class ConsumptionStateReadRequestBuilder extends RequestBuilder {

    public static final String WS = "ConsumptionState";

    private String mediaId, mediaKind, profile;

    public ConsumptionStateReadRequestBuilder(String mediaId, CMSDKTypes.ContentType contentType,
                                              String profile) {

        this.mediaId = mediaId;
        // A null content type leaves mediaKind null, so createDescriptor then omits "media_kind".
        this.mediaKind = contentType != null ? contentType.toString() : null;
        this.profile = profile;
    }

    @Override
    public String getWsName() {
        return WS;
    }

    @Override
    public String getMethod() {
        return "Read";
    }

    @Override
    public Map<Object, Object> createDescriptor() {

        Map<Object, Object> map = super.createDescriptor();
        // A null base descriptor is passed through unchanged, with no fields added.
        if (map == null) return null;

        // careful with the media ID not being provided!
        if ( mediaId != null )
            map.put( "media_id", mediaId );

        if ( mediaKind != null )
            map.put( "media_kind", mediaKind );

        // Unlike the other two fields, the profile is also skipped when it is an empty string, not
        // only when it is null.
        if ( !TextUtils.isEmpty(profile) )
            map.put( "user_profile", profile );

        return map;
    }
}
