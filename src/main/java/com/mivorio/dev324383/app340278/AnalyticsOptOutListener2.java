package com.mivorio.dev324383.app340278;

import com.google.analytics.tracking.android.GoogleAnalytics;

final class AnalyticsOptOutListener2 implements GoogleAnalytics.AppOptOutCallback {

    final Analytics2 analytics;

    AnalyticsOptOutListener2(Analytics2 analytics) {
        this.analytics = analytics;
    }

    /**
     * Called with the app opt-out state reported by Google Analytics.
     * @param isLoggingOptOut true - the app is opted out of reporting
     */
    @Override
    public void reportAppOptOut(boolean isLoggingOptOut) {
        Analytics.setAnalyticsEnabled(analytics.context, !isLoggingOptOut);
    }
}
