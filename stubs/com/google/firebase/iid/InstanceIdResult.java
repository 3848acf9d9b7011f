/*
 * Stand-in for Firebase's InstanceIdResult (com.google.firebase.iid.InstanceIdResult), the value of
 * the Task that FirebaseInstanceId.getInstanceId() completes. See FirebaseInstanceId for why Firebase
 * is replaced. Written from the app's call instanceIdResult.getToken().
 */
package com.google.firebase.iid;

public final class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    /**
     * The push token of this installation.
     */
    public String getToken() {
        return token;
    }
}
