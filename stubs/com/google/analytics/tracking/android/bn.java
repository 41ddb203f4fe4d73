// Stand-in for the Google Analytics v3 SDK (an analytics service is not rebuilt): a tracker.
package com.google.analytics.tracking.android;

public class bn {
    private final ap analytics;

    bn(ap analytics) {
        this.analytics = analytics;
    }

    /** Anonymize IP. */
    public void a(boolean anonymize) {
    }

    /** App version. */
    public void b(String version) {
    }

    /** Sends a screen view. */
    public void c(String screenName) {
        analytics.send("screen " + screenName);
    }

    /** Sends an event. */
    public void a(String category, String action, String label, Long value) {
        analytics.send("event " + category + " " + action);
    }
}
