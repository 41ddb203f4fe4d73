// Stand-in for the Google Analytics SDK v2 (an analytics service is not rebuilt): reports an uncaught exception
// as an event, then hands it on.
package com.google.analytics.tracking.android;

import android.content.Context;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final Tracker tracker;
    private final Thread.UncaughtExceptionHandler next;

    public ExceptionReporter(Tracker tracker, GAServiceManager serviceManager, Thread.UncaughtExceptionHandler next, Context context) {
        this.tracker = tracker;
        this.next = next;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        tracker.sendEvent("Exception", e.toString(), null, null);
        if (next != null) {
            next.uncaughtException(thread, e);
        }
    }
}
