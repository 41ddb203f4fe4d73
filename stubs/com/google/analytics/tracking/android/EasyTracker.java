// Stand-in for the Google Analytics SDK v2 (an analytics service is not rebuilt): the activity-level tracker.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {
    private static final EasyTracker instance = new EasyTracker();
    private Tracker tracker;

    public static EasyTracker getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(context).getTracker("");
        }
    }

    /** A screen view. */
    public void activityStart(Activity activity) {
        setContext(activity);
        tracker.sendView(activity.getClass().getSimpleName());
    }

    public void activityStop(Activity activity) {
        setContext(activity);
        tracker.sendEvent("activity", "stop", activity.getClass().getSimpleName(), null);
    }

    public Tracker getTracker() {
        setContext(null);
        return tracker;
    }
}
