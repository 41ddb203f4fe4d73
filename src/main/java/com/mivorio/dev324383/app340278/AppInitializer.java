package com.mivorio.dev324383.app340278;

import android.app.Activity;

/**
 * Run at the end of a top-level screen's onCreate: applies the saved analytics choice to the SDK's opt-out.
 */
final class AppInitializer {

    static void initialize(Activity activity) {
        com.google.analytics.tracking.android.ap.a(activity).b(!Analytics.isAnalyticsEnabled(activity));
    }
}
