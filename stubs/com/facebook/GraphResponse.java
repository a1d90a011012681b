/* Stand-in for the Facebook login and share SDK: a sign-in service, not rebuilt; reports no account, and sharing is not available. */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    /** No reply ever comes without an account; a response holds no object. */
    public JSONObject getJSONObject() {
        return null;
    }
}
