/*
 * Stand-in for Firestore's document reference (see FirebaseFirestore): names one stored document.
 */
package com.google.firebase.firestore;

public class DocumentReference {
    final String id;

    DocumentReference(String id) {
        this.id = id;
    }
}
