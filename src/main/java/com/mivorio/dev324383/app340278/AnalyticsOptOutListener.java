/*
 * Carries an analytics opt-out report back to the settings screen: the reported flag is inverted
 * into an enabled value, committed under "enable_analytics" and applied to the checkbox, so the
 * stored preference and what the user sees stay equal.
 */
package com.mivorio.dev324383.app340278;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;

import com.google.analytics.tracking.android.GoogleAnalytics;

final class AnalyticsOptOutListener
  implements GoogleAnalytics.AppOptOutCallback
{
  final SharedPreferences preferences;
  final CheckBoxPreference preference;

  AnalyticsOptOutListener(SharedPreferences prefs, CheckBoxPreference prefPresenter)
  {
    this.preferences = prefs;
    this.preference = prefPresenter;
  }

  @Override
  public final void reportAppOptOut(boolean disabled) {
    boolean enabled = !disabled;
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("enable_analytics", enabled);
    editor.commit();
    preference.setChecked(enabled);
  }
}
