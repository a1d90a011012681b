package com.elveto.cmsdkCore.util;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON text into plain maps and lists. Whole numbers become Long, so callers can cast ids
 * such as household_id to Long.
 */
public final class JSONParserUtil {

    private static final String TAG = "JSONParserUtil";

    private JSONParserUtil() {
    }

    /**
     * Extra data as stored in the database: a flat JSON object of strings. Empty or unreadable
     * text gives an empty map.
     */
    public static HashMap<String, String> parseEventExtra(String json) {
        HashMap<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(json)) return result;
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.opt(key);
                result.put(key, value == null || value == JSONObject.NULL ? null : value.toString());
            }
        } catch (JSONException e) {
            Logger.log(TAG, "parseEventExtra: " + json, e);
        }
        return result;
    }

    /**
     * @return the object's entries with string keys, or null when the text is no JSON object.
     */
    public static Map<String, Object> parseToMapWithStringKeys(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            Logger.log(TAG, "parseToMapWithStringKeys: " + json, e);
            return null;
        }
    }

    public static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, fromJSONValue(object.opt(key)));
        }
        return map;
    }

    public static List<Object> toList(JSONArray array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(fromJSONValue(array.opt(i)));
        }
        return list;
    }

    private static Object fromJSONValue(Object value) {
        if (value == null || value == JSONObject.NULL) return null;
        if (value instanceof JSONObject) return toMap((JSONObject) value);
        if (value instanceof JSONArray) return toList((JSONArray) value);
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        return value;
    }
}
