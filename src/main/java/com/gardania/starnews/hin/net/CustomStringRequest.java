package com.gardania.starnews.hin.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A request whose reply is read as UTF-8 text whatever the server declares, and handed on with
 * the reply's headers.
 */
public class CustomStringRequest extends Request<CustomStringRequest.ResponseModel> {

    /** A reply: its text and its headers. */
    public static class ResponseModel {
        public String response;
        public Map<String, String> headers;
    }

    private final ABPResponseListener listener;

    public CustomStringRequest(int method, String url, ABPResponseListener listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<ResponseModel> parseNetworkResponse(NetworkResponse response) {
        ResponseModel model = new ResponseModel();
        model.response = new String(response.data, StandardCharsets.UTF_8);
        model.headers = response.headers;
        return Response.success(model, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(ResponseModel response) {
        listener.onResponse(response);
    }
}
