/*
 * Static wrapper over one FirebaseAnalytics instance, which setAnalytics must supply before
 * trackScreen or trackEvent runs; each call logs one event with a single-entry bundle.
 */
package ir.velrelix.offer.data;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsTracker {
    private static FirebaseAnalytics analytics;

    public static void trackScreen(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("Page", screenName);
        // Every screen is logged under the single event name "ScreenView" and is told apart only
        // by its "Page" parameter.
        analytics.logEvent("ScreenView", bundle);
    }


    public static void trackEvent(String eventName, String requiredKey, String requiredValue, Long optionalValue) {
        Bundle bundle = new Bundle();
        bundle.putString(requiredKey, requiredValue);
        analytics.logEvent(eventName, bundle);
    }

    public static void setAnalytics(FirebaseAnalytics analyticsInstance) {
        analytics = analyticsInstance;
    }
}
