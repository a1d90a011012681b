package com.gardania.starnews.hin.net;

import com.gardania.starnews.hin.AbpNewDesign.Model.ArticleVideoInfo;
import com.gardania.starnews.hin.jsonconfig.ConfigResponse;
import com.gardania.starnews.hin.model.CategoryListResponse;
import com.gardania.starnews.hin.model.CommentsList;
import com.gardania.starnews.hin.model.HomeResponse;
import com.gardania.starnews.hin.model.ImageGalleryDetailModel;
import com.gardania.starnews.hin.model.ImageGalleryListResponse;
import com.gardania.starnews.hin.model.NewsDetailModel;
import com.gardania.starnews.hin.model.PollResultResponse;
import com.gardania.starnews.hin.model.SearchResponse;
import com.gardania.starnews.hin.model.VideoDetailModel;
import com.gardania.starnews.hin.model.VideoDetailResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the middle generation's feeds into its models, by the models' field names (Gson). Objects
 * wrapped by a feed ("media", "post", "content", "sections") are unwrapped here; a reply that does not parse
 * gives null (or 0, or an empty list).
 */
public final class JsonParsing {

    private static final Gson GSON = new Gson();

    private JsonParsing() {
    }

    private static <T> T parse(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The object under key when the reply wraps it there, else the reply itself. */
    private static String unwrap(String json, String key) {
        try {
            JSONObject object = new JSONObject(json);
            JSONObject inner = object.optJSONObject(key);
            return inner != null ? inner.toString() : json;
        } catch (Exception e) {
            return json;
        }
    }

    public static ConfigResponse parseAppConfigJson(String json) {
        return parse(json, ConfigResponse.class);
    }

    public static HomeResponse homeJson(String json) {
        return parse(json, HomeResponse.class);
    }

    /** A section's stories, or the channel's sections, under "sections". */
    public static CategoryListResponse categoryListJson(String json) {
        return parse(json, CategoryListResponse.class);
    }

    public static CategoryListResponse parseAllSectionJson(String json) {
        return parse(json, CategoryListResponse.class);
    }

    public static SearchResponse parseSearchJson(JSONObject json) {
        return parse(json.toString(), SearchResponse.class);
    }

    public static NewsDetailModel newsDetailJson(String json) {
        return parse(unwrap(json, "post"), NewsDetailModel.class);
    }

    public static ImageGalleryListResponse imageGalleryListJson(String json) {
        return parse(json, ImageGalleryListResponse.class);
    }

    public static ImageGalleryDetailModel parseImageGalleryDetail(String json) {
        return parse(unwrap(json, "content"), ImageGalleryDetailModel.class);
    }

    public static VideoDetailResponse parseVideoDetail(String json) {
        return parse(unwrap(json, "media"), VideoDetailResponse.class);
    }

    /** The stream URL of a video ("video_url" of its media), or null when the reply has none. */
    public static String parseVideoUrlResponse(String json) {
        try {
            String url = new JSONObject(unwrap(json, "media")).optString("video_url", "");
            return url.isEmpty() ? null : url;
        } catch (Exception e) {
            return null;
        }
    }

    public static ArrayList<VideoDetailModel> parseRelatedVideoList(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray list = object.optJSONArray("videos");
            if (list == null) {
                list = object.optJSONArray("sections");
            }
            ArrayList<VideoDetailModel> videos = GSON.fromJson(String.valueOf(list), new TypeToken<ArrayList<VideoDetailModel>>() {
            }.getType());
            return videos == null ? new ArrayList<>() : videos;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static ArticleVideoInfo articleVideoInfoJson(String json) {
        return parse(unwrap(json, "media"), ArticleVideoInfo.class);
    }

    /** A story's comments: each commenter's name and avatar, the text, its time and replies. */
    public static ArrayList<CommentsList> parseComments(String json) {
        try {
            JSONArray list = new JSONObject(json).optJSONArray("comments");
            ArrayList<CommentsList> comments = GSON.fromJson(String.valueOf(list), new TypeToken<ArrayList<CommentsList>>() {
            }.getType());
            return comments == null ? new ArrayList<>() : comments;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public static int parseCommentsCount(String json) {
        try {
            return new JSONObject(json).optInt("count", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The user code the poll service gives (pdResponse.userCode), or "" when it gives none. */
    public static String parseGetUserCodeResponse(JSONObject response) {
        JSONObject pd = response.optJSONObject("pdResponse");
        return (pd != null ? pd : response).optString("userCode", "");
    }

    /** A poll's results (pdResponse.answers or answers): each answer's text and percent. */
    public static PollResultResponse parseVoteResultResponse(JSONObject response) {
        JSONObject pd = response.optJSONObject("pdResponse");
        return parse((pd != null ? pd : response).toString(), PollResultResponse.class);
    }
}
