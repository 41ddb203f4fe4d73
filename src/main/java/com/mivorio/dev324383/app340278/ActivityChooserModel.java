/*
 * Keeps one shared model per history file name, each holding the activities the package manager
 * resolves for its intent. Callers fetch a model with get, set its intent, then count, read and
 * choose activities by index. Choosing builds an explicit copy of the intent and lets an observer
 * take it over.
 */
package com.mivorio.dev324383.app340278;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The activities that can handle the share intent, one model per history file name.
class ActivityChooserModel {
    /**
     * Shared across all callers for the life of the process; entries are only added, so the same
     * name returns the same model each time.
     */
    private static final Map<String, ActivityChooserModel> models = new HashMap<String, ActivityChooserModel>();
    private Context context;
    private Intent intent;
    private List<ResolveInfo> activities = new ArrayList<ResolveInfo>();
    private ChooserObserver chooserObserver;

    static ActivityChooserModel get(Context context, String historyFileName) {
        ActivityChooserModel model = models.get(historyFileName);
        if (model == null) {
            model = new ActivityChooserModel();
            models.put(historyFileName, model);
        }
        // Replaced on every get with the application context, so the static map holds no activity
        // context.
        model.context = context.getApplicationContext();
        return model;
    }

    void setIntent(Intent intent) {
        this.intent = intent;
        loadActivities();
    }

    void setChooserObserver(ChooserObserver observer) {
        chooserObserver = observer;
    }

    int getActivityCount() {
        // Re-queries first, so the count reflects apps installed or removed since setIntent;
        // getActivity then reads this same list by index.
        loadActivities();
        return activities.size();
    }

    ResolveInfo getActivity(int index) {
        return activities.get(index);
    }

    Intent chooseActivity(int index) {
        ActivityInfo info = activities.get(index).activityInfo;
        Intent chosen = new Intent(intent);
        chosen.setComponent(new ComponentName(info.packageName, info.name));
        // The observer gets its own copy; if it returns true the choice counts as handled and null
        // is returned instead of the intent.
        if (chooserObserver != null && chooserObserver.onChooseActivity(this, new Intent(chosen))) {
            return null;
        }
        return chosen;
    }

    private void loadActivities() {
        // With no intent set the list is empty, so getActivityCount returns 0.
        if (intent == null) {
            activities = new ArrayList<ResolveInfo>();
        } else {
            activities = context.getPackageManager().queryIntentActivities(intent, 0);
        }
    }
}
