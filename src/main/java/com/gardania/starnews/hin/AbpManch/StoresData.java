/*
 * Rebuilds the saved tag list on each call. It parses the stored JSON array and makes one
 * TagObject per entry from tId, cat_slug, pId and tStatus.
 */
package com.gardania.starnews.hin.AbpManch;

import android.content.Context;

import com.gardania.starnews.hin.AbpManch.Model.TagObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The Manch tags that search suggests: the list VolleySingleton.getTagList last saved
 * ("availableTags" of the ManchUserInfo preferences), read back as VolleySingleton builds it.
 */
public class StoresData {

    public static ArrayList<TagObject> getStores(Context context) {
        ArrayList<TagObject> tags = new ArrayList<>();
        String saved = context.getSharedPreferences("ManchUserInfo", Context.MODE_PRIVATE)
                .getString("availableTags", "[]");
        try {
            JSONArray dataArray = new JSONArray(saved);
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject tagObject = dataArray.getJSONObject(i);
                // tId and cat_slug are required. A missing one throws, the catch below ends the
                // loop, and the tags read before it are returned.
                TagObject tag = new TagObject(tagObject.getString("tId"), tagObject.getString("cat_slug"));
                // optString gives "" for a missing pId or tStatus.
                tag.setParentId(tagObject.optString("pId"));
                tag.setStatus(tagObject.optString("tStatus"));
                tags.add(tag);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tags;
    }
}
