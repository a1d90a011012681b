package com.gardania.starnews.hin.AbpManch.Interfaces;

import com.android.volley.VolleyError;
import com.gardania.starnews.hin.AbpManch.Model.Comment;

/** Gets the comment the user posted, as the server created it. */
public interface CommentSubmitListner {

    void onSubmitSuccess(Comment comment);

    void onApiFailure(Exception e);

    void onNetworkError(VolleyError error);
}
