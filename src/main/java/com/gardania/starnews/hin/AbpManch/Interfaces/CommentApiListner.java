/*
 * Receives a comment-page request's outcome: the comment list on success, otherwise an exception
 * or a Volley network error.
 */
package com.gardania.starnews.hin.AbpManch.Interfaces;

import com.android.volley.VolleyError;
import com.gardania.starnews.hin.AbpManch.Model.Comment;

import java.util.ArrayList;
/** Gets a page of a topic's comments. */
public interface CommentApiListner {

    void onApiSuccess(ArrayList<Comment> comments);

    void onApiFailure(Exception e);

    void onNetworkError(VolleyError error);
}
