/*
 * Preference screen whose entries are added by Analytics.addAnalyticsPreferences, called after
 * super.onCreate so the activity is set up first.
 */
package com.mivorio.dev324383.app340278;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

/**
 * The settings screen of the common menu.
 */
public class SettingsActivity extends SherlockPreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.addAnalyticsPreferences(this);
    }
}
