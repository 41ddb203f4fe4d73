package com.mivorio.dev324383.app340278;

import android.app.Activity;

import com.google.analytics.tracking.android.GoogleAnalytics;

/**
 * Run at the end of a top-level screen's onCreate: applies the saved analytics choice to the SDK's opt-out.
 */
final class AppInitializer {

    /**
     * The saved setting is the inverse of the SDK opt-out, so turning analytics off opts the app
     * out.
     */
    static void initialize(Activity activity) {
        GoogleAnalytics.getInstance(activity).setAppOptOut(!Analytics.isAnalyticsEnabled(activity));
    }
}
