package com.mivorio.dev324383.app340278;

import com.google.analytics.tracking.android.GoogleAnalytics;

final class SecondaryAnalyticsOptOutListener implements GoogleAnalytics.AppOptOutCallback {

    final SecondaryAnalytics analytics;

    SecondaryAnalyticsOptOutListener(SecondaryAnalytics analytics) {
        this.analytics = analytics;
    }

    /**
     * Called with the app opt-out state reported by Google Analytics.
     * @param isLoggingOptOut true - the app is opted out of reporting
     */
    @Override
    public void reportAppOptOut(boolean isLoggingOptOut) {
        // The saved setting is the inverse of the opt-out, mirroring AppInitializer, which applies
        // it in the other direction.
        Analytics.setAnalyticsEnabled(analytics.context, !isLoggingOptOut);
    }
}
