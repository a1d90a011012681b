/*
 * Stand-in for the feeds of the app's older screens (part of StandInServer, see its header): the
 * middle generation's Volley feeds (util.ABPLiveApiUrl: config, home, sections, a section's news,
 * a post, search, live blogs, videos, notifications, menu) in the JSON shapes of its models
 * (jsonconfig.ConfigResponse, model.FeaturedNews, HomeModel, NewsDetailModel, liveblog.LiveBlogModel).
 * Each reply is computed from the server's data files and the request.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class OlderFeeds {

    private final StandInServer server;

    OlderFeeds(StandInServer server) {
        this.server = server;
    }

    void register() {
        // The middle generation's feeds, at the paths util.ABPLiveApiUrl builds when the config gives none.
        server.get("/testfeeds/android_getConfig/index", (m, q, b, base) -> midConfig(base));
        server.get("/testfeeds/([^/]+)/index", (m, q, b, base) -> midHome(m.group(1), base));
        server.get("/testfeeds/([^/]+)/sections/index", (m, q, b, base) -> midSections(m.group(1), base));
        server.get("/testfeeds/([^/]+)/search", (m, q, b, base) -> midSearch(m.group(1), q, base));
        server.get("/testfeeds/([^/]+)/menu", (m, q, b, base) -> midSections(m.group(1), base));
        server.get("/testfeeds/([^/]+)/notifications", (m, q, b, base) -> midNotifications(m.group(1), q, base));
        server.get("/testfeeds/fullpost/([^/]+)", (m, q, b, base) -> midPost(m.group(1), base));
        server.get("/testfeeds/([^/]+)/([^/]+)/index", (m, q, b, base) -> midSection(m.group(1), m.group(2), q, base));
        server.get("/liveblog/v2/appcontent/?", (m, q, b, base) -> midLiveBlog(q.getOrDefault("lb", "").replaceFirst("^liveblog_", "")));
    }

    // ---- middle generation -------------------------------------------------------------------

    /** jsonconfig.ConfigResponse: the settings and, per channel, the feed URLs of ChannelConfigModel. */
    private JsonObject midConfig(String base) {
        JsonObject config = new JsonObject();
        config.addProperty("welcomeDuration", 1);
        config.addProperty("home_section_news_limit", 3);
        config.addProperty("liveBlogUrlNew", base + "/liveblog/v2/appcontent/?lb=liveblog_");
        config.addProperty("relatedVideoListUrl", base + "/testfeeds/hindi/videos/index?cat=%s");
        config.addProperty("lorneNiaNotificationUrl", base + "/testfeeds/hindi/notifications?limit=10&offset=0");
        JsonArray list = new JsonArray();
        for (JsonElement e : server.channels) {
            JsonObject c = e.getAsJsonObject();
            String id = c.get("domain").getAsString();
            String feeds = base + "/testfeeds/" + id;
            JsonObject channel = new JsonObject();
            channel.addProperty("name", c.get("channelName").getAsString());
            channel.addProperty("channelID", id);
            channel.addProperty("homeUrl", feeds + "/index");
            channel.addProperty("sectionUrl", feeds + "/sections/index");
            channel.addProperty("customSectionUrl", feeds + "/ABPLive_SECTION_NAME/index");
            channel.addProperty("photoSectionUrl", feeds + "/photo-gallery/index");
            channel.addProperty("customSearchUrl", feeds + "/search?q=ABPLive_SEARCH_TEXT&size=ABPLive_OFFSET");
            channel.addProperty("fullpostsurl", base + "/testfeeds/fullpost/newsId");
            channel.addProperty("web_menu_api", feeds + "/menu");
            channel.addProperty("baseUrl", base + "/");
            channel.addProperty("website_url", base + "/");
            list.add(channel);
        }
        JsonObject reply = new JsonObject();
        reply.add("config", config);
        reply.add("channels", list);
        return reply;
    }

    /** model.HomeModel under "home": the newest story of each section, the latest stories, galleries, videos, blogs and each section's first stories. */
    private JsonObject midHome(String channel, String base) {
        List<JsonObject> all = ofChannel(channel);
        if (all.isEmpty()) throw new StandInServer.Failure(404, "no such channel: " + channel);
        all.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
        JsonArray featured = new JsonArray();
        JsonArray latest = new JsonArray();
        JsonArray galleries = new JsonArray();
        JsonArray videos = new JsonArray();
        JsonArray blogs = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject item : all) {
            String type = item.get("news_type").getAsString();
            JsonObject row = midRow(item, base);
            if (type.equals("gallery")) galleries.add(row);
            else if (type.equals("video")) videos.add(row);
            else if (type.equals("liveblog")) blogs.add(row);
            else if (latest.size() < 5) latest.add(row);
            if (!seen.contains(item.get("section").getAsString())) {
                seen.add(item.get("section").getAsString());
                featured.add(row);
            }
        }
        JsonArray sectionNews = new JsonArray();
        for (String slug : seen) {
            sectionNews.add(midSectionNews(channel, slug, 1, 3, base));
        }
        JsonObject home = new JsonObject();
        home.add("featured_news", featured);
        home.add("latest_news", latest);
        home.add("photo_gallery", galleries);
        home.add("videos", videos);
        home.add("blogs", blogs);
        home.add("section_news", sectionNews);
        JsonObject reply = new JsonObject();
        reply.add("home", home);
        return reply;
    }

    /** The channel's sections, each as a FeaturedNews row with its feed URL, under "sections". */
    private JsonObject midSections(String channel, String base) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.sections) {
            JsonObject s = e.getAsJsonObject();
            if (!s.get("channel").getAsString().equals(channel)) continue;
            String slug = s.get("slug").getAsString();
            JsonObject row = new JsonObject();
            row.addProperty("id", slug);
            row.addProperty("title", s.get("title").getAsString());
            row.addProperty("section", s.get("title").getAsString());
            row.addProperty("section_slug", slug);
            row.addProperty("slug", slug);
            row.addProperty("section_url", base + "/testfeeds/" + channel + "/" + slug + "/index");
            row.addProperty("url", base + "/testfeeds/" + channel + "/" + slug + "/index");
            list.add(row);
        }
        if (list.isEmpty()) throw new StandInServer.Failure(404, "no such channel: " + channel);
        JsonObject reply = new JsonObject();
        reply.add("sections", list);
        return reply;
    }

    private JsonObject midSection(String channel, String slug, Map<String, String> q, String base) {
        JsonObject s = StandInServer.find(server.sections, "slug", slug);
        if (s == null || !s.get("channel").getAsString().equals(channel)) {
            throw new StandInServer.Failure(404, "no such section: " + channel + "/" + slug);
        }
        String category = q.getOrDefault("cat", "");
        JsonObject news = midSectionNews(channel, slug, StandInServer.number(q, "page", 1), StandInServer.number(q, "limit", 10), base);
        if (!category.isEmpty()) {
            JsonArray kept = new JsonArray();
            for (JsonElement e : news.getAsJsonArray("sections")) {
                if (e.getAsJsonObject().getAsJsonArray("tagsNames").contains(new com.google.gson.JsonPrimitive(category))) kept.add(e);
            }
            news.add("sections", kept);
        }
        return news;
    }

    /** A section as model.FeaturedNews: its title and slug, and its stories (page n) under "sections". */
    private JsonObject midSectionNews(String channel, String slug, int page, int limit, String base) {
        JsonObject s = StandInServer.find(server.sections, "slug", slug);
        JsonArray rows = new JsonArray();
        List<JsonObject> list = server.itemsOf(slug);
        for (int i = (page - 1) * limit; i >= 0 && i < Math.min(list.size(), page * limit); i++) {
            rows.add(midRow(list.get(i), base));
        }
        JsonObject news = new JsonObject();
        news.addProperty("id", slug);
        news.addProperty("title", s.get("title").getAsString());
        news.addProperty("section", s.get("title").getAsString());
        news.addProperty("section_slug", slug);
        news.addProperty("section_url", base + "/testfeeds/" + channel + "/" + slug + "/index");
        news.add("sections", rows);
        return news;
    }

    /** The stories of the channel whose title, text or tags hold every word of q, under "searchresults". */
    private JsonObject midSearch(String channel, Map<String, String> q, String base) {
        String[] words = q.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        int size = StandInServer.number(q, "size", 50);
        JsonArray found = new JsonArray();
        for (JsonObject item : ofChannel(channel)) {
            String text = (item.get("title") + " " + item.get("short_content") + " " + item.get("content") + " "
                    + item.get("tags")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= text.contains(w);
            if (all && found.size() < size) found.add(midRow(item, base));
        }
        JsonObject reply = new JsonObject();
        reply.add("searchresults", found);
        return reply;
    }

    /** The channel's newest stories as the notification list (model of NotificationList: "data"). */
    private JsonObject midNotifications(String channel, Map<String, String> q, String base) {
        List<JsonObject> all = ofChannel(channel);
        all.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
        int offset = StandInServer.number(q, "offset", 0);
        int limit = StandInServer.number(q, "limit", 10);
        JsonArray data = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) data.add(midRow(all.get(i), base));
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    /** model.NewsDetailModel under "content", with the other stories of its section as related news. */
    private JsonObject midPost(String id, String base) {
        JsonObject item = StandInServer.find(server.items, "id", id);
        if (item == null) throw new StandInServer.Failure(404, "no such post: " + id);
        String slug = item.get("section").getAsString();
        JsonObject s = StandInServer.find(server.sections, "slug", slug);
        JsonObject post = new JsonObject();
        post.addProperty("id", id);
        post.addProperty("date", item.get("time").getAsString());
        post.addProperty("title", item.get("title").getAsString());
        post.addProperty("content", item.get("content").getAsString());
        post.addProperty("section", s.get("title").getAsString());
        post.addProperty("section_name_english", s.get("title").getAsString());
        post.addProperty("section_url", base + "/testfeeds/" + s.get("channel").getAsString() + "/" + slug + "/index");
        post.addProperty("url", base + "/testfeeds/fullpost/" + id);
        post.addProperty("website_url", base + "/" + slug + "/" + id);
        post.addProperty("thumbnail_url", "");
        post.addProperty("news_type", item.get("news_type").getAsString());
        post.addProperty("post_type", item.get("news_type").getAsString());
        post.addProperty("author", item.get("author").getAsString());
        post.add("tags", item.get("tags"));
        JsonArray related = new JsonArray();
        for (JsonObject other : server.itemsOf(slug)) {
            if (!other.get("id").getAsString().equals(id)) related.add(midRow(other, base));
        }
        post.add("relatedNewsArrayList", related);
        JsonObject reply = new JsonObject();
        reply.add("content", post);
        return reply;
    }

    /** model.liveblog.LiveBlogModel of the live blog with that id. */
    private JsonObject midLiveBlog(String lbId) {
        JsonObject item = StandInServer.find(server.items, "abp_liveblog_id", lbId);
        if (item == null) throw new StandInServer.Failure(404, "no such live blog: " + lbId);
        JsonObject details = new JsonObject();
        details.addProperty("lb_id", lbId);
        details.addProperty("lb_title", item.get("title").getAsString());
        details.addProperty("lb_english_title", item.get("title").getAsString());
        details.addProperty("lb_content", item.get("short_content").getAsString());
        details.addProperty("lb_meta_desc", item.get("short_content").getAsString());
        details.addProperty("lb_created_date", item.get("time").getAsString());
        details.addProperty("lb_updated_date", item.get("time").getAsString());
        details.addProperty("lb_author", item.get("author").getAsString());
        details.addProperty("lb_category", item.get("section").getAsString());
        details.addProperty("lb_slug", item.get("id").getAsString());
        details.addProperty("ad_disable", "1");
        JsonObject reply = new JsonObject();
        reply.addProperty("content", item.get("content").getAsString());
        reply.add("lb_details", details);
        reply.addProperty("lb_schema", "");
        reply.add("Ads", new JsonArray());
        reply.addProperty("ads_flag", "0");
        reply.add("premimum", item.get("premimum"));
        return reply;
    }

    /** A story as model.FeaturedNews. */
    private static JsonObject midRow(JsonObject item, String base) {
        String id = item.get("id").getAsString();
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("title", item.get("title").getAsString());
        row.addProperty("content", item.get("short_content").getAsString());
        row.addProperty("time", item.get("time").getAsString());
        row.addProperty("date_published", item.get("time").getAsString());
        row.addProperty("author", item.get("author").getAsString());
        row.addProperty("section", item.get("section").getAsString());
        row.addProperty("section_slug", item.get("section").getAsString());
        row.addProperty("news_type", item.get("news_type").getAsString());
        row.addProperty("type", item.get("news_type").getAsString());
        row.addProperty("thumbnail_image_url", "");
        row.addProperty("url", base + "/testfeeds/fullpost/" + id);
        row.addProperty("web_url", base + "/" + item.get("section").getAsString() + "/" + id);
        row.add("tagsNames", item.get("tags"));
        if (item.has("images_count")) row.addProperty("noofimages", item.get("images_count").getAsInt());
        if (item.has("abp_liveblog_id")) row.add("abp_liveblog_id", item.get("abp_liveblog_id"));
        return row;
    }

    private List<JsonObject> ofChannel(String channel) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.items) {
            JsonObject s = StandInServer.find(server.sections, "slug", e.getAsJsonObject().get("section").getAsString());
            if (s != null && s.get("channel").getAsString().equals(channel)) list.add(e.getAsJsonObject());
        }
        return list;
    }
}
