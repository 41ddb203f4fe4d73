// Stand-in for the ad layer's lifecycle hooks: ads are not rebuilt, so each hook does nothing.
package com.mivorio.dev324383.app340278;

import android.app.Activity;

final class LifecycleTracker {
    static boolean enabled = true;

    static void setEnabled(boolean enabled) {
        LifecycleTracker.enabled = enabled;
    }

    static void loadAds(boolean suppressAdmob) {
    }

    static void onCreate() {
    }

    static void onStart() {
    }

    static void onResume(Activity activity) {
    }

    static void onPauseStarted() {
    }

    static void onPause() {
    }

    static void onStop() {
    }

    static void onDestroy() {
    }

    static void onBackPressed(Activity activity) {
    }
}
