// Stand-in for the Google Analytics v3 SDK (an analytics service is not rebuilt): reports an uncaught exception
// as an event, then hands it on.
package com.google.analytics.tracking.android;

import android.content.Context;

public class s implements Thread.UncaughtExceptionHandler {
    private final bn tracker;
    private final Thread.UncaughtExceptionHandler next;

    public s(bn tracker, v serviceManager, Thread.UncaughtExceptionHandler next, Context context) {
        this.tracker = tracker;
        this.next = next;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        tracker.a("Exception", e.toString(), null, null);
        if (next != null) {
            next.uncaughtException(thread, e);
        }
    }
}
