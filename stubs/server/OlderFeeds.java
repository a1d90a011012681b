/*
 * Stand-in for the feeds of the app's older screens (part of StandInServer, see its header): the
 * middle generation's Volley feeds (util.ABPLiveApiUrl: config, home, sections, a section's news,
 * a post, search, live blogs, videos, notifications, menu) in the JSON shapes of its models
 * (jsonconfig.ConfigResponse, model.FeaturedNews, HomeModel, NewsDetailModel, liveblog.LiveBlogModel),
 * the bell (GhantiBajao) posts, the discussion forum of AbpManch (AbpManch.NetworkLogic.VolleySingleton:
 * tags, users, topics, comments, likes, follows), a story's comments and the citizen-journalism uploads.
 * Each reply is computed from the server's data files, what was posted before (kept in memory) and the
 * request.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class OlderFeeds {

    private final StandInServer server;
    private final Map<String, Integer> rings = new LinkedHashMap<>();
    private final List<JsonObject> bellForms = new ArrayList<>();
    private final Map<String, JsonObject> manchUsers = new LinkedHashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<String, List<String>> likes = new LinkedHashMap<>();
    private final Map<String, List<String>> follows = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();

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
        server.get("/index.php/getmediabymediaid/wordpress/[^/]+/[^/]+/([^/]+)", (m, q, b, base) -> midVideo(m.group(1), base));
        server.post("/dev/ghanti-bajao", (m, q, b, base) -> ring(JsonParser.parseString(b).getAsJsonObject()));
        server.get("/api.asmx/getCommentFeed", (m, q, b, base) -> storyComments(q.getOrDefault("article_id", "")));
        server.get("/api.asmx/postComment", (m, q, b, base) -> postStoryComment(q));
        server.post("/cj/([^/]+)", (m, q, b, base) -> upload(m.group(1), b, base));
        // AbpManch's forum: its topics are the channel's stories (tId = story id, langId = channel number).
        server.get("/manch/term/all", (m, q, b, base) -> manchTags());
        server.post("/manch/user/new", (m, q, b, base) -> manchUser(JsonParser.parseString(b).getAsJsonObject()));
        server.get("/manch/user/anchor/list/([^/]+)", (m, q, b, base) -> manchAnchors());
        server.post("/manch/topic/list", (m, q, b, base) -> manchTopics(JsonParser.parseString(b).getAsJsonArray().get(0).getAsJsonObject(), base));
        server.post("/manch/topic/getByid/([^/]+)", (m, q, b, base) -> manchTopic(m.group(1), base));
        server.get("/manch/topic/details/[^/]+/([^/]+)", (m, q, b, base) -> manchTopic(m.group(1), base));
        server.post("/manch/topic/fetcharticle", (m, q, b, base) -> manchTopic(idOfUrl(JsonParser.parseString(b).getAsJsonObject().get("articleUrl").getAsString()), base));
        server.post("/manch/topic/like", (m, q, b, base) -> toggle(likes, StandInServer.form(b), "topic_id", "user_id"));
        server.post("/manch/topic/follow", (m, q, b, base) -> toggle(follows, StandInServer.form(b), "tId", "userId"));
        server.post("/manch/topic/comment/getByid/([^/]+)", (m, q, b, base) -> manchComments(m.group(1), JsonParser.parseString(b).getAsJsonObject()));
        server.post("/manch/topic/latest/comment/getByid/([^/]+)", (m, q, b, base) -> manchComments(m.group(1), JsonParser.parseString(b).getAsJsonObject()));
        server.post("/manch/comment/create", (m, q, b, base) -> manchComment(JsonParser.parseString(b).getAsJsonObject()));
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
        config.addProperty("manch_base_url", base + "/manch/");
        config.addProperty("ghanti_bajao_slug", "live");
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
        if (blogs.size() > 0) {
            // The bell asks about the newest live event (model.homemodels.GhantibajaoModel).
            JsonObject bell = new JsonObject();
            bell.add("topic_id", blogs.get(0).getAsJsonObject().get("id"));
            bell.add("topic", blogs.get(0).getAsJsonObject().get("title"));
            bell.add("topic_heading", blogs.get(0).getAsJsonObject().get("content"));
            bell.addProperty("banner_url", "");
            home.add("ghantibajao_new", bell);
        }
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
                if (e.getAsJsonObject().getAsJsonArray("tagsNames").contains(new JsonPrimitive(category))) kept.add(e);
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

    /** A video story: its title and text, and its stream at the server. */
    private JsonObject midVideo(String id, String base) {
        JsonObject item = StandInServer.find(server.items, "id", id);
        if (item == null || !item.get("news_type").getAsString().equals("video")) {
            throw new StandInServer.Failure(404, "no such video: " + id);
        }
        JsonObject video = midRow(item, base);
        video.addProperty("video_url", base + "/media/" + id + ".m3u8");
        JsonObject reply = new JsonObject();
        reply.add("media", video);
        return reply;
    }

    /** A ring of the bell (type 1) or the form sent with it (type 2: name, mail, mobile and message all given), for a live topic. */
    private JsonObject ring(JsonObject post) {
        String topic = post.has("topicId") ? post.get("topicId").getAsString() : "";
        JsonObject item = StandInServer.find(server.items, "id", topic);
        if (item == null || !item.get("news_type").getAsString().equals("liveblog")) {
            throw new StandInServer.Failure(404, "no such bell topic: " + topic);
        }
        int type = post.has("type") ? post.get("type").getAsInt() : 1;
        if (type == 2) {
            for (String key : new String[]{"username", "useremail", "userMobile", "videoMessage"}) {
                if (!post.has(key) || post.get(key).getAsString().trim().isEmpty()) throw new StandInServer.Failure(422, key + " is required");
            }
            bellForms.add(post);
        } else {
            rings.merge(topic, 1, Integer::sum);
        }
        JsonObject reply = StandInServer.status(new JsonObject(), "success", "", 200);
        reply.addProperty("rings", rings.getOrDefault(topic, 0));
        reply.addProperty("forms", bellForms.stream().filter(f -> f.get("topicId").getAsString().equals(topic)).count());
        return reply;
    }

    /** The comments posted on a story, oldest first. */
    private JsonObject storyComments(String storyId) {
        if (StandInServer.find(server.items, "id", storyId) == null) throw new StandInServer.Failure(404, "no such story: " + storyId);
        JsonArray list = new JsonArray();
        for (JsonObject c : comments) if (c.get("tId").getAsString().equals(storyId)) list.add(c);
        JsonObject reply = new JsonObject();
        reply.add("comments", list);
        reply.addProperty("count", list.size());
        return reply;
    }

    private JsonObject postStoryComment(Map<String, String> q) {
        JsonObject c = new JsonObject();
        c.addProperty("tId", q.getOrDefault("article_id", ""));
        c.addProperty("commentText", q.getOrDefault("comment_text", ""));
        c.addProperty("userId", q.getOrDefault("email", ""));
        c.addProperty("name", q.getOrDefault("name", ""));
        return addComment(c);
    }

    /** Keeps an uploaded file; a descriptor (.txt, the form as JSON) must name the sender's mail and message. */
    private JsonObject upload(String name, String body, String base) {
        if (name.endsWith(".txt")) {
            JsonObject form = JsonParser.parseString(body).getAsJsonObject();
            for (String key : new String[]{"email", "message"}) {
                if (!form.has(key) || form.get(key).getAsString().trim().isEmpty()) throw new StandInServer.Failure(422, key + " is required");
            }
        }
        uploads.put(name, body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        JsonObject reply = StandInServer.status(new JsonObject(), "success", "", 200);
        reply.addProperty("url", base + "/cj/" + name);
        reply.addProperty("files", uploads.size());
        return reply;
    }

    // ---- AbpManch ------------------------------------------------------------------------------

    /** Each section is a tag, under its channel's number. */
    private JsonObject manchTags() {
        JsonArray data = new JsonArray();
        for (JsonElement e : server.sections) {
            JsonObject s = e.getAsJsonObject();
            JsonObject tag = new JsonObject();
            tag.add("tId", s.get("slug"));
            tag.add("cat_slug", s.get("slug"));
            tag.add("tName", s.get("title"));
            tag.addProperty("pId", langId(s.get("channel").getAsString()));
            tag.addProperty("tStatus", "1");
            data.add(tag);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    /** Registers a reader by mail (the same mail gets the same user). */
    private JsonObject manchUser(JsonObject post) {
        String email = post.has("email") ? post.get("email").getAsString() : "";
        if (email.isEmpty()) throw new StandInServer.Failure(422, "email is required");
        JsonObject user = manchUsers.computeIfAbsent(email, k -> {
            JsonObject u = new JsonObject();
            u.addProperty("userId", "m" + (manchUsers.size() + 1));
            u.addProperty("dispName", post.has("name") ? post.get("name").getAsString() : email);
            u.addProperty("emailId", email);
            u.addProperty("dispPic", "");
            return u;
        });
        JsonObject reply = user.deepCopy();
        reply.addProperty("tStatus", 1);
        return reply;
    }

    /** The authors of the stories, as the forum's anchors. */
    private JsonObject manchAnchors() {
        JsonArray data = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement e : server.items) {
            String author = e.getAsJsonObject().get("author").getAsString();
            if (seen.contains(author)) continue;
            seen.add(author);
            data.add(author(author));
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    /** Ten topics of the language from offset, newest first; on a refresh only those newer than lastArticleID. */
    private JsonArray manchTopics(JsonObject post, String base) {
        String lang = post.get("langId").getAsString();
        String channel = null;
        for (JsonElement e : server.channels) {
            if (e.getAsJsonObject().get("channelnumber").getAsString().equals(lang)) channel = e.getAsJsonObject().get("domain").getAsString();
        }
        if (channel == null) throw new StandInServer.Failure(404, "no such language: " + lang);
        List<JsonObject> all = ofChannel(channel);
        all.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
        int offset = post.has("offset") ? post.get("offset").getAsInt() : 0;
        String last = post.has("lastArticleID") ? post.get("lastArticleID").getAsString() : null;
        JsonArray list = new JsonArray();
        for (int i = offset; i < all.size() && list.size() < 10; i++) {
            if (last != null && all.get(i).get("id").getAsString().equals(last)) break;
            list.add(topic(all.get(i), base));
        }
        return list;
    }

    private JsonObject manchTopic(String id, String base) {
        JsonObject item = StandInServer.find(server.items, "id", id);
        if (item == null) throw new StandInServer.Failure(404, "no such topic: " + id);
        JsonObject reply = new JsonObject();
        reply.add("topic", topic(item, base));
        return reply;
    }

    /** A topic's comments: from offset, or those after prevCommentID. */
    private JsonObject manchComments(String topicId, JsonObject post) {
        JsonObject reply = storyComments(topicId);
        JsonArray all = reply.getAsJsonArray("comments");
        JsonArray list = new JsonArray();
        boolean after = !post.has("prevCommentID");
        int offset = post.has("offset") ? post.get("offset").getAsInt() : 0;
        for (int i = 0; i < all.size(); i++) {
            if (after && i >= offset) list.add(all.get(i));
            if (!after && all.get(i).getAsJsonObject().get("cId").getAsString().equals(post.get("prevCommentID").getAsString())) after = true;
        }
        reply.add("comments", list);
        return reply;
    }

    private JsonObject manchComment(JsonObject post) {
        JsonObject c = new JsonObject();
        c.add("tId", post.has("tId") ? post.get("tId") : post.get("topicId"));
        c.add("commentText", post.has("commentText") ? post.get("commentText") : post.get("text"));
        c.add("userId", post.get("userId"));
        return addComment(c);
    }

    private JsonObject addComment(JsonObject c) {
        if (StandInServer.find(server.items, "id", c.get("tId").getAsString()) == null) {
            throw new StandInServer.Failure(404, "no such story: " + c.get("tId").getAsString());
        }
        if (c.get("commentText") == null || c.get("commentText").getAsString().trim().isEmpty()) {
            throw new StandInServer.Failure(422, "commentText is required");
        }
        c.addProperty("cId", "c" + (comments.size() + 1));
        c.addProperty("createDate", String.valueOf(System.currentTimeMillis() / 1000));
        for (String key : new String[]{"likeCount", "dislikeCount", "reportedCount", "replyCount"}) c.addProperty(key, "0");
        JsonObject user = null;
        for (JsonObject u : manchUsers.values()) if (u.get("userId").getAsString().equals(c.get("userId").getAsString())) user = u;
        c.add("user", user != null ? user : author(c.has("name") ? c.get("name").getAsString() : c.get("userId").getAsString()));
        c.add("comment_activities", new JsonArray());
        comments.add(c);
        return c;
    }

    /** Adds the user to the topic's likers or followers, or takes them off; the reply is the new count. */
    private JsonPrimitive toggle(Map<String, List<String>> map, Map<String, String> form, String topicKey, String userKey) {
        String topic = form.getOrDefault(topicKey, "");
        if (StandInServer.find(server.items, "id", topic) == null) throw new StandInServer.Failure(404, "no such topic: " + topic);
        List<String> users = map.computeIfAbsent(topic, k -> new ArrayList<>());
        String user = form.getOrDefault(userKey, "");
        if (!users.remove(user)) users.add(user);
        return new JsonPrimitive(users.size());
    }

    private JsonObject topic(JsonObject item, String base) {
        String id = item.get("id").getAsString();
        JsonObject s = StandInServer.find(server.sections, "slug", item.get("section").getAsString());
        JsonObject t = new JsonObject();
        t.addProperty("tId", id);
        t.add("title", item.get("title"));
        t.add("description", item.get("short_content"));
        t.addProperty("langId", langId(s.get("channel").getAsString()));
        t.add("cat_slug", item.get("section"));
        t.add("createDate", item.get("time"));
        t.addProperty("articleUrl", base + "/" + item.get("section").getAsString() + "/" + id);
        t.addProperty("likeCount", String.valueOf(likes.getOrDefault(id, List.of()).size()));
        t.addProperty("followCount", String.valueOf(follows.getOrDefault(id, List.of()).size()));
        t.addProperty("commentCount", String.valueOf(comments.stream().filter(c -> c.get("tId").getAsString().equals(id)).count()));
        t.add("user", author(item.get("author").getAsString()));
        return t;
    }

    private static JsonObject author(String name) {
        JsonObject a = new JsonObject();
        a.addProperty("dispName", name);
        a.addProperty("userId", "a-" + name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"));
        a.addProperty("dispPic", "");
        return a;
    }

    private String langId(String channel) {
        JsonObject c = StandInServer.find(server.channels, "domain", channel);
        return c == null ? "" : c.get("channelnumber").getAsString();
    }

    /** The story id at the end of a story's web address (/section/id). */
    private static String idOfUrl(String url) {
        return url.replaceAll("/+$", "").replaceAll(".*/", "");
    }

    /** A story as model.FeaturedNews. */
    private JsonObject midRow(JsonObject item, String base) {
        String id = item.get("id").getAsString();
        JsonObject s = StandInServer.find(server.sections, "slug", item.get("section").getAsString());
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("title", item.get("title").getAsString());
        row.addProperty("content", item.get("short_content").getAsString());
        row.addProperty("time", item.get("time").getAsString());
        row.addProperty("date_published", item.get("time").getAsString());
        row.addProperty("author", item.get("author").getAsString());
        row.add("section", s.get("title"));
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
