// Stand-in for Firebase Realtime Database's DatabaseReference: a path into the in-memory tree.
package com.google.firebase.database;

import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase db;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, FirebaseDatabase.split(path, pathString));
    }

    /**
     * Returns void, where the real setValue returns a Task, and keeps non-map objects as given
     * instead of converting them.
     */
    public void setValue(Object value) {
        db.write(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.watch(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unwatch(path, listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.deliver(path, listener);
    }
}
