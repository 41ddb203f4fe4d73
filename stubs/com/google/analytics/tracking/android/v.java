// Stand-in for the Google Analytics v3 SDK (an analytics service is not rebuilt): the dispatcher.
// Hits are kept where they are sent, so there is nothing to dispatch.
package com.google.analytics.tracking.android;

public class v {
    private static final v instance = new v();

    public static v a() {
        return instance;
    }

    /** Dispatch period in seconds. */
    public void a(int seconds) {
    }

    /** Dispatches now. */
    public void c() {
    }
}
