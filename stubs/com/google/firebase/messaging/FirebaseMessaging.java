/*
 * Stand-in for Firebase Cloud Messaging's topic API (com.google.firebase.messaging.FirebaseMessaging).
 * The releases on Maven Central are AndroidX-based and need Google Play services (under Robolectric a
 * subscription never finishes). There is no push server here: subscribeToTopic records the topic on
 * this device and logs it. Written from the app's calls getInstance() and subscribeToTopic(topic),
 * whose result the app does not use.
 */
package com.google.firebase.messaging;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";

    private static FirebaseMessaging instance;

    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void subscribeToTopic(String topic) {
        synchronized (topics) {
            if (topics.add(topic)) {
                Log.d(TAG, "Subscribed to topic " + topic);
            }
        }
    }
}
