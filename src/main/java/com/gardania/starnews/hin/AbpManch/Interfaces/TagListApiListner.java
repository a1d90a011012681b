package com.gardania.starnews.hin.AbpManch.Interfaces;

import com.android.volley.VolleyError;
import com.gardania.starnews.hin.AbpManch.Model.TagObject;

import java.util.ArrayList;
/** Gets the Manch tags (term/all) with the token the request was made with. */
public interface TagListApiListner {

    void onApiSuccess(String token, ArrayList<TagObject> tags);

    void onApiFailure(Exception e);

    void onNetworkError(VolleyError error);
}
