package com.gardania.starnews.hin.oldgen;

import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Serves the feeds of src/test/resources/oldgen on 127.0.0.1 and points the app's requests at it. */
final class FeedServer implements AutoCloseable {
    final List<String> paths = new CopyOnWriteArrayList<>();
    private final Map<String, String> routes = new ConcurrentHashMap<>();
    private final HttpServer server;

    FeedServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            String file = routes.get(path);
            InputStream in = file == null ? null : FeedServer.class.getResourceAsStream("/oldgen/" + file);
            byte[] body = in == null ? new byte[0] : in.readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(in == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(VolleyHelper.HOST_PROPERTY, "127.0.0.1:" + server.getAddress().getPort());
    }

    FeedServer route(String path, String file) {
        routes.put(path, file);
        return this;
    }

    @Override
    public void close() {
        System.clearProperty(VolleyHelper.HOST_PROPERTY);
        server.stop(0);
    }
}
