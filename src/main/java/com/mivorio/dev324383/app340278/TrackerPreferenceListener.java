/*
 * Handles a toggle of the analytics checkbox when the secondary tracker is on, ordering events
 * around setOptOut so "Disabled in Prefs" is sent and dispatched before opting out and "Enabled in
 * Prefs" after opting back in.
 */
package com.mivorio.dev324383.app340278;

import android.preference.Preference;

import com.google.analytics.tracking.android.GAServiceManager;

final class TrackerPreferenceListener
  implements Preference.OnPreferenceChangeListener
{
  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue)
  {
    boolean disabled = !((Boolean)newValue).booleanValue();
    if (disabled) {
      Analytics.trackEvent("Analytics", "Disabled in Prefs");
      GAServiceManager.getInstance().dispatch();
    }
    SecondaryAnalytics.getInstance().setOptOut(disabled);
    if (!disabled) {
      Analytics.trackEvent("Analytics", "Enabled in Prefs");
    }
    return true;
  }
}
