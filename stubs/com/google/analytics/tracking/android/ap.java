// Stand-in for the Google Analytics v3 SDK (an analytics service is not rebuilt): the analytics instance.
// It keeps the hits its trackers are sent and drops them while the app is opted out.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ap {
    private static ap instance;
    public final List<String> hits = new ArrayList<String>();
    private boolean optedOut;

    public static synchronized ap a(Context context) {
        if (instance == null) {
            instance = new ap();
        }
        return instance;
    }

    /** A tracker for the given tracking id. */
    public bn a(String trackingId) {
        return new bn(this);
    }

    /** Answers the callback with the opt-out state. */
    public void a(as callback) {
        callback.a(optedOut);
    }

    /** Sets the app opt-out. */
    public void b(boolean optedOut) {
        this.optedOut = optedOut;
    }

    void send(String hit) {
        if (!optedOut) {
            hits.add(hit);
        }
    }
}
