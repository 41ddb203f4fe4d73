// Stand-in for the Google Analytics v3 SDK (an analytics service is not rebuilt): the activity-level tracker.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class n {
    private static final n instance = new n();
    private bn tracker;

    public static n a() {
        return instance;
    }

    public void a(Context context) {
        if (tracker == null) {
            tracker = ap.a(context).a("");
        }
    }

    /** Activity start: a screen view. */
    public void a(Activity activity) {
        a((Context) activity);
        tracker.c(activity.getClass().getSimpleName());
    }

    /** Activity stop. */
    public void b(Activity activity) {
        a((Context) activity);
        tracker.a("activity", "stop", activity.getClass().getSimpleName(), null);
    }

    public bn b() {
        a((Context) null);
        return tracker;
    }
}
