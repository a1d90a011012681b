/*
 * Stand-in for the feeds of the app's older screens (part of StandInServer, see its header): the
 * middle generation's Volley feeds (util.ABPLiveApiUrl: config, home, sections, a section's news,
 * a post, search, live blogs, videos, TV shows, notifications, menu) in the JSON shapes of its models
 * (jsonconfig.ConfigResponse, model.FeaturedNews, HomeModel, NewsDetailModel, liveblog.LiveBlogModel),
 * the live-TV SDK's channels (com.evvolin), the bell (GhantiBajao) posts, the discussion forum of
 * AbpManch (AbpManch.NetworkLogic.VolleySingleton:
 * tags, users, topics, comments, likes, follows; its site's page of topics), a story's comments and the citizen-journalism uploads;
 * and the first generation's feeds (config.model.Configuration, a channel's sections, home and section
 * stories as storyfeeds.model.Section, a story as common.model.Item, search, trends, galleries, the Vidfy
 * and YouTube video lists, short links, the live stream's token, recommendations, the comments page).
 * Each reply is computed from the server's data files, what was posted before (kept in memory) and the
 * request.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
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
    private final Map<String, List<String>> recommended = new LinkedHashMap<>();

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
        server.get("/testfeeds/([^/]+)/tv-shows", (m, q, b, base) -> midTvShows(m.group(1), base));
        server.get("/testfeeds/([^/]+)/news-brief", (m, q, b, base) -> midBriefs(m.group(1), base));
        // The live-TV SDK's config (com.evvolin: EvvolinConstants.CONFIG_URL), at the path the SDK names.
        server.get("/prod/livemidroll_sdk_v4.json", (m, q, b, base) -> liveTvSdkConfig(base));
        server.get("/testfeeds/fullpost/([^/]+)", (m, q, b, base) -> midPost(m.group(1), base));
        server.get("/testfeeds/([^/]+)/([^/]+)/index", (m, q, b, base) -> midSection(m.group(1), m.group(2), q, base));
        server.get("/liveblog/v2/appcontent/?", (m, q, b, base) -> midLiveBlog(q.getOrDefault("lb", "").replaceFirst("^liveblog_", ""), base));
        server.get("/index.php/getmediabymediaid/wordpress/[^/]+/[^/]+/([^/]+)", (m, q, b, base) -> midVideo(m.group(1), base));
        server.post("/dev/ghanti-bajao", (m, q, b, base) -> ring(JsonParser.parseString(b).getAsJsonObject()));
        server.get("/api.asmx/getCommentFeed", (m, q, b, base) -> storyComments(q.getOrDefault("article_id", "")));
        server.get("/api.asmx/postComment", (m, q, b, base) -> postStoryComment(q));
        server.post("/cj/([^/]+)", (m, q, b, base) -> upload(m.group(1), b, base));
        // AbpManch's forum: its topics are the channel's stories (tId = story id, langId = channel number).
        server.get("/manch/", (m, q, b, base) -> manchPage());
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
        // The first generation's feeds (config.model, storyfeeds.model, search, vidfy, vod, share), at the
        // paths its config names; a channel's feeds are under its domain.
        server.get("/config.json", (m, q, b, base) -> firstConfig(base));
        server.get("/([a-z]+)/sections\\.json", (m, q, b, base) -> firstSections(m.group(1), base));
        server.get("/([a-z]+)/home\\.json", (m, q, b, base) -> firstStories(m.group(1), null, base));
        server.get("/([a-z]+)/section/([^/]+)\\.json", (m, q, b, base) -> firstStories(m.group(1), m.group(2), base));
        server.get("/([a-z]+)/newsexpress\\.json", (m, q, b, base) -> firstExpress(m.group(1), base));
        server.get("/([a-z]+)/story", (m, q, b, base) -> firstStory(m.group(1), q.getOrDefault("id", ""), base));
        server.get("/([a-z]+)/search\\.json", (m, q, b, base) -> firstSearch(m.group(1), q, base));
        server.get("/([a-z]+)/trends\\.json", (m, q, b, base) -> firstTrends(m.group(1)));
        server.get("/([a-z]+)/photos\\.json", (m, q, b, base) -> firstPhotos(m.group(1), q, base));
        server.get("/([a-z]+)/vidfy\\.json", (m, q, b, base) -> firstVidfy(m.group(1), q, base));
        server.get("/([a-z]+)/vod/([^/]+)\\.json", (m, q, b, base) -> firstVod(m.group(2), base));
        server.get("/([a-z]+)/youtube/channels", (m, q, b, base) -> youtubeChannel(q.getOrDefault("id", "")));
        server.get("/youtube/playlistItems", (m, q, b, base) -> youtubePlaylist(q));
        server.get("/([a-z]+)/about\\.html", (m, q, b, base) -> aboutPage(m.group(1)));
        server.get("/([a-z]+)/(privacy-policy|code-of-ethics)\\.html", (m, q, b, base) -> policyPage(m.group(1), m.group(2)));
        server.get("/([a-z]+)/engage\\.html", (m, q, b, base) -> engagePage(m.group(1)));
        server.get("/shorten", (m, q, b, base) -> shorten(q.get("longUrl"), base));
        server.get("/securetoken", (m, q, b, base) -> secureToken());
        server.get("/recommendations", (m, q, b, base) -> recommendations(q, base));
        server.post("/recommendations/(set|remove)", (m, q, b, base) -> recommend(q, m.group(1).equals("set")));
        server.get("/disqus/embed", (m, q, b, base) -> commentsPage(q));
        server.post("/upload", (m, q, b, base) -> readerUpload(b, base));
    }

    // ---- middle generation -------------------------------------------------------------------

    /** jsonconfig.ConfigResponse: the settings and, per channel, the feed URLs of ChannelConfigModel. */
    private JsonObject midConfig(String base) {
        JsonObject config = new JsonObject();
        config.addProperty("welcomeDuration", 1);
        config.addProperty("welcomeImageUrlNew", base + "/splash.png"); // the splash's picture (Welcome keeps it for its next start)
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
            channel.addProperty("livetvwebsiteurl", base + "/" + id + "/live-tv");
            channel.addProperty("tvShowsUrl", feeds + "/tv-shows");
            channel.addProperty("aboutus", base + "/" + id + "/about.html");
            channel.addProperty("corporateWebsite", base + "/" + id + "/about.html");
            channel.addProperty("privacyPolicy", base + "/" + id + "/privacy-policy.html");
            channel.addProperty("code_ethics", base + "/" + id + "/code-of-ethics.html");
            JsonObject podcasts = StandInServer.find(server.sections, "slug", "podcasts"); // the channel's podcasts section, where it has one
            if (podcasts != null && podcasts.get("channel").getAsString().equals(id)) {
                channel.addProperty("podcasts_url", feeds + "/podcasts/index");
                channel.addProperty("podcasts_url_new", feeds + "/podcasts/index");
            }
            channel.addProperty("news_brief", feeds + "/news-brief");
            // The home's blocks in order (the new home and the Bengali home read it before their built-in orders):
            // those the home serves, each reader taking the names it knows; a channel with blocks of its own
            // (channels.json "home") keeps its home's built-in order.
            JsonArray blocks = new JsonArray();
            for (String block : new String[]{"topThreeBreakingNews", "news_brief", "latest_news", "featured_news", "livetv", "photo_gallery", "videos", "blogs", "section_news"}) blocks.add(block);
            if (!c.has("home")) channel.add("home_news_indexing_new", blocks);
            JsonObject video = newestVideo(id, false);
            if (video != null) channel.addProperty("latest_recent_video_url", sectionFeed(base, id, video.get("section").getAsString()));
            channel.add("vidgyorkey", c.get("vidgyorkey")); // the live-TV SDK's channel
            // The home's pop-ups (model.pop): asking for a rating, and to turn the news alerts on; the ad ids of its screens;
            // whether its stories offer the forum (Manch).
            for (String popUp : new String[]{"rate_app", "push_notification", "new_ads_id", "is_manch_enabled"}) if (c.has(popUp)) channel.add(popUp, c.get(popUp));
            list.add(channel);
        }
        return configReply(config, list);
    }

    /** model.HomeModel under "home": the newest story of each section, the latest stories, galleries, videos, blogs, each section's first stories and the channel's own blocks. */
    private JsonObject midHome(String channel, String base) {
        List<JsonObject> all = ofChannel(channel);
        if (all.isEmpty()) throw new StandInServer.Failure(404, "no such channel: " + channel);
        newestFirst(all);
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
        // Each section's first stories, each with its section's feed (the homes pick a section's block by its section_id).
        JsonArray sectionNews = new JsonArray();
        for (String slug : seen) {
            JsonObject news = midSectionNews(channel, slug, 1, 3, base);
            for (JsonElement row : news.getAsJsonArray("sections")) {
                row.getAsJsonObject().add("section_url", news.get("section_url"));
                sectionNews.add(row);
            }
        }
        JsonObject home = new JsonObject();
        home.add("featured_news", featured);
        home.add("latest_news", latest);
        home.add("photo_gallery", galleries);
        home.add("videos", videos);
        home.add("blogs", blogs);
        home.add("section_news", sectionNews);
        JsonObject video = newestVideo(channel, true);
        if (video != null) {
            // model.LiveTv: the channel's live stream and its newest video's section's listing, which the live TV row opens.
            JsonObject liveTv = new JsonObject();
            liveTv.addProperty("live_tv_url", LiveStream.url(base, channel));
            liveTv.addProperty("video_section_url", sectionFeed(base, channel, video.get("section").getAsString()));
            home.add("livetv", liveTv);
        }
        if (blogs.size() > 0) {
            // The bell asks about the newest live event (model.homemodels.GhantibajaoModel).
            JsonObject bell = new JsonObject();
            bell.add("topic_id", blogs.get(0).getAsJsonObject().get("id"));
            bell.add("topic", blogs.get(0).getAsJsonObject().get("title"));
            bell.add("topic_heading", blogs.get(0).getAsJsonObject().get("content"));
            bell.addProperty("banner_url", "");
            home.add("ghantibajao_new", bell);
        }
        JsonObject c = StandInServer.find(server.channels, "domain", channel);
        if (c != null && c.has("home")) {
            for (Map.Entry<String, JsonElement> block : c.getAsJsonObject("home").entrySet()) home.add(block.getKey(), stories(block.getValue(), base));
        }
        JsonObject reply = new JsonObject();
        reply.add("home", home);
        return reply;
    }

    /** A block of the channel's own (by its key, in its reader's form) with each list of story ids as those stories' rows. */
    private JsonElement stories(JsonElement block, String base) {
        if (block.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> e : block.getAsJsonObject().entrySet()) copy.add(e.getKey(), stories(e.getValue(), base));
            return copy;
        }
        if (!block.isJsonArray()) return block;
        JsonArray rows = new JsonArray();
        for (JsonElement e : block.getAsJsonArray()) {
            if (!e.isJsonPrimitive()) {
                rows.add(stories(e, base));
                continue;
            }
            JsonObject item = StandInServer.find(server.items, "id", e.getAsString());
            JsonObject row = midRow(item, base);
            // its section's feed, which a block's View more opens (the special category's, sanges suman's)
            String slug = item.get("section").getAsString();
            row.addProperty("section_url", sectionFeed(base, StandInServer.find(server.sections, "slug", slug).get("channel").getAsString(), slug));
            rows.add(row);
        }
        return rows;
    }

    /** A section's feed (its stories by page), as the older generations' listings and View more open it. */
    private static String sectionFeed(String base, String channel, String slug) {
        return base + "/testfeeds/" + channel + "/" + slug + "/index";
    }

    /** The channel's newest video (with a stream, if asked), or null. */
    private JsonObject newestVideo(String channel, boolean streamed) {
        for (JsonObject item : newestFirst(ofChannel(channel))) {
            if (item.get("news_type").getAsString().equals("video") && (!streamed || item.has("stream_url"))) return item;
        }
        return null;
    }

    /** The news briefs (NewBriefActivity, a CategoryListResponse): the channel's newest stories under "sections". */
    private JsonObject midBriefs(String channel, String base) {
        JsonArray rows = new JsonArray();
        for (JsonObject item : newestFirst(ofChannel(channel))) {
            if (item.get("news_type").getAsString().equals("article")) rows.add(midRow(item, base));
        }
        JsonObject reply = new JsonObject();
        reply.add("sections", rows);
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
            row.addProperty("section_url", sectionFeed(base, channel, slug));
            row.addProperty("url", sectionFeed(base, channel, slug));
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
        news.addProperty("section_url", sectionFeed(base, channel, slug));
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
        newestFirst(all);
        int offset = StandInServer.number(q, "offset", 0);
        int limit = StandInServer.number(q, "limit", 10);
        JsonArray data = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) data.add(midRow(all.get(i), base));
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return reply;
    }

    /** The live-TV SDK's channels (com.evvolin.model.ChannelModel) by key (a channel's vidgyorkey): its live stream, no token. */
    private JsonObject liveTvSdkConfig(String base) {
        JsonObject config = new JsonObject();
        for (JsonElement e : server.channels) {
            JsonObject c = e.getAsJsonObject();
            if (!c.has("vidgyorkey") || config.has(c.get("vidgyorkey").getAsString())) continue;
            for (JsonObject item : newestFirst(ofChannel(c.get("domain").getAsString()))) {
                if (!item.has("stream_url")) continue;
                JsonObject channel = new JsonObject();
                channel.addProperty("livetvUrl", LiveStream.url(base, c.get("domain").getAsString()));
                channel.addProperty("tokenAuthEnabled", false);
                config.add(c.get("vidgyorkey").getAsString(), channel);
                break;
            }
        }
        return config;
    }

    /** model.TvShowsListModel: the channel's shows (its uncut shows), each with its episodes (its listing's videos). */
    private JsonObject midTvShows(String channel, String base) {
        JsonArray shows = new JsonArray();
        for (JsonObject item : ofChannel(channel)) {
            if (!item.get("news_type").getAsString().equals("uncut_show")) continue;
            JsonArray videos = new JsonArray();
            for (JsonObject episode : server.itemsOf(item.get("detail_url").getAsString().replaceAll(".*/section/([^?]+).*", "$1"))) {
                JsonObject video = new JsonObject();
                video.add("id", episode.get("id"));
                video.add("title", episode.get("title"));
                video.add("episodeTitle", episode.get("title"));
                video.add("created", episode.get("time"));
                video.addProperty("hlsUrl", base + "/media/" + episode.get("id").getAsString() + ".m3u8"); // a clip, as the first generation's videos
                video.addProperty("duration", String.valueOf(LiveStream.CLIP_SECONDS)); // whole seconds, which the episode card shows
                video.addProperty("websiteUrl", base + "/" + episode.get("section").getAsString() + "/" + episode.get("id").getAsString());
                videos.add(video);
            }
            JsonObject show = new JsonObject();
            show.add("showId", item.get("id"));
            show.add("showName", item.get("title"));
            show.add("videos", videos);
            shows.add(show);
        }
        JsonObject reply = new JsonObject();
        reply.add("tv_shows_data", shows);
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
        post.addProperty("date", StandInServer.timeWithSeconds(item));
        post.addProperty("title", item.get("title").getAsString());
        // A podcast has no text of its own: its body is its short text.
        String text = item.get("news_type").getAsString().equals("audio") ? "<p>" + item.get("short_content").getAsString() + "</p>" : item.get("content").getAsString();
        post.addProperty("content", text);
        // The app's copy marks the in-article ad's place (<webviewContentData>), where the article page splits the text.
        post.addProperty("app_content", text.replaceFirst("</p>$", "<webviewContentData></p>"));
        post.addProperty("section", s.get("title").getAsString());
        post.addProperty("section_name_english", s.get("title").getAsString());
        post.addProperty("section_url", sectionFeed(base, s.get("channel").getAsString(), slug));
        post.addProperty("url", base + "/testfeeds/fullpost/" + id);
        post.addProperty("website_url", base + "/" + slug + "/" + id);
        post.addProperty("thumbnail_url", StandInServer.thumbnailUrl(base, id));
        post.addProperty("thumbnail_large", StandInServer.thumbnailUrl(base, id));
        post.addProperty("news_type", midType(item));
        post.add("post_type", item.has("post_type") ? item.get("post_type") : item.get("news_type")); // "post": a story the forum (Manch) discusses
        post.addProperty("author", item.get("author").getAsString());
        post.add("tags", item.get("tags"));
        post.add("tags_slug", item.get("tags")); // the data's tags are slugs already
        JsonArray related = new JsonArray();
        for (JsonObject other : server.itemsOf(slug)) {
            if (!other.get("id").getAsString().equals(id)) related.add(midRow(other, base));
        }
        post.add("relatedNewsArrayList", related);
        if (item.get("news_type").getAsString().equals("audio")) {
            // A podcast's player: its stream as the story's featured media, which the page fetches by its id (midVideo).
            JsonObject media = new JsonObject();
            media.addProperty("fvId", id);
            JsonArray featured = new JsonArray();
            featured.add(media);
            post.add("new_article_featured_video", featured);
        }
        if (item.has("gallery_images")) {
            // A gallery's photos (model.ImageGalleryDetailModel), each as a FeaturedNews row.
            JsonArray photos = new JsonArray();
            for (JsonElement e : item.getAsJsonArray("gallery_images")) {
                JsonObject photo = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("id", photo.get("id"));
                row.add("title", photo.get("title"));
                row.add("content", photo.get("description"));
                row.addProperty("thumbnail_url", StandInServer.thumbnailUrl(base, photo.get("id").getAsString()));
                photos.add(row);
            }
            post.add("gallery_images_det", photos);
            post.addProperty("gallery_images_count", photos.size());
        }
        JsonObject reply = new JsonObject();
        reply.add("content", post);
        // A video's stream, and its fields with its time, where the video page (VideoDetailActivity) reads them; a
        // video's post is flat, its text (the description) the top-level content.
        if (item.has("stream_url")) {
            for (Map.Entry<String, JsonElement> e : post.entrySet()) if (!e.getKey().equals("content")) reply.add(e.getKey(), e.getValue());
            reply.addProperty("time", StandInServer.timeWithSeconds(item));
            reply.add("abpvodcms_video_rtmpUrl", item.get("stream_url"));
            if (item.get("news_type").getAsString().equals("video")) reply.add("content", item.get("short_content"));
            reply.addProperty("duration", String.valueOf(seconds(item.get("stream_url").getAsString())));
        }
        return reply;
    }

    /** model.liveblog.LiveBlogModel (the current app's too) of the live blog with that id. */
    private JsonObject midLiveBlog(String lbId, String base) {
        JsonObject item = StandInServer.find(server.items, "abp_liveblog_id", lbId);
        if (item == null) throw new StandInServer.Failure(404, "no such live blog: " + lbId);
        return server.liveBlog(item.get("id").getAsString(), base);
    }

    /** A video story, or a story's featured stream (a podcast's): its title and text, and its stream (hlsUrl: its own, where it has one). */
    private JsonObject midVideo(String id, String base) {
        JsonObject item = StandInServer.find(server.items, "id", id);
        if (item == null || !item.get("news_type").getAsString().equals("video") && !item.has("stream_url")) {
            throw new StandInServer.Failure(404, "no such video: " + id);
        }
        JsonObject video = midRow(item, base);
        video.addProperty("video_url", base + "/media/" + id + ".m3u8");
        if (item.has("stream_url")) video.add("hlsUrl", item.get("stream_url"));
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
        uploads.put(name, body.getBytes(StandardCharsets.UTF_8));
        JsonObject reply = StandInServer.status(new JsonObject(), "success", "", 200);
        reply.addProperty("url", base + "/cj/" + name);
        reply.addProperty("files", uploads.size());
        return reply;
    }

    // ---- AbpManch ------------------------------------------------------------------------------

    /** The forum's site, which a story's forum button opens in the in-app browser: the topics of each channel whose forum is on, newest first. */
    private JsonPrimitive manchPage() {
        StringBuilder html = new StringBuilder("<html><body><h1>Manch</h1><ul>");
        for (JsonElement e : server.channels) {
            JsonObject c = e.getAsJsonObject();
            if (!c.has("is_manch_enabled") || !c.get("is_manch_enabled").getAsBoolean()) continue;
            for (JsonObject item : newestFirst(ofChannel(c.get("domain").getAsString()))) html.append("<li>").append(escape(item.get("title").getAsString())).append("</li>");
        }
        return new JsonPrimitive(html.append("</ul></body></html>").toString());
    }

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
            if (langId(e.getAsJsonObject().get("domain").getAsString()).equals(lang)) channel = e.getAsJsonObject().get("domain").getAsString();
        }
        if (channel == null) throw new StandInServer.Failure(404, "no such language: " + lang);
        List<JsonObject> all = ofChannel(channel);
        newestFirst(all);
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

    /** The forum's language id of a channel: the middle generation's own (util.Util.getLangId). */
    private static String langId(String channel) {
        return Map.of("hindi", "3", "english", "1", "punjabi", "519").getOrDefault(channel, "");
    }

    /** The story id at the end of a story's web address (/section/id). */
    private static String idOfUrl(String url) {
        return url.replaceAll("/+$", "").replaceAll(".*/", "");
    }

    // ---- first generation ----------------------------------------------------------------------

    /** config.model.Configuration: the settings (Disqus, recommendations) and each channel's feed URLs (config.model.Channel). */
    private JsonObject firstConfig(String base) {
        JsonObject config = new JsonObject();
        config.addProperty("AndroidAppVersion", 0);
        config.addProperty("AndroidTabAppVersion", 0);
        config.addProperty("Disqus API", base + "/disqus/embed?shortname=@shortname&id=@storyIdentifier&title=@title&url=@url");
        JsonObject reco = new JsonObject();
        reco.addProperty("get recommendation API", base + "/recommendations?channel_id=@channel_id&sns_id=@sns_id");
        reco.addProperty("set recommendation API", base + "/recommendations/set?");
        reco.addProperty("remove recommendation API", base + "/recommendations/remove?");
        config.add("Recommendation", reco);
        config.addProperty("Upload Photos and video", base + "/upload");
        config.add("vod", adTags(base)); // the video-on-demand player's ad tags
        JsonArray list = new JsonArray();
        // The first generation reads the channels by position, in this order; a language the data has no
        // channel for (languages.json: its domain and social links) is listed all the same, and its feeds answer
        // that there is no such channel.
        for (String name : new String[]{"English", "Hindi", "Marathi", "Bengali", "Punjabi", "Gujarati"}) {
            JsonObject c = StandInServer.find(server.channels, "channelName", name);
            if (c == null) c = StandInServer.find(server.languages, "channelName", name);
            String feeds = base + "/" + c.get("domain").getAsString();
            JsonObject channel = new JsonObject();
            channel.addProperty("name", name);
            channel.addProperty("channel_ID", name);
            channel.addProperty("section_url", feeds + "/sections.json");
            channel.addProperty("home_url", feeds + "/home.json");
            channel.addProperty("newsexpress", feeds + "/newsexpress.json");
            channel.addProperty("storiesBySection", feeds + "/section/@identifier.json");
            channel.addProperty("sotry_identifier", feeds + "/story?id=@identifier");
            channel.addProperty("trending_url", feeds + "/trends.json");
            channel.addProperty("search_url", feeds + "/search.json?q=@identifier1&page=@identifier2&count=@identifier3");
            channel.addProperty("photogallery", feeds + "/photos.json?page=@page");
            channel.addProperty("liveTV_url", LiveStream.url(base, c.get("domain").getAsString()));
            channel.addProperty("vidfy", c.has("vidfy") && c.get("vidfy").getAsBoolean());
            channel.addProperty("Video_vidfy", feeds + "/vidfy.json");
            channel.addProperty("vod", feeds + "/vod/@identifier.json");
            channel.addProperty("Video_RSS", feeds + "/youtube/channels?id=" + c.get("domain").getAsString() + "&key=@key");
            channel.addProperty("aboutus", feeds + "/about.html");
            channel.add("vast", adTags(base));
            JsonObject engage = new JsonObject();
            engage.addProperty("status", false);
            engage.addProperty("title", name);
            engage.addProperty("url", feeds + "/engage.html");
            channel.add("engage", engage);
            if (c.has("social")) {
                for (Map.Entry<String, JsonElement> link : c.getAsJsonObject("social").entrySet()) channel.add(link.getKey(), link.getValue());
            }
            list.add(channel);
        }
        return configReply(config, list);
    }

    /** Ads are not rebuilt: the player's ad tags (config.model.Vast) name the server, which has none (no fill). */
    private static JsonObject adTags(String base) {
        JsonObject android = new JsonObject();
        android.addProperty("preroll", base + "/ads/preroll.xml");
        android.addProperty("midroll", base + "/ads/midroll.xml");
        JsonObject vast = new JsonObject();
        vast.add("android", android);
        return vast;
    }

    /** config.model.ChannelSections: the channel's sections, each with its stories feed. */
    private JsonObject firstSections(String channel, String base) {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.sections) {
            JsonObject s = e.getAsJsonObject();
            if (!s.get("channel").getAsString().equals(channel)) continue;
            JsonObject section = new JsonObject();
            section.add("sction_ID", s.get("slug"));
            section.addProperty("url", "/" + channel + "/section/" + s.get("slug").getAsString() + ".json");
            section.add("title", s.get("title"));
            list.add(section);
        }
        if (list.isEmpty()) throw new StandInServer.Failure(404, "no such channel: " + channel);
        JsonObject root = new JsonObject();
        root.add("sections", list);
        JsonObject content = new JsonObject();
        content.add("root", root);
        JsonArray contents = new JsonArray();
        contents.add(content);
        JsonObject reply = new JsonObject();
        reply.addProperty("base_url", base);
        reply.addProperty("version", "1");
        reply.add("content", contents);
        return reply;
    }

    /** storyfeeds.model.Section: the channel's stories (home) or a section's, newest first, under content.section_stories. */
    private JsonObject firstStories(String channel, String slug, String base) {
        List<JsonObject> list;
        String title = "Home";
        if (slug == null) {
            list = ofChannel(channel);
            if (list.isEmpty()) throw new StandInServer.Failure(404, "no such channel: " + channel);
        } else {
            JsonObject s = StandInServer.find(server.sections, "slug", slug);
            if (s == null || !s.get("channel").getAsString().equals(channel)) {
                throw new StandInServer.Failure(404, "no such section: " + channel + "/" + slug);
            }
            title = s.get("title").getAsString();
            list = server.itemsOf(slug);
        }
        newestFirst(list);
        JsonArray stories = new JsonArray();
        for (JsonObject item : list) {
            JsonObject row = firstRow(item, base);
            // The home's readers (home.ui.HomeFragment, tablet.ui.HomeFragmentTab) call a gallery "Gallery", a section's "Photo".
            if (slug == null && row.get("content_type").getAsString().equals("Photo")) row.addProperty("content_type", "Gallery");
            stories.add(row);
        }
        JsonObject content = new JsonObject();
        content.addProperty("section", title);
        content.add("section_stories", stories);
        JsonObject reply = new JsonObject();
        reply.add("content", content);
        return reply;
    }

    /** common.model.NewsExpress: the channel's five newest news stories in brief. */
    private JsonObject firstExpress(String channel, String base) {
        JsonArray stories = new JsonArray();
        for (JsonElement e : firstStories(channel, null, base).getAsJsonObject("content").getAsJsonArray("section_stories")) {
            JsonObject row = e.getAsJsonObject();
            if (!row.get("content_type").getAsString().equals("News") || stories.size() == 5) continue;
            JsonObject story = new JsonObject();
            story.add("id", row.get("story_id"));
            story.add("title", row.get("title"));
            story.add("content_type", row.get("content_type"));
            story.add("url", row.get("content_link"));
            story.addProperty("img", "");
            stories.add(story);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("version", "1");
        reply.addProperty("base_url", base);
        reply.add("stories", stories);
        return reply;
    }

    /** common.model.Item: the story under "content"; a gallery's photos are its related items. */
    private JsonObject firstStory(String channel, String id, String base) {
        JsonObject item = StandInServer.find(server.items, "id", id);
        if (item == null) throw new StandInServer.Failure(404, "no such story: " + id);
        JsonObject content = firstRow(item, base);
        content.add("byline", item.get("author"));
        content.add("body", item.get("content"));
        JsonArray related = new JsonArray();
        if (item.has("gallery_images")) {
            for (JsonElement p : item.getAsJsonArray("gallery_images")) {
                JsonObject photo = new JsonObject();
                photo.addProperty("content_type", "Photo");
                photo.add("caption", p.getAsJsonObject().get("title"));
                photo.add("description", p.getAsJsonObject().get("description"));
                photo.addProperty("photoUrl", base + "/" + channel + "/photo/" + p.getAsJsonObject().get("id").getAsString() + ".jpg");
                related.add(photo);
            }
        }
        content.add("related", related);
        JsonObject reply = new JsonObject();
        reply.add("content", content);
        return reply;
    }

    /** search.model.SearchObject: page p (count a page) of the channel's stories holding every word of q. */
    private JsonObject firstSearch(String channel, Map<String, String> q, String base) {
        String[] words = q.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : ofChannel(channel)) {
            String text = (item.get("title") + " " + item.get("short_content") + " " + item.get("content") + " "
                    + item.get("tags")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= text.contains(w);
            if (all) found.add(item);
        }
        int page = StandInServer.number(q, "page", 1);
        int count = StandInServer.number(q, "count", 10);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * count; i >= 0 && i < Math.min(found.size(), page * count); i++) rows.add(firstRow(found.get(i), base));
        JsonObject reply = new JsonObject();
        reply.addProperty("totalResults", String.valueOf(found.size()));
        // Past the last page the feed holds no results, as the reader (search.SearchManager) takes an end.
        if (!rows.isEmpty()) reply.add("searchResults", rows);
        return reply;
    }

    /** The channel's galleries, newest first, ten a page (from 1). */
    private JsonObject firstPhotos(String channel, Map<String, String> q, String base) {
        List<JsonObject> galleries = new ArrayList<>();
        for (JsonObject item : ofChannel(channel)) if (item.get("news_type").getAsString().equals("gallery")) galleries.add(item);
        newestFirst(galleries);
        int page = Math.max(1, StandInServer.number(q, "page", 1));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(galleries.size(), page * 10); i++) rows.add(firstRow(galleries.get(i), base));
        JsonObject reply = new JsonObject();
        reply.add("searchResults", rows);
        return reply;
    }

    /** The channel's tags, the most used first. */
    private JsonObject firstTrends(String channel) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject item : ofChannel(channel)) {
            for (JsonElement tag : item.getAsJsonArray("tags")) counts.merge(tag.getAsString(), 1, Integer::sum);
        }
        JsonArray tags = new JsonArray();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(t -> tags.add(t.getKey()));
        JsonObject reply = new JsonObject();
        reply.add("tags", tags);
        return reply;
    }

    /** vidfy.model.VidfyList: the channel's videos from start, limit a page, under "categories". */
    private JsonObject firstVidfy(String channel, Map<String, String> q, String base) {
        List<JsonObject> videos = videosOf(channel);
        int start = StandInServer.number(q, "start", 0);
        int limit = StandInServer.number(q, "limit", 10);
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(videos.size(), start + limit); i++) {
            JsonObject v = videos.get(i);
            JsonObject item = new JsonObject();
            item.add("mediaId", v.get("id"));
            item.add("title", v.get("title"));
            item.add("metaDescription", v.get("short_content"));
            item.addProperty("thumbnail", "");
            item.addProperty("hlsUrl", base + "/media/" + v.get("id").getAsString() + ".m3u8");
            item.add("ChannelTitle", StandInServer.find(server.channels, "domain", channel).get("channelName"));
            item.addProperty("created", StandInServer.timeWithSeconds(v));
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("categories", list);
        return reply;
    }

    /** common.model.HomePageVidfyList: the video with that id. */
    private JsonArray firstVod(String id, String base) {
        JsonObject v = StandInServer.find(server.items, "id", id);
        if (v == null || !v.get("news_type").getAsString().equals("video")) throw new StandInServer.Failure(404, "no such video: " + id);
        JsonObject item = new JsonObject();
        item.add("videoID", v.get("id"));
        item.add("mediaTitle", v.get("title"));
        item.add("metaTitle", v.get("title"));
        item.add("metaDescription", v.get("short_content"));
        item.addProperty("created", StandInServer.timeWithSeconds(v));
        item.addProperty("imgUrl", "");
        item.addProperty("hlsUrl", base + "/media/" + id + ".m3u8");
        JsonArray reply = new JsonArray();
        reply.add(item);
        return reply;
    }

    /** vod.model.YoutubeChannel: the channel's uploads playlist. */
    private JsonObject youtubeChannel(String id) {
        // An unknown channel fails here with 404, whereas YouTube's channels list answers with an
        // empty items array. The key parameter is never read.
        if (StandInServer.find(server.channels, "domain", id) == null) throw new StandInServer.Failure(404, "no such channel: " + id);
        JsonObject playlists = new JsonObject();
        playlists.addProperty("uploads", "UU" + id);
        JsonObject details = new JsonObject();
        details.add("relatedPlaylists", playlists);
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.add("contentDetails", details);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        return reply;
    }

    /** vod.model.VideoList: the videos of the uploads playlist, newest first. */
    private JsonObject youtubePlaylist(Map<String, String> q) {
        String channel = q.getOrDefault("playlistId", "").replaceFirst("^UU", "");
        if (StandInServer.find(server.channels, "domain", channel) == null) throw new StandInServer.Failure(404, "no such playlist");
        JsonArray items = new JsonArray();
        for (JsonObject v : videosOf(channel)) {
            JsonObject resource = new JsonObject();
            resource.add("videoId", v.get("id"));
            JsonObject snippet = new JsonObject();
            snippet.add("title", v.get("title"));
            snippet.add("description", v.get("short_content"));
            snippet.addProperty("publishedAt", StandInServer.timeWithSeconds(v).replace(' ', 'T') + "Z");
            snippet.add("resourceId", resource);
            JsonObject item = new JsonObject();
            item.addProperty("id", "pl-" + v.get("id").getAsString());
            item.add("snippet", snippet);
            items.add(item);
        }
        JsonObject reply = new JsonObject();
        // Every video comes in one page with an empty nextPageToken, and maxResults and the key
        // are not read. The snippet also has no thumbnails or position. YouTube, by contrast,
        // pages playlist items, five a page by default.
        reply.addProperty("nextPageToken", "");
        reply.add("items", items);
        return reply;
    }

    /** share.model.ShortUrlObject: a short link for the long one (the same long link gets the same hash). */
    private JsonObject shorten(String longUrl, String base) {
        if (longUrl == null || longUrl.isEmpty()) throw new StandInServer.Failure(422, "longUrl is required");
        String hash = Integer.toString(longUrl.hashCode() & 0x7fffffff, 36);
        JsonObject results = new JsonObject();
        results.addProperty("longUrl", longUrl);
        results.addProperty("hash", hash);
        results.addProperty("shortUrl", base + "/s/" + hash);
        JsonObject reply = new JsonObject();
        reply.add("results", results);
        return reply;
    }

    /** The live stream's token: valid five minutes from now, signed with the server's key. */
    private JsonPrimitive secureToken() {
        String claims = "exp=" + (System.currentTimeMillis() / 1000 + 300) + "~acl=/*";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec("stand-in".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(claims.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return new JsonPrimitive(claims + "~hmac=" + hex.substring(0, 32));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** storyfeeds.model.Section: the channel's stories most recommended by readers first, then the newest. */
    private JsonObject recommendations(Map<String, String> q, String base) {
        String channel = q.getOrDefault("channel_id", "");
        JsonObject c = StandInServer.find(server.channels, "channelName", channel);
        if (c == null) throw new StandInServer.Failure(404, "no such channel: " + channel);
        if (q.getOrDefault("sns_id", "").isEmpty()) throw new StandInServer.Failure(401, "sns_id is required");
        List<JsonObject> list = ofChannel(c.get("domain").getAsString());
        list.sort((a, b) -> {
            int byCount = recommended.getOrDefault(b.get("id").getAsString(), List.of()).size()
                    - recommended.getOrDefault(a.get("id").getAsString(), List.of()).size();
            return byCount != 0 ? byCount : b.get("time").getAsString().compareTo(a.get("time").getAsString());
        });
        JsonArray stories = new JsonArray();
        for (JsonObject item : list) stories.add(firstRow(item, base));
        JsonObject reply = new JsonObject();
        reply.add("stories", stories);
        return reply;
    }

    /** A reader recommends (or stops recommending) stories: article_id[] (repeated) for sns_id. */
    private JsonPrimitive recommend(Map<String, String> q, boolean add) {
        String reader = q.getOrDefault("sns_id", "");
        String ids = q.getOrDefault("article_id[]", "");
        if (reader.isEmpty() || ids.isEmpty()) throw new StandInServer.Failure(422, "sns_id and article_id[] are required");
        for (String id : ids.split(",")) {
            if (StandInServer.find(server.items, "id", id) == null) throw new StandInServer.Failure(404, "no such story: " + id);
            List<String> readers = recommended.computeIfAbsent(id, k -> new ArrayList<>());
            readers.remove(reader);
            if (add) readers.add(reader);
        }
        return new JsonPrimitive(true);
    }

    /** The comments page of a story (the Disqus embed): its title and the comments posted on it. */
    private JsonPrimitive commentsPage(Map<String, String> q) {
        String id = q.getOrDefault("id", "");
        JsonArray list = storyComments(id).getAsJsonArray("comments");
        // The comments are served as a static HTML list. The Disqus embed instead loads its thread
        // by script.
        StringBuilder html = new StringBuilder("<html><body><h1>").append(escape(q.getOrDefault("title", ""))).append("</h1>");
        html.append("<p>").append(list.size()).append(" comments</p><ul>");
        for (JsonElement c : list) {
            JsonObject comment = c.getAsJsonObject();
            html.append("<li><b>").append(escape(comment.getAsJsonObject("user").get("dispName").getAsString())).append("</b> ")
                    .append(escape(comment.get("commentText").getAsString())).append("</li>");
        }
        return new JsonPrimitive(html.append("</ul></body></html>").toString());
    }

    /** A reader's photo or video (multipart: username, email and file all given), kept with the other uploads. */
    private JsonObject readerUpload(String body, String base) {
        Map<String, String> parts = new LinkedHashMap<>();
        String boundary = body.isEmpty() ? "" : body.substring(0, body.indexOf("\r\n"));
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]+)\"").matcher(part);
            int content = part.indexOf("\r\n\r\n");
            if (name.find() && content >= 0) parts.put(name.group(1), part.substring(content + 4).replaceFirst("\r\n(--)?$", ""));
        }
        for (String key : new String[]{"username", "email", "file"}) {
            if (parts.getOrDefault(key, "").trim().isEmpty()) throw new StandInServer.Failure(422, key + " is required");
        }
        return upload("reader-" + (uploads.size() + 1), parts.get("file"), base);
    }

    /** The channel's about page. */
    private JsonPrimitive aboutPage(String channel) {
        JsonObject c = StandInServer.find(server.channels, "domain", channel);
        if (c == null) throw new StandInServer.Failure(404, "no such channel: " + channel);
        int sections = 0;
        for (JsonElement s : server.sections) if (s.getAsJsonObject().get("channel").getAsString().equals(channel)) sections++;
        return new JsonPrimitive("<html><body><h1>About us</h1><p>" + escape(c.get("channelName").getAsString()) + " news in "
                + sections + " sections.</p></body></html>");
    }

    /** The channel's privacy policy or code of ethics page (its slug's words as its heading). */
    private JsonPrimitive policyPage(String channel, String slug) {
        JsonObject c = StandInServer.find(server.channels, "domain", channel);
        if (c == null) throw new StandInServer.Failure(404, "no such channel: " + channel);
        String title = Character.toUpperCase(slug.charAt(0)) + slug.substring(1).replace('-', ' ');
        return new JsonPrimitive("<html><body><h1>" + title + "</h1><p>" + escape(c.get("channelName").getAsString())
                + " news: " + title.toLowerCase() + ".</p></body></html>");
    }

    /** The channel's engage page: its topics, the most talked about first. */
    private JsonPrimitive engagePage(String channel) {
        StringBuilder html = new StringBuilder("<html><body><h1>Join the conversation</h1><ul>");
        for (JsonElement tag : firstTrends(channel).getAsJsonArray("tags")) html.append("<li>#").append(escape(tag.getAsString())).append("</li>");
        return new JsonPrimitive(html.append("</ul></body></html>").toString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private List<JsonObject> videosOf(String channel) {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject item : ofChannel(channel)) if (item.get("news_type").getAsString().equals("video")) videos.add(item);
        newestFirst(videos);
        return videos;
    }

    /** A story as storyfeeds.model.SectionStory. */
    private JsonObject firstRow(JsonObject item, String base) {
        String id = item.get("id").getAsString();
        JsonObject s = StandInServer.find(server.sections, "slug", item.get("section").getAsString());
        String type = item.get("news_type").getAsString();
        String feeds = base + "/" + s.get("channel").getAsString();
        JsonObject row = new JsonObject();
        row.addProperty("story_id", id);
        row.add("title", item.get("title"));
        row.add("leadtext", item.get("short_content"));
        row.addProperty("content_type", type.equals("gallery") ? "Photo" : type.equals("video") ? "Video" : "News");
        row.addProperty("published", StandInServer.timeWithSeconds(item).replace(' ', 'T'));
        // The screens read the story id from the link's "id=".
        row.addProperty("content_link", feeds + "/story?id=" + id);
        row.addProperty("website_url", base + "/" + item.get("section").getAsString() + "/" + id);
        row.add("content_section_ID", item.get("section"));
        row.add("content_section_name", s.get("title"));
        if (type.equals("video")) row.addProperty("videoID", id);
        return row;
    }

    /** A story as model.FeaturedNews. */
    private JsonObject midRow(JsonObject item, String base) {
        String id = item.get("id").getAsString();
        JsonObject s = StandInServer.find(server.sections, "slug", item.get("section").getAsString());
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("title", item.get("title").getAsString());
        row.addProperty("content", item.get("short_content").getAsString());
        row.addProperty("time", StandInServer.timeWithSeconds(item)); // the form util.Util.getSimpleDateFormat parses
        row.addProperty("date_published", StandInServer.timeWithSeconds(item));
        row.addProperty("author", item.get("author").getAsString());
        row.add("section", s.get("title"));
        row.addProperty("section_slug", item.get("section").getAsString());
        if (s.has("section_id")) row.add("section_id", s.get("section_id"));
        row.addProperty("story_id", id);
        row.addProperty("news_type", midType(item));
        row.addProperty("type", midType(item));
        row.addProperty("thumbnail_image_url", StandInServer.thumbnailUrl(base, id));
        row.addProperty("thumbnail_url", StandInServer.thumbnailUrl(base, id));
        row.addProperty("url", base + "/testfeeds/fullpost/" + id);
        row.addProperty("web_url", base + "/" + item.get("section").getAsString() + "/" + id);
        row.add("tagsNames", item.get("tags"));
        if (item.has("images_count")) row.addProperty("noofimages", item.get("images_count").getAsInt());
        if (item.has("abp_liveblog_id")) row.add("abp_liveblog_id", item.get("abp_liveblog_id"));
        return row;
    }

    /** The length in seconds of a stream given as a data: URI of a WAV file (its data chunk over its byte rate), of a clip, or of a live stream (none). */
    private static double seconds(String dataUri) {
        if (dataUri.contains("/live/")) return 0; // a live stream, which has no length
        if (!dataUri.startsWith("data:")) return LiveStream.CLIP_SECONDS; // a /media/<id>.m3u8 clip (an uncut episode's, a reel's, a podcast's)
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.wrap(java.util.Base64.getDecoder().decode(dataUri.substring(dataUri.indexOf(',') + 1)))
                .order(java.nio.ByteOrder.LITTLE_ENDIAN);
        return (double) wav.getInt(40) / wav.getInt(28);
    }

    /** The middle generation calls a plain story "news" and a live blog "quote". */
    private static String midType(JsonObject item) {
        String type = item.get("news_type").getAsString();
        return type.equals("article") ? "news" : type.equals("liveblog") ? "quote" : type;
    }

    private static JsonObject configReply(JsonObject config, JsonArray channels) {
        JsonObject reply = new JsonObject();
        reply.add("config", config);
        reply.add("channels", channels);
        return reply;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
        return list;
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
