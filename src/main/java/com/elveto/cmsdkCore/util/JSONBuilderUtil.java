/*
 * Converts maps, collections, object arrays and long arrays, nested to any depth, into org.json
 * objects and arrays. Each builder runs toJSONValue on every element, and toJSONValue calls the
 * builders back, so nesting recurses. A null input to a builder gives an empty array or object
 * rather than null.
 */
package com.elveto.cmsdkCore.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;

/**
 * Turns the SDK's maps, lists and arrays into org.json values for a request.
 */
public final class JSONBuilderUtil {

    private JSONBuilderUtil() {
    }

    public static JSONArray createJSONArray(Collection<?> items) {
        JSONArray array = new JSONArray();
        if (items != null) {
            for (Object item : items) {
                array.put(toJSONValue(item));
            }
        }
        return array;
    }

    public static JSONArray createJSONArray(Object[] items) {
        JSONArray array = new JSONArray();
        if (items != null) {
            for (Object item : items) {
                array.put(toJSONValue(item));
            }
        }
        return array;
    }

    public static JSONObject createJSONObject(Map<?, ?> map) {
        JSONObject object = new JSONObject();
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                try {
                    // String.valueOf turns each key into text, so a null key becomes "null". An
                    // entry whose put fails is logged and skipped, and the other entries are kept.
                    object.put(String.valueOf(entry.getKey()), toJSONValue(entry.getValue()));
                } catch (JSONException e) {
                    Logger.log("JSONBuilderUtil", "createJSONObject", e);
                }
            }
        }
        return object;
    }

    public static Object toJSONValue(Object value) {
        // Null becomes JSONObject.NULL, so it stays an explicit JSON null inside arrays and
        // objects.
        if (value == null) return JSONObject.NULL;
        if (value instanceof JSONObject || value instanceof JSONArray) return value;
        if (value instanceof Map) return createJSONObject((Map<?, ?>) value);
        if (value instanceof Collection) return createJSONArray((Collection<?>) value);
        if (value instanceof Object[]) return createJSONArray((Object[]) value);
        if (value instanceof long[]) {
            JSONArray array = new JSONArray();
            for (long l : (long[]) value) array.put(l);
            return array;
        }
        // Enums are sent as their toString text. Other values, such as strings, numbers and
        // booleans, pass through unchanged for org.json to handle.
        if (value instanceof Enum) return value.toString();
        return value;
    }
}
