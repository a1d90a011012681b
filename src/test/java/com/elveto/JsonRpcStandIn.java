/*
 * Runs a loopback HTTP server on a free port that answers the SDK's JSON-RPC posts and serves a
 * test image. Each post goes through handle, which parses it, records a Call and wraps whatever
 * answer returns. answer first applies the switches the tests set (refused, unavailableOnce,
 * expireSession), and only then issues sessions, keeps events or reads and edits the inbox array.
 * Tests set those fields before driving the SDK and read calls and acceptedEvents afterwards from
 * their own thread, so the collections are copy-on-write and the flags volatile. stop releases the
 * port.
 */
package com.elveto;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Loopback stand-in for the SDK's JSON-RPC web service (web_services/apps/&lt;version&gt;/jsonrpc/&lt;service&gt;):
 * registers devices, opens sessions, keeps the events it accepts and serves an inbox.
 */
public class JsonRpcStandIn {

    /** One call as the stand-in received it. */
    public static final class Call {
        /**
         * The service is the last path segment of the request, so a post to .../jsonrpc/Inbox has
         * service Inbox; method is the request's JSON-RPC method name.
         */
        public final String service;
        public final String method;
        /**
         * Never null: handle puts in an empty object when the request has no params, so answer can
         * test keys without a null check.
         */
        public final JSONObject params;

        Call(String service, String method, JSONObject params) {
            this.service = service;
            this.method = method;
            this.params = params;
        }

        public JSONObject descriptor() {
            return params.optJSONObject("descriptor");
        }
    }

    /**
     * Holds every parsed call in arrival order, refused and failed ones included, because handle
     * adds each call before answer decides the reply.
     */
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    /** The events accepted, by their web service. */
    public final List<JSONObject> acceptedEvents = new CopyOnWriteArrayList<>();
    /** Calls ("Service.Method") that are refused with code 400. */
    public final Set<String> refused = new CopyOnWriteArraySet<>();
    /** Calls answered once with code 500 (service unavailable), then served. */
    public final Set<String> unavailableOnce = new CopyOnWriteArraySet<>();
    /** When set, the next call made with a session is answered 503 (session expired). */
    public volatile boolean expireSession = false;
    /** The image served at /image.png, for notification templates. */
    public volatile byte[] image = new byte[0];
    /** The inbox's messages, as Inbox.Read lists them. */
    public final JSONArray inbox = new JSONArray();

    private final HttpServer server;

    public JsonRpcStandIn() throws IOException {
        // Port 0 lets the system choose a free port, which hostAndPort then reports.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/web_services/apps/", this::handle);
        server.createContext("/image.png", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
        });
        server.start();
    }

    /** host:port, the value of the SDK's web_service_url setting. */
    public String hostAndPort() {
        return server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Call> calls(String service, String method) {
        List<Call> result = new CopyOnWriteArrayList<>();
        for (Call call : calls) {
            if (call.service.equals(service) && call.method.equals(method)) result.add(call);
        }
        return result;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String service = path.substring(path.lastIndexOf('/') + 1);
        JSONObject response = new JSONObject();
        try {
            JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            JSONObject params = request.optJSONObject("params");
            // A body that is not JSON or has no method makes the parser throw; the JSONException
            // is rethrown as IOException, so no reply body is written for it.
            Call call = new Call(service, request.getString("method"), params == null ? new JSONObject() : params);
            calls.add(call);
            response.put("jsonrpc", "2.0").put("id", request.opt("id")).put("result", answer(call));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // The HTTP status is 200 for every call that gets this far; refusals, unavailability and
        // expiry show only in result.code.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(Call call) throws JSONException {
        JSONObject data = new JSONObject();
        String key = call.service + "." + call.method;
        // Refusal is checked first, so a key that is also in unavailableOnce keeps being refused
        // and its single 500 is not used up.
        if (refused.contains(key)) return new JSONObject().put("code", 400);
        // remove returns true only while the key is present, so the first matching call gets 500
        // and later ones are served.
        if (unavailableOnce.remove(key)) return new JSONObject().put("code", 500);
        // Only calls that carry session_id are expired, and the flag is cleared, so exactly one
        // such call gets 503.
        if (expireSession && call.params.has("session_id")) {
            expireSession = false;
            return new JSONObject().put("code", 503);
        }
        if (key.equals("SDK.Register") || key.equals("Session.Create") || key.equals("SDK.Login")) {
            // The call was already added to calls, so its size gives each session a new id: the
            // fourth call recorded gets session-4.
            data.put("session_id", "session-" + calls.size()).put("household_id", 1).put("consumer_id", 7)
                    .put("device_id", "device-1").put("passkey", "passkey-1").put("new_passkey", "passkey-1");
        } else if (call.method.equals("Create") && call.descriptor() != null && call.descriptor().has("events")) {
            // Any service's Create with descriptor.events counts; each event object is tagged in
            // place with _service and kept, and data stays empty.
            JSONArray events = call.descriptor().getJSONArray("events");
            for (int i = 0; i < events.length(); i++) acceptedEvents.add(events.getJSONObject(i).put("_service", call.service));
        } else if (key.equals("Inbox.Read")) {
            data.put("result_items", inbox).put("is_last_page", "true").put("new_flag", "true");
        } else if (key.equals("Inbox.Delete") || key.equals("Inbox.Update")) {
            JSONArray ids = call.descriptor().getJSONArray("notification_ids");
            // Walking from the end means remove(i) shifts only entries already visited.
            for (int i = inbox.length() - 1; i >= 0; i--) {
                JSONObject message = inbox.getJSONObject(i);
                for (int j = 0; j < ids.length(); j++) {
                    if (message.getLong("id") != ids.getLong(j)) continue;
                    if (key.equals("Inbox.Delete")) inbox.remove(i);
                    else message.put("is_new", "false");
                }
            }
        }
        // Calls that match none of the branches still get code 200 with empty data.
        return new JSONObject().put("code", 200).put("data", data);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) buffer.write(chunk, 0, n);
        return buffer.toString("UTF-8");
    }
}
