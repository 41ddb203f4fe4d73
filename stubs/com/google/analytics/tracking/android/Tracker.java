// Stand-in for the Google Analytics SDK v2 (an analytics service is not rebuilt): a tracker.
package com.google.analytics.tracking.android;

public class Tracker {
    private final GoogleAnalytics analytics;

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void setAnonymizeIp(boolean anonymize) {
    }

    public void setAppVersion(String version) {
    }

    public void sendView(String screenName) {
        analytics.send("screen " + screenName);
    }

    public void sendEvent(String category, String action, String label, Long value) {
        // Label and value are dropped here; the SDK sends both with the event.
        analytics.send("event " + category + " " + action);
    }
}
