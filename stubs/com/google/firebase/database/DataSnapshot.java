// Stand-in for Firebase Realtime Database's DataSnapshot: a copy of one location's data.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object data;

    DataSnapshot(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public boolean hasChildren() {
        return data instanceof Map && !((Map<?, ?>) data).isEmpty();
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        if (data instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet()) {
                out.add(new DataSnapshot(String.valueOf(e.getKey()), e.getValue()));
            }
        }
        return out;
    }

    public DataSnapshot child(String key) {
        // The key is looked up as one literal name, whereas the real DataSnapshot.child accepts a
        // slash-separated relative path.
        return new DataSnapshot(key, data instanceof Map ? ((Map<?, ?>) data).get(key) : null);
    }

    public Object getValue() {
        return FirebaseDatabase.copy(data);
    }

    public String getKey() {
        return key;
    }
}
