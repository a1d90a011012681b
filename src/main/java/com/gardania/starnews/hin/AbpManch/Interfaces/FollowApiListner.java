package com.gardania.starnews.hin.AbpManch.Interfaces;

import com.android.volley.VolleyError;
import com.gardania.starnews.hin.AbpManch.Model.Post;
/** Gets a topic after a follow or like changed its counts. */
public interface FollowApiListner {

    void onApiSuccess(Post post);


    void onNetworkError(VolleyError error);
}
