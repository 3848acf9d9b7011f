/*
 * Stand-in for Firebase Authentication (com.google.firebase.auth.FirebaseAuth). The releases on
 * Maven Central are AndroidX-based and need Google Play services. The app only obtains the
 * instance (OfferApplication) and signs in through its own server, so this is a plain instance.
 */
package com.google.firebase.auth;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }
}
