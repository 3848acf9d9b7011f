/*
 * Stand-in for Firebase's RemoteMessage (com.google.firebase.messaging.RemoteMessage), the push
 * message FirebaseMessagingService hands to onMessageReceived. See FirebaseMessagingService for why
 * Firebase is replaced. It is made from the extras of the intent the push host delivers; the app
 * reads only getData().
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    data.put(key, (String) value);
                }
            }
        }
    }

    /**
     * The message's data payload as key/value pairs.
     */
    public Map<String, String> getData() {
        return data;
    }
}
