package com.mivorio.dev324383.app340278;

import android.content.Context;

public final class Analytics2 {

    private com.google.analytics.tracking.android.ap analytics;

    private com.google.analytics.tracking.android.bn tracker;

    private static boolean enabled = false;

    Context context;

    private Analytics2() {
    }

    private static class AnalyticsHolder {
        public static final Analytics2 INSTANCE = new Analytics2();
    }

    public static Analytics2 getInstance() {
        return AnalyticsHolder.INSTANCE;
    }

    public final void init(final Context context) {
        boolean firstLaunch = this.context == null;
        if (context != null && enabled) {
            this.context = context.getApplicationContext();
            this.analytics = com.google.analytics.tracking.android.ap.a(context);

            this.tracker = analytics.a("UA-00000000-0");

            this.tracker.a(true);
            this.tracker.b("4.0.9");
        }
        if (firstLaunch && tracker != null) {
            // keep the local analytics setting in sync with the opt-out state reported by Google Analytics
            setOptOutCallback(new AnalyticsOptOutListener2(this));
            com.google.analytics.tracking.android.v.a().a(300);
            // report uncaught exceptions
            Thread.setDefaultUncaughtExceptionHandler(new com.google.analytics.tracking.android.s(tracker, com.google.analytics.tracking.android.v.a(), Thread.getDefaultUncaughtExceptionHandler(), this.context));
        }
    }

    public final void setOptOutCallback(com.google.analytics.tracking.android.as callback) {
        if (analytics != null) {
            analytics.a(callback);
        }
    }

    public final void trackScreen(String name){
        if (tracker != null && enabled) {
            tracker.c(name);
        }
    }

    public final void trackEvent(String category, String action, String label, Long value) {
        if (tracker != null && enabled) {
            if (label == null) {
                label = "com.mivorio.dev324383.app340278";
            }
            tracker.a(category, action, label, value);
        }
    }

    public final void setOptOut(boolean optOut) {
        if (analytics != null) {
            analytics.b(optOut);
        }
    }

    public final void trackDefaultEvent() {
        this.trackEvent("", "", "", 0L);
    }
}
