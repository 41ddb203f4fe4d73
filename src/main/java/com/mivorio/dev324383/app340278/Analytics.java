/*
 * Routes analytics calls to up to three trackers, each switched by a private static flag that this
 * class never changes; as initialized, only the EasyTracker flag is true. initialize hands the
 * context to each enabled tracker, startActivity and stopActivity forward activity start and stop
 * to them, and trackScreen and trackEvent send hits. The user's choice is a separate boolean kept
 * under "enable_analytics" in the default SharedPreferences: setAnalyticsEnabled writes it,
 * isAnalyticsEnabled reads it, and addAnalyticsPreferences shows it as a checkbox wired to the
 * listener classes.
 */
package com.mivorio.dev324383.app340278;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.mivorio.dev324383.app340278.ConfigStore.ConfigStoreHolder;

public final class Analytics
{
  /**
   * This is the only flag that starts true, so by default only the EasyTracker branches run.
   */
  private static boolean googleAnalyticsEnabled = true;
  private static boolean secondaryTrackerEnabled = false;
  private static boolean tertiaryTrackerEnabled = false;

  static void stopActivity(Activity activity)
  {
    if (googleAnalyticsEnabled) {
      EasyTracker.getInstance().activityStop(activity);
    }
    if (secondaryTrackerEnabled) {
      SecondaryAnalytics.getInstance().trackDefaultEvent();
    }
    if (tertiaryTrackerEnabled) {
      ConfigStore localConfigStore = ConfigStoreHolder.INSTANCE;
    }
  }

  static void startActivity(Activity activity, String screenName) {
    if (googleAnalyticsEnabled) {
      EasyTracker.getInstance().activityStart(activity);
    }
    if (secondaryTrackerEnabled) {
      SecondaryAnalytics.getInstance().trackScreen(screenName);
    }
    if (tertiaryTrackerEnabled) {
      ConfigStore localConfigStore = ConfigStoreHolder.INSTANCE;
    }
  }

  static void initialize(Context context) {
    if (googleAnalyticsEnabled) {
      EasyTracker.getInstance().setContext(context);
    }
    if (secondaryTrackerEnabled) {
      SecondaryAnalytics.getInstance().init(context);
    }
    if (tertiaryTrackerEnabled) {
      ConfigStore localConfigStore = ConfigStoreHolder.INSTANCE;
    }
  }

  static void setAnalyticsEnabled(Context context, boolean enabled) {
    // A null context, or no preferences, leaves the stored choice unchanged; commit writes
    // synchronously before returning.
    if (context != null) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
      if (prefs != null) {
        SharedPreferences.Editor localEditor = prefs.edit();
        localEditor.putBoolean("enable_analytics", enabled);
        localEditor.commit();
      }
    }
  }

  static void addAnalyticsPreferences(SherlockPreferenceActivity activity) {
    // With the default flags the checkbox is still added, but neither listener branch below runs,
    // so no change listener or opt-out callback is attached.
    if (isAnyEnabled()) {
      activity.addPreferencesFromResource(R.xml.analytics_prefs);
      CheckBoxPreference checkPrefs = (CheckBoxPreference)activity.findPreference("enable_analytics");
      if (checkPrefs != null) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (sharedPrefs != null) {
          // The listener lets an opt-out report rewrite both the stored value and the checkbox, so
          // the two stay equal.
          AnalyticsOptOutListener optOutListener = new AnalyticsOptOutListener(sharedPrefs, checkPrefs);
          if (secondaryTrackerEnabled) {
            SecondaryAnalytics.getInstance().setOptOutCallback(optOutListener);
            checkPrefs.setOnPreferenceChangeListener(new TrackerPreferenceListener());
          } else if (tertiaryTrackerEnabled) {
            ConfigStore localConfigStore = ConfigStoreHolder.INSTANCE;
            checkPrefs.setOnPreferenceChangeListener(new FallbackPreferenceListener());
          }
        }
      }
    }
  }

  /**
   * Screen views go to EasyTracker only; the secondary tracker gets screen names through
   * startActivity instead.
   */
  static void trackScreen(String screenName)
  {
    if (googleAnalyticsEnabled)
      EasyTracker.getInstance().getTracker().sendView(screenName);
  }

  static void trackEvent(String category, String action)
  {
    if (googleAnalyticsEnabled) {
      EasyTracker.getInstance().getTracker().sendEvent(category, action, null, null);
    }
    if (secondaryTrackerEnabled) {
      SecondaryAnalytics.getInstance().trackEvent(category, action, null, null);
    }
    if (tertiaryTrackerEnabled) {
      ConfigStore localConfigStore = ConfigStoreHolder.INSTANCE;
    }
  }

  static boolean isAnyEnabled() {
    return (googleAnalyticsEnabled) || (secondaryTrackerEnabled) || (tertiaryTrackerEnabled);
  }

  /**
   * Returns false when there is no context or no preferences, but true when the key was never
   * written.
   */
  static boolean isAnalyticsEnabled(Context context)
  {
    boolean enabled = false;
    if (context != null) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
      if (prefs != null)
        enabled = prefs.getBoolean("enable_analytics", true);
    }
    return enabled;
  }

}
