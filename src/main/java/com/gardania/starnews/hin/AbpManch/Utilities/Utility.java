package com.gardania.starnews.hin.AbpManch.Utilities;

import com.gardania.starnews.hin.AbpManch.Model.Author;
import com.gardania.starnews.hin.AbpManch.Model.Comment;
import com.gardania.starnews.hin.AbpManch.Model.Post;
import com.google.firebase.auth.FirebaseUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads the Manch feed's topics and comments into its models. */
public final class Utility {

    /** The comment activity types the feed reports: the user liked (3) or reported (5) the comment. */
    private static final int LIKED = 3;
    private static final int REPORTED = 5;

    private Utility() {
    }

    /** A topic: its id, title, text, link, author and counts. */
    public static Post getPostFromJson(JSONObject topic, FirebaseUser firebaseUser) throws JSONException {
        Post post = new Post();
        post.setId(topic.getString("tId"));
        post.setTitle(topic.optString("title"));
        post.setDescription(topic.optString("description"));
        post.setArticleUrl(topic.optString("articleUrl"));
        post.setCreatedAt(topic.optString("createDate"));
        post.setLikeCount(topic.optString("likeCount", "0"));
        post.setFollowers(topic.optString("followCount", "0"));
        post.setCommentCount(topic.optString("commentCount", "0"));
        JSONObject user = topic.optJSONObject("user");
        if (user != null) {
            Author author = new Author(user.optString("dispName"), user.optString("userId"));
            author.setImageUrl(user.optString("dispPic"));
            post.setAuthor(author);
        }
        return post;
    }

    /** The user's own marks on a topic (liked, following), from the watch list reply. */
    public static Post getWatchList(Post post, JSONObject response, FirebaseUser firebaseUser) throws JSONException {
        post.setLiked(response.optBoolean("isLiked", post.isLiked()));
        post.setFollowing(response.optBoolean("isFollowing", post.isFollowing()));
        return post;
    }

    /** A comment's topic, time, counts and the user's marks on it. */
    public static Comment getCommentFromJson(JSONObject json, Comment comment) throws JSONException {
        JSONArray activities = json.optJSONArray("comment_activities");
        if (activities != null) {
            for (int i = 0; i < activities.length(); i++) {
                int type = activities.getJSONObject(i).getInt("commentActType");
                if (type == LIKED) {
                    comment.setLiked(true);
                } else if (type == REPORTED) {
                    comment.setReported(true);
                }
            }
        }
        comment.setTopicId(json.getString("tId"));
        comment.setCreatedAt(json.getString("createDate"));
        comment.setLikedCount(json.getString("likeCount"));
        comment.setDislikeCount(json.getString("dislikeCount"));
        comment.setReportCount(json.getString("reportedCount"));
        comment.setReplyCount(json.getString("replyCount"));
        return comment;
    }
}
