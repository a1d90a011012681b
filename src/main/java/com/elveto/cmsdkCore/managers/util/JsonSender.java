package com.elveto.cmsdkCore.managers.util;

import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.util.JSONParserUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts one JSON-RPC request to the web service and reads its answer. The map returned is the
 * call's result (which carries "code" and "data"); a JSON-RPC error object is returned as it is.
 */
public final class JsonSender {

    private JsonSender() {
    }

    public static Map<?, ?> sendRequestToUrl(URL url, String jsonRequest) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(Configuration.getConnectionTimeout());
            connection.setReadTimeout(Configuration.getConnectionTimeout());
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("Accept", "application/json");
            String userAgent = Configuration.getUserAgent();
            if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
            byte[] body = jsonRequest.getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            String text;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) > 0) buffer.write(chunk, 0, n);
                text = buffer.toString("UTF-8");
            }
            JSONObject response = new JSONObject(text);
            JSONObject result = response.optJSONObject("result");
            if (result != null) return JSONParserUtil.toMap(result);
            JSONObject error = response.optJSONObject("error");
            return JSONParserUtil.toMap(error != null ? error : response);
        } catch (JSONException e) {
            throw new IOException("Malformed response from " + url, e);
        } finally {
            connection.disconnect();
        }
    }
}
