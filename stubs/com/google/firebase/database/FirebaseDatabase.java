// Stand-in for Firebase Realtime Database's FirebaseDatabase: an in-memory tree for the app's process.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final Object lock = new Object();
    // Nodes are TreeMaps (key order), leaves the stored values; null when empty.
    private Object root;
    private final List<Object[]> watches = new ArrayList<>(); // {path, listener}

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(new ArrayList<>(), path));
    }

    /**
     * Empty segments are skipped and no segment is checked, whereas the real database rejects
     * paths containing characters such as '.', '#', '$', '[' or ']'.
     */
    static List<String> split(List<String> base, String path) {
        List<String> out = new ArrayList<>(base);
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    void write(List<String> path, Object value) {
        List<Object[]> toTell = new ArrayList<>();
        synchronized (lock) {
            root = put(root, path, 0, copy(value));
            for (Object[] w : watches) {
                List<String> p = (List<String>) w[0];
                int n = Math.min(p.size(), path.size());
                if (p.subList(0, n).equals(path.subList(0, n))) {
                    toTell.add(w);
                }
            }
        }
        for (Object[] w : toTell) {
            deliver((List<String>) w[0], (ValueEventListener) w[1]);
        }
    }

    void watch(List<String> path, ValueEventListener listener) {
        synchronized (lock) {
            watches.add(new Object[] {path, listener});
        }
        deliver(path, listener);
    }

    void unwatch(List<String> path, ValueEventListener listener) {
        synchronized (lock) {
            watches.removeIf(w -> w[0].equals(path) && w[1] == listener);
        }
    }

    void deliver(List<String> path, ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Object data;
            synchronized (lock) {
                data = root;
                for (String s : path) {
                    data = data instanceof Map ? ((Map<?, ?>) data).get(s) : null;
                }
                data = copy(data);
            }
            String key = path.isEmpty() ? null : path.get(path.size() - 1);
            listener.onDataChange(new DataSnapshot(key, data));
        });
    }

    // Returns node with value set at path[i..], or null if left empty (so empty parents vanish).
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        if (!(node instanceof TreeMap) && value == null) {
            return node;
        }
        TreeMap<String, Object> map = node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<>();
        String key = path.get(i);
        Object child = put(map.get(key), path, i + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    // Deep copy: maps become TreeMap nodes; null entries and empty nodes are dropped.
    static Object copy(Object value) {
        // Non-map values are kept as given, so an Integer stays an Integer, whereas the real
        // database hands back whole numbers as Long.
        if (!(value instanceof Map)) {
            return value;
        }
        TreeMap<String, Object> node = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            Object v = copy(e.getValue());
            if (v != null) {
                node.put(String.valueOf(e.getKey()), v);
            }
        }
        return node.isEmpty() ? null : node;
    }
}
