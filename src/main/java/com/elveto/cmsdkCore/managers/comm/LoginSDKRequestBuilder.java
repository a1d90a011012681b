/*
 * Describes the SDK.Login call for a named user. The descriptor holds the username and the merge
 * flag as 1 or 0, with the signup type and partner id taken from Configuration. Optional fields
 * are added only when present.
 */
package com.elveto.cmsdkCore.managers.comm;

import android.text.TextUtils;

import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.managers.comm.base.RequestBuilder;

import java.util.Map;

/**
 * Builds the SDK/Login request that signs a named user in on this device.
 */
public class LoginSDKRequestBuilder extends RequestBuilder {

    public static final String WS = "SDK";

    private final String userName;
    private final Object extraData;
    private final boolean mergeData;
    private final String appCode;
    private final String profile;
    private final boolean isChildProfile;

    public LoginSDKRequestBuilder(String userName, Object extraData, boolean mergeData, String appCode, String profile, boolean isChildProfile) {
        this.userName = userName;
        this.extraData = extraData;
        this.mergeData = mergeData;
        this.appCode = appCode;
        this.profile = profile;
        this.isChildProfile = isChildProfile;
    }

    @Override
    public String getWsName() {
        return WS;
    }

    @Override
    public String getMethod() {
        return "Login";
    }

    @Override
    public Map<Object, Object> createDescriptor() {
        Map<Object, Object> map = super.createDescriptor();
        map.put("username", userName);
        map.put("merge_data", mergeData ? 1 : 0);
        map.put("signup_type", Configuration.getDefaultSignupTypeForUser());
        map.put("partner_id", Configuration.getPartnerId());
        // An empty or null app code is left out rather than sent as an empty string.
        if (!TextUtils.isEmpty(appCode)) map.put("app_code", appCode);
        // Profile and child flag go together: profile "kids" with isChildProfile true sends
        // user_profile "kids" and is_child_profile 1, and an empty profile sends neither key.
        if (!TextUtils.isEmpty(profile)) {
            map.put("user_profile", profile);
            map.put("is_child_profile", isChildProfile ? 1 : 0);
        }
        // asMap accepts a map or JSON text and returns null for an empty one or any other type, so
        // extra_data is then omitted.
        Object extra = RequestExtras.asMap(extraData);
        if (extra != null) map.put("extra_data", extra);
        return map;
    }
}
