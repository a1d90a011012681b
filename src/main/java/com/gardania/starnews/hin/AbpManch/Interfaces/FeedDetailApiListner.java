/*
 * Receives one topic request's outcome: the Post on success, otherwise an exception or a Volley
 * error.
 */
package com.gardania.starnews.hin.AbpManch.Interfaces;

import com.android.volley.VolleyError;
import com.gardania.starnews.hin.AbpManch.Model.Post;
/** Gets one Manch topic. */
public interface FeedDetailApiListner {

    void onApiSuccess(Post post);

    void onApiFailure(Exception e);

    void onNetworkError(VolleyError error);
}
