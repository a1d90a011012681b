/*
 * Stand-in for the app's servers (the feeds and APIs of the current app, the auth/premium API, the
 * paywall's journey, configurations and event collection, and the push SDK's JSON-RPC endpoint), which can't be had
 * here. It is not the real service: it keeps a few channels, sections, items (articles, videos,
 * galleries, live blogs, podcasts, reels) and users in data/*.json, keeps carts, orders and counted
 * events in memory, and computes each reply from that data and the request. It listens on
 * 127.0.0.1 on a free port; the app reaches it through the setting starnews.host (di.AppModule).
 * Start: see README ("Stand-ins").
 */
package server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class StandInServer {

    /** A reply that is not 200: status code and message, sent as the app's error body. */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        JsonElement handle(Matcher path, Map<String, String> query, String body, String base);
    }

    private final Map<Pattern, Handler> gets = new LinkedHashMap<>();
    private final Map<Pattern, Handler> posts = new LinkedHashMap<>();
    final JsonArray channels;
    final JsonArray sections;
    final JsonArray items;
    private final JsonArray users;
    private final JsonArray paywalls;
    private final JsonArray plans;
    private final JsonArray properties;
    final JsonArray languages;
    private final Map<String, JsonObject> carts = new LinkedHashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, AtomicInteger> events = new LinkedHashMap<>();
    /** Live paywall sessions: session id to the user_login_id of the reader the journey named with it. */
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(100);
    /** Paths whose replies wait for their gate (see hold). */
    private final Map<String, CountDownLatch> holds = new ConcurrentHashMap<>();
    private HttpServer http;

    public StandInServer(File dataDir) throws IOException {
        channels = read(dataDir, "channels.json");
        sections = read(dataDir, "sections.json");
        items = read(dataDir, "articles.json");
        users = read(dataDir, "users.json");
        paywalls = read(dataDir, "paywalls.json");
        plans = read(dataDir, "plans.json");
        properties = read(dataDir, "properties.json");
        languages = read(dataDir, "languages.json");
        get("/android/appconfig", (m, q, b, base) -> config(base));
        get("/home/([^/]+)", (m, q, b, base) -> home(m.group(1), base));
        get("/home/([^/]+)/(\\d+)", (m, q, b, base) -> homePage(m.group(1), Integer.parseInt(m.group(2)), base));
        get("/tabs/([^/]+)", (m, q, b, base) -> tabs(m.group(1), false, base));
        get("/menu/([^/]+)", (m, q, b, base) -> tabs(m.group(1), true, base));
        get("/section/([^/]+)", (m, q, b, base) -> section(m.group(1), q, base));
        get("/feed/([^/]+)", (m, q, b, base) -> feed(m.group(1), q.get("design"), base));
        get("/feed/([^/]+)/(\\d+)", (m, q, b, base) -> feedPage(m.group(1), Integer.parseInt(m.group(2)), base));
        get("/search/([^/]+)", (m, q, b, base) -> search(m.group(1), q, base));
        get("/article/([^/]+)", (m, q, b, base) -> article(m.group(1), base));
        get("/android/([^/]+)/v1/topstorynews", (m, q, b, base) -> topStories(m.group(1), base));
        get("/plans/([^/]+)", (m, q, b, base) -> plans(m.group(1)));
        get("/api/v1/profile/([^/]+)/([^/]+)", (m, q, b, base) -> profile(m.group(1)));
        get("/api/v1/google-authenticated-data/user/([^/]+)", (m, q, b, base) -> userData(user(m.group(1))));
        get("/api/v1/journey", (m, q, b, base) -> journey(q));
        get("/liveblog/onecms_([^_]+)_([^/]+)", (m, q, b, base) -> liveBlog(m.group(1), base));
        get("/api/v1/paywall/paywall-config/([^/]+)", (m, q, b, base) -> paywall(q.getOrDefault("paywallId", "")));
        get("/api/v1/metering/banner/([^/]+)", (m, q, b, base) -> paywall(m.group(1)));
        get("/api/v1/content", (m, q, b, base) -> paywallDetails(q, base));
        get("/api/v1/subscription/access", (m, q, b, base) -> access(q));
        post("/api/v1/auth/refresh-session", (m, q, b, base) -> refresh(q.getOrDefault("sessionId", "")));
        post("/api/v1/login-challenge", (m, q, b, base) -> loginChallenge());
        post("/api/v1/auth/logout-via-sessionid", (m, q, b, base) -> logout(q.getOrDefault("sessionId", "")));
        post("/api/v1/login-authenticated-data/store", (m, q, b, base) -> storeUser(form(b)));
        post("/api/v1/cart/store", (m, q, b, base) -> storeCart(form(b)));
        post("/api/v1/order/store", (m, q, b, base) -> storeOrder(form(b)));
        post("/api/v1/order/update", (m, q, b, base) -> updateOrder(JsonParser.parseString(b).getAsJsonObject()));
        post("/collect/event", (m, q, b, base) -> collect(JsonParser.parseString(b).getAsJsonObject()));
        post("/web_services/apps/([^/]+)/jsonrpc/([^/]*)", (m, q, b, base) -> jsonRpc(m.group(2), JsonParser.parseString(b).getAsJsonObject()));
        // The engagement SDK (com.lornenia) and the attribution agent (com.talvonix): ids for a device, the rest counted.
        post("/lornenia/apiv1/(device/register|device/subscription|device/user|event/batch)", (m, q, b, base) -> sdkCall(m.group(1), "id"));
        post("/api/(register|events)", (m, q, b, base) -> sdkCall(m.group(1), "user"));
        get("/([^/]+)/config", (m, q, b, base) -> sdkConfig(m.group(1)));
        new OlderFeeds(this).register();
        // last: an article's relative_url, /<section>/<id>
        get("/([^/]+)/([^/]+)", (m, q, b, base) -> related(m.group(1), m.group(2), base));
    }

    /** Starts a server on 127.0.0.1 on a free port. */
    public static StandInServer start(File dataDir) throws IOException {
        StandInServer server = new StandInServer(dataDir);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.http.createContext("/", server::serve);
        server.http.createContext("/live/", new LiveStream()); // a live stream, /live/<name>.m3u8
        server.http.createContext("/media/", new LiveStream()); // a video on demand, /media/<id>.m3u8
        server.http.setExecutor(Executors.newCachedThreadPool()); // each request on a thread of its own, as a server answers
        server.http.start();
        return server;
    }

    /** The address to give the app's setting, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** Holds the replies to [path] until [gate] opens, answering the others meanwhile: a test's order of two replies. */
    public void hold(String path, CountDownLatch gate) {
        holds.put(path, gate);
    }

    /** How many of the named calls or events the stand-in has taken (e.g. "sdk:device/register", "event:Home"). */
    public synchronized int count(String name) {
        AtomicInteger n = events.get(name);
        return n == null ? 0 : n.get();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(new File(args.length > 0 ? args[0] : "stubs/server/data"));
        System.out.println(server.url());
    }

    private static JsonArray read(File dir, String name) throws IOException {
        return JsonParser.parseString(Files.readString(new File(dir, name).toPath())).getAsJsonArray();
    }

    void get(String path, Handler handler) {
        gets.put(Pattern.compile(path), handler);
    }

    void post(String path, Handler handler) {
        posts.put(Pattern.compile(path), handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        try {
            holds.getOrDefault(path, new CountDownLatch(0)).await();
        } catch (InterruptedException e) {
            return; // the server stops
        }
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Map<Pattern, Handler> routes = "POST".equals(exchange.getRequestMethod()) ? posts : gets;
        Matcher thumbnail = Pattern.compile("/thumbnail/([^/-]+)(-\\d+)?").matcher(path);
        // the splash's picture: the current app's config names /splash.png; the older splash asks its built-in path before its config is read
        if (path.matches("/splash\\.png|/testfeeds/categoryicons/welcome\\.png") || thumbnail.matches() && find(items, "id", thumbnail.group(1)) != null) {
            thumbnail(exchange);
            return;
        }
        int code = 200;
        JsonElement reply = null;
        try {
            for (Map.Entry<Pattern, Handler> route : routes.entrySet()) {
                Matcher m = route.getKey().matcher(path);
                if (m.matches()) {
                    synchronized (this) {
                        reply = route.getValue().handle(m, query, body, base);
                    }
                    break;
                }
            }
            if (reply == null) throw new Failure(404, "no such endpoint: " + path);
        } catch (Failure f) {
            code = f.code;
            reply = status(new JsonObject(), "error", f.getMessage(), f.code);
        } catch (RuntimeException e) {
            code = 400;
            reply = status(new JsonObject(), "error", "bad request: " + e.getMessage(), 400);
        }
        // A string reply is a page or a plain token, sent as it is; an address on this server in the data (a channel's
        // feeds, an uncut show's listing, the streamed items' stream_url) names it as {server}.
        boolean text = reply.isJsonPrimitive() && reply.getAsJsonPrimitive().isString();
        byte[] bytes = (text ? reply.getAsString() : new GsonBuilder().disableHtmlEscaping().create().toJson(reply))
                .replace("{server}", base).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (text ? reply.getAsString().startsWith("<") ? "text/html" : "text/plain"
                : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The address of an item's thumbnail, or of its n-th photo's (id `<id>-<n>`). */
    static String thumbnailUrl(String base, String id) {
        return base + "/thumbnail/" + id;
    }

    /** An item's thumbnail, or its n-th photo's (`<id>-<n>`), or the splash's picture: a solid 90×160 PNG. */
    private static void thumbnail(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
        int[] colour = new int[90 * 160];
        Arrays.fill(colour, 0x1565C0);
        image.setRGB(0, 0, 90, 160, colour, 0, 90);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    // ---- feeds -------------------------------------------------------------------------------

    private JsonObject config(String base) {
        JsonArray list = new JsonArray();
        for (JsonElement c : channels) {
            if (c.getAsJsonObject().has("older_only")) continue; // a channel only the older generations list
            list.add(c);
        }
        JsonObject response = new JsonObject();
        response.add("channels", list);
        JsonObject config = new JsonObject();
        config.addProperty("liveBlogUrl", base + "/liveblog/");
        config.addProperty("welcomeImageurl", base + "/splash.png"); // the splash's picture, kept for the next start
        response.add("config", config);
        JsonObject reply = status(new JsonObject(), "success", "", 200);
        reply.addProperty("error", "");
        reply.add("response", response);
        return reply;
    }

    /** One block per section of the channel, each with its first three items. */
    private JsonObject home(String channel, String base) {
        JsonArray blocks = new JsonArray();
        for (JsonElement e : sections) {
            JsonObject s = e.getAsJsonObject();
            if (!s.get("channel").getAsString().equals(channel)) continue;
            blocks.add(block(s, 3, base));
        }
        if (blocks.isEmpty()) throw new Failure(404, "no such channel: " + channel);
        JsonObject reply = status(new JsonObject(), "success", "", 200);
        reply.add("response", blocks);
        return reply;
    }

    /** The home feed by page, as the Read tab's home asks for it: every block on page 1, none after. */
    private JsonObject homePage(String channel, int page, String base) {
        JsonObject reply = home(channel, base);
        if (page > 1) reply.add("response", new JsonArray());
        return reply;
    }

    /**
     * The Read tab's top tabs (the channel's home, then a tab per section with that section's feed), or the side
     * menu's sections (each opening its listing by page), in the shape of a HeaderTab.
     */
    private JsonObject tabs(String channel, boolean menu, String base) {
        if (find(channels, "domain", channel) == null) throw new Failure(404, "no such channel: " + channel);
        JsonArray list = new JsonArray();
        if (!menu) list.add(tab("home", "Home", "home", base + "/home/" + channel));
        for (JsonElement e : sections) {
            JsonObject s = e.getAsJsonObject();
            if (!s.get("channel").getAsString().equals(channel)) continue;
            String slug = s.get("slug").getAsString();
            list.add(tab(slug, s.get("title").getAsString(), "section",
                    menu ? base + "/section/" + slug + "?page=PAGE&limit=LIMIT" : base + "/feed/" + slug));
        }
        JsonObject reply = status(new JsonObject(), "success", "", 200);
        reply.add("response", list);
        reply.add("sections", new JsonArray());
        return reply;
    }

    private static JsonObject tab(String slug, String title, String type, String url) {
        JsonObject tab = new JsonObject();
        tab.addProperty("id", slug);
        tab.addProperty("news_type", type);
        tab.addProperty("section_name_english", title);
        tab.addProperty("section_slug", slug);
        tab.addProperty("section_url", url);
        tab.addProperty("thumbnail_url", "");
        tab.addProperty("title", title);
        tab.addProperty("description", "");
        tab.addProperty("detail_url", url);
        return tab;
    }

    /** A section's block: its title, its row design, its listing URL and its first items. */
    private JsonObject block(JsonObject s, int items, String base) {
        String slug = s.get("slug").getAsString();
        JsonObject block = new JsonObject();
        block.addProperty("section_slug", slug);
        block.addProperty("label_text", s.get("title").getAsString());
        if (s.has("design")) block.addProperty("design_type", s.get("design").getAsString());
        // a bullet-news row's pager reads its URL as it is; other rows' listings fill in the page
        boolean asIs = s.has("design") && s.get("design").getAsString().equals("bullet_news");
        block.addProperty("section_url", base + "/section/" + slug + (asIs ? "" : "?page=PAGE&limit=LIMIT"));
        // a live TV row plays its section's live stream
        if ("live_tv".equals(field(s, "design"))) block.addProperty("section_url", LiveStream.url(base, slug));
        block.add("sections", page(itemsOf(slug), 1, items, base));
        return block;
    }

    /**
     * One section as a feed of one block with its first ten items (a video or podcast home), in the design the URL
     * names when it names one (the podcast home's show cards, a design only its adapter builds).
     */
    private JsonObject feed(String slug, String design, String base) {
        JsonObject s = find(sections, "slug", slug);
        if (s == null) throw new Failure(404, "no such section: " + slug);
        JsonArray blocks = new JsonArray();
        blocks.add(block(s, 10, base));
        // a section may list its items in another design here (the video page's related videos) than on the home
        if (s.has("feed_design")) blocks.get(0).getAsJsonObject().add("design_type", s.get("feed_design"));
        if (design != null) blocks.get(0).getAsJsonObject().addProperty("design_type", design);
        JsonObject reply = status(new JsonObject(), "success", "", 200);
        reply.add("response", blocks);
        return reply;
    }

    /** A section's feed by page, as the dynamic tab reads it (its URL, then /<page>): the block on page 1, none after. */
    private JsonObject feedPage(String slug, int page, String base) {
        JsonObject reply = feed(slug, null, base);
        if (page > 1) reply.add("response", new JsonArray());
        return reply;
    }

    private JsonObject section(String slug, Map<String, String> q, String base) {
        if (find(sections, "slug", slug) == null) throw new Failure(404, "no such section: " + slug);
        List<JsonObject> list = itemsOf(slug);
        // from=<id>: the listing starts at that item
        if (q.containsKey("from")) list = list.subList(Math.max(0, list.indexOf(find(items, "id", q.get("from")))), list.size());
        return listing(page(list, number(q, "page", 1), number(q, "limit", 10), base));
    }

    /** Items of the channel whose title, summary, text or tags hold every word of the query. */
    private JsonObject search(String channel, Map<String, String> q, String base) {
        String[] words = q.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        String type = q.getOrDefault("type", "all");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject s = find(sections, "slug", item.get("section").getAsString());
            if (s == null || !s.get("channel").getAsString().equals(channel)) continue;
            if (!type.equals("all") && !type.equals(item.get("news_type").getAsString())) continue;
            String text = (item.get("title") + " " + item.get("short_content") + " " + item.get("content") + " "
                    + item.get("tags")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= text.contains(w);
            if (all) found.add(item);
        }
        return listing(page(found, number(q, "page", 1), number(q, "limit", 10), base));
    }

    private JsonObject article(String id, String base) {
        JsonObject item = find(items, "id", id);
        if (item == null) throw new Failure(404, "no such article: " + id);
        JsonObject s = find(sections, "slug", item.get("section").getAsString());
        JsonObject detail = item.deepCopy();
        String content = item.get("content").getAsString();
        // a premium story's part after its first paragraph is the part behind the paywall
        detail.addProperty("app_content", "1".equals(field(item, "premimum")) ? content.replaceFirst("</p>(?=.)", "</p><webviewContentData>") : content);
        detail.addProperty("section_slug", item.get("section").getAsString());
        detail.addProperty("section_name_english", s.get("title").getAsString());
        detail.addProperty("language", s.get("channel").getAsString());
        detail.addProperty("relative_url", "/" + item.get("section").getAsString() + "/" + id);
        detail.addProperty("website_url", base + "/article/" + id);
        detail.addProperty("title_en", item.get("title").getAsString());
        // its times as the story page (time), the video page (date_modified) and others parse them
        for (String key : new String[]{"time", "date", "date_modified"}) detail.addProperty(key, timeWithSeconds(item));
        detail.addProperty("lb_content", "");
        if (!detail.has("images_count")) detail.addProperty("images_count", "0");
        detail.add("tags_slug", item.get("tags"));
        detail.add("data_layer", new JsonObject());
        JsonObject reply = status(new JsonObject(), "success", "", 200);
        reply.add("response", detail);
        return reply;
    }

    /** The home-screen widget's list: the channel's ten newest items, time as yyyy-MM-ddTHH:mm:ss. */
    private JsonObject topStories(String channel, String base) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject s = find(sections, "slug", e.getAsJsonObject().get("section").getAsString());
            if (s != null && s.get("channel").getAsString().equalsIgnoreCase(channel)) found.add(e.getAsJsonObject());
        }
        if (found.isEmpty()) throw new Failure(404, "no such channel: " + channel);
        found.sort((x, y) -> y.get("time").getAsString().compareTo(x.get("time").getAsString()));
        JsonArray rows = new JsonArray();
        for (JsonObject item : found.subList(0, Math.min(10, found.size()))) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "title", "author"}) row.add(key, item.get(key));
            row.addProperty("news_type", appType(item));
            String slug = item.get("section").getAsString();
            row.addProperty("section_slug", slug);
            row.addProperty("section_name_english", find(sections, "slug", slug).get("title").getAsString());
            row.addProperty("detail_url", base + "/article/" + item.get("id").getAsString());
            row.addProperty("thumbnail_url", thumbnailUrl(base, item.get("id").getAsString()));
            row.addProperty("abp_liveblog_id", "");
            row.addProperty("time", timeWithSeconds(item).replace(' ', 'T'));
            rows.add(row);
        }
        JsonObject reply = status(new JsonObject(), "success", "", 200);
        reply.add("response", rows);
        return reply;
    }

    /** The other items of an article's section (its relative_url), as the related list. */
    private JsonObject related(String slug, String id, String base) {
        if (find(sections, "slug", slug) == null) throw new Failure(404, "no such section: " + slug);
        List<JsonObject> others = itemsOf(slug);
        others.removeIf(item -> item.get("id").getAsString().equals(id));
        return listing(page(others, 1, 10, base));
    }

    /** A live blog: its entries newest first as the content, its highlights as lb_content. */
    JsonObject liveBlog(String id, String base) {
        JsonObject item = find(items, "id", id);
        if (item == null || !item.has("entries")) throw new Failure(404, "no such live blog: " + id);
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement e : item.getAsJsonArray("entries")) entries.add(e.getAsJsonObject());
        entries.sort((x, y) -> y.get("time").getAsString().compareTo(x.get("time").getAsString()));
        StringBuilder content = new StringBuilder();
        for (JsonObject e : entries) {
            content.append("<div class=\"lb-entry\"><b>").append(e.get("time").getAsString()).append("</b> ")
                    .append(e.get("text").getAsString()).append("</div>");
        }
        StringBuilder highlights = new StringBuilder("<ul>");
        for (JsonElement h : item.getAsJsonArray("highlights")) highlights.append("<li>").append(h.getAsString()).append("</li>");
        JsonObject details = new JsonObject();
        details.addProperty("lb_id", item.get("abp_liveblog_id").getAsString());
        details.addProperty("lb_title", item.get("title").getAsString());
        details.addProperty("lb_author", item.get("author").getAsString());
        details.addProperty("lb_content", highlights.append("</ul>").toString());
        details.addProperty("lb_featured_image", "");
        details.addProperty("lb_wp_url", base + "/article/" + id);
        details.addProperty("story_updated_time", timeWithSeconds(entries.isEmpty() ? item : entries.get(0)));
        details.addProperty("lb_created_date", timeWithSeconds(item)); // the middle generation's live blog shows its time only with it
        JsonObject reply = status(new JsonObject(), "success", "", 200);
        reply.addProperty("content", content.toString());
        reply.add("lb_details", details);
        reply.addProperty("ads_flag", "");
        reply.add("Ads", new JsonArray());
        reply.addProperty("premimum", item.get("premimum").getAsString());
        return reply;
    }

    List<JsonObject> itemsOf(String slug) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("section").getAsString().equals(slug)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** An item's type as the current app names it: an article "news", a live blog "quote". */
    private static String appType(JsonObject item) {
        String type = item.get("news_type").getAsString();
        return type.equals("article") ? "news" : type.equals("liveblog") ? "quote" : type;
    }

    /** Page n (from 1) of the items, in the shape of a feed row. */
    private static JsonArray page(List<JsonObject> list, int n, int limit, String base) {
        JsonArray rows = new JsonArray();
        for (int i = (n - 1) * limit; i >= 0 && i < Math.min(list.size(), n * limit); i++) {
            JsonObject item = list.get(i);
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "title", "short_content", "news_type", "premimum"}) {
                row.add(key, item.get(key));
            }
            row.addProperty("time", timeWithSeconds(item));
            row.addProperty("section_slug", item.get("section").getAsString());
            String type = item.get("news_type").getAsString();
            row.addProperty("type", type);
            row.addProperty("news_type", appType(item));
            // an item that is itself a listing (an uncut show) names its own listing URL
            row.addProperty("detail_url", item.has("detail_url") ? item.get("detail_url").getAsString()
                    : base + "/article/" + item.get("id").getAsString());
            // a reel shows its thumbnail
            row.addProperty("thumbnail_url", type.equals("reel") ? thumbnailUrl(base, item.get("id").getAsString()) : "");
            // a podcast's show card lists its section's episodes
            if (type.equals("audio")) row.addProperty("section_url", base + "/section/" + item.get("section").getAsString() + "?page=PAGE&limit=LIMIT");
            // a reel's watch page lists its section from that reel on
            if (type.equals("reel")) row.addProperty("section_url", base + "/section/" + item.get("section").getAsString() + "?from=" + item.get("id").getAsString() + "&page=PAGE&limit=LIMIT");
            // a reel plays its row's stream
            if (item.has("stream_url") && type.equals("reel")) row.addProperty("hlsUrl", item.get("stream_url").getAsString());
            // a reel names its page, which its share sends
            if (type.equals("reel")) row.addProperty("website_url", base + "/article/" + item.get("id").getAsString());
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject listing(JsonArray rows) {
        JsonObject reply = status(new JsonObject(), "success", "", 200);
        reply.add("response", rows);
        reply.add("data_layer", new JsonObject());
        return reply;
    }

    // ---- users, carts and orders ---------------------------------------------------------------

    private JsonObject user(String id) {
        JsonObject u = find(users, "user_login_id", id);
        if (u == null) u = find(users, "abp_uuid", id);
        if (u == null) throw new Failure(404, "no such user: " + id);
        return u;
    }

    private static JsonObject userData(JsonObject user) {
        JsonObject data = user.deepCopy();
        data.remove("entitlements");
        JsonObject reply = status(new JsonObject(), "success", "", 200);
        reply.add("data", data);
        return reply;
    }

    /** Creates the user on first sign-in (giving it an abp_uuid, the id its carts and profile use), else updates the fields sent. */
    private JsonObject storeUser(Map<String, String> fields) {
        String id = fields.get("user_login_id");
        if (id == null || id.isEmpty()) throw new Failure(422, "user_login_id is required");
        JsonObject u = find(users, "user_login_id", id);
        if (u == null) {
            u = new JsonObject();
            u.add("entitlements", new JsonArray());
            users.add(u);
        }
        for (Map.Entry<String, String> f : fields.entrySet()) u.addProperty(f.getKey(), f.getValue());
        if (!u.has("abp_uuid")) u.addProperty("abp_uuid", "abp-" + ids.incrementAndGet());
        return userData(u);
    }

    /** A channel's premium product with its packages, as the plans page reads it. */
    private JsonObject plans(String channel) {
        JsonObject product = find(plans, "channel", channel);
        if (product == null) throw new Failure(404, "no plans for channel: " + channel);
        JsonObject reply = status(new JsonObject(), "success", "", 200);
        reply.add("response", product);
        return reply;
    }

    /** The profile, with the user's latest paid order as the premium subscription. */
    private JsonObject profile(String id) {
        JsonObject data = user(id).deepCopy();
        data.remove("entitlements");
        id = data.get("user_login_id").getAsString();
        JsonArray own = new JsonArray();
        JsonObject paid = null;
        for (JsonObject o : orders.values()) {
            if (!id.equals(o.get("user_login_id").getAsString())) continue;
            own.add(o);
            if ("4".equals(o.get("status").getAsString())) paid = o;
        }
        data.add("premium_subscription", paid);
        data.add("abporders", own);
        // the app reads a profile's and an order update's status as the code "200"
        JsonObject reply = status(new JsonObject(), "200", "", 200);
        reply.add("data", data);
        return reply;
    }

    private JsonObject storeCart(Map<String, String> fields) {
        user(fields.getOrDefault("user_login_id", ""));
        if (fields.getOrDefault("package_id", "").isEmpty()) throw new Failure(422, "package_id is required");
        String id = "cart-" + ids.incrementAndGet();
        JsonObject cart = new JsonObject();
        fields.forEach(cart::addProperty);
        carts.put(id, cart);
        JsonObject reply = status(new JsonObject(), "success", "cart created", 200);
        reply.addProperty("abpCartId", id);
        return reply;
    }

    private JsonObject storeOrder(Map<String, String> fields) {
        String cartId = fields.getOrDefault("abp_cart_id", "");
        JsonObject cart = carts.get(cartId);
        if (cart == null) throw new Failure(404, "no such cart: " + cartId);
        int n = ids.incrementAndGet();
        JsonObject order = new JsonObject();
        order.addProperty("id", "order-" + n);
        order.addProperty("abp_cart_id", cartId);
        order.addProperty("pg_order_id", "pg-" + n);
        order.addProperty("user_login_id", user(cart.get("user_login_id").getAsString()).get("user_login_id").getAsString());
        order.addProperty("payment_service", fields.getOrDefault("payment_service", ""));
        order.addProperty("final_price", fields.getOrDefault("final_price", cart.get("final_price") == null ? "" : cart.get("final_price").getAsString()));
        order.addProperty("payment_status", "pending");
        order.addProperty("status", "1");
        orders.put("order-" + n, order);
        JsonObject reply = status(new JsonObject(), "success", "order created", 200);
        reply.addProperty("pgOrderId", "pg-" + n);
        reply.addProperty("abpOrderId", "order-" + n);
        reply.addProperty("abpCartId", cartId);
        return reply;
    }

    /** Marks the order paid (status 4) or failed (5); a paid order entitles its user. */
    private JsonObject updateOrder(JsonObject json) {
        String id = json.has("abp_order_id") ? json.get("abp_order_id").getAsString() : "";
        JsonObject order = orders.get(id);
        if (order == null) throw new Failure(404, "no such order: " + id);
        if (!json.get("pg_order_id").getAsString().equals(order.get("pg_order_id").getAsString())) {
            throw new Failure(409, "payment order does not match: " + id);
        }
        for (String key : new String[]{"status", "payment_status", "pg_payment_id", "pg_signature"}) {
            if (json.has(key)) order.add(key, json.get(key));
        }
        if ("4".equals(order.get("status").getAsString())) {
            JsonArray rights = user(order.get("user_login_id").getAsString()).getAsJsonArray("entitlements");
            if (!rights.contains(JsonParser.parseString("\"premium\""))) rights.add("premium");
        }
        return status(new JsonObject(), "200", "order " + id + " " + order.get("payment_status").getAsString(), 200);
    }

    // ---- paywall and events --------------------------------------------------------------------

    /**
     * Whether the content is open to the user (named by its login id or, as the app names it, its abp_uuid): free
     * content always, premium content with an entitlement, which a signed access of a day grants. A session named
     * with a known user becomes that user's.
     */
    private JsonObject journey(Map<String, String> q) {
        JsonObject item = find(items, "id", q.getOrDefault("clientContentId", ""));
        boolean premium = item != null && "1".equals(item.get("premimum").getAsString());
        String userId = q.getOrDefault("userId", "");
        JsonObject u = userId.isEmpty() ? null : find(users, "user_login_id", userId);
        if (u == null && !userId.isEmpty()) u = find(users, "abp_uuid", userId);
        boolean entitled = u != null && u.getAsJsonArray("entitlements").size() > 0;
        if (u != null && !q.getOrDefault("sessionId", "").isEmpty()) {
            sessions.put(q.get("sessionId"), u.get("user_login_id").getAsString());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("isPremium", premium);
        reply.addProperty("freeAccess", !premium);
        reply.addProperty("sessionExists", u != null);
        reply.addProperty("unlockedWithSubscription", premium && entitled);
        if (premium && entitled) {
            reply.addProperty("signature", signature(item, u));
            reply.addProperty("accessTimeLeft", 24 * 60 * 60);
        }
        reply.addProperty("unlockedWithPass", false);
        reply.addProperty("unlockedWithRegwall", false);
        reply.addProperty("unlockedWithContent", false);
        reply.addProperty("unlockedWithPageViewMeter", false);
        // An item may name its paywall action (for premium items; on a free one, a registration wall for readers
        // who are not signed in) and a page-view meter banner, shown to readers without an entitlement.
        String wall = field(item, "paywall");
        String meter = entitled ? "" : field(item, "meter");
        boolean locked = premium ? !entitled : !wall.isEmpty() && u == null;
        JsonObject action = new JsonObject();
        action.add("data", new JsonObject());
        if (locked && !wall.isEmpty()) action.getAsJsonObject("data").addProperty("actionId", wall);
        action.addProperty("isFallback", false);
        action.addProperty("message", locked ? "paywall" : "allow");
        reply.add("actionId", action);
        if (!meter.isEmpty()) {
            reply.addProperty("unlockedWithPageViewMeter", true);
            reply.add("meteringAction", JsonParser.parseString(
                "{\"data\":{\"actionId\":\"meter-" + meter + "\",\"conditions\":{\"mobileAction\":{\"actionId\":\"" + meter + "\"}}}}"));
        }
        return reply;
    }

    private static String field(JsonObject item, String key) {
        return item != null && item.has(key) ? item.get(key).getAsString() : "";
    }

    /** A paywall's or meter banner's configuration by its id. */
    private JsonElement paywall(String id) {
        JsonObject wall = find(paywalls, "id", id);
        if (wall == null) throw new Failure(404, "no such paywall: " + id);
        return wall.get("config");
    }

    /** The content's prices, its wall's coupon for a pass and the subscription site, which is this server. */
    private JsonObject paywallDetails(Map<String, String> q, String base) {
        JsonObject item = find(items, "id", q.getOrDefault("clientContentId", ""));
        if (item == null) throw new Failure(404, "no such content: " + q.get("clientContentId"));
        JsonObject reply = new JsonObject();
        reply.addProperty("contentId", item.get("id").getAsString());
        reply.addProperty("title", item.get("title").getAsString());
        reply.addProperty("currency", "INR");
        reply.addProperty("currencySymbol", "\u20b9");
        reply.addProperty("subscriptionDomain", base.substring(base.indexOf("//") + 2));
        reply.addProperty("subscriptionUrl", base + "/subscribe");
        // the coupon for a pass that the item's wall offers
        JsonObject wall = find(paywalls, "id", field(item, "paywall"));
        if (wall != null && wall.has("couponForPass")) reply.add("couponForPass", wall.get("couponForPass"));
        return reply;
    }

    private static String signature(JsonObject item, JsonObject user) {
        return Integer.toHexString((item.get("id").getAsString() + "/" + user.get("user_login_id").getAsString()).hashCode());
    }

    /** The session's user's access to the content: signed when the content is free or the user has an entitlement. */
    private JsonObject access(Map<String, String> q) {
        JsonObject u = user(refresh(q.getOrDefault("sessionId", "")).get("userId").getAsString());
        JsonObject item = find(items, "id", q.getOrDefault("clientContentId", ""));
        if (item == null) throw new Failure(404, "no such content: " + q.get("clientContentId"));
        boolean open = !"1".equals(field(item, "premimum")) || u.getAsJsonArray("entitlements").size() > 0;
        JsonObject reply = new JsonObject();
        reply.addProperty("subscriptionAlreadyPurchased", u.getAsJsonArray("entitlements").size() > 0);
        if (open) reply.addProperty("signature", signature(item, u));
        reply.addProperty("error", "");
        return reply;
    }

    /** A live session, with its user; an ended or unknown one is refused. */
    private JsonObject refresh(String sessionId) {
        String userId = sessions.get(sessionId);
        if (userId == null) throw new Failure(401, "no such session: " + sessionId);
        JsonObject reply = new JsonObject();
        reply.addProperty("sessionId", sessionId);
        reply.addProperty("userId", userId);
        return reply;
    }

    /** Ends the paywall session the query names. */
    private JsonObject logout(String sessionId) {
        if (sessionId.isEmpty()) throw new Failure(422, "sessionId is required");
        if (sessions.remove(sessionId) == null) throw new Failure(401, "no such session: " + sessionId);
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "session " + sessionId + " ended");
        return reply;
    }

    private JsonObject loginChallenge() {
        JsonObject reply = new JsonObject();
        reply.addProperty("loginChallengeId", "challenge-" + ids.incrementAndGet());
        return reply;
    }

    /**
     * Counts each event of the batch ({"messageBody": [events]}) by its type; the reply gives the counts, or, for a
     * batch sent to a topic (the paywall SDK's), one record per event.
     */
    private JsonElement collect(JsonObject batch) {
        JsonArray list = batch.has("messageBody") ? batch.getAsJsonArray("messageBody") : new JsonArray();
        if (list.isEmpty()) throw new Failure(422, "messageBody holds no event");
        StringBuilder counts = new StringBuilder();
        JsonArray records = new JsonArray();
        for (JsonElement e : list) {
            JsonElement type = e.getAsJsonObject().get("eventType");
            String name = type == null ? "event" : type.getAsString();
            int n = events.computeIfAbsent(name, k -> new AtomicInteger()).incrementAndGet();
            counts.append(counts.length() == 0 ? "" : ", ").append(name).append(' ').append(n);
            JsonObject record = new JsonObject();
            record.add("headers", new JsonObject());
            record.addProperty("value", name + " " + n);
            records.add(record);
        }
        if (batch.has("topic")) return records;
        return status(new JsonObject(), "success", counts.toString(), 200);
    }

    /**
     * The push SDK's JSON-RPC call to service: a registration, login or session gets a session for the device, an inbox
     * is empty, events and the rest are counted.
     */
    private JsonObject jsonRpc(String service, JsonObject call) {
        String method = call.get("method").getAsString();
        int count = events.computeIfAbsent("rpc:" + service + "." + method, k -> new AtomicInteger()).incrementAndGet();
        JsonObject descriptor = call.getAsJsonObject("params").getAsJsonObject("descriptor");
        if (descriptor != null && descriptor.has("events")) {
            for (JsonElement e : descriptor.getAsJsonArray("events")) { // each event by its action
                JsonObject extra = e.getAsJsonObject().getAsJsonObject("extra_event_data");
                String action = extra != null && extra.has("action") ? extra.get("action").getAsString() : "event";
                events.computeIfAbsent("event:" + action, k -> new AtomicInteger()).incrementAndGet();
            }
        }
        JsonObject data = new JsonObject();
        if (List.of("SDK.Register", "SDK.Login", "Session.Create").contains(service + "." + method)) {
            data.addProperty("session_id", "session-" + ids.incrementAndGet());
            data.addProperty("household_id", 1);
            data.addProperty("consumer_id", 1);
            data.addProperty("device_id", "device-" + count);
            data.addProperty("passkey", "passkey-" + count);
            data.addProperty("new_passkey", "passkey-" + count);
        } else if (method.equals("Read")) {
            data.add("result_items", new JsonArray());
            data.addProperty("is_last_page", "true");
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", 200);
        result.add("data", data);
        JsonObject reply = new JsonObject();
        reply.addProperty("jsonrpc", "2.0");
        reply.add("id", call.get("id"));
        reply.add("result", result);
        return reply;
    }

    /** A device's registration gets an id under key; other calls are counted. */
    private JsonObject sdkCall(String call, String key) {
        JsonObject reply = new JsonObject();
        int count = events.computeIfAbsent("sdk:" + call, k -> new AtomicInteger()).incrementAndGet();
        if (call.endsWith("register")) reply.addProperty(key, "device-" + ids.incrementAndGet());
        reply.addProperty("count", count);
        return reply;
    }

    /** The engagement SDK's config of a property (LorneNia.onResponse): its event timings and pop-up days. */
    private JsonObject sdkConfig(String propertyId) {
        JsonObject property = find(properties, "propertyId", propertyId);
        if (property == null) throw new Failure(404, "no such property: " + propertyId);
        return property;
    }

    // ---- helpers -------------------------------------------------------------------------------

    static JsonObject status(JsonObject reply, String status, String message, int code) {
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        reply.addProperty("statusCode", code);
        return reply;
    }

    /** An item's time ("2026-12-16 17:45") with its seconds, "2026-12-16 17:45:00", the form the apps parse. */
    static String timeWithSeconds(JsonObject item) {
        return item.get("time").getAsString() + ":00";
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static int number(Map<String, String> q, String key, int fallback) {
        String v = q.get(key);
        return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
    }

    /** Parses a query string or form body. */
    static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // A repeated key (article_id[]=7&article_id[]=9) keeps each value, comma-joined.
            map.merge(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8),
                    (a, b) -> a + "," + b);
        }
        return map;
    }
}
