/*
 * Stand-in for Firestore's collection reference (see FirebaseFirestore): holds the collection's
 * documents in memory, each under an id generated when it is added.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CollectionReference {
    private final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();

    /** Stores a copy of the data as a new document; the Task completes with its reference. */
    public Task<DocumentReference> add(Map<String, Object> data) {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        documents.put(id, new HashMap<>(data));
        return Tasks.forResult(new DocumentReference(id));
    }

    /** The stored documents by id, in the order they were added: how a test reads them back. */
    public Map<String, Map<String, Object>> documents() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(documents));
    }
}
