/*
 * Volley request that decodes the body with the charset its headers name, UTF-8 when none, and
 * maps it into the given class through one shared Gson. Headers, form parameters and priority are
 * set per request. The parsed object reaches the listener on delivery, while bad JSON or an
 * unknown charset becomes a ParseError for the error listener.
 */
package com.gardania.starnews.hin.common.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/**
 * A Volley request whose JSON response is parsed by Gson into the given class.
 */
public class GsonObjectRequest<T> extends Request<T> {

    /**
     * One instance serves every request; Gson is thread-safe.
     */
    private static final Gson GSON = new Gson();

    private final Class<T> mClazz;
    private final Map<String, String> mHeaders;
    private final Map<String, String> mParams;
    private final Response.Listener<T> mListener;
    /**
     * NORMAL unless changed; Volley's queue reads it to order pending requests.
     */
    private Priority mPriority = Priority.NORMAL;

    public GsonObjectRequest(int method, String url, Class<T> clazz, Map<String, String> headers,
            Response.Listener<T> listener, Response.ErrorListener errorListener, Context context) {
        // No params, so Volley sends no form body.
        this(method, url, clazz, headers, null, listener, errorListener, context);
    }

    /** A request that sends the given parameters as its form body. */
    public GsonObjectRequest(int method, String url, Class<T> clazz, Map<String, String> headers,
            Map<String, String> params, Response.Listener<T> listener, Response.ErrorListener errorListener,
            Context context) {
        super(method, url, errorListener);
        mClazz = clazz;
        mHeaders = headers;
        mParams = params;
        mListener = listener;
    }

    public void setPriority(Priority priority) {
        mPriority = priority;
    }

    @Override
    public Priority getPriority() {
        return mPriority;
    }

    /**
     * Volley encodes these as the form body of POST or PUT requests; null means no body.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    /**
     * An empty map stands in for null headers, so Volley always gets a map to iterate.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return mHeaders != null ? mHeaders : Collections.<String, String>emptyMap();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, falling back to UTF-8.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // Cache headers are parsed so Volley can cache the response as its headers allow.
            return Response.success(GSON.fromJson(json, mClazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley calls this with the parsed object, on the main thread by default.
        mListener.onResponse(response);
    }
}
