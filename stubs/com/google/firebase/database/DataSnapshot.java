/* Stand-in for the Realtime Database's snapshot (see FirebaseDatabase): the values kept under a path when it was read. */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class DataSnapshot {

    private final Map<String, Object> values;
    private final String path;

    DataSnapshot(Map<String, Object> values, String path) {
        this.values = values;
        this.path = path;
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** The value set at this path, or a map of its children's values (null when there is none). */
    public Object getValue() {
        Object value = values.get(path);
        if (value != null) {
            return value;
        }
        Map<String, Object> children = new TreeMap<>();
        for (DataSnapshot child : getChildren()) {
            children.put(child.getKey(), child.getValue());
        }
        return children.isEmpty() ? null : children;
    }

    /** The children, ordered by key as the service orders them by default. */
    public Iterable<DataSnapshot> getChildren() {
        TreeSet<String> keys = new TreeSet<>();
        for (String stored : values.keySet()) {
            if (stored.startsWith(path + "/")) {
                keys.add(stored.substring(path.length() + 1).split("/")[0]);
            }
        }
        ArrayList<DataSnapshot> children = new ArrayList<>();
        for (String key : keys) {
            children.add(new DataSnapshot(values, path + "/" + key));
        }
        return children;
    }
}
