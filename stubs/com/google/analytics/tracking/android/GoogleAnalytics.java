// Stand-in for the Google Analytics SDK v2 (an analytics service is not rebuilt): the analytics instance.
// It keeps the hits its trackers are sent and drops them while the app is opted out.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    public final List<String> hits = new ArrayList<String>();
    private boolean optedOut;

    /** Told the app opt-out state. */
    public interface AppOptOutCallback {
        void reportAppOptOut(boolean optedOut);
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker getTracker(String trackingId) {
        return new Tracker(this);
    }

    public void requestAppOptOut(AppOptOutCallback callback) {
        callback.reportAppOptOut(optedOut);
    }

    public void setAppOptOut(boolean optedOut) {
        this.optedOut = optedOut;
    }

    void send(String hit) {
        if (!optedOut) {
            hits.add(hit);
        }
    }
}
