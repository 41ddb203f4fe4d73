/*
 * Wraps a single Google Analytics tracker behind a lazily created singleton: init builds the
 * analytics instance and tracker, after which trackScreen and trackEvent send hits and the opt-out
 * methods forward to the analytics instance. Every public call checks for null first, so calls
 * before a successful init do nothing. Creating the tracker and sending hits also require the
 * static enabled flag.
 */
package com.mivorio.dev324383.app340278;

import android.content.Context;

import com.google.analytics.tracking.android.ExceptionReporter;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

public final class SecondaryAnalytics {

    private GoogleAnalytics analytics;

    private Tracker tracker;

    private static boolean enabled = false;

    Context context;

    private SecondaryAnalytics() {
    }

    private static class AnalyticsHolder {
        public static final SecondaryAnalytics INSTANCE = new SecondaryAnalytics();
    }

    public static SecondaryAnalytics getInstance() {
        return AnalyticsHolder.INSTANCE;
    }

    public final void init(final Context context) {
        // Taken before any assignment, so it stays true until a non-null context has been stored;
        // later calls skip the one-time setup below.
        boolean firstLaunch = this.context == null;
        if (context != null && enabled) {
            this.context = context.getApplicationContext();
            this.analytics = GoogleAnalytics.getInstance(context);

            this.tracker = analytics.getTracker("UA-00000000-0");

            this.tracker.setAnonymizeIp(true);
            this.tracker.setAppVersion("4.0.9");
        }
        if (firstLaunch && tracker != null) {
            // keep the local analytics setting in sync with the opt-out state reported by Google Analytics
            setOptOutCallback(new SecondaryAnalyticsOptOutListener(this));
            // Runs once a tracker exists: hits are dispatched every 300 seconds, and uncaught
            // exceptions are reported by a handler that then passes them to the previous default
            // handler.
            GAServiceManager.getInstance().setDispatchPeriod(300);
            // report uncaught exceptions
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(tracker, GAServiceManager.getInstance(), Thread.getDefaultUncaughtExceptionHandler(), this.context));
        }
    }

    public final void setOptOutCallback(GoogleAnalytics.AppOptOutCallback callback) {
        if (analytics != null) {
            analytics.requestAppOptOut(callback);
        }
    }

    public final void trackScreen(String name){
        if (tracker != null && enabled) {
            tracker.sendView(name);
        }
    }

    public final void trackEvent(String category, String action, String label, Long value) {
        if (tracker != null && enabled) {
            if (label == null) {
                // Only null falls back to the package name; an empty label, as from
                // trackDefaultEvent, is sent as is.
                label = "com.mivorio.dev324383.app340278";
            }
            tracker.sendEvent(category, action, label, value);
        }
    }

    public final void setOptOut(boolean optOut) {
        if (analytics != null) {
            analytics.setAppOptOut(optOut);
        }
    }

    public final void trackDefaultEvent() {
        this.trackEvent("", "", "", 0L);
    }
}
