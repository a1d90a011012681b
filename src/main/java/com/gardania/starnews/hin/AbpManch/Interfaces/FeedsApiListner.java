package com.gardania.starnews.hin.AbpManch.Interfaces;

import com.android.volley.VolleyError;
import com.gardania.starnews.hin.AbpManch.Model.Post;

import java.util.ArrayList;
/** Gets a page of Manch topics (null when the server has no more). */
public interface FeedsApiListner {

    void onApiSuccess(ArrayList<Post> posts);

    void onApiFailure(Exception e);

    void onNetworkError(VolleyError error);
}
