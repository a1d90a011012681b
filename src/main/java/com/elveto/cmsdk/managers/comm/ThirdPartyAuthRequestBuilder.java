/*
 * Builds the "Update" call of the "ThirdPartyAuth" web service, sending the provider type as
 * third_party_type and wrapping the auth string in a JSON object under the key "token".
 */
package com.elveto.cmsdk.managers.comm;

import com.elveto.cmsdkCore.managers.comm.base.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ThirdPartyAuthRequestBuilder extends RequestBuilder {
    public static final long SUCCESS = 200;
    public static final long THIRD_PARTY_ALREADY_USED = 507;
    /**
     * Provider names a caller can pass as thirdPartyType; the constructor accepts any string.
     */
    public static final String THIRD_PARTY_TYPE_HUAWEI = "huawei";
    public static final String THIRD_PARTY_TYPE_GOOGLE = "google";

    private static final String WS = "ThirdPartyAuth";

    private String thirdPartyType;
    private String thirdPartyAuthData;

    public ThirdPartyAuthRequestBuilder(String thirdPartyType, String thirdPartyAuthData) {
        this.thirdPartyType = thirdPartyType;
        this.thirdPartyAuthData = thirdPartyAuthData;
    }

    @Override
    public Map<Object, Object> createDescriptor() {
        Map<Object, Object> descriptor = new HashMap<>();

        descriptor.put("third_party_type", thirdPartyType);

        // The descriptor is a new map rather than the base class's, so it holds only these two
        // entries.
        final Map<String, String> thridParty = new HashMap<>();
        thridParty.put("token", thirdPartyAuthData);

        descriptor.put("third_party_auth_data", new JSONObject(thridParty));
        return descriptor;
    }

    public String getThirdPartyAuthData() {
        return thirdPartyAuthData;
    }

    @Override
    public String getMethod() {
        return "Update";
    }

    @Override
    public String getWsName() {
        return WS;
    }
}
