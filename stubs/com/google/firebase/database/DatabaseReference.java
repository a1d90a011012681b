/* Stand-in for the Realtime Database's path reference (see FirebaseDatabase). */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** A child path; as the service, a key holding '.', '#', '$', '[' or ']' (or none) is refused. */
    public DatabaseReference child(String key) {
        if (key == null || key.isEmpty() || key.matches(".*[.#$\\[\\]].*")) {
            throw new IllegalArgumentException("Invalid Firebase Database path: " + key);
        }
        return new DatabaseReference(database, path + "/" + key);
    }

    public Task<Void> setValue(Object value) {
        if (value == null) {
            database.values.remove(path);
        } else {
            database.values.put(path, value);
        }
        return Tasks.forResult(null);
    }

    /** Reads the values under this path once. */
    public Task<DataSnapshot> get() {
        return Tasks.forResult(new DataSnapshot(new java.util.HashMap<>(database.values), path));
    }
}
