package com.elveto.cmsdkCore.managers.comm.base;

import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.configuration.PersistentConfiguration;
import com.elveto.cmsdkCore.util.JSONBuilderUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One call of the JSON-RPC web service: the service (the URL's last path part), the method and its
 * descriptor. The request's params are the credentials of the app plus the descriptor.
 */
public abstract class RequestBuilder {

    private static final AtomicLong sRequestIds = new AtomicLong();

    public static final String DESCRIPTOR_KEY = "descriptor";

    public abstract String getWsName();

    public abstract String getMethod();

    public Map<Object, Object> createDescriptor() {
        return new HashMap<>();
    }

    /**
     * @return the params of the call: the app's credentials and the descriptor; RequestProcessor adds
     * the session id.
     */
    public Map<Object, Object> createCredentials() {
        Map<Object, Object> params = new HashMap<>();
        params.put("api", Configuration.getAPI());
        params.put("format", Configuration.getFormat());
        params.put("ws_ver", Configuration.getWSVersion());
        params.put("sdk_ver", Configuration.getSdkVersion());
        params.put("app_code", PersistentConfiguration.getInstance().getAppCode());
        params.put("app_ver", Configuration.getAppVersion());
        Map<Object, Object> descriptor = createDescriptor();
        if (descriptor != null) {
            params.put(DESCRIPTOR_KEY, descriptor);
        }
        return params;
    }

    public String createJsonRequestString(Map<Object, Object> params) {
        JSONObject request = new JSONObject();
        try {
            request.put("jsonrpc", "2.0");
            request.put("method", getMethod());
            request.put("params", JSONBuilderUtil.createJSONObject(params));
            request.put("id", sRequestIds.incrementAndGet());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return request.toString();
    }

    /** Requests that keep trying while the device is offline. */
    public boolean allowsInfiniteAttempts() {
        return false;
    }

    public String decoratedWsAndMethod() {
        return decoratedWsAndMethod(getWsName(), getMethod());
    }

    public static String decoratedWsAndMethod(String ws, String method) {
        return ws + "." + method;
    }
}
